package com.meltano.core.model;

/**
 * <p>
 * Title:SMS SP包管理类
 * </p>
 * <p>
 * Description:用来封装各个SP的移动数据资料
 * </p>
 */

public class SMSSPPackage implements SPPackage
{
	/**
	 * 包含的原始消息
	 */
	private Message origineMessage;

	private String sourcePhone;

	/**
	 * 解析后的可用信息
	 */
	private String[] moMessages;

	/**
	 * Arrays are stored and returned as the same reference, so later changes to the caller's array
	 * show through the getter.
	 */
	private String[] instructionMessages;

	/**
	 * bussiness and instruction are set separately, and nothing here keeps
	 * instruction.getBussiness() equal to bussiness.
	 */
	private Bussiness bussiness;

	private Instruction instruction;

	public Message getOrigineMessage()
	{
		return origineMessage;
	}

	public String[] getInstructionMessages()
	{
		return instructionMessages;
	}

	public String[] getMoMessages()
	{
		return moMessages;
	}

	public void setOrigineMessage(Message MOMessage)
	{
		this.origineMessage = MOMessage;
	}

	public void setInstructionMessages(String[] instructionMessages)
	{
		this.instructionMessages = instructionMessages;
	}

	public void setMoMessages(String[] moMessages)
	{
		this.moMessages = moMessages;
	}

	public void setInstruction(Instruction instruction)
	{
		this.instruction = instruction;
	}

	public void setBussiness(Bussiness bussiness)
	{
		this.bussiness = bussiness;
	}

	public Instruction getInstruction()
	{
		return instruction;
	}

	public Bussiness getBussiness()
	{
		return bussiness;
	}

	public SMSSPPackage()
	{
	}

	/**
	 * sourcePhone - Get the value of sourcePhone.
	 * 
	 * @return value of sourcePhone.
	 */
	public String getSourcePhone()
	{
		return sourcePhone;
	}

	/**
	 * sourcePhone - Set the value of sourcePhone.
	 * 
	 * @param v
	 *            Value to assign to sourcePhone.
	 */
	public void setSourcePhone(String v)
	{
		this.sourcePhone = v;
	}

}

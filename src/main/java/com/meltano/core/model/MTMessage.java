package com.meltano.core.model;

/**
 * <p>
 * Title: SP下拉消息封装
 * </p>
 * <p>
 * Description: 用于封装发送到运营商的GSM短信信息
 * </p>
 */
public class MTMessage
{
	/**
	 * 目的手机号码
	 */
	private String Dest_Terminal_id;

	/**
	 * 服务号码
	 */
	private String serviceNo;
	/**
	 * 短信内容
	 */
	private String msgContent;

	/**
	 * 服务编号,对应内部的bussinessid
	 */
	private String serviceId;

	/**
	 * 消息处理标志
	 */
	private String dealtag;

	/**
	 * 发送时间
	 */
	private String sendTime;

	private String spandTime;

	/**
	 * 业务ID
	 */
	private String bussinessID;

	/**
	 * 业务类型,实时业务，定购关系
	 */
	private String bussinesstype;

	/**
	 * 发送用户
	 */
	private String sendUserid;

	/**
	 * Stays 0 when never set.
	 */
	private int msgLevel;

	/**
	 * dealtag - Get the value of dealtag.
	 * 
	 * @return value of dealtag.
	 */
	public String getDealtag()
	{
		return dealtag;
	}

	/**
	 * dealtag - Set the value of dealtag.
	 * 
	 * @param v
	 *            Value to assign to dealtag.
	 */
	public void setDealtag(String v)
	{
		this.dealtag = v;
	}

	public String getDest_Terminal_id()
	{
		return this.Dest_Terminal_id;
	}

	public void setDest_Terminal_id(String dest_Terminal_id)
	{
		// The field starts with an uppercase D, so the lowercase parameter does not shadow it and
		// no this is needed.
		Dest_Terminal_id = dest_Terminal_id;
	}

	public String getMsgContent()
	{
		return this.msgContent;
	}

	public void setMsgContent(String msgContent)
	{
		this.msgContent = msgContent;
	}

	public String getServiceId()
	{
		return serviceId;
	}

	public void setServiceId(String serviceId)
	{
		this.serviceId = serviceId;
	}

	public String getServiceNo()
	{
		return serviceNo;
	}

	public void setServiceNo(String serviceNo)
	{
		this.serviceNo = serviceNo;
	}

	/**
	 * sendTime - Get the value of sendTime.
	 * 
	 * @return value of sendTime.
	 */
	public String getSendTime()
	{
		return sendTime;
	}

	/**
	 * sendTime - Set the value of sendTime.
	 * 
	 * @param v
	 *            Value to assign to sendTime.
	 */
	public void setSendTime(String v)
	{
		this.sendTime = v;
	}

	/**
	 * spandTime - Get the value of spandTime.
	 * 
	 * @return value of spandTime.
	 */
	public String getSpandTime()
	{
		return spandTime;
	}

	/**
	 * spandTime - Set the value of spandTime.
	 * 
	 * @param v
	 *            Value to assign to spandTime.
	 */
	public void setSpandTime(String v)
	{
		this.spandTime = v;
	}

	/**
	 * bussinessID - Get the value of bussinessID.
	 * 
	 * @return value of bussinessID.
	 */
	public String getBussinessID()
	{
		return bussinessID;
	}

	/**
	 * bussinessID - Set the value of bussinessID.
	 * 
	 * @param v
	 *            Value to assign to bussinessID.
	 */
	public void setBussinessID(String v)
	{
		this.bussinessID = v;
	}

	/**
	 * sendUserid - Get the value of sendUserid.
	 * 
	 * @return value of sendUserid.
	 */
	public String getSendUserid()
	{
		return sendUserid;
	}

	/**
	 * sendUserid - Set the value of sendUserid.
	 * 
	 * @param v
	 *            Value to assign to sendUserid.
	 */
	public void setSendUserid(String v)
	{
		this.sendUserid = v;
	}

	/**
	 * msgLevel - Get the value of msgLevel.
	 * 
	 * @return value of msgLevel.
	 */
	public int getMsgLevel()
	{
		return msgLevel;
	}

	/**
	 * msgLevel - Set the value of msgLevel.
	 * 
	 * @param v
	 *            Value to assign to msgLevel.
	 */
	public void setMsgLevel(int v)
	{
		this.msgLevel = v;
	}

	/**
	 * bussinesstype - Get the value of bussinesstype.
	 * 
	 * @return value of bussinesstype.
	 */
	public String getBussinesstype()
	{
		return bussinesstype;
	}

	/**
	 * bussinesstype - Set the value of bussinesstype.
	 * 
	 * @param v
	 *            Value to assign to bussinesstype.
	 */
	public void setBussinesstype(String v)
	{
		this.bussinesstype = v;
	}

	/**
	 * Lists only five fields; serviceNo, serviceId, dealtag, sendTime, spandTime and msgLevel are
	 * left out. Unset fields print as null. For example, with only bussinessID "1" set the result
	 * is
	 * "[bussinessID=1],[sendUser=null],[bussinesstype=null],[msgContent=null],[destTerminalId=null]".
	 */
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		s.append("[bussinessID=").append(bussinessID).append("]");
		s.append(",[sendUser=").append(sendUserid).append("]");
		s.append(",[bussinesstype=").append(bussinesstype).append("]");
		s.append(",[msgContent=").append(msgContent).append("]");
		s.append(",[destTerminalId=").append(Dest_Terminal_id).append("]");
		return s.toString();
	}

}

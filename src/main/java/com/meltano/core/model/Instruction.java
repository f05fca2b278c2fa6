/*
 * Read-only view of one instruction: its code, message texts, fee code and type, schedule, special
 * type, and the business it belongs to.
 */
package com.meltano.core.model;

/**
 * <p>Title: SP操作指令接口</p>
 * <p>Description: 存放手机可能发送的操作指令级的信息</p>
 */

public interface Instruction
{
	/**
	 * Type names exposed as constants; which code compares them against getType is not shown here.
	 */
	public static final String MOBILECODE_SPCODE = "MOBILECODE-SPCODE";

	public static final String SPCODE_SPCODE = "SPCODE_SPCODE";

	/**
	 * used for test with cmcc
	 */
	public static final String CMCCTEST = "CMCCTEST";

    public Bussiness getBussiness();

    public String getCode();

    public String getDescription();

    public String getErrorMessage();

    public String getId();

    public String getMessage();

    public String getName();

    public String getType();
    public SPSchedule getSchedule();
    public int getFeeCode();
	public String getSpecial_type() ;
	public String getFeeType() ;
}

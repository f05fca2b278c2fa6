/*
 * String codes for instruction types, service types and business source regions.
 */
package com.meltano.core;

/**
 * MessageHandle compares an instruction's type against the INSTRUCTION_TYPE values
 * case-insensitively to pick the handler method.
 */
public interface SPConstant {
	/**
	 * 指令解析中用到的类型
	 * 包月类型
	 */
	public static final String INSTRUCTION_TYPE_SUB = "SUB";
	/**
	 * 退订类型
	 */
	public static final String INSTRUCTION_TYPE_UNSUB = "UNSUB";
	/**
	 * 点播类型
	 */
	public static final String INSTRUCTION_TYPE_IOD = "IOD";
	
	/**
	 * 其它操作类型，升级，定制，加盟类型
	 */
	public static final String INSTRUCTION_TYPE_OTHER = "OTHER";
	
	/**
	 * 点播查询类型
	 */
	public static final String INSTRUCTION_TYPE_QUERY = "QUERY";
	
	/**
	 * 取消点播
	 */
	public static final String INSTRUCTION_TYPE_CANCEL = "CANCEL";
	/**
	 * 服务类型
	 * 点播服务
	 */
	public static final String SERVICE_TYPE_IOD = "IOD";
	/**
	 * PUSH方式
	 */
	public static final String SERVICE_TYPE_PUSH = "PUSH";
	/**
	 * STK方式
	 */
	public static final String SERVICE_TYPE_STK = "STK";
	
	/**
	 * 
	 * 业务来源类型
	 * 
	 */
	
	/**
	 * WAP业务类型
	 */
	public static final String REGION_TYPE_WAP = "WAP";
	/**
	 * SMS业务类型
	 */
	public static final String REGION_TYPE_SMS = "SMS";
	
	/**
	 * MMS业务类型
	 */
	
	public static final String REGION_TYPE_MMS = "MMS";

}

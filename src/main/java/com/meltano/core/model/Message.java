/*
 * Read-only view of one mobile short message: destination and fee terminals with their types, fee
 * code and type, IDs, content with format and length, level, source, package counters, delivery
 * flag and service ID.
 */
package com.meltano.core.model;

/**
 * <p>
 * Title: SP移动短信消息接口
 * </p>
 * <p>
 * Description: SP提供的一个移动的短信息
 * </p>
 */

public interface Message
{
	public String getDestTerminalId();

	public int getDestTerminalType();

	public String getFeeTerminalId();

	public String getFeeCode();

	public int getFeeTerminalType();

	public String getFeeType();

	public int getFeeUserType();

	public int getId();

	public String getLinkID();

	public String getMsgContent();

	public int getMsgFmt();

	public String getMsgId();

	public int getMsgLength();

	public int getMsgLevel();

	public String getMsgSrc();

	public int getPkNumber();

	public int getPkTotal();

	public int getRegisteredDelivery();

	public String getServiceId();

	public String getSrcId();

}

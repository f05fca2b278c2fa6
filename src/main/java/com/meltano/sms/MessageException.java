package com.meltano.sms;

/**
 * <p>Title: 宽带业务受理系统新型业务创新支撑子系统 CDCF SMS模块</p>
 */
public class MessageException extends Exception
{
	public MessageException(String msg)
	{
		super(msg);
	}
}

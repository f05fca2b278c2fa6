package com.meltano.sms;

/**
 * <p>Title: 宽带业务受理系统新型业务创新支撑子系统 CDCF SMS模块</p>
 * <p>Description: 扩展号管理过程中出现的异常</p>
 */
public class NUMManageException extends Exception
{
	public NUMManageException(String msg)
	{
		super(msg);
	}
}

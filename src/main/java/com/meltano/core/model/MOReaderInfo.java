/*
 * Holds settings for reading MO messages: the reader class name, a sleep time, a read limit, a
 * thread count and an untyped parent. The reader is built from the class name on first use.
 */
package com.meltano.core.model;

import com.meltano.core.MOReader;

import org.apache.log4j.Logger;

/**
 * mo消息读取配置
 */

public class MOReaderInfo
{
	private static Logger log = Logger.getLogger(MOReaderInfo.class);

	private Object parent;

	public static void main(String[] args)
	{

		MOReaderInfo MOReaderInfo = new MOReaderInfo();

	}

	public MOReaderInfo()
	{

	}

	private String MOReaderClass = null;

	MOReader moReader;

	/**
	 * Defaults: 5 * 1000 = 5000 for the sleep time, 100 for the limit and 10 for the thread count,
	 * kept unless a setter replaces them.
	 */
	private int readSleepTime = 5 * 1000;

	private int readLimit = 100;

	private int readThread = 10;

	public String getMOReaderClass()
	{
		return MOReaderClass;
	}

	/**
	 * MOReaderClass must be set first. The reader is built once through a no-argument constructor
	 * and cached. On a load, access or instantiation error it is logged and null is returned, and
	 * the next call tries again.
	 */
	public MOReader getMOReader()
	{
		if (moReader == null)
		{
			try
			{
				moReader = (MOReader) Class.forName(this.getMOReaderClass())
						.newInstance();
			}
			catch (ClassNotFoundException ex)
			{
				log.error("请检查[" + this.getMOReaderClass() + "]配置是否正确或者是否存在！", ex);
			}
			catch (IllegalAccessException ex)
			{
				log.error("是否拥有访问[" + this.getMOReaderClass() + "]的权限！", ex);
			}
			catch (InstantiationException ex)
			{
				log.error("[" + this.getMOReaderClass() + "]是否定义了不带参数的构建函数！",
						ex);
			}
		}
		return moReader;
	}

	/**
	 * @return Returns the readLimit.
	 */
	public int getReadLimit()
	{
		return readLimit;
	}

	public int getReadSleepTime()
	{
		return readSleepTime;
	}

	public int getReadThread()
	{
		return readThread;
	}

	/**
	 * @return Returns the parent.
	 */
	public Object getParent()
	{
		return parent;
	}

	/**
	 * @param MOReaderClass
	 *            The MOReaderClass to set.
	 */
	public void setMOReaderClass(String MOReaderClass)
	{
		this.MOReaderClass = MOReaderClass;
	}

	/**
	 * @param readLimit
	 *            The readLimit to set.
	 */
	public void setReadLimit(int readLimit)
	{
		this.readLimit = readLimit;
	}

	/**
	 * @param readSleepTime
	 *            The readSleepTime to set.
	 */
	public void setReadSleepTime(int readSleepTime)
	{
		this.readSleepTime = readSleepTime;
	}

	/**
	 * @param readThread
	 *            The readThread to set.
	 */
	public void setReadThread(int readThread)
	{
		this.readThread = readThread;
	}

	/**
	 * @param parent
	 *            The parent to set.
	 */
	public void setParent(Object parent)
	{
		this.parent = parent;
	}
}

/*
 * Read-only view of one SP business. It holds identity and audit data, service code, price,
 * region, type and status, MO and MT numbers, its handler and provider. Its instructions come as a
 * full queue and as blur and precision queues, each with its own MO regex.
 */
package com.meltano.core.model;

import com.meltano.core.Handler;
import com.meltano.core.InstructionQueque;

/**
 * <p>
 * Title: SP业务接口
 * </p>
 * <p>
 * Description: SP在系统中对应的一个业务的属性
 * </p>
 */
public interface Bussiness
{
	/**
	 * Status strings with the values USED, PAUSED and UNUSED, the kinds of value getServiceStatus
	 * can return.
	 */
	public static final String BUSSINESS_STATUS_USED = "USED";

	public static final String BUSSINESS_STATUS_PAUSED = "PAUSED";

	public static final String BUSSINESS_STATUS_UNUSED = "UNUSED";

	public boolean isBlur();

	public InstructionQueque getBlurInstructions();

	public String getBlurMORegx();

	public String getCreateTime();

	public String getCreateUser();

	public String getDescription();

	public String getErrorMessage();

	public String getHandlerClass();

	public String getId();

	/**
	 * @return Returns the instructions.
	 */
	public InstructionQueque getInstructions();

	public String getName();

	public InstructionQueque getPrecisionInstructions();

	public String getPrecisionMORegx();

	public String getServiceCode();

	public String getServiceName();

	public boolean isServiceOnTime();

	public String getServicePrice();

	public String getServiceProvider();

	public String getServiceRegion();

	public String getServiceType();

	public String getSubscribeClass();

	public String getServiceStatus();

	public String getMTNumber();

	public String getMONumber();

	public Handler getHandler();

	public String getFeeType();

	/**
	 * 获取全局定义的业务归属SP商
	 */
	public SPProvider getProvider();

	/**
	 * 获取业务类型,实时还是定制
	 */
	public String getBussinessType();

}

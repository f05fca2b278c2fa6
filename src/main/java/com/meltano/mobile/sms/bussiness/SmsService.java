/*
 * Passes service-info reads and writes straight to an SmsDao. It builds its singleton eagerly and
 * creates its own DAO, not the one SmsManage holds. Write failures are rewrapped as a plain
 * Exception with the original as the cause.
 */
package com.meltano.mobile.sms.bussiness;

import com.meltano.mobile.sms.jdbc.SmsDao;
import com.meltano.mobile.sms.model.ServiceInfo;

public class SmsService {
	private static SmsService instance = new SmsService();
	private SmsService() {
	}

	public static SmsService getInstance()
	{
		return instance;			
	}
	/**
	 * This is a separate instance from SmsManage's static SmsDao.
	 */
	SmsDao smsDao = new SmsDao();

	public ServiceInfo getServiceInfoById(int serviceId)
	{
		return smsDao.getServiceInfoById(serviceId);
	}

	public void deleteServiceInfo(int serviceId) throws Exception
	{
		try
		{
			smsDao.deleteServiceInfo(serviceId);
		}
		catch(Exception e)
		{
			// The original exception is kept as the cause, so its stack trace stays reachable.
			throw new Exception(e);
		}
	}
	public void addServiceInfo(ServiceInfo serviceInfo) throws Exception
	{
		try
		{
			smsDao.addServiceInfo(serviceInfo);
		}
		catch(Exception e)
		{
			throw new Exception(e);
		}
	}
	public void editServiceInfo(ServiceInfo serviceInfo) throws Exception
	{
		try
		{
			smsDao.editServiceInfo(serviceInfo);
		}
		catch(Exception e)
		{
			throw new Exception(e);
		}
	}
}

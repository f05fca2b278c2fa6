/*
 * Holds one row of subscription statistics per service: name, subscribe code, id, subscriber
 * count, fee and total fee, set and read through plain accessors.
 */
package com.meltano.mobile.sms.model;

public class Statistics {

	String serviceName;
	String subCode;
	String serviceId;
	int subCount;
	/**
	 * totalFee is a float stored as set; nothing here derives it from subCount and serviceFee, so
	 * callers must keep the three consistent.
	 */
	float totalFee;
	int serviceFee;

	public int getServiceFee() {
		return serviceFee;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getSubCode() {
		return subCode;
	}

	public int getSubCount() {
		return subCount;
	}

	public float getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(float totalFee) {
		this.totalFee = totalFee;
	}

	public void setSubCount(int subCount) {
		this.subCount = subCount;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceFee(int serviceFee) {
		this.serviceFee = serviceFee;
	}

}

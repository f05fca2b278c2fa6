package com.meltano.mobile.crm.model;

import java.util.Date;

/**
 * Holds one user record. The blank lines group the fields: service and fee, then subscribe and
 * unsubscribe, then uplink and downlink messages. Nothing here links these groups, so unset fields
 * stay null, or 0 for id and fee.
 */
public class UserInfo {
	int id;
	String mobile;
	/**
	 * createTime is a String here, while subTime and unsubTime are Date. No format is enforced on
	 * it.
	 */
	String createTime;
	String serviceName;
	String serviceCode;
	String serviceId;
	String serviceType;
	String serviceProvider;
	/**
	 * fee is a bare int with no unit stated in this class. feeType is a separate free-form string.
	 */
	int fee;
	String feeType;
	/**
	 * status, feeType and the service fields are free strings. No set of allowed values is
	 * checked.
	 */
	String status;
	
	String unsubService;
	/**
	 * subTime and unsubTime are held by reference. Changing a Date returned by a getter changes
	 * this object.
	 */
	Date subTime;
	Date unsubTime;
	
	String moMessage;
	/**
	 * moTime and mtTime are plain Strings, unlike subTime and unsubTime. They hold whatever text
	 * the caller sets.
	 */
	String moTime;
	String mtMessage;
	String mtTime;
	
	/**
	 * @return Returns the createTime.
	 */
	public String getCreateTime() {
		return createTime;
	}
	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}
	/**
	 * @return Returns the mobile.
	 */
	public String getMobile() {
		return mobile;
	}
	/**
	 * @return Returns the moMessage.
	 */
	public String getMoMessage() {
		return moMessage;
	}
	/**
	 * @return Returns the moTime.
	 */
	public String getMoTime() {
		return moTime;
	}
	/**
	 * @return Returns the mtMessage.
	 */
	public String getMtMessage() {
		return mtMessage;
	}
	/**
	 * @return Returns the mtTime.
	 */
	public String getMtTime() {
		return mtTime;
	}
	/**
	 * @return Returns the service.
	 */
	public String getServiceName() {
		return serviceName;
	}
	/**
	 * @return Returns the subTime.
	 */
	public Date getSubTime() {
		return subTime;
	}
	/**
	 * @return Returns the unsubService.
	 */
	public String getUnsubService() {
		return unsubService;
	}
	/**
	 * @return Returns the unsubTime.
	 */
	public Date getUnsubTime() {
		return unsubTime;
	}
	
	/**
	 * @return Returns the fee.
	 */
	public int getFee() {
		return fee;
	}
	/**
	 * @return Returns the serviceProvider.
	 */
	public String getServiceProvider() {
		return serviceProvider;
	}
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @return Returns the feeType.
	 */
	public String getFeeType() {
		return feeType;
	}
	/**
	 * @return Returns the serviceType.
	 */
	public String getServiceType() {
		return serviceType;
	}
	/**
	 * @return Returns the serviceCode.
	 */
	public String getServiceCode() {
		return serviceCode;
	}
	/**
	 * @return Returns the serviceId.
	 */
	public String getServiceId() {
		return serviceId;
	}
	/**
	 * @param unsubTime The unsubTime to set.
	 */
	public void setUnsubTime(Date unsubTime) {
		this.unsubTime = unsubTime;
	}
	/**
	 * @param unsubService The unsubService to set.
	 */
	public void setUnsubService(String unsubService) {
		this.unsubService = unsubService;
	}
	/**
	 * @param subTime The subTime to set.
	 */
	public void setSubTime(Date subTime) {
		this.subTime = subTime;
	}
	/**
	 * @param serviceName The service to set.
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	/**
	 * @param mtTime The mtTime to set.
	 */
	public void setMtTime(String mtTime) {
		this.mtTime = mtTime;
	}
	/**
	 * @param mtMessage The mtMessage to set.
	 */
	public void setMtMessage(String mtMessage) {
		this.mtMessage = mtMessage;
	}
	/**
	 * @param moTime The moTime to set.
	 */
	public void setMoTime(String moTime) {
		this.moTime = moTime;
	}
	/**
	 * @param moMessage The moMessage to set.
	 */
	public void setMoMessage(String moMessage) {
		this.moMessage = moMessage;
	}
	/**
	 * @param mobile The mobile to set.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @param createTime The createTime to set.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * @param status The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @param serviceProvider The serviceProvider to set.
	 */
	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}
	/**
	 * @param fee The fee to set.
	 */
	public void setFee(int fee) {
		this.fee = fee;
	}
	/**
	 * @param feeType The feeType to set.
	 */
	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}
	/**
	 * @param serviceType The serviceType to set.
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	/**
	 * @param serviceCode The serviceCode to set.
	 */
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	/**
	 * @param serviceId The serviceId to set.
	 */
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

}

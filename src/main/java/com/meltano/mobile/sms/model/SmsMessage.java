/*
 * Holds one SMS service record with its fee, codes, introduction text and subscribe and
 * unsubscribe counts, and renders itself as a semicolon-separated key=value string. Fields are
 * private and reached through plain getters and setters that store values unchanged.
 */
package com.meltano.mobile.sms.model;

import java.sql.Timestamp;

public class SmsMessage {
	
	private int id;
     private String serviceName;   
     private String serviceId;
     private int serviceFee;
     private Timestamp createDate;
     private String introduce;
     private String subscribeCode;
     private String unsubCode;
     private int subscribeNum;
     private int unsubNum;

	public int getId() {
		return id;
	}

	public String getIntroduce() {
		return introduce;
	}

	public int getServiceFee() {
		return serviceFee;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getSubscribeCode() {
		return subscribeCode;
	}

	public String getUnsubCode() {
		return unsubCode;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public int getUnsubNum() {
		return unsubNum;
	}

	public int getSubscribeNum() {
		return subscribeNum;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setServiceFee(int serviceFee) {
		this.serviceFee = serviceFee;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setSubscribeCode(String subscribeCode) {
		this.subscribeCode = subscribeCode;
	}

	public void setUnsubCode(String unsubCode) {
		this.unsubCode = unsubCode;
	}

	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}

	public void setUnsubNum(int unsubNum) {
		this.unsubNum = unsubNum;
	}

	public void setSubscribeNum(int subscribeNum) {
		this.subscribeNum = subscribeNum;
	}
     
	
	/**
	 * Appends each field as name=value in a fixed order, ending every pair with a semicolon except
	 * the last, unsubNum. A null object field prints as the word null and an unset int as 0, so a
	 * bean with only id 7 set gives id=7;serviceId=null;serviceName=null;serviceFee=0; and so on,
	 * ending in unsubNum=0.
	 */
	public String toString(){		
		StringBuffer sb = new StringBuffer();
		// Each pair is built in its own StringBuffer and turned into a String before being
		// appended, which yields the same text as appending the parts directly to sb.
		sb.append(new StringBuffer("id=").append(id).append(";").toString());
		sb.append(new StringBuffer("serviceId=").append(serviceId).append(";").toString());
		sb.append(new StringBuffer("serviceName=").append(serviceName).append(";").toString());
		sb.append(new StringBuffer("serviceFee=").append(serviceFee).append(";").toString());
		sb.append(new StringBuffer("createDate=").append(createDate).append(";").toString());
		sb.append(new StringBuffer("introduce=").append(introduce).append(";").toString());
		sb.append(new StringBuffer("subscribeCode=").append(subscribeCode).append(";").toString());
		sb.append(new StringBuffer("unsubCode=").append(unsubCode).append(";").toString());
		sb.append(new StringBuffer("subscribeNum=").append(subscribeNum).append(";").toString());
		sb.append(new StringBuffer("unsubNum=").append(unsubNum).toString());
		return sb.toString();
	}

}

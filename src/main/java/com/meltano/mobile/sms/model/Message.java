/*
 * Holds one message row as a plain bean: package-private fields with matching getters and setters,
 * no validation or logic, so a null or zero is stored and returned exactly as given.
 */
package com.meltano.mobile.sms.model;

import java.sql.Timestamp;

public class Message {
	
	int id;
	String serviceId;     
	String message;
	String serviceName;
	String serviceCode;
	int isUsed;
	
	Timestamp createTime; 
	String createUser;
	
	
	/**
	 * The date accessors read and write the field createTime, so the bean property is createDate
	 * while the field name differs; renaming either side breaks that pairing.
	 */
	public Timestamp getCreateDate() {
		return createTime;
	}
	public String getCreateUser() {
		return createUser;
	}
	public int getId() {
		return id;
	}
	public int getIsUsed() {
		return isUsed;
	}
	public String getMessage() {
		return message;
	}
	public String getServiceId() {
		return serviceId;
	}
	public String getServiceName(){
		return serviceName;
	}
	public String getServiceCode(){
		return serviceCode;
	}
	public void setServiceName(String serviceName){
		this.serviceName=serviceName;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public void setServiceCode(String serviceCode){
		this.serviceCode = serviceCode;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public void setCreateDate(Timestamp createTime) {
		this.createTime = createTime;
	}
}

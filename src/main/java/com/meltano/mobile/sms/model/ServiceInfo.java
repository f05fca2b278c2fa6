/*
 * Carries the settings of one service as a mutable bean: every field is private and reached only
 * through its getter and setter, which store and return values unchanged. Nothing is checked or
 * derived, so int fields left unset read as 0 and object fields as null. Unlike Message, the
 * creation time here is a java.util.Date rather than a Timestamp.
 */
package com.meltano.mobile.sms.model;

import java.util.Date;

public class ServiceInfo {

	private int id;
	/**
	 * columnName, columnId and columnCode are three separate values with no link kept between
	 * them; setting one never updates the others.
	 */
	private String columnName;
	private int columnId;
	private String columnCode;
	private int serviceTypeId;
	private String moFrom;
	private String moNumber;
	private String mtNumber;
	private String serviceCode;
	private String serviceName;
	/**
	 * price, isMt and isUsed are plain ints with no range imposed here, so any int value,
	 * including a negative one, is accepted.
	 */
	private int price;
	private int isMt;
	/**
	 * The subscribe and unsubscribe fields come in pairs of code and message, plus unsubDesc with
	 * no subscribe counterpart; each is set on its own.
	 */
	private String subCode;
	private String unsubCode;
	private String subMessage;
	private String unsubMessage;
	private String unsubDesc;
	private Date createDate;
	private String createUser;
	private int isUsed;

	public String getColumnCode() {
		return columnCode;
	}

	public int getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getCreateUser() {
		return createUser;
	}

	public int getIsMt() {
		return isMt;
	}

	public int getIsUsed() {
		return isUsed;
	}

	public String getMoFrom() {
		return moFrom;
	}

	public String getMoNumber() {
		return moNumber;
	}

	public String getMtNumber() {
		return mtNumber;
	}

	public int getPrice() {
		return price;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public String getServiceName() {
		return serviceName;
	}

	public int getServiceTypeId() {
		return serviceTypeId;
	}

	public String getSubCode() {
		return subCode;
	}

	public String getSubMessage() {
		return subMessage;
	}

	public String getUnsubCode() {
		return unsubCode;
	}

	public String getUnsubDesc() {
		return unsubDesc;
	}

	public String getUnsubMessage() {
		return unsubMessage;
	}

	public int getId() {
		return id;
	}

	public void setColumnCode(String columnCode) {
		this.columnCode = columnCode;
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * The reference is assigned directly, so a caller that later changes the same Date object also
	 * changes the value this bean returns.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public void setIsMt(int isMt) {
		this.isMt = isMt;
	}

	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}

	public void setMoFrom(String moFrom) {
		this.moFrom = moFrom;
	}

	public void setMoNumber(String moNumber) {
		this.moNumber = moNumber;
	}

	public void setMtNumber(String mtNumber) {
		this.mtNumber = mtNumber;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setServiceTypeId(int serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public void setSubMessage(String subMessage) {
		this.subMessage = subMessage;
	}

	public void setUnsubCode(String unsubCode) {
		this.unsubCode = unsubCode;
	}

	public void setUnsubDesc(String unsubDesc) {
		this.unsubDesc = unsubDesc;
	}

	public void setUnsubMessage(String unsubMessage) {
		this.unsubMessage = unsubMessage;
	}

	public void setId(int id) {
		this.id = id;
	}

}

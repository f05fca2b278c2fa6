/*
 * Struts form bean carrying the fields of one service record between the request and
 * ServiceInfoAction. Struts fills it through the setters by request parameter name.
 * ServiceInfoAction then copies it property by property onto a ServiceInfo with BeanUtils, so each
 * getter and setter name must match a property of the model for its value to carry over. It holds
 * no logic beyond plain getters and setters.
 */
package com.meltano.mobile.struts.form;

import java.util.Date;

import org.apache.struts.action.ActionForm;

public class ServiceInfoForm extends ActionForm {
	/**
	 * Renaming a property here also affects the copy in ServiceInfoAction: a property with no
	 * same-named counterpart on ServiceInfo is not copied.
	 */
	private String columnName;
	private int columnId;
	private String columnCode;
	private String serviceType;
	private String serviceTypeId;
	private String moFrom;
	private String moNumber;
	private String mtNumber;
	private String serviceCode;
	private String serviceName;
	/**
	 * price, isMt, isUsed and columnId are primitives, so a form never filled in reads back 0 for
	 * them rather than null.
	 */
	private int price;
	private int isMt;
	private String subCode;
	private String unsubCode;
	private String subMessage;
	private String unsubMessage;
	private String unsubDesc;
	/**
	 * createDate is the only property that is neither text nor int; it stays null unless something
	 * sets it.
	 */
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

	public String getServiceType() {
		return serviceType;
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

	public String getServiceTypeId() {
		return serviceTypeId;
	}

	/**
	 * The setters are the entry points Struts uses when populating the form from request
	 * parameters.
	 */
	public void setColumnCode(String columnCode) {
		this.columnCode = columnCode;
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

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

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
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

	public void setServiceTypeId(String serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}
}

package com.meltano.mobile.crm.model;

import java.util.Date;

/**
 * Plain holder for one black-list entry. No value is checked, so null or any text is stored as
 * given. Fields are package-private, so classes in this package can also set them directly.
 */
public class BlackList {
	int id;
	String mobileNumber;
	String mobileSegment;
	String city;
	String province;
	/**
	 * createTime is a mutable Date kept by reference. Changing the Date that the getter returns
	 * also changes this entry.
	 */
	Date createTime;
	/**
	 * @return Returns the city.
	 */
	public String getCity() {
		return city;
	}
	/**
	 * @return Returns the createTime.
	 */
	public Date getCreateTime() {
		return createTime;
	}
	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}
	/**
	 * @return Returns the mobileNumber.
	 */
	public String getMobileNumber() {
		return mobileNumber;
	}
	/**
	 * @return Returns the province.
	 */
	public String getProvince() {
		return province;
	}
	/**
	 * @return Returns the mobileSegment.
	 */
	public String getMobileSegment() {
		return mobileSegment;
	}
	/**
	 * @param province The province to set.
	 */
	public void setProvince(String province) {
		this.province = province;
	}
	/**
	 * @param mobileNumber The mobileNumber to set.
	 */
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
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
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	/**
	 * @param city The city to set.
	 */
	public void setCity(String city) {
		this.city = city;
	}
	/**
	 * @param mobileSegment The mobileSegment to set.
	 */
	public void setMobileSegment(String mobileSegment) {
		this.mobileSegment = mobileSegment;
	}

}

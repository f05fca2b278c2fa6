/*
 * Plain mutable bean for one user account: name, login account, password, sex, birthdate, ID card,
 * alias, type name and type ID, registration date and login count. Each field is read and written
 * through a getter and setter pair with no checks. UserInfo wraps an instance and forwards most of
 * its own user accessors to it, so a value set through either object is visible from the other
 * while they share the same instance.
 */
package com.meltano.humanresource.beans;

import java.util.Date;
import java.util.Set;

public class COMUser {
    /**
     * Starts at -1 until setUserID runs; UserInfo.setUser copies whatever value is here at that
     * moment.
     */
    private long userID = -1;
    private String userName;
    private String userAccount;
    private String password;
    private int userSex;
    private Date userBirthdate;
    private String userIDCard;
    private String userAlias;
    private Set theSysUser;
    private String parentID;
    public UserInfo theUserInfo;
    public String userType;
    private int userTypeID;
    private Date registDate; //创建日期
    /**
     * Stored as given; nothing in these classes increments it.
     */
    private int loginTime;
    
    public COMUser() {

    }
    
    public String getUserName() {
        return userName;
    }

    public void setUserName(String aUserName) {
        this.userName = aUserName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String aUserAccount) {
        this.userAccount = aUserAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String aPassword) {
        this.password = aPassword;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int aUserSex) {
        this.userSex = aUserSex;
    }

    public java.util.Date getUserBirthdate() {
        return userBirthdate;
    }

    public void setUserBirthdate(java.util.Date aUserBirthdate) {
        this.userBirthdate = aUserBirthdate;
    }

    public String getUserIDCard() {
        return userIDCard;
    }

    public void setUserIDCard(String aUserIDCard) {
        this.userIDCard = aUserIDCard;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public String getUserType() {
        return userType;
    }
    
    public int getUserTypeID() {
        return userTypeID;
    }

    public void setUserAlias(String aUserAlias) {
        this.userAlias = aUserAlias;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
    
    public void setUserTypeID(int userTypeID){
    	this.userTypeID = userTypeID;
    }

    public long getUserID() {
        return userID;
    }

    /**
     * Changes only this object; a UserInfo that already took this user through setUser keeps the
     * userID it copied then.
     */
    public void setUserID(long userID) {
        this.userID = userID;
    }

	public Date getRegistDate() {
		return registDate;
	}

	public void setRegistDate(Date registDate) {
		this.registDate = registDate;
	}

	public int getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(int loginTime) {
		this.loginTime = loginTime;
	}
}

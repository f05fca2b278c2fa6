/*
 * Combines one user's contact and profile details with the account fields of a COMUser, the
 * officer post of an OrgOfficer and a User object, presenting them as one flat bean. Many
 * accessors forward to those three held objects rather than storing values here, so which instance
 * is held at the time of a call decides where a value lands. The constructor creates fresh
 * instances so forwarding works at once. setUser, setOfficer and setVirtualuser replace those
 * instances, discarding anything written through the forwarders beforehand.
 */
package com.meltano.humanresource.beans;

import java.util.Date;

public class UserInfo {
    /**
     * Starts at -1 and is only changed by setUserInfoID.
     */
    private long userInfoID = -1;
    private String picturePath;
    private int degree;
    private int knowledge;
    private String userNumber;
    private int grade;
    private String telephone;
    private String mobile;
    private String fax;
    private String email;
    private String mail;
    private String address;
    private COMUser theUser;
    User virtualuser;
    /**
     * A separate copy of the user ID: -1 until setUser copies it from the COMUser or setUserID
     * sets it, and not kept in step with theUser afterwards.
     */
    private long userID = -1;
    private OrgOfficer officer;

    /**
     * Creating the three held objects here keeps the forwarding getters and setters from
     * dereferencing null before any setter is called.
     */
    public UserInfo() {
        theUser = new COMUser();
        officer = new OrgOfficer();
        virtualuser = new User();
    }

    public void setOfficer(OrgOfficer officer) {
        // Replacing the officer drops values previously set through setOfficerName and the other
        // officer forwarders; a null officer makes those forwarders throw.
        this.officer = officer;
    }

    public void setUser(COMUser user) {
        // A null user throws NullPointerException at the next line; the previous COMUser, with any
        // values set through setUserName and the like, is dropped.
        theUser = user;
        userID = user.getUserID();
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String aPicturePath) {
        this.picturePath = aPicturePath;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int aDegree) {
        this.degree = aDegree;
    }

    public int getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(int aKnowledge) {
        this.knowledge = aKnowledge;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int aGrade) {
        this.grade = aGrade;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String aTelephone) {
        this.telephone = aTelephone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String aMobile) {
        this.mobile = aMobile;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String aFax) {
        this.fax = aFax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String aEmail) {
        this.email = aEmail;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String aMail) {
        this.mail = aMail;
    }

    public String getAddress() {
        return address;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public long getUserID() {
        return userID;
    }

    public long getUserInfoID() {
        return userInfoID;
    }

    public void setAddress(String aAddress) {
        this.address = aAddress;
    }

    public void setUserID(long userID) {
        // Writes only the copy here; theUser's own userID is left as it was.
        this.userID = userID;
    }

    public void setUserInfoID(long userInfoID) {
        this.userInfoID = userInfoID;
    }

    public String getUserName() {
        // Reads from whichever COMUser setUser last installed, or the empty one made by the
        // constructor.
        return theUser.getUserName();
    }

    public void setUserName(String aUserName) {
        theUser.setUserName(aUserName);
    }

    public String getUserAccount() {
        return theUser.getUserAccount();
    }

    public void setUserAccount(String aUserAccount) {
        theUser.setUserAccount(aUserAccount);
    }

    public String getPassword() {
        return theUser.getPassword();
    }

    public void setPassword(String aPassword) {
        theUser.setPassword(aPassword);
    }

    public int getUserSex() {
        return theUser.getUserSex();
    }

    public void setUserSex(int aUserSex) {
        theUser.setUserSex(aUserSex);
    }

    public java.util.Date getUserBirthdate() {
        return theUser.getUserBirthdate();
    }

    public void setUserBirthdate(java.util.Date aUserBirthdate) {
        theUser.setUserBirthdate(aUserBirthdate);
    }

    public String getUserIDCard() {
        return theUser.getUserIDCard();
    }

    public void setUserIDCard(String aUserIDCard) {
        theUser.setUserIDCard(aUserIDCard);
    }

    public String getUserAlias() {
        return theUser.getUserAlias();
    }

    public void setUserAlias(String aUserAlias) {
        theUser.setUserAlias(aUserAlias);
    }

    public int getOfficerState() {
        return officer.getOfficerState();
    }

    public void setOfficerState(int aOfficerState) {
        officer.setOfficerState(aOfficerState);
    }

    public String getOfficerName() {
        return officer.getOfficerName();
    }

    public void setOfficerName(String aOfficerName) {
        officer.setOfficerName(aOfficerName);
    }

    public int getIsMaster() {
        return officer.getIsMaster();
    }

    public void setIsMaster(int aIsMaster) {
        officer.setIsMaster(aIsMaster);
    }

    public String getRemark() {
        return officer.getRemark();
    }

    public void setRemark(String aRemark) {
        officer.setRemark(aRemark);
    }

    public String getOrgID() {
        return officer.getOrgID();
    }

    public void setOrgID(String orgID) {
        officer.setOrgID(orgID);
    }

    public void setVirtualuser(User user) {
        // Values set earlier through setVirtualUserID or setVirtualUserName stay on the replaced
        // object.
        virtualuser = user;
    }
    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getVirtualUserID() {
        return virtualuser.getUserID();
    }

    public String getVirtualUserName() {
        return virtualuser.getUserName();
    }

    public void setVirtualUserID(String virtualUserID) {
        virtualuser.setUserID(virtualUserID);
    }

    public void setVirtualUserName(String virtualUserName) {
        virtualuser.setUserName(virtualUserName);
    }
    
    public int getUserTypeID(){
    	return theUser.getUserTypeID();
    }
    
    public void setUserTypeID(int typeID){
    	theUser.setUserTypeID(typeID);
    }

	/**
	 * Registration date and login count have getters here but no setters; they come only from the
	 * held COMUser.
	 */
	public Date getRegistDate() {
		return theUser.getRegistDate();
	}

	public int getLoginTime() {
		return theUser.getLoginTime();
	}
}

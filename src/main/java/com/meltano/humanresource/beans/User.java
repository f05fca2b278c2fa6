package com.meltano.humanresource.beans;

/**
 * Virtual user: one TD_AC_USERORG row, with HIERARCHY_ID as its ID, TITLE as account, ATTR5 as
 * name and ATTR1 as password.
 */
public class User {
	private String userID;
	private String userName;
	private String parentId;
	private String userAccount;
	private String password;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}

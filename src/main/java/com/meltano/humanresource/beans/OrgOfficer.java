/*
 * Mutable bean linking a user, by numeric userID, to an organisation unit, by string orgID, with
 * the officer's state, name, master flag and remark; UserInfo holds one and forwards its officer
 * accessors here.
 */
package com.meltano.humanresource.beans;

public class OrgOfficer {
    private int officerState;
    private String officerName;
    /**
     * Kept as an int flag with no check on its value; the setters store whatever they are given.
     */
    private int isMaster;
    private String remark;
    private long userID;
    private String orgID;

    public OrgOfficer() {
    }

    public int getOfficerState() {
        return officerState;
    }

    public void setOfficerState(int aOfficerState) {
        this.officerState = aOfficerState;
    }

    public String getOfficerName() {
        return officerName;
    }

    public void setOfficerName(String aOfficerName) {
        this.officerName = aOfficerName;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int aIsMaster) {
        isMaster = aIsMaster;
    }

    public String getRemark() {
        return remark;
    }

    public String getOrgID() {
        return orgID;
    }

    public long getUserID() {
        return userID;
    }

    public void setRemark(String aRemark) {
        this.remark = aRemark;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

}

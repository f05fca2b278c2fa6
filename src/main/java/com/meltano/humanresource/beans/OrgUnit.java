/*
 * Mutable bean for one organisation row, filled by OrgUnitManager with id, parent id, type id,
 * title and trueName, plus contact name and phone for units loaded by getSubOrgUnits.
 */
package com.meltano.humanresource.beans;

import com.frameworkset.common.bean.ValueObject;

public class OrgUnit extends ValueObject{
    private String id;
    private String parentId;
    private String title;//景区名称
    private String resTypeId;
    private String unitLinkMan;
    private String trueName;  //景区简称
    private String unitLinkPhone;
    private int isother;

    public OrgUnit() {
    }

	public void setId(String orgid) {
        this.id = orgid;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    
    public void setResTypeId(String aResTypeId) {
      this.resTypeId = aResTypeId;
  }
   public void setTitle(String aTitle) {
      this.title = aTitle;
  }
   
    public String getId() {
        return id;
    }

    public void setUnitLinkMan(String unitLinkMan) {
        this.unitLinkMan = unitLinkMan;
    }


    public void setUnitLinkPhone(String unitLinkPhone) {
        this.unitLinkPhone = unitLinkPhone;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitLinkMan() {
        return unitLinkMan;
    }

    public String getUnitLinkPhone() {
        return unitLinkPhone;
    }

	public int getIsother() {
		return isother;
	}

	public void setIsother(int isother) {
		this.isother = isother;
	}

	/**
	 * id doubles as the ValueObject key, so setKey and setId write the same field.
	 */
	public Object getKey() {
		return id;
	}

	public void setKey(Object key) {
		// A null key throws NullPointerException from toString.
		id = key.toString();
		
	}

	public String getResTypeId() {
		return resTypeId;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getParentId() {
		return parentId;
	}
	public String toString()
	{
		StringBuffer builder = new StringBuffer();
		// Joins id, title, trueName and parentId with a colon after each; with id 12, title A,
		// trueName null and parentId 1 the result is 12:A:null:1: because StringBuffer appends a
		// null String as null.
		builder.append(this.id).append(":").append(this.title).append(":").append(this.trueName).append(":").append(this.parentId).append(":");
		
		return builder.toString();
		
	}

}

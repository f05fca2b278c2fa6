package com.meltano.humanresource.business;

import com.meltano.humanresource.beans.OrgUnit;
import com.meltano.humanresource.beans.User;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Static lookups against TD_AC_USERORG. SQL errors are logged or printed and never rethrown, so
 * callers get null or a partial list.
 */
public class OrgUnitManager {
	private static Logger log = Logger.getLogger(OrgUnitManager.class);

	public static String getParentOrgUnit(String orgID) {
		String parentID = "";

		return parentID;
	}

	public static boolean hasSon(String orgid) {
		boolean has = false;

		return has;
	}

	public static boolean hasSonOfAll(String orgid) {
		boolean has = false;

		return has;
	}

	public static OrgUnit getOrgInfo(String orgid) {
		OrgUnit org = null;

		return org;
	}

	/**
	 * Maps the row whose HIERARCHY_ID equals orgid onto a User: TITLE becomes the account, ATTR5
	 * the name and ATTR1 the password. Returns null when nothing matches or the query fails.
	 */
	public static User getUser(String orgid) {
		String sql = "SELECT TITLE,RESTYPE_ID,ATTR5,PARENT_ID,ATTR1 FROM TD_AC_USERORG WHERE HIERARCHY_ID=?";
		User org = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, orgid);
			dbUtil.executePrepared();

			// Only row 0 is read, so extra matching rows are ignored.
			if (dbUtil.size() > 0) {
				org = new User();
				org.setUserID(orgid);
				org.setParentId(dbUtil.getString(0, "PARENT_ID"));
				org.setUserAccount(dbUtil.getString(0, "TITLE"));
				org.setUserName(dbUtil.getString(0, "ATTR5"));
				org.setPassword(dbUtil.getString(0, "ATTR1"));
			}
		} catch (SQLException e) {
			log.debug(new StringBuffer().append(e.getMessage()).append(" sql:")
					.append(sql).toString(), e);

		}
		return org;

	}
	
	
	/**
	 * Same mapping as getUser but matched on TITLE, with the ID taken from HIERARCHY_ID. If
	 * several rows share a title, the first one returned wins.
	 */
	public static User getUserByAccount(String account) {
		String sql = "SELECT HIERARCHY_ID,TITLE,RESTYPE_ID,ATTR5,PARENT_ID,ATTR1 FROM TD_AC_USERORG WHERE TITLE=?";
		User org = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, account);
			dbUtil.executePrepared();

			if (dbUtil.size() > 0) {
				org = new User();
				org.setUserID(dbUtil.getString(0, "HIERARCHY_ID"));
				org.setParentId(dbUtil.getString(0, "PARENT_ID"));
				org.setUserAccount(dbUtil.getString(0, "TITLE"));
				org.setUserName(dbUtil.getString(0, "ATTR5"));
				org.setPassword(dbUtil.getString(0, "ATTR1"));
			}
		} catch (SQLException e) {
			log.debug(new StringBuffer().append(e.getMessage()).append(" sql:")
					.append(sql).toString(), e);

		}
		return org;

	}

	/**
	 * 得到上级部门下的所有子部门
	 * @param forgid
	 * @return
	 */
	public static List getSubOrgUnits(String forgid) {
		// Only rows with RESTYPE_ID '103' count as organisation units here.
		String sql = "SELECT HIERARCHY_ID,TITLE,RESTYPE_ID,PARENT_ID FROM TD_AC_USERORG WHERE RESTYPE_ID='103' and PARENT_ID=?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		// Created before the query, so a failure returns an empty list or only the units built
		// before the failing row.
		List subOrgs = new ArrayList();
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, forgid);
			dbUtil.executePrepared();
			for (int i = 0; i < dbUtil.size(); i++) {
				OrgUnit org = new OrgUnit();
				org.setId(dbUtil.getString(i, "HIERARCHY_ID"));
				org.setParentId(dbUtil.getString(i, "PARENT_ID"));
				org.setResTypeId(dbUtil.getString(i, "RESTYPE_ID"));
				org.setTitle(dbUtil.getString(i, "TITLE"));

				/* get the name of the contact */
				String[] linkInfo = getOrgLinkInfo(org.getId());
				// The array holds the contact name at index 0 and the phone at index 1.
				if (linkInfo != null) {
					org.setUnitLinkMan(linkInfo[0]);
					org.setUnitLinkPhone(linkInfo[1]);
				}
				subOrgs.add(org);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return subOrgs;
	}

	public static List getSubOrgUnits2ndUser(String forgid) {
		List subOrgs = new ArrayList();

		return subOrgs;
	}
	
	public static String getUserName(HttpSession session, String key) {
		String userId = "";
		return userId;
	}
	
	public static String getOrgName(HttpSession session, String key) {
		String unitId = "";
		return unitId;
	}

	
	public static String[] getOrgLinkInfo(String orgid) {
		String[] ret = new String[2];
		
		return ret;

	}
	
	public static String getOrgName(String id) {
		String unitName = "";
		
		return unitName;
	}
	
	public static List getALLOrgLinkInfo(String orgid) {
		List list = new ArrayList();
		
		return list;

	}
	
	public static List getAllSUBOrgUnits(String forgid) {
		 List subOrgs = new ArrayList();

		return subOrgs;
	}
	
	public static String getUserIDByName(String userName) {
		String userID = "";
		
		return userID;
	}
	
	public static String getRealByName(String userName) {
		String userID = "";
		
		return userID;
	}

	public static String getOrgTitle(String id ) {
		String title = "" ;
        
		return title;
	}
	
	public static String getUserPasswordByID( String userID ) {
		String password = "" ;
		return password;
	}
	
	public static String getUserPasswordByAccount( String userAccount ) {
		String password = "" ;
		return password;
	}


}

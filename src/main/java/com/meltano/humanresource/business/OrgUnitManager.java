/*
 * Static lookups over TD_AC_USERORG, whose rows are both organisation units and user accounts, and
 * over the bs_hr officer, user and userinfo tables, turning rows into OrgUnit, User or String
 * values. Each query opens its own PreparedDBUtil, binds one string parameter, executes, then
 * reads rows by index and column name. SQL failures are logged or printed and swallowed, so
 * callers see null, an empty or partial list, or an empty string instead of an exception. The
 * small String helpers build on getOrgInfo, getUser and getUserByAccount and turn a missing row
 * into an empty string.
 */
package com.meltano.humanresource.business;

import com.meltano.humanresource.beans.OrgUnit;
import com.meltano.humanresource.beans.User;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class OrgUnitManager {
	private static Logger log = Logger.getLogger(OrgUnitManager.class);

	public static String getParentOrgUnit(String orgID) {
		String parentID = "";
		OrgUnit org = getOrgInfo(orgID);
		if (org != null)
			parentID = org.getParentId();
		return parentID;
	}

	public static boolean hasSon(String orgid) {
		// Counts only children with RESTYPE_ID '103' and runs one contact query per child to do
		// it; hasSonOfAll counts every row with this parent.
		return getSubOrgUnits(orgid).size() > 0;
	}

	public static boolean hasSonOfAll(String orgid) {
		return getSubOrgUnits2ndUser(orgid).size() > 0;
	}

	public static OrgUnit getOrgInfo(String orgid) {
		OrgUnit org = null;
		String sql = "SELECT HIERARCHY_ID,TITLE,RESTYPE_ID,PARENT_ID,ATTR5 FROM TD_AC_USERORG WHERE HIERARCHY_ID=?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, orgid);
			dbUtil.executePrepared();
			List list = toOrgUnits(dbUtil);
			// When several rows share the HIERARCHY_ID, the first one returned wins.
			if (list.size() > 0)
				org = (OrgUnit)list.get(0);
		} catch (SQLException e) {
			log.debug(new StringBuffer().append(e.getMessage()).append(" sql:")
					.append(sql).toString(), e);
		}
		return org;
	}

	/**
	 * Maps the row whose HIERARCHY_ID equals userID onto a User: TITLE becomes the account, ATTR5
	 * the name and ATTR1 the password. Returns null when nothing matches or the query fails.
	 */
	public static User getUser(String userID) {
		String sql = "SELECT TITLE,RESTYPE_ID,ATTR5,PARENT_ID,ATTR1 FROM TD_AC_USERORG WHERE HIERARCHY_ID=?";
		User user = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, userID);
			dbUtil.executePrepared();

			// Only row 0 is mapped; RESTYPE_ID is selected but never read.
			if (dbUtil.size() > 0) {
				user = new User();
				user.setUserID(userID);
				user.setParentId(dbUtil.getString(0, "PARENT_ID"));
				user.setUserAccount(dbUtil.getString(0, "TITLE"));
				user.setUserName(dbUtil.getString(0, "ATTR5"));
				user.setPassword(dbUtil.getString(0, "ATTR1"));
			}
		} catch (SQLException e) {
			log.debug(new StringBuffer().append(e.getMessage()).append(" sql:")
					.append(sql).toString(), e);

		}
		return user;

	}
	
	
	public static User getUserByAccount(String account) {
		// Matches on TITLE alone with no RESTYPE_ID condition and maps the first returned row; the
		// ID comes from HIERARCHY_ID rather than the argument.
		String sql = "SELECT HIERARCHY_ID,TITLE,RESTYPE_ID,ATTR5,PARENT_ID,ATTR1 FROM TD_AC_USERORG WHERE TITLE=?";
		User user = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, account);
			dbUtil.executePrepared();

			if (dbUtil.size() > 0) {
				user = new User();
				user.setUserID(dbUtil.getString(0, "HIERARCHY_ID"));
				user.setParentId(dbUtil.getString(0, "PARENT_ID"));
				user.setUserAccount(dbUtil.getString(0, "TITLE"));
				user.setUserName(dbUtil.getString(0, "ATTR5"));
				user.setPassword(dbUtil.getString(0, "ATTR1"));
			}
		} catch (SQLException e) {
			log.debug(new StringBuffer().append(e.getMessage()).append(" sql:")
					.append(sql).toString(), e);

		}
		return user;

	}

	/**
	 * 得到上级部门下的所有子部门
	 * @param forgid
	 * @return
	 */
	public static List getSubOrgUnits(String forgid) {
		String sql = "SELECT HIERARCHY_ID,TITLE,RESTYPE_ID,PARENT_ID FROM TD_AC_USERORG WHERE RESTYPE_ID='103' and PARENT_ID=?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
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
				if (linkInfo != null) {
					org.setUnitLinkMan(linkInfo[0]);
					org.setUnitLinkPhone(linkInfo[1]);
				}
				subOrgs.add(org);
			}

		} catch (SQLException e) {
			// Rows mapped before the failure stay in the returned list.
			e.printStackTrace();
		}

		return subOrgs;
	}

	/**
	 * 得到上级部门下的子部门和用户，每项带 RESTYPE_ID 和 ATTR5（trueName）
	 */
	public static List getSubOrgUnits2ndUser(String forgid) {
		List subOrgs = new ArrayList();
		String sql = "SELECT HIERARCHY_ID,TITLE,RESTYPE_ID,PARENT_ID,ATTR5 FROM TD_AC_USERORG WHERE PARENT_ID=?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, forgid);
			dbUtil.executePrepared();
			// If toOrgUnits throws, this assignment never happens and the empty list from above is
			// returned.
			subOrgs = toOrgUnits(dbUtil);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return subOrgs;
	}

	/** HIERARCHY_ID, TITLE, RESTYPE_ID, PARENT_ID and ATTR5 of every row read, as OrgUnits */
	private static List toOrgUnits(PreparedDBUtil dbUtil) throws SQLException {
		List orgs = new ArrayList();
		for (int i = 0; i < dbUtil.size(); i++) {
			OrgUnit org = new OrgUnit();
			org.setId(dbUtil.getString(i, "HIERARCHY_ID"));
			org.setParentId(dbUtil.getString(i, "PARENT_ID"));
			org.setResTypeId(dbUtil.getString(i, "RESTYPE_ID"));
			org.setTitle(dbUtil.getString(i, "TITLE"));
			org.setTrueName(dbUtil.getString(i, "ATTR5"));
			orgs.add(org);
		}
		return orgs;
	}
	
	public static String getUserName(HttpSession session, String key) {
		String userId = "";
		// Returns the attribute's string form, or an empty string when it is absent; getAttribute
		// is called twice.
		if (session.getAttribute(key) != null)
			userId = session.getAttribute(key).toString();
		return userId;
	}
	
	public static String getOrgName(HttpSession session, String key) {
		String unitId = "";
		if (session.getAttribute(key) != null)
			unitId = session.getAttribute(key).toString();
		return unitId;
	}

	
	/**
	 * 机构联系人（主管人员）的姓名和电话：[0] 姓名，[1] 电话
	 */
	public static String[] getOrgLinkInfo(String orgid) {
		// Starts as two nulls so a unit without contacts still yields an array; otherwise the
		// first contact returned is used, and the query has no ORDER BY to fix which one that is.
		String[] ret = new String[2];
		List list = getALLOrgLinkInfo(orgid);
		if (list.size() > 0)
			ret = (String[])list.get(0);
		return ret;

	}
	
	public static String getOrgName(String id) {
		String unitName = "";
		OrgUnit org = getOrgInfo(id);
		if (org != null)
			unitName = org.getTrueName();
		return unitName;
	}
	
	/**
	 * 机构所有联系人（主管人员, isMaster=0）的姓名和电话，每项为 String[]{姓名, 电话}
	 */
	public static List getALLOrgLinkInfo(String orgid) {
		List list = new ArrayList();
		// The inner join drops officers with no bs_hr_user row; the left join keeps officers with
		// no userinfo row, giving a null phone, and an officer with several userinfo rows appears
		// once per row.
		String sql = "SELECT u.userName,i.telephone FROM bs_hr_orgofficer o JOIN bs_hr_user u ON u.BS_HR_User_ID=o.BS_HR_User_ID"
				+ " LEFT JOIN bs_hr_userinfo i ON i.BS_HR_User_ID=o.BS_HR_User_ID WHERE o.BS_HR_OrgUnit_ID=? AND o.isMaster=0";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, orgid);
			dbUtil.executePrepared();
			for (int i = 0; i < dbUtil.size(); i++)
				list.add(new String[] { dbUtil.getString(i, "userName"), dbUtil.getString(i, "telephone") });
		} catch (SQLException e) {
			log.debug(new StringBuffer().append(e.getMessage()).append(" sql:")
					.append(sql).toString(), e);
		}
		return list;

	}
	
	/**
	 * 得到部门下所有层次的子部门，每个子部门后紧跟它自己的子部门
	 */
	public static List getAllSUBOrgUnits(String forgid) {
		 List subOrgs = new ArrayList();
		// Depth-first, each unit followed by its own descendants: if A has children B and C and B
		// has child D, the result for A is B, D, C. Each level costs a query plus one contact
		// query per unit, and the PARENT_ID links must form a tree or the recursion never ends.
		Iterator iterator = getSubOrgUnits(forgid).iterator();
		while (iterator.hasNext()) {
			OrgUnit org = (OrgUnit)iterator.next();
			subOrgs.add(org);
			subOrgs.addAll(getAllSUBOrgUnits(org.getId()));
		}
		return subOrgs;
	}
	
	public static String getUserIDByName(String userName) {
		String userID = "";
		// The argument is matched against the account column TITLE, not the name.
		User user = getUserByAccount(userName);
		if (user != null)
			userID = user.getUserID();
		return userID;
	}
	
	public static String getRealByName(String userName) {
		String realName = "";
		User user = getUserByAccount(userName);
		if (user != null)
			realName = user.getUserName();
		return realName;
	}

	public static String getOrgTitle(String id ) {
		String title = "" ;
		OrgUnit org = getOrgInfo(id);
		if (org != null)
			title = org.getTitle();
		return title;
	}
	
	public static String getUserPasswordByID( String userID ) {
		String password = "" ;
		User user = getUser(userID);
		// Empty string when no row matches or the query fails.
		if (user != null)
			password = user.getPassword();
		return password;
	}
	
	public static String getUserPasswordByAccount( String userAccount ) {
		String password = "" ;
		User user = getUserByAccount(userAccount);
		if (user != null)
			password = user.getPassword();
		return password;
	}


}

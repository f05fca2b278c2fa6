/*
 * Checks the static OrgUnitManager lookups against a small org tree written straight into
 * TD_AC_USERORG, plus officer and user rows in the bs_hr tables. Before each test the setup runs
 * the cleanup and then inserts, and the cleanup runs again afterwards. All deletes are keyed by
 * the W6M- prefix and the ids 9620001 and 9620002, so only these rows are removed. RESTYPE_ID 103
 * marks units and 1 marks the user row. ATTR5 holds a unit's name or a user's real name, and ATTR1
 * holds the user's password.
 */
package com.meltano.humanresource.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.meltano.DbTestSupport;
import com.meltano.humanresource.beans.OrgUnit;

/** OrgUnitManager over TD_AC_USERORG rows W6M-R > (W6M-A > W6M-A1, W6M-B, user W6M-U). */
public class OrgUnitManagerTest {

	@Before
	public void rows() throws Exception {
		// Clears rows left by an earlier run that stopped before its cleanup, so the counts below
		// start from exactly these rows.
		clean();
		// W6M-0 has no row of its own, which makes W6M-R the top of this tree. Officer 9620001 has
		// isMaster 0 and officer 9620002 has isMaster 1. Only 9620001 has a userinfo row with a
		// telephone.
		DbTestSupport.exec("insert into TD_AC_USERORG(HIERARCHY_ID,TITLE,RESTYPE_ID,PARENT_ID,ATTR1,ATTR5) values"
				+ "('W6M-R','W6M head','103','W6M-0',null,'head'),('W6M-A','W6M dept A','103','W6M-R',null,'A'),"
				+ "('W6M-A1','W6M team','103','W6M-A',null,'A1'),('W6M-B','W6M dept B','103','W6M-R',null,'B'),"
				+ "('W6M-U','w6muser','1','W6M-R','secret','W6M Wang')",
				"insert into bs_hr_user(BS_HR_User_ID,userName,userAccount) values(9620001,'W6M boss','w6mboss'),"
						+ "(9620002,'W6M clerk','w6mclerk')",
				"insert into bs_hr_userinfo(BS_HR_UserInfo_ID,telephone,BS_HR_User_ID) values(9620001,'010-1234',9620001)",
				"insert into bs_hr_orgofficer(officerState,officerName,isMaster,BS_HR_User_ID,BS_HR_OrgUnit_ID) values"
						+ "(0,'head',0,9620001,'W6M-A'),(0,'clerk',1,9620002,'W6M-A')");
	}

	@After
	public void clean() throws Exception {
		DbTestSupport.exec("delete from TD_AC_USERORG where HIERARCHY_ID like 'W6M-%'",
				"delete from bs_hr_orgofficer where BS_HR_OrgUnit_ID like 'W6M-%'",
				"delete from bs_hr_userinfo where BS_HR_UserInfo_ID=9620001",
				"delete from bs_hr_user where BS_HR_User_ID in (9620001,9620002)");
	}

	@Test
	public void sonsCountOnlySubUnitsUnlessUsersAreAskedFor() {
		// W6M-A1 is a leaf; W6M-R has sub-units and a user; the user trees also see users
		assertTrue(OrgUnitManager.hasSon("W6M-A"));
		assertFalse(OrgUnitManager.hasSon("W6M-A1"));
		// Only the two 103 rows, W6M-A and W6M-B, count here; the user row under W6M-R does not.
		assertEquals(2, OrgUnitManager.getSubOrgUnits("W6M-R").size());
		List all = OrgUnitManager.getSubOrgUnits2ndUser("W6M-R");
		// Units come first and then the user: A, B and U make three, with the user at index 2.
		assertEquals(3, all.size());
		OrgUnit user = (OrgUnit) all.get(2);
		assertEquals("1", user.getResTypeId());
		assertEquals("W6M Wang", user.getTrueName());
		assertFalse(OrgUnitManager.hasSonOfAll("W6M-U"));
		assertTrue(OrgUnitManager.hasSonOfAll("W6M-R"));
		// The whole subtree below W6M-R, units only, in depth-first order: W6M-A, then its child
		// W6M-A1, then W6M-B, so A1 sits at index 1.
		List deep = OrgUnitManager.getAllSUBOrgUnits("W6M-R");
		assertEquals(3, deep.size());
		assertEquals("W6M-A1", ((OrgUnit) deep.get(1)).getId());
	}

	@Test
	public void orgInfoAndItsParts() {
		OrgUnit org = OrgUnitManager.getOrgInfo("W6M-A");
		assertEquals("W6M dept A", org.getTitle());
		// On a unit, getTrueName returns ATTR5, here 'A', while getTitle returns TITLE.
		assertEquals("A", org.getTrueName());
		assertEquals("103", org.getResTypeId());
		// An unknown id gives null from getOrgInfo but an empty string from getOrgTitle.
		assertNull(OrgUnitManager.getOrgInfo("W6M-none"));
		assertEquals("W6M-R", OrgUnitManager.getParentOrgUnit("W6M-A"));
		assertEquals("A", OrgUnitManager.getOrgName("W6M-A"));
		assertEquals("W6M dept A", OrgUnitManager.getOrgTitle("W6M-A"));
		assertEquals("", OrgUnitManager.getOrgTitle("W6M-none"));
	}

	@Test
	public void linkInfoIsTheMasterOfficersNameAndPhone() throws Exception {
		// the master is the officer the member manager calls master (isMaster 0)
		assertTrue(COMMemeberManager.getInstance().isMasterOfOrg("9620001", "W6M-A"));
		assertFalse(COMMemeberManager.getInstance().isMasterOfOrg("9620002", "W6M-A"));
		// The link info is the master officer's user name followed by the telephone from that
		// user's userinfo row.
		assertArrayEquals(new String[] { "W6M boss", "010-1234" }, OrgUnitManager.getOrgLinkInfo("W6M-A"));
		assertEquals(1, OrgUnitManager.getALLOrgLinkInfo("W6M-A").size());
		// W6M-B has no officers, so both slots of the two-element array stay null.
		assertArrayEquals(new String[2], OrgUnitManager.getOrgLinkInfo("W6M-B"));
		// Sub-unit beans carry the same link man name; W6M-A comes first under W6M-R.
		assertEquals("W6M boss", ((OrgUnit) OrgUnitManager.getSubOrgUnits("W6M-R").get(0)).getUnitLinkMan());
	}

	@Test
	public void usersAreFoundByAccountOrId() {
		assertEquals("W6M-U", OrgUnitManager.getUserIDByName("w6muser"));
		assertEquals("W6M Wang", OrgUnitManager.getRealByName("w6muser"));
		// The password comes from ATTR1 whether the user is looked up by account (TITLE) or by id.
		assertEquals("secret", OrgUnitManager.getUserPasswordByAccount("w6muser"));
		assertEquals("secret", OrgUnitManager.getUserPasswordByID("W6M-U"));
		// An unknown account yields an empty string, not null.
		assertEquals("", OrgUnitManager.getUserIDByName("w6m-nobody"));
	}
}

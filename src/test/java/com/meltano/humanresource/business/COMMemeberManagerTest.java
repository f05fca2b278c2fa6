/*
 * Tests COMMemeberManager against the HR tables. The tests register users, profile rows and
 * officer rows, then change them, look them up, delete them and map them to virtual users. Every
 * account, org id and virtual id starts with "hr8-", so cleanUp can find all the rows the tests
 * create.
 */
package com.meltano.humanresource.business;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.frameworkset.util.KeyBean;
import com.frameworkset.util.ListInfo;
import com.meltano.DbTestSupport;
import com.meltano.humanresource.beans.COMUser;
import com.meltano.humanresource.beans.OrgOfficer;
import com.meltano.humanresource.beans.User;
import com.meltano.humanresource.beans.UserInfo;

public class COMMemeberManagerTest {
	/**
	 * The single shared instance, used by every test.
	 */
	private final COMMemeberManager m = COMMemeberManager.getInstance();

	/**
	 * Registers a type-2 user born at epoch 0 and returns the id that registerCOMUser gives back;
	 * other calls in the tests use that id as a String.
	 */
	private long user(String account, String password) throws Exception {
		COMUser u = new COMUser();
		u.setUserName("name " + account);
		u.setUserAccount(account);
		u.setPassword(password);
		u.setUserSex(1);
		u.setUserBirthdate(new Date(0));
		u.setRegistDate(new Date());
		u.setUserTypeID(2);
		return m.registerCOMUser(u);
	}

	/**
	 * state 0 marks a current post. isMaster is passed through as given.
	 */
	private OrgOfficer officer(long userID, String orgID, int state, int isMaster) {
		OrgOfficer o = new OrgOfficer();
		o.setUserID(userID);
		o.setOrgID(orgID);
		o.setOfficerState(state);
		o.setIsMaster(isMaster);
		o.setOfficerName("clerk");
		return o;
	}

	private static int rows(String sql) throws Exception {
		// Parses the first column of a count(*) query.
		return Integer.parseInt(DbTestSupport.value(sql));
	}

	@After
	public void cleanUp() throws Exception {
		// The dependent rows are deleted before bs_hr_user, because their subselects find the user
		// ids through bs_hr_user.
		DbTestSupport.exec(
				"delete from bs_hr_userinfo where BS_HR_User_ID in (select BS_HR_User_ID from bs_hr_user where userAccount like 'hr8-%')",
				"delete from BS_HR_VitualUserMap where BS_HR_SysUser_ID like 'hr8-%' or BS_HR_User_ID in (select BS_HR_User_ID from bs_hr_user where userAccount like 'hr8-%')",
				"delete from bs_hr_orgofficer where BS_HR_OrgUnit_ID like 'hr8-%'",
				"delete from bs_hr_user where userAccount like 'hr8-%'",
				"delete from TD_AC_USERORG where HIERARCHY_ID like 'hr8-%'");
	}

	@Test
	public void registersAndModifiesUserProfileAndOfficer() throws Exception {
		long id = user("hr8-reg", "secret");
		UserInfo info = new UserInfo();
		info.setUserID(id);
		info.setDegree(3);
		info.setKnowledge(4);
		info.setGrade(5);
		info.setMobile("13900000008");
		info.setUserNumber("N8");
		long infoID = m.registerUserInfo(info);
		m.registerOfficerInfo(officer(id, "hr8-org", 0, 1));

		// One call returns the user, profile and officer data together.
		UserInfo read = m.getUserInfo("" + id);
		assertEquals(infoID, read.getUserInfoID());
		assertEquals("hr8-reg", read.getUserAccount());
		assertEquals(1, read.getUserSex());
		assertEquals("13900000008", read.getMobile());
		assertEquals(4, read.getKnowledge());
		assertEquals("hr8-org", read.getOrgID());
		assertEquals("clerk", read.getOfficerName());

		COMUser u = m.getBaseUserInfo("" + id);
		u.setUserName("renamed");
		u.setUserAlias("alias8");
		u.setLoginTime(3);
		m.modifyCOMUser(u);
		read.setGrade(7);
		read.setMobile("13900000009");
		m.modifyUserInfo(read);
		OrgOfficer o = officer(id, "hr8-org", 0, 0);
		o.setOfficerName("chief");
		// Matched by user and org, so the officer name changes from clerk to chief on the existing
		// post.
		m.modifyOfficerInfo(o);

		read = m.getUserInfoByUserAccount("hr8-reg");
		assertEquals("renamed", read.getUserName());
		assertEquals("alias8", read.getUserAlias());
		assertEquals(3, read.getLoginTime());
		// Compared as java.sql.Date strings, so only the day of the birth date must survive the
		// round trip.
		assertEquals(new java.sql.Date(0).toString(), new java.sql.Date(read.getUserBirthdate().getTime()).toString());
		assertEquals(7, read.getGrade());
		assertEquals("13900000009", read.getMobile());
		assertEquals("chief", read.getOfficerName());
		// modifyCOMUser left the password as it was.
		assertTrue(m.authenticateCOMUser("hr8-reg", "secret"));
	}

	@Test
	public void deletesOffersAndUserWithProfileAndOfficerRows() throws Exception {
		long id = user("hr8-del", "x");
		UserInfo info = new UserInfo();
		info.setUserID(id);
		m.registerUserInfo(info);
		m.registerOfficerInfo(officer(id, "hr8-org1", 0, 1));
		m.registerOfficerInfo(officer(id, "hr8-org2", 1, 1));
		m.registerOfficerInfo(officer(id, "hr8-org3", 0, 1));

		m.deleteUserOffer("" + id, "hr8-org1");
		// deleteUserOffer removes only the hr8-org1 post, so three posts become two.
		assertEquals(2, rows("select count(*) from bs_hr_orgofficer where BS_HR_User_ID=" + id));
		// deleteUser also removes the user's officer and profile rows.
		m.deleteUser("" + id);
		assertEquals(0, rows("select count(*) from bs_hr_orgofficer where BS_HR_User_ID=" + id));
		assertEquals(0, rows("select count(*) from bs_hr_userinfo where BS_HR_User_ID=" + id));
		assertFalse(m.existUserByUserID("" + id));
	}

	@Test
	public void changesPasswordCheckingTheOldOneAndAuthenticates() throws Exception {
		long id = user("hr8-pw", "old");
		// The stored password equals KeyBean's getkeyBeanofStr of the plain text.
		assertEquals(new KeyBean().getkeyBeanofStr("old"), m.getUserPassword("" + id));
		assertTrue(m.authenticateCOMUser("hr8-pw", "old"));
		assertFalse(m.authenticateCOMUser("hr8-pw", "wrong"));
		try {
			m.authenticateCOMUser("hr8-nobody", "old");
			fail("unknown account");
		} catch (COMUserManagerException expected) {
		}
		for (String[] bad : new String[][] { { "wrong", "new", "new" }, { "old", "new", "other" } }) {
			try {
				m.modifyCOMUserPassword("" + id, bad[0], bad[1], bad[2]);
				fail("accepted " + bad[0] + "/" + bad[2]);
			} catch (COMUserManagerException expected) {
			}
		}
		assertTrue(m.authenticateCOMUser("hr8-pw", "old"));
		m.modifyCOMUserPassword("" + id, "old", "new", "new");
		assertTrue(m.authenticateCOMUser("hr8-pw", "new"));
		assertFalse(m.authenticateCOMUser("hr8-pw", "old"));
		// The three-argument form sets a new password without checking the old one.
		m.modifyCOMUserPassword("" + id, "reset", "reset");
		assertTrue(m.authenticateCOMUser("hr8-pw", "reset"));
	}

	@Test
	public void employsDeemploysAndReportsOfferStateAndMaster() throws Exception {
		long id = user("hr8-emp", "x");
		// State 4 means there is no officer row for this user and org.
		assertEquals(4, m.getOfferState(id, "hr8-org"));
		m.employ(officer(id, "hr8-org", 0, 0));
		m.employ(officer(id, "hr8-org2", 0, 1));
		assertEquals(0, m.getOfferState(id, "hr8-org"));
		// The test expects the post employed with isMaster 0 to count as master, and the post with
		// isMaster 1 not to.
		assertTrue(m.isMasterOfOrg("" + id, "hr8-org"));
		assertFalse(m.isMasterOfOrg("" + id, "hr8-org2"));
		assertEquals(2, m.getUserOrgOfficer("" + id).size());

		m.deemploy(officer(id, "hr8-org", 0, 0));
		// After deemploy the row has state 1. It moves to the history list and drops out of the
		// current posts, so two posts become one.
		assertEquals(1, m.getOfferState(id, "hr8-org"));
		assertEquals(1, m.getUserOrgOfficer("" + id).size());
		assertEquals("hr8-org", ((OrgOfficer) m.getHistoryOrgOfficers("" + id).get(0)).getOrgID());
		// Leaving an org a second time throws, and so does leaving an org never joined.
		for (String org : new String[] { "hr8-org", "hr8-none" }) {
			try {
				m.deemploy(officer(id, org, 0, 0));
				fail("deemployed from " + org);
			} catch (COMUserManagerException expected) {
			}
		}
		m.employ(officer(id, "hr8-org", 0, 0));
		assertEquals(0, m.getOfferState(id, "hr8-org"));
		// Employing again reuses the old row, so there is still one row for this user and org.
		assertEquals(1, rows("select count(*) from bs_hr_orgofficer where BS_HR_User_ID=" + id + " and BS_HR_OrgUnit_ID='hr8-org'"));
	}

	@Test
	public void looksUpUsersByIdAndAccount() throws Exception {
		long id = user("hr8-look", "x");
		assertEquals(id, m.getUserIDByAccount("hr8-look"));
		assertEquals("name hr8-look", m.getUserName("" + id));
		assertEquals("hr8-look", m.getUserAccount("" + id));
		assertEquals(id, m.getBaseUserInfoByAccount("hr8-look").getUserID());
		assertEquals(2, m.getBaseUserInfo("" + id).getUserTypeID());
		assertTrue(m.existUserByAccount("hr8-look"));
		assertFalse(m.existUserByAccount("hr8-none"));
		// null, not an exception, when the user holds no post in that org.
		assertNull(m.getUserOrgOfficer("" + id, "hr8-org"));
		try {
			// An unknown id makes getUserName throw.
			m.getUserName("-8");
			fail("unknown id");
		} catch (COMUserManagerException expected) {
		}
	}

	@Test
	public void listsAndPagesUsersOfAnOrg() throws Exception {
		long a = user("hr8-s-anna", "x");
		long b = user("hr8-s-bob", "x");
		m.registerOfficerInfo(officer(a, "hr8-org", 0, 1));
		m.registerOfficerInfo(officer(b, "hr8-org", 1, 1));

		// Only bob's post has state 1, so only anna is listed.
		assertEquals(1, m.getAllUser("hr8-org").size());
		assertArrayEquals(new String[] { "" + a }, m.getAllUserIDSOfOrg("hr8-org"));
		ListInfo page = m.getAllUser("hr8-org", 0, 10);
		assertEquals(1, page.getTotalSize());
		assertEquals(a, ((COMUser) page.getDatas().get(0)).getUserID());

		// Arguments are org, account, name, two flags, offset and page size. The total counts both
		// users, while the page holds only one.
		page = m.getAllUserByCondition("hr8-org", "hr8-s", "", "0", "0", 0, 1);
		assertEquals(2, page.getTotalSize());
		assertEquals(1, page.getDatas().size());
		UserInfo first = (UserInfo) page.getDatas().get(0);
		assertEquals("hr8-org", first.getOrgID());
		// The same filters match nobody with the flags "1","1" and both users with "1","0".
		assertEquals(0, m.getAllUserByCondition("hr8-org", "hr8-s-bob", "name hr8-s-anna", "1", "1", 0, 10).getTotalSize());
		assertEquals(2, m.getAllUserByCondition("hr8-org", "hr8-s-bob", "name hr8-s-anna", "1", "0", 0, 10).getTotalSize());
		assertEquals(2, m.getAllUserByCondition("hr8-org", "", "", "0", "0", 0, 10).getTotalSize());
		assertEquals(1, m.getAllActiveUserByCondition("hr8-org", "", "hr8-s", "0", "0", 0, 10).getTotalSize());
		assertEquals(0, m.getAllActiveUserByCondition("hr8-org", "hr8-s-bob", "", "1", "0", 0, 10).getTotalSize());
	}

	@Test
	public void buildsAndRemovesVirtualUserRelations() throws Exception {
		// The virtual user row is written directly, with TITLE as account and ATTR5 as name, for
		// getVirtualUser to read back.
		DbTestSupport.exec("insert into TD_AC_USERORG(HIERARCHY_ID,TITLE,RESTYPE_ID,PARENT_ID,ATTR1,ATTR5) values('hr8-v1','vacc','1','0','vpw','Virtual One')");
		long a = user("hr8-va", "x"), b = user("hr8-vb", "x"), c = user("hr8-vc", "x");
		User v = new User();
		v.setUserID("hr8-v1");
		// Three overloads of buildRelation are used: a User with a COMUser, an id with a long, and
		// two String ids.
		m.buildRelation(v, m.getBaseUserInfo("" + a));
		m.buildRelation("hr8-v1", b);
		m.buildRelation("hr8-v2", "" + c);
		assertTrue(m.existUserMap("" + b, "hr8-v1"));
		assertFalse(m.existUserMap("" + c, "hr8-v1"));
		// Counts the HR users mapped to hr8-v1, here a and b.
		assertEquals(2, m.getHRUser("hr8-v1"));
		assertEquals(2, m.getAllUserOfVirtualUser("hr8-v1").size());
		ListInfo page = m.getAllUserOfVirtualUser("hr8-v1", 0, 1);
		assertEquals(2, page.getTotalSize());
		assertEquals(1, page.getDatas().size());
		assertNull(m.getAllUserOfVirtualUser("hr8-none", 0, 1));
		// Looked up by HR user id, giving the virtual user a is mapped to.
		User got = m.getVirtualUser("" + a);
		assertEquals("Virtual One", got.getUserName());
		assertEquals("vacc", got.getUserAccount());
		assertNull(m.getVirtualUser("-8"));

		m.buildRelation("hr8-v2", b);
		// rebuildRelation takes c out of hr8-v2. hr8-v1 then counts three users, a, b and c.
		m.rebuildRelation("hr8-v1", c);
		assertFalse(m.existUserMap("" + c, "hr8-v2"));
		assertEquals(3, m.getHRUser("hr8-v1"));
		// Removes every mapping of b, whatever the virtual user.
		m.deleteUserMap("" + b);
		assertEquals(0, rows("select count(*) from BS_HR_VitualUserMap where BS_HR_User_ID=" + b));
		// Removes every mapping of the virtual user.
		m.deleteSysUserMap("hr8-v1");
		assertEquals(0, m.getHRUser("hr8-v1"));
		assertEquals(0, m.getAllUserOfVirtualUser("hr8-v1").size());
	}

	@Test
	public void buildsRelationsInBatchAndForAnOrg() throws Exception {
		long a = user("hr8-ba", "x"), b = user("hr8-bb", "x"), c = user("hr8-bc", "x");
		m.buildRelation("hr8-old", a);
		// Mapping a in a batch clears a's earlier hr8-old mapping, so hr8-old drops to 0.
		m.buildBatchRelation("hr8-batch", new String[] { "" + a, "" + b });
		assertEquals(2, m.getHRUser("hr8-batch"));
		assertEquals(0, m.getHRUser("hr8-old"));

		m.registerOfficerInfo(officer(a, "hr8-org", 0, 1));
		m.registerOfficerInfo(officer(b, "hr8-org", 0, 1));
		m.registerOfficerInfo(officer(c, "hr8-org", 1, 1));
		m.buildRelation("hr8-org-v", a);
		// Maps only the state-0 officers, a and b, so c is left out. hr8-batch drops from two
		// users to one.
		m.buildRelationForOrg("hr8-org", "hr8-org-v");
		assertEquals(2, m.getHRUser("hr8-org-v"));
		assertEquals(1, m.getHRUser("hr8-batch"));

		// Runs asynchronously, so the loop polls up to 100 times 50 ms, which is 5 seconds, until
		// both officers are mapped.
		m.buildRelationForOrgAsynchronism("hr8-org", "hr8-async");
		for (int i = 0; i < 100 && m.getHRUser("hr8-async") < 2; i++)
			Thread.sleep(50);
		assertEquals(2, m.getHRUser("hr8-async"));
		assertFalse(m.existUserMap("" + c, "hr8-async"));
	}
}

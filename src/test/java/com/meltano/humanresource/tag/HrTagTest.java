/*
 * Drives the tree tag classes UnitTree, SingleUnitTree, UserTree and SingleUserTree, and the
 * MemberList pager, over a small org tree in TD_AC_USERORG. Each tree test gets a node for an id
 * from DbTestSupport.root. It calls hasSon to ask whether that node can expand, and setSon to load
 * its children, which it reads back with getChildren. updateNode rebuilds a node from its row.
 * MemberList receives a request whose parameters pick the org and the search filters, and then
 * reports its total count and the current page.
 */
package com.meltano.humanresource.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.frameworkset.common.tag.tree.itf.ITreeNode;
import com.meltano.DbTestSupport;
import com.meltano.humanresource.beans.UserInfo;

/** The HR tree and list data classes over TD_AC_USERORG rows W6T-R > W6T-A > (W6T-A1, user W6T-U). */
public class HrTagTest {

	@Before
	public void rows() throws Exception {
		// Clears leftovers first so the inserts start from a known state. The W6T- prefix and the
		// ids 9610001 to 9610009 bound what is deleted.
		clean();
		DbTestSupport.exec("insert into TD_AC_USERORG(HIERARCHY_ID,TITLE,RESTYPE_ID,PARENT_ID,ATTR1,ATTR5) values"
				+ "('W6T-R','W6T head','103','W6T-0',null,'head'),('W6T-A','W6T dept','103','W6T-R',null,'dept'),"
				+ "('W6T-A1','W6T team','103','W6T-A',null,'team'),('W6T-U','w6tuser','1','W6T-A','pw','W6T Zhang')");
	}

	@After
	public void clean() throws Exception {
		DbTestSupport.exec("delete from TD_AC_USERORG where HIERARCHY_ID like 'W6T-%'",
				"delete from bs_hr_orgofficer where BS_HR_OrgUnit_ID like 'W6T-%'",
				"delete from bs_hr_user where BS_HR_User_ID between 9610001 and 9610009");
	}

	@Test
	public void unitTreeShowsSubUnitsByTitleAndRefreshesNodesFromTheTable() {
		UnitTree tree = new UnitTree();
		ITreeNode root = DbTestSupport.root(tree, "W6T-R");
		assertTrue(root.hasChildren());
		// Loading the children of W6T-R yields only W6T-A; the user row belongs to W6T-A, not to
		// the root.
		tree.setSon(root, 1);
		assertEquals(1, root.getChildren().size());
		ITreeNode dept = (ITreeNode) root.getChildren().get(0);
		// Unit nodes are named by TITLE, not by ATTR5 ('dept').
		assertEquals("W6T dept", dept.getName());
		assertTrue(tree.hasSon(dept));
		tree.setSon(dept, 2);
		ITreeNode team = (ITreeNode) dept.getChildren().get(0);
		// UnitTree leaves out the user W6T-U under W6T-A, so only W6T-A1 appears.
		assertEquals(1, dept.getChildren().size());
		assertFalse(tree.hasSon(team));
		// bboss asks for a node by node (updateNode); the tree answers from its row
		assertEquals("W6T head", tree.updateNode(tree, root).getName());
	}

	@Test
	public void singleUnitTreeCarriesTheOrgIdAsRadioValue() {
		SingleUnitTree tree = new SingleUnitTree();
		ITreeNode root = DbTestSupport.root(tree, "W6T-R");
		tree.setSon(root, 1);
		ITreeNode dept = (ITreeNode) root.getChildren().get(0);
		// The radio value is the org's HIERARCHY_ID.
		assertEquals("W6T-A", dept.getRadioValue());
		assertEquals("W6T-R", tree.updateNode(tree, root).getRadioValue());
	}

	@Test
	public void userTreeListsSubUnitsByTitleAndUsersByName() {
		UserTree tree = new UserTree();
		ITreeNode dept = DbTestSupport.root(tree, "W6T-A");
		assertTrue(tree.hasSon(dept));
		tree.setSon(dept, 1);
		// UserTree lists the sub-unit W6T-A1 and the user W6T-U, with the unit first.
		assertEquals(2, dept.getChildren().size());
		ITreeNode team = (ITreeNode) dept.getChildren().get(0);
		ITreeNode user = (ITreeNode) dept.getChildren().get(1);
		assertEquals("W6T team", team.getName());
		// Users are named by ATTR5, the real name, rather than by TITLE, the account.
		assertEquals("W6T Zhang", user.getName());
		assertFalse(tree.hasSon(user));
		assertEquals("W6T Zhang", tree.updateNode(tree, user).getName());
	}

	@Test
	public void singleUserTreeGivesUsersIdAndNameAsValueAndOrgsNone() {
		SingleUserTree tree = new SingleUserTree();
		ITreeNode dept = DbTestSupport.root(tree, "W6T-A");
		tree.setSon(dept, 1);
		ITreeNode team = (ITreeNode) dept.getChildren().get(0);
		ITreeNode user = (ITreeNode) dept.getChildren().get(1);
		// Org nodes get no radio value, so only users can be picked.
		assertNull(team.getRadioValue());
		// A user's value joins the id and the real name with '|', and the checkbox value is the
		// same string.
		assertEquals("W6T-U|W6T Zhang", user.getRadioValue());
		assertEquals("W6T-U|W6T Zhang", user.getCheckboxValue());
		assertEquals("W6T-U|W6T Zhang", tree.updateNode(tree, user).getRadioValue());
	}

	@Test
	public void memberListPagesAndSearchesTheMembersOfTheSelectedOrg() throws Exception {
		// Links three members to W6T-A through bs_hr_orgofficer, all with the officer name
		// 'clerk'.
		for (int i = 1; i <= 3; i++)
			DbTestSupport.exec("insert into bs_hr_user(BS_HR_User_ID,userName,userAccount) values(961000" + i
					+ ",'W6T member " + i + "','w6tm" + i + "')",
					"insert into bs_hr_orgofficer(officerState,officerName,isMaster,BS_HR_User_ID,BS_HR_OrgUnit_ID)"
							+ " values(0,'clerk',0,961000" + i + ",'W6T-A')");
		MemberList list = new MemberList();
		// Page size 2 from offset 0: the count covers all three members, while the page holds two.
		list.initial(null, false, 0, 2, false, DbTestSupport.request("selected", "W6T-A"));
		assertEquals(3, list.getItemCount());
		List page = (List) list.getPageItems();
		assertEquals(2, page.size());
		assertEquals("clerk", ((UserInfo) page.get(0)).getOfficerName());
		list = new MemberList();
		// sUserName matches part of the name, so 'member 2' picks out one of the three.
		list.initial(null, false, 0, 2, false, DbTestSupport.request("selected", "W6T-A", "sUserName", "member 2"));
		assertEquals(1, list.getItemCount());
		list = new MemberList();
		// Combined with the account prefix 'w6tm', the full name still narrows the result to one
		// member.
		list.initial(null, false, 0, 2, false, DbTestSupport.request("selected", "W6T-A", "sUserAccount", "w6tm",
				"sUserName", "W6T member 3", "sMethod", "1", "sSingle", "0"));
		assertEquals(1, list.getItemCount());
		list = new MemberList();
		// An org with no officers gives a zero count.
		list.initial(null, false, 0, 2, false, DbTestSupport.request("selected", "W6T-B"));
		assertEquals(0, list.getItemCount());
	}
}

/*
 * Checks two statistics tags: the tree tag's node layout and the list tag's paging of the active
 * subscribers of one business. expandFirst asserts that a node has children, loads them with
 * setSon and returns the child at the given index. Each tree step therefore fails at the exact
 * level that is missing.
 */
package com.meltano.mobile.statistics.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import org.junit.After;
import org.junit.Test;

import com.frameworkset.common.tag.tree.itf.ITreeNode;
import com.meltano.DbTestSupport;

public class StatisticsTagTest {

	@After
	public void clean() throws Exception {
		DbTestSupport.exec("delete from mb_user_subscribe where service_id='W7-biz'");
	}

	private static ITreeNode expandFirst(StatisticsTree tree, ITreeNode node, int index) {
		assertTrue(tree.hasSon(node));
		tree.setSon(node, 1);
		return (ITreeNode) node.getChildren().get(index);
	}

	@Test
	public void treeGroupsTheConfiguredBusinessesByServiceType() {
		StatisticsTree tree = new StatisticsTree();
		ITreeNode sms = expandFirst(tree, DbTestSupport.root(tree, "0"), 0);
		ITreeNode push = expandFirst(tree, sms, 0);
		assertEquals("jmxx", expandFirst(tree, push, 0).getId());
		ITreeNode iod = (ITreeNode) sms.getChildren().get(1);
		// This node skips expandFirst, so hasSon is not asserted for it and its children are
		// loaded directly.
		tree.setSon(iod, 3);
		assertEquals("cmcc", ((ITreeNode) iod.getChildren().get(0)).getId());
		assertEquals("train", ((ITreeNode) iod.getChildren().get(1)).getId());
	}

	@Test
	public void listPagesTheActiveSubscribersOfTheSelectedBusiness() throws Exception {
		clean();
		DbTestSupport.exec("insert into mb_user_subscribe(user_mobile,service_id,status) values('13600000011','W7-biz','1'),"
				+ "('13600000012','W7-biz','1'),('13600000013','W7-biz','1'),('13600000014','W7-biz','0')");
		StatisticsList list = new StatisticsList();
		list.initial(null, false, 0, 2, false, DbTestSupport.request("selected", "W7-biz"));
		// Three of the four seeded rows have status '1', so the count is 3, and the first page,
		// asked for with size 2, holds 2.
		assertEquals(3, list.getItemCount());
		assertEquals(2, ((Collection) list.getPageItems()).size());
	}
}

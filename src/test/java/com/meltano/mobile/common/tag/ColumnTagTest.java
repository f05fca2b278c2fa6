/*
 * Checks the column tree tags Tree and ContentTree, and the List pager. The data is a column
 * W7-news filed under the id 97000, with a sub-column W7-sports and three services. The table
 * generates the column id, so setup reads it back into cid and builds the child rows from it.
 * expandRoot is shared by both tree tests.
 */
package com.meltano.mobile.common.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;
import com.meltano.DbTestSupport;

public class ColumnTagTest {
	/**
	 * The generated id of W7-news, read back after its insert.
	 */
	private String cid;

	@Before
	public void rows() throws Exception {
		clean();
		// No row with id 97000 is inserted; that id only serves as the root id for the trees.
		DbTestSupport.exec("insert into mb_column_info(parent_id,column_name) values(97000,'W7-news')");
		cid = DbTestSupport.value("select id from mb_column_info where column_name='W7-news'");
		DbTestSupport.exec("insert into mb_column_info(parent_id,column_name) values(" + cid + ",'W7-sports')",
				"insert into mb_service_info(service_name,column_id) values('W7-s1'," + cid + "),('W7-s2',"
						+ cid + "),('W7-s3'," + cid + ")");
	}

	@After
	public void clean() throws Exception {
		DbTestSupport.exec("delete from mb_service_info where service_name like 'W7-%'",
				"delete from mb_column_info where column_name like 'W7-%'");
	}

	/**
	 * Opens the tree at 97000, loads one level and returns its first child, W7-news. The assertion
	 * fails early if the root cannot expand.
	 */
	private static ITreeNode expandRoot(COMTree tree) {
		ITreeNode root = DbTestSupport.root(tree, "97000");
		assertTrue(tree.hasSon(root));
		tree.setSon(root, 1);
		return (ITreeNode) root.getChildren().get(0);
	}

	@Test
	public void columnTreeShowsSubColumnsWithPaths() {
		Tree tree = new Tree();
		ITreeNode news = expandRoot(tree);
		assertEquals(cid, news.getId());
		assertTrue(tree.hasSon(news));
		tree.setSon(news, 2);
		// Tree shows sub-columns only, so the three services do not appear.
		assertEquals(1, news.getChildren().size());
		assertEquals("W7-sports", ((ITreeNode) news.getChildren().get(0)).getName());
	}

	@Test
	public void contentTreeShowsSubColumnsThenServiceLeaves() {
		ContentTree tree = new ContentTree();
		ITreeNode news = expandRoot(tree);
		assertTrue(tree.hasSon(news));
		tree.setSon(news, 2);
		// ContentTree lists the one sub-column first and then the three services, four nodes in
		// all.
		assertEquals(4, news.getChildren().size());
		assertEquals("W7-sports", ((ITreeNode) news.getChildren().get(0)).getName());
		ITreeNode service = (ITreeNode) news.getChildren().get(3);
		// Service leaf ids end in '$bussiness', which sets them apart from column ids.
		assertTrue(service.getId().endsWith("$bussiness"));
		assertFalse(tree.hasSon(service));
	}

	@Test
	public void listPagesTheServicesOfTheSelectedColumn() {
		List list = new List();
		// Pages the three services of cid two at a time.
		list.initial(null, false, 0, 2, false, DbTestSupport.request("selected", cid));
		assertEquals(3, list.getItemCount());
		assertEquals(2, ((Collection) list.getPageItems()).size());
	}
}

/*
 * Exercises two singletons, CommonManage and ContentManage, over a two-level column tree in
 * mb_column_info, with 90940 above 90941. Two services in mb_service_info sit under 90941. Both
 * singletons answer the tree questions (hasSon, getTreeNode, getChildrenNode) and page the
 * services of a column as a ListInfo. The rows are removed by their fixed ids before and after
 * each test.
 */
package com.meltano.mobile.common.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.frameworkset.util.ListInfo;
import com.meltano.DbTestSupport;
import com.meltano.mobile.common.model.Node;
import com.meltano.mobile.sms.model.ServiceInfo;

public class CommonManageTest {

	@Before
	public void setUp() throws Exception {
		cleanUp();
		DbTestSupport.exec("insert into mb_column_info(id,parent_id,column_name,column_desc) values(90940,0,'m9 root','r')",
				"insert into mb_column_info(id,parent_id,column_name,column_desc) values(90941,90940,'m9 news','n')",
				"insert into mb_service_info(service_name,column_id) values('m9-a',90941)",
				"insert into mb_service_info(service_name,column_id) values('m9-b',90941)");
	}

	@After
	public void cleanUp() throws Exception {
		DbTestSupport.exec("delete from mb_column_info where id in (90940,90941)",
				"delete from mb_service_info where column_id=90941");
	}

	@Test
	public void columnTreeAndServicePagesOfBothManagers() throws Exception {
		CommonManage common = CommonManage.getInstance();
		assertTrue(common.hasSon("90940"));
		assertFalse(common.hasSon("90941"));
		// getTreeNode returns the column_name of the given id.
		assertEquals("m9 news", common.getTreeNode("90941"));
		Node child = (Node) common.getChildrenNode("90940").get(0);
		assertEquals(90941, child.getId());
		assertEquals("m9 news", child.getName());
		// Arguments (1, 1) mean one row from offset 1, which gives the second service, m9-b, while
		// the total stays 2.
		ListInfo page = common.getBussinessByColumnId("90941", 1, 1);
		assertEquals(2, page.getTotalSize());
		assertEquals("m9-b", ((ServiceInfo) page.getDatas().get(0)).getServiceName());

		ContentManage content = ContentManage.getInstance();
		assertTrue(content.hasSon("90940"));
		// hasBussiness is true only for a column that holds services directly, so it is false for
		// the root 90940.
		assertTrue(content.hasBussiness("90941"));
		assertFalse(content.hasBussiness("90940"));
		assertEquals("m9 root", content.getTreeNode("90940"));
		assertEquals(1, content.getChildrenNode("90940").size());
		// Service names come back as Node beans, with m9-a first.
		List services = content.getBussinessName("90941");
		assertEquals(2, services.size());
		assertEquals("m9-a", ((Node) services.get(0)).getName());
		assertEquals(2, content.getBussinessByColumnId("90941", 0, 10).getDatas().size());
		// A column id that is not a plain number gives null instead of child nodes.
		assertNull(content.getChildrenNode("1 or 1=1"));
	}
}

/*
 * Seeds a two-level column tree, 90950 with the child 90951, and one service under the child. It
 * then checks the SmsManage singleton's tree queries and its paged listing of services by column.
 * cleanUp runs first and after the test, so the fixed ids cannot collide with leftovers.
 */
package com.meltano.mobile.sms.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.frameworkset.util.ListInfo;
import com.meltano.DbTestSupport;
import com.meltano.mobile.sms.model.ServiceInfo;
import com.meltano.mobile.sms.model.SmsNode;

public class SmsManageTest {

	@After
	public void cleanUp() throws Exception {
		DbTestSupport.exec("delete from mb_column_info where id in (90950,90951)",
				"delete from mb_service_info where column_id=90951");
	}

	@Test
	public void smsColumnTreeAndServicePage() throws Exception {
		cleanUp();
		DbTestSupport.exec("insert into mb_column_info(id,parent_id,column_name,column_desc) values(90950,0,'m9 sms','r')",
				"insert into mb_column_info(id,parent_id,column_name,column_desc) values(90951,90950,'m9 jokes','j')",
				"insert into mb_service_info(service_name,column_id) values('m9-joke',90951)");
		SmsManage manage = SmsManage.getInstance();
		assertTrue(manage.hasSon("90950"));
		assertFalse(manage.hasSon("90951"));
		// getTreeNode gives the column's name as a plain string.
		assertEquals("m9 sms", manage.getTreeNode("90950"));
		// Children come back as SmsNode items, and index 0 is the only child seeded here.
		SmsNode node = (SmsNode) manage.getChildrenNode("90950").get(0);
		assertEquals(90951, node.getId());
		assertEquals("m9 jokes", node.getName());
		ListInfo page = manage.getSmsBussinessByColumnId("90951", 0, 10);
		assertEquals(1, page.getTotalSize());
		assertEquals("m9-joke", ((ServiceInfo) page.getDatas().get(0)).getServiceName());
	}
}

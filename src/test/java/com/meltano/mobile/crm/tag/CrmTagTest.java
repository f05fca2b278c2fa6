/*
 * Checks the CRM tag classes. CRMTree is a fixed menu, while the BlackList and SubUnsubList pagers
 * take their query from request parameters. The data tests call clean first and again afterwards,
 * removing rows by the 1360000 mobile prefix, the W7- service names and the type id 97007.
 */
package com.meltano.mobile.crm.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import org.junit.After;
import org.junit.Test;

import com.frameworkset.common.tag.tree.itf.ITreeNode;
import com.meltano.DbTestSupport;
import com.meltano.mobile.crm.model.UserInfo;

public class CrmTagTest {

	@After
	public void clean() throws Exception {
		DbTestSupport.exec("delete from mb_black_list where user_mobile like '1360000%'",
				"delete from mb_user_subscribe where user_mobile like '1360000%'",
				"delete from mb_service_info where service_name like 'W7-%'",
				"delete from mb_service_type where id=97007");
	}

	@Test
	public void crmTreeHasOneLevelOfFiveQueries() {
		CRMTree tree = new CRMTree();
		ITreeNode root = DbTestSupport.root(tree, "0");
		assertTrue(tree.hasSon(root));
		tree.setSon(root, 1);
		// The tree has one level of five fixed entries under the root. The first has type
		// 'blacklist' and is a leaf.
		assertEquals(5, root.getChildren().size());
		ITreeNode black = (ITreeNode) root.getChildren().get(0);
		assertEquals("blacklist", black.getType());
		assertFalse(tree.hasSon(black));
	}

	@Test
	public void blackListPagesByMobileOrBySegment() throws Exception {
		clean();
		DbTestSupport.exec("insert into mb_black_list(user_mobile,mobile_segment) values('13600000001','1360000'),"
				+ "('13600000002','1360000'),('13600000003','1360000')");
		BlackList list = new BlackList();
		// With type 'segment', mobile is treated as a seven-digit segment: three numbers match,
		// and two fill the first page.
		list.initial(null, false, 0, 2, false, DbTestSupport.request("type", "segment", "mobile", "1360000"));
		assertEquals(3, list.getItemCount());
		assertEquals(2, ((Collection) list.getPageItems()).size());
		list = new BlackList();
		// With type 'mobile', the whole number must match.
		list.initial(null, false, 0, 2, false, DbTestSupport.request("type", "mobile", "mobile", "13600000002"));
		assertEquals(1, list.getItemCount());
		list = new BlackList();
		// Without a type parameter, nothing matches, so the count is 0.
		list.initial(null, false, 0, 2, false, DbTestSupport.request("mobile", "13600000002"));
		assertEquals(0, list.getItemCount());
	}

	@Test
	public void subscriptionsOfAMobileCarryTheServiceAndFeeType() throws Exception {
		clean();
		DbTestSupport.exec("insert into mb_service_type(id,service_name) values(97007,'W7-type')",
				"insert into mb_service_info(service_type_id,service_code,service_name,price,service_provider)"
						+ " values(97007,'W7C','W7-svc','200','CHINAMOBILE')",
				"insert into mb_user_subscribe(user_mobile,service_name,service_code,service_id,status)"
						+ " values('13600000004','W7-svc','W7C','w7','1')");
		SubUnsubList list = new SubUnsubList();
		// Lists the subscriptions of the number given in the mobile parameter.
		list.initial(null, false, 0, 10, false, DbTestSupport.request("mobile", "13600000004"));
		assertEquals(1, list.getItemCount());
		UserInfo user = (UserInfo) ((java.util.List) list.getPageItems()).get(0);
		// The fee type comes from mb_service_type and the fee from the price '200' as 200. The
		// unsubscribe time stays null for a live subscription.
		assertEquals("W7-type", user.getFeeType());
		assertEquals(200, user.getFee());
		assertNull(user.getUnsubTime());
	}
}

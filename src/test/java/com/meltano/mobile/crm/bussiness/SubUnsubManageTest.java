/*
 * Reads one user's subscription history through SubUnsubManage: subscriptions, unsubscriptions,
 * and MT and MO records, each returned as a ListInfo page. The test inserts a service type, a
 * service, and one row each in the subscribe and unsubscribe tables for 13500000931, and deletes
 * them all afterwards.
 */
package com.meltano.mobile.crm.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

import com.frameworkset.util.ListInfo;
import com.meltano.DbTestSupport;
import com.meltano.mobile.crm.model.UserInfo;

public class SubUnsubManageTest {

	@After
	public void cleanUp() throws Exception {
		DbTestSupport.exec("delete from mb_user_subscribe where user_mobile='13500000931'",
				"delete from mb_user_unsubscribe where user_mobile='13500000931'",
				"delete from mb_service_info where service_code='m9sub'",
				"delete from mb_service_type where id=90931");
	}

	@Test
	public void listsSubscriptionsUnsubscriptionsMtAndMoOfOneUser() throws Exception {
		DbTestSupport.exec("insert into mb_service_type(id,service_name) values(90931,'m9 monthly')",
				"insert into mb_service_info(service_type_id,service_code,service_name,price,service_provider) values(90931,'m9sub','m9-sub','300','m9sp')",
				"insert into mb_user_subscribe(user_mobile,service_name,service_code,service_id,status) values('13500000931','m9 sub','m9sub','m9-svc','1')",
				"insert into mb_user_unsubscribe(user_mobile,service_name,service_code,service_id,sub_time) values('13500000931','m9 sub','m9sub','m9-svc',now())");
		SubUnsubManage manage = SubUnsubManage.getInstance();

		// The subscription row's service_id 'm9-svc' matches no service, so the fee type, provider
		// and fee must come through service_code and the service's type id.
		ListInfo sub = manage.getUserSubInfo("13500000931", 0, 10);
		assertEquals(1, sub.getTotalSize());
		UserInfo row = (UserInfo) sub.getDatas().get(0);
		assertEquals("m9 sub", row.getServiceName());
		assertEquals("m9 monthly", row.getFeeType());
		assertEquals("m9sp", row.getServiceProvider());
		// The price string '300' is read as the number 300.
		assertEquals(300, row.getFee());
		assertEquals("1", row.getStatus());
		UserInfo unsub = (UserInfo) manage.getUserUnsubInfo("13500000931", 0, 10).getDatas().get(0);
		assertEquals("m9sub", unsub.getServiceCode());
		assertEquals(1, manage.getUserMtInfo("13500000931", 0, 10).getTotalSize());
		assertEquals(1, manage.getUserMoInfo("13500000931", 0, 10).getTotalSize());
		// A number with no subscriptions gives null rather than an empty page.
		assertNull(manage.getUserSubInfo("13500000939", 0, 10));
	}
}

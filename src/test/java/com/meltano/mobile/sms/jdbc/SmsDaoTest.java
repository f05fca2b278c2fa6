/*
 * Tests SmsDao directly against the database in three areas. The first is registering a user. The
 * second is the subscription statistics and lookups for one service. The third is queueing one
 * outgoing message to several subscribers in a batch. Test phones start with 135000009 and the
 * service id is m9-svc, which is what cleanUp deletes by; the batch rows are found by their
 * content instead.
 */
package com.meltano.mobile.sms.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.meltano.DbTestSupport;
import com.meltano.core.model.SmsMessage;
import com.meltano.mobile.crm.model.UserInfo;
import com.meltano.mobile.sms.model.Statistics;

public class SmsDaoTest {

	private final SmsDao dao = new SmsDao();

	@After
	public void cleanUp() throws Exception {
		DbTestSupport.exec("delete from mb_user_account where USER_MOBILE like '135000009%'",
				"delete from mb_user_subscribe where service_id='m9-svc'",
				"delete from mb_user_subscribe_detail where user_mobile like '135000009%'",
				"delete from mb_sms_message where service_id='m9-svc'",
				"delete from sms_mt_wait where content='m9 batch'");
	}

	@Test
	public void registersUsersOnce() throws Exception {
		assertFalse(dao.userIsReg("13500000911"));
		UserInfo user = new UserInfo();
		user.setMobile("13500000911");
		dao.regUser(user, "sms");
		assertTrue(dao.userIsReg("13500000911"));
		// A user registered with only a mobile set is stored with MOBILE_GROUP_ID 0.
		assertEquals("0", DbTestSupport.value("select MOBILE_GROUP_ID from mb_user_account where USER_MOBILE='13500000911'"));
	}

	@Test
	public void countsSubscriptionsAndFindsSubscribersAndMessages() throws Exception {
		// Three subscribers to m9news each have fee 200: two with status '1' and one with '0'.
		// Only 13500000922 also has a detail row, for subservice 909. Three messages follow: an
		// unsent and a sent one for m9news with 909, and an unsent one for m9sub with m9b.
		DbTestSupport.exec(
				"insert into mb_user_subscribe(user_mobile,service_name,service_code,service_id,status,fee) values('13500000921','m9 news','m9news','m9-svc','1','200')",
				"insert into mb_user_subscribe(user_mobile,service_name,service_code,service_id,status,fee) values('13500000922','m9 news','m9news','m9-svc','1','200')",
				"insert into mb_user_subscribe(user_mobile,service_name,service_code,service_id,status,fee) values('13500000923','m9 news','m9news','m9-svc','0','200')",
				"insert into mb_user_subscribe_detail(user_mobile,subservice_id) values('13500000922','909')",
				"insert into mb_sms_message(message,service_id,service_code,is_send,subservice_id) values('m9 one','m9-svc','m9news',0,'909')",
				"insert into mb_sms_message(message,service_id,service_code,is_send,subservice_id) values('m9 sent','m9-svc','m9news',1,'909')",
				"insert into mb_sms_message(message,service_id,service_code,is_send,subservice_id) values('m9 two','m9-svc','m9sub',0,'m9b')");

		Statistics bySub = dao.getStatisticsInfoBySub("m9-svc");
		assertEquals("m9news", bySub.getSubCode());
		// All three subscriptions are counted whatever their status, and the asserted fee total of
		// 6.0 equals 3 × 200 / 100.
		assertEquals(3, bySub.getSubCount());
		assertEquals(6.0f, bySub.getTotalFee(), 0.001f);
		assertEquals(3, dao.getStatisticsInfoByIOD("m9-svc").getSubCount());

		// Lookup by code counts only the two active subscribers; adding subservice 909 narrows it
		// to the one with a detail row.
		assertEquals(2, dao.getUserByService("m9news").size());
		List detailUsers = dao.getUserByService("m9news", "909");
		assertEquals("13500000922", ((UserInfo) detailUsers.get(0)).getMobile());
		assertEquals(1, detailUsers.size());
		assertEquals(2, dao.getUserByServiceId("m9-svc", 0, 10).getDatas().size());
		assertEquals(2, dao.getUserByServiceId("m9-svc", 0, 10).getTotalSize());
		assertTrue(dao.userHasSub("13500000921", "m9-svc"));
		// False because this subscriber's status is '0'.
		assertFalse(dao.userHasSub("13500000923", "m9-svc"));

		// Only unsent messages come back: the is_send=1 row is skipped, leaving one.
		List messages = dao.getMtInfoFromService("m9news", 10);
		assertEquals("m9 one", ((SmsMessage) messages.get(0)).getMsgContent());
		assertEquals(1, messages.size());
		assertEquals(1, dao.getMtInfoFromService("m9news", 10, "909").size());
		// Code and subservice filter together, so m9sub with m9b picks the third message only.
		assertEquals("m9 two", ((SmsMessage) dao.getMtInfoFromService("m9sub", 10, "m9b").get(0)).getMsgContent());
	}

	@Test
	public void batchSendTakesTheCorpIdOfEachSubscribersCarrier() throws Exception {
		SmsMessage message = new SmsMessage();
		message.setMsgContent("m9 batch");
		message.setSrcId("1860");
		message.setDestTerminalId("13900000000");
		UserInfo mobile = new UserInfo();
		mobile.setMobile("13500000931");
		UserInfo unicom = new UserInfo();
		unicom.setMobile("13000000932");
		// Each queued row gets its own corp_id according to its dest; ordering dest descending
		// puts the 135 phone first in the asserted string.
		dao.insertMtInfoBatch(message, Arrays.asList(mobile, unicom));
		assertEquals("13500000931:901001,13000000932:902001", DbTestSupport.value(
				"select group_concat(dest,':',corp_id order by dest desc) from sms_mt_wait where content='m9 batch'"));
	}
}

/*
 * Sends three incoming messages through the daemon test harness to the JMXX handler: a subscribe,
 * then an unsubscribe from the same phone, then an unsubscribe from a phone that never subscribed.
 * It then checks the subscribe and unsubscribe tables, the replies queued in sms_mt_wait and that
 * each incoming message was archived.
 */
package com.meltano.mobile.sms.bussiness.jmxx;

import static com.meltano.core.DaemonTestSupport.archived;
import static com.meltano.core.DaemonTestSupport.process;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.meltano.DbTestSupport;
import com.meltano.core.DaemonTestSupport;

public class JMXXHandlerTest {

	@After
	public void cleanUp() throws Exception {
		DaemonTestSupport.cleanUp();
	}

	@Test
	public void subscribesUnsubscribesAndRefusesUnsubscribeWithoutSubscription() throws Exception {
		// The lowercase keyword jmcx is stored as the code JMCX, so matching ignores case; the
		// later TD variants rely on the same.
		process(9302001, "13900002001", "186002", "jmcx");
		assertEquals("JMCX", DbTestSupport.value(
				"select service_code from mb_user_subscribe where user_mobile='13900002001' and service_id='JMXX' and status='1'"));

		process(9302002, "13900002001", "186002", "TD JMCX");
		assertEquals(0, DbTestSupport.count("select * from mb_user_subscribe where user_mobile='13900002001'"));
		assertEquals(1, DbTestSupport.count("select * from mb_user_unsubscribe where user_mobile='13900002001' and service_id='JMXX'"));

		process(9302003, "13900002003", "186002", "td jmcx");

		// Both replies to the first phone are concatenated in id order, so this also checks that
		// the subscribe answer was queued before the unsubscribe answer.
		assertEquals("您已成功定制经贸信息。,您已退订经贸信息。", DbTestSupport.value(
				"select group_concat(content order by id) from sms_mt_wait where dest='13900002001'"));
		assertEquals("您没有定制经贸信息。", DbTestSupport.value("select content from sms_mt_wait where dest='13900002003'"));
		assertTrue(archived(9302001) && archived(9302002) && archived(9302003));
	}
}

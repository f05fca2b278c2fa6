/*
 * Covers each SMSService entry point: phones, users, parts, groups, mixed recipients and feedback
 * numbers. It checks the rows the asynchronous pool leaves in Sms_out and in the success and
 * failure traces. Since writes happen on pool threads, sent and await poll a trace table until the
 * expected count appears before anything is asserted. One test swaps the shared sendclass for
 * FailingWriter and puts it back in finally.
 */
package com.meltano.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.meltano.DbTestSupport;
import com.meltano.core.SPManager;
import com.meltano.core.model.MTMessage;
import com.meltano.core.model.SendHandlerInfo;

/**
 * Sends through SMSService -> sms.thread.ThreadPoolManager -> the sendclass of sp_service.xml
 * (MTWriterImpl: Sms_out on pool "sms") and its traces. Phones 1370000xxxx, users 9xxx,
 * instances smslib-*.
 */
public class SMSServiceTest {

	/**
	 * Both fields come from process-wide singletons, so the sendclass swap in one test reaches
	 * every send until it is restored.
	 */
	private final SMSService service = SMSService.getInstance();
	private final String sp = SPManager.getSPServiceConfigure().getSp_code("CHINAMOBILE");

	/** A sendclass whose every write fails. */
	public static class FailingWriter extends BaseMTWriterImpl {
		/**
		 * Written by the pool's worker thread and read by the test thread, hence volatile; reset
		 * to 0 before each use.
		 */
		static volatile int writes = 0;

		/**
		 * Returning false reports each attempt as failed, which drives the retry path until the
		 * message is given up.
		 */
		public boolean writer(MTMessage message) {
			writes++;
			return false;
		}
	}

	/**
	 * Runs before and after each test, so a test starts from an empty range even when an earlier
	 * run died before its cleanup.
	 */
	@Before
	@After
	public void clean() throws Exception {
		DbTestSupport.exec("delete from Sms_out where Dest_Terminal_id like '1370000%'",
				"delete from TD_SMS_SENDSUCCESSED where DESTINCTION like '1370000%'",
				"delete from TD_SMS_SENDFAILED where DESTINCTION like '1370000%'",
				"delete from td_sms_monitor where instanceid like 'smslib-%'",
				"delete from td_sm_user where user_id between 9000 and 9999",
				"delete from td_sm_userjoborg where user_id between 9000 and 9999",
				"delete from td_sm_usergroup where user_id between 9000 and 9999",
				"delete from td_sms_mtnummanage where bussinesstype='97'");
	}

	private static Set set(String... values) {
		return new HashSet(Arrays.asList(values));
	}

	/** Waits for n rows of the query (the pool writes asynchronously), then gives the count. */
	private static int await(String sql, int n) throws Exception {
		// Polls every 100 ms for up to 300 tries, about 30 seconds, then waits 200 ms more so late
		// extra rows are also counted. If n is never reached it still returns the count, and the
		// caller's assertion fails.
		for (int i = 0; i < 300 && DbTestSupport.count(sql) < n; i++)
			Thread.sleep(100);
		Thread.sleep(200);
		return DbTestSupport.count(sql);
	}

	private static int sent(String phonePrefix, int n) throws Exception {
		// Waits on the success trace but counts Sms_out, so one assertion covers both traces
		// having arrived and each message being written once.
		await("select * from TD_SMS_SENDSUCCESSED where DESTINCTION like '" + phonePrefix + "%'", n);
		return DbTestSupport.count("select * from Sms_out where Dest_Terminal_id like '" + phonePrefix + "%'");
	}

	@Test
	public void phonesAreWrittenToSmsOutWithSourceNumberAndServiceId() throws Exception {
		// Three call styles: a set of phones, one phone, both with suffix 09, and the short
		// sendMessage form with no suffix.
		service.sendMessage2Phones("09", "smslib-p", "9000", set("13700000011", "13700000012"), "p", null, null);
		service.sendMessage2Phone("09", "smslib-p", "9000", "13700000013", "p", null, null);
		service.sendMessage("p4", "13700000014", "9000", "smslib-p4");

		assertEquals(4, sent("137000000", 4));
		// The suffix is appended to sp, so 09 gives sp + "09", while the short form below gets sp
		// alone.
		assertEquals(sp + "09", DbTestSupport.value("select Service_no from Sms_out where Dest_Terminal_id='13700000011'"));
		assertEquals(SPManager.getSPServiceConfigure().getGloableserviceid(),
				DbTestSupport.value("select Service_id from Sms_out where Dest_Terminal_id='13700000013'"));
		assertEquals(sp, DbTestSupport.value("select Service_no from Sms_out where Dest_Terminal_id='13700000014'"));
		assertEquals("smslib-p4", DbTestSupport.value("select INSTANCEID from TD_SMS_SENDSUCCESSED where DESTINCTION='13700000014'"));
	}

	@Test
	public void usersAreSentToTheirFirstOrElseSecondMobile() throws Exception {
		// User 9101 has only a first mobile, 9102 an empty first mobile and a second one, and 9103
		// neither, so exactly two messages go out.
		DbTestSupport.exec("insert into td_sm_user values(9101,'13700000021',null),(9102,'','13700000022'),(9103,null,null)");

		service.sendMessage2Users("09", "smslib-u", "9000", set("9101", "9102", "9103"), "u", null, null);

		assertEquals(2, sent("137000000", 2));
		assertEquals("9000", DbTestSupport.value("select SENDUSER from TD_SMS_SENDSUCCESSED where DESTINCTION='13700000022'"));
	}

	@Test
	public void partsAreSentToTheirMembersOnce() throws Exception {
		// 9201 is in both selected orgs, 9202 in one and 9203 in neither. 9201 still gets a single
		// message, two in all.
		DbTestSupport.exec("insert into td_sm_user values(9201,'13700000031',null),(9202,'13700000032',null),(9203,'13700000033',null)",
				"insert into td_sm_userjoborg values(9201,'SMSORG91'),(9201,'SMSORG92'),(9202,'SMSORG92'),(9203,'SMSORG93')");

		service.sendMessage2Parts("09", "smslib-o", "9000", set("SMSORG91", "SMSORG92"), "o", null, null, false);

		assertEquals(2, sent("137000000", 2));
		assertEquals(1, DbTestSupport.count("select * from Sms_out where Dest_Terminal_id='13700000031'"));
	}

	@Test
	public void groupsAreSentToTheirMembers() throws Exception {
		DbTestSupport.exec("insert into td_sm_user values(9301,'13700000041',null),(9302,'13700000042',null)",
				"insert into td_sm_usergroup values(9301,'SMSGRP91'),(9302,'SMSGRP92')");

		service.sendMessage2Groups("09", "smslib-g", "9000", set("SMSGRP91"), "g", null, null);

		assertEquals(1, sent("137000000", 1));
		assertEquals(1, DbTestSupport.count("select * from Sms_out where Dest_Terminal_id='13700000041'"));
	}

	@Test
	public void mixedSendSubtractsListedPhonesFromTheMembers() throws Exception {
		// Members are org SMSORG94 (9403), user 9401 and group SMSGRP94 (9402), plus the listed
		// phones 51 and 59. Phone 51 is both 9401's mobile and a listed phone, yet it is sent
		// once, so four go out: 51, 52, 53 and 59.
		DbTestSupport.exec("insert into td_sm_user values(9401,'13700000051',null),(9402,'13700000052',null),(9403,'13700000053',null)",
				"insert into td_sm_usergroup values(9402,'SMSGRP94')", "insert into td_sm_userjoborg values(9403,'SMSORG94')");

		service.sendMessage("09", "smslib-m", "9000", set("SMSORG94"), set("9401"), set("SMSGRP94"),
				set("13700000051", "13700000059"), "m", null, null, false);

		assertEquals(4, sent("137000000", 4));
		assertEquals(1, DbTestSupport.count("select * from Sms_out where Dest_Terminal_id='13700000051'"));
	}

	@Test
	public void feedbackSendsNumberEachInstanceFromTheSequence() throws Exception {
		// With the trailing true, the phones of one call share one number from the sequence, and
		// the next call takes the next value.
		service.sendMessage2Phones("01", "smslib-f1", "9000", set("13700000051", "13700000052"), "f1", null, null, true);
		service.sendMessage2Phones("01", "smslib-f2", "9000", set("13700000053"), "f2", null, null, true);

		assertEquals(3, sent("137000000", 3));
		String first = DbTestSupport.value("select Service_no from Sms_out where Dest_Terminal_id='13700000051'");
		// The sequence value is whatever follows sp + "01", so n is read from the first send
		// instead of assuming a start.
		int n = Integer.parseInt(first.substring((sp + "01").length()));
		assertEquals(first, DbTestSupport.value("select Service_no from Sms_out where Dest_Terminal_id='13700000052'"));
		assertEquals(sp + "01" + (n + 1), DbTestSupport.value("select Service_no from Sms_out where Dest_Terminal_id='13700000053'"));
		// curvalue holds the last number handed out, n + 1 after the two calls.
		assertEquals(String.valueOf(n + 1), DbTestSupport.value(
				"select curvalue from td_sms_mtnummanage where bussinesstype='01' and provider='CHINAMOBILE'"));
		assertEquals(first, DbTestSupport.value("select mtnumber from td_sms_monitor where instanceid='smslib-f1'"));
		assertEquals(1, DbTestSupport.count("select * from td_sms_monitor where instanceid='smslib-f2'"));

		// another node has already handed out the next number: this one goes past it
		DbTestSupport.exec("update td_sms_mtnummanage set curvalue=" + (n + 2) + " where bussinesstype='01' and provider='CHINAMOBILE'");
		service.sendMessage2Phones("01", "smslib-f3", "9000", set("13700000054"), "f3", null, null, true);
		assertEquals(4, sent("137000000", 4));
		// With curvalue set to n + 2 this send gets n + 3, so the next number is taken from the
		// table at send time.
		assertEquals(sp + "01" + (n + 3), DbTestSupport.value("select Service_no from Sms_out where Dest_Terminal_id='13700000054'"));
		// a type without a business for its number has no sequence
		assertThrows(NUMManageException.class, () -> NUMSEGManager.getInstance().getNextNum("CHINAMOBILE", "97"));
	}

	@Test
	public void aWriteThatKeepsFailingEndsInSendFailed() throws Exception {
		// The handler info is shared configuration, so the new sendclass applies to the pool's
		// next write and must be undone for later tests.
		SendHandlerInfo info = SPManager.getSPServiceConfigure().getGloble_sendHandlerInfo();
		String sendclass = info.getSendclass();
		info.setSendclass(FailingWriter.class.getName());
		FailingWriter.writes = 0;
		try {
			service.sendMessage2Phone("09", "smslib-x", "9000", "13700000061", "x", null, null);
			assertEquals(1, await("select * from TD_SMS_SENDFAILED where DESTINCTION='13700000061'", 1));
		} finally {
			info.setSendclass(sendclass);
		}
		// Counts one first write plus getFailedrepeatic retries; for example, a setting of 3 gives
		// 4 writes before the row reaches TD_SMS_SENDFAILED.
		assertEquals(info.getFailedrepeatic() + 1, FailingWriter.writes);
		assertEquals(0, DbTestSupport.count("select * from TD_SMS_SENDSUCCESSED where DESTINCTION='13700000061'"));
	}

	@Test
	public void emptyRecipientsRaiseMessageException() throws Exception {
		// Each entry point rejects an empty or null recipient set with MessageException; the two
		// mixed forms do so when every kind of recipient is empty or null.
		assertThrows(MessageException.class, () -> service.sendMessage2Phones("09", "smslib-e", "9000", new HashSet(), "e", null, null));
		assertThrows(MessageException.class, () -> service.sendMessage2Users("09", "smslib-e", "9000", null, "e", null, null));
		assertThrows(MessageException.class, () -> service.sendMessage2Parts("09", "smslib-e", "9000", new HashSet(), "e", null, null, false));
		assertThrows(MessageException.class, () -> service.sendMessage2Groups("09", "smslib-e", "9000", null, "e", null, null));
		assertThrows(MessageException.class, () -> service.sendMessageByRecursive("09", "smslib-e", "9000", null, null, null, null, "e", null, null, false));
		assertThrows(MessageException.class, () -> service.sendMessage("09", "smslib-e", "9000", new HashSet(), null, new HashSet(), null, "e", null, null, false));
		// a null mobiles set beside other recipients is no error (the CONNECT BY query itself needs Oracle)
		service.sendMessageByRecursive("09", "smslib-e", "9000", null, set("9999"), null, null, "e", null, null, false);
	}
}

/*
 * Checks that MOReaderImpl.reader pulls unread rows from sms_mo_wait into a MessageQueue of
 * SmsMessage beans and marks them as read. A row counts as unread when its operFlag is '0' or
 * null, and '1' marks it as already read.
 */
package com.meltano.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.meltano.DbTestSupport;
import com.meltano.core.MessageQueue;
import com.meltano.core.model.SmsMessage;

public class MOReaderImplTest {

	@Test
	public void readsUnreadUplinkRowsOnceAndMarksThemRead() throws Exception {
		DbTestSupport.exec("delete from sms_mo_wait",
				"insert into sms_mo_wait(msg_id,src,dest,content,linkid,isreport,operFlag) values(101,'13800000001','10661234','jmcx','L1','0','0')",
				"insert into sms_mo_wait(msg_id,src,dest,content,linkid,isreport,operFlag) values(102,'13800000002','10661234','cmcctest','L2','0',null)",
				"insert into sms_mo_wait(msg_id,src,dest,content,linkid,isreport,operFlag) values(103,'13800000003','10661234','done','L3','0','1')");

		MessageQueue queue = new MOReaderImpl().reader(10);

		// Rows 101 and 102 are taken; row 103 already has operFlag '1'.
		assertEquals(2, queue.size());
		SmsMessage first = (SmsMessage) queue.getMessage(0);
		assertEquals("13800000001", first.getSrcId());
		assertEquals("10661234", first.getDestTerminalId());
		assertEquals("jmcx", first.getMsgContent());
		// After the read, all three rows carry operFlag '1'.
		assertEquals(3, DbTestSupport.count("select * from sms_mo_wait where operFlag='1'"));
		// With nothing unread left, a second read returns null rather than an empty queue.
		assertNull(new MOReaderImpl().reader(10));
	}
}

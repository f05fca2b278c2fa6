/*
 * Inserts one unread row (status -1) into cmpp_from_ismg_today and reads the incoming queue with
 * CDCFMOReader. It picks that message out by id and runs it through the global handler chain. The
 * row must then be marked status 1, and the reply must be queued with the same linkid.
 */
package com.meltano.sms;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import com.meltano.DbTestSupport;
import com.meltano.core.DaemonTestSupport;
import com.meltano.core.MessageHandle;
import com.meltano.core.MessageQueue;
import com.meltano.core.SPManager;
import com.meltano.core.model.Message;

public class CDCFMOReaderTest {

	@After
	public void cleanUp() throws Exception {
		DaemonTestSupport.cleanUp();
		DbTestSupport.exec("delete from cmpp_from_ismg_today where MSG_ID=9304001");
	}

	@Test
	public void readsGatewayRowsByMsgIdMarksThemReadAndTheyAreAnswered() throws Exception {
		DbTestSupport.exec("insert into cmpp_from_ismg_today(MSG_ID,src_terminal_id,Dest_SP,content,linkid,status)"
				+ " values(9304001,'13900004001','1860','cmcctest','L9304001',-1)");

		MessageQueue queue = new CDCFMOReader().reader(1000);
		Message mo = null;
		// The queue may hold other unread rows, so the loop searches by msg id instead of taking
		// the first entry.
		for (int i = 0; i < queue.size(); i++)
			if ("9304001".equals(queue.getMessage(i).getMsgId()))
				mo = queue.getMessage(i);
		new MessageHandle(SPManager.getSPServiceConfigure().getGloble_handlerinfo()).process(mo);

		assertEquals("1", DbTestSupport.value("select status from cmpp_from_ismg_today where MSG_ID=9304001"));
		assertEquals("移动测试成功。", DaemonTestSupport.reply("13900004001"));
		assertEquals("L9304001", DbTestSupport.value("select linkid from sms_mt_wait where dest='13900004001'"));
	}
}

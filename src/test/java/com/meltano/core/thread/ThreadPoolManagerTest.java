/*
 * Reads two uplink messages into a MessageQueue and gives them to a ThreadPoolManager. One message
 * is a train query and the other goes to an unknown number. The test then waits until the worker
 * threads have written both replies.
 */
package com.meltano.core.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.meltano.DbTestSupport;
import com.meltano.core.DaemonTestSupport;
import com.meltano.core.MessageQueue;
import com.meltano.core.SPManager;

public class ThreadPoolManagerTest {

	@After
	public void cleanUp() throws Exception {
		DaemonTestSupport.cleanUp();
	}

	@Test
	public void poolHandsReadMessagesToItsWorkers() throws Exception {
		MessageQueue queue = new MessageQueue();
		queue.addMessage(DaemonTestSupport.read(9305001, "13900005001", "186001", "cpcx"));
		queue.addMessage(DaemonTestSupport.read(9305002, "13900005002", "9999", "x"));

		// process does not wait for the replies, so the loop below polls up to 10 seconds until
		// both rows exist.
		new ThreadPoolManager("[test]", SPManager.getSPServiceConfigure().getGloble_handlerinfo()).process(queue);

		for (int i = 0; i < 100 && DbTestSupport.count("select * from sms_mt_wait where dest in ('13900005001','13900005002')") < 2; i++)
			Thread.sleep(100);
		// The message to 9999 gets the global error, and the cpcx message to 186001 gets the train
		// reply.
		assertEquals(SPManager.getSPServiceConfigure().getGlobalErrorMessage("CHINAMOBILE"), DaemonTestSupport.reply("13900005002"));
		assertTrue(DaemonTestSupport.reply("13900005001").startsWith("火车查询"));
	}
}

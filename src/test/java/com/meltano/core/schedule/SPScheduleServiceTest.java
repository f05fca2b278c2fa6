/*
 * Checks the "jmxx_push" job that SPScheduleService.startup registers. It inserts a subscriber
 * with one subservice and one unsent message, fires the job at once with triggerJob, and waits for
 * the pushed reply to appear in sms_mt_wait.
 */
package com.meltano.core.schedule;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

import com.meltano.DbTestSupport;
import com.meltano.core.DaemonTestSupport;

public class SPScheduleServiceTest {

	@After
	public void cleanUp() throws Exception {
		// Removes the job from the shared default scheduler, so a later startup in the same JVM
		// finds no job of that name.
		new StdSchedulerFactory().getScheduler().deleteJob("jmxx_push", Scheduler.DEFAULT_GROUP);
		DaemonTestSupport.cleanUp();
		DbTestSupport.exec("delete from mb_user_subscribe_detail where user_mobile='13900006001'",
				"delete from mb_sms_message where message='经贸快讯9306'",
				"delete from sms_mt_wait where content='经贸快讯9306'");
	}

	@Test
	public void jmxxSchedulePushesUnsentContentToSubscribers() throws Exception {
		DbTestSupport.exec("insert into mb_user_subscribe(user_mobile,service_name,service_code,service_id,sub_from,status)"
				+ " values('13900006001','经贸信息','JMCX','JMXX','sms','1')",
				"insert into mb_user_subscribe_detail(user_mobile,subservice_id) values('13900006001','1')",
				"insert into mb_sms_message(message,service_code,subservice_id,is_send) values('经贸快讯9306','JMCX','1',0)");

		SPScheduleService.startup();
		// Fires the job now instead of waiting for its own schedule.
		new StdSchedulerFactory().getScheduler().triggerJob("jmxx_push", Scheduler.DEFAULT_GROUP);

		String sql = "select src from sms_mt_wait where dest='13900006001' and content='经贸快讯9306'";
		// The push runs on a Quartz thread, so this polls up to 100 times 100 ms, which is 10
		// seconds.
		for (int i = 0; i < 100 && DbTestSupport.value(sql) == null; i++)
			Thread.sleep(100);
		// The pushed message is sent from 1860.
		assertEquals("1860", DbTestSupport.value(sql));
	}
}

/*
 * Runs ExecuteJOB on a real Quartz scheduler. An Execute is stored under "action" in the job data
 * map, a one-shot trigger fires it now, and a latch shows the job reached that very instance.
 */
package com.meltano.core.schedule;

import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.impl.StdSchedulerFactory;

public class ExecuteJOBTest {
	/**
	 * Static, because the Quartz worker thread that calls execute and the test thread waiting on
	 * it share no other object.
	 */
	static final CountDownLatch RAN = new CountDownLatch(1);

	public static class CountingExecute extends Execute {
		public void execute() {
			if (send_count == 7) {
				RAN.countDown();
			}
		}
	}

	@Test
	public void quartzRunsTheExecuteFromTheJobDataMap() throws Exception {
		Scheduler scheduler = new StdSchedulerFactory().getScheduler();
		scheduler.start();
		Execute action = new CountingExecute();
		action.setSend_count(7);
		JobDetail job = new JobDetail("executeJobTest", Scheduler.DEFAULT_GROUP, ExecuteJOB.class);
		JobDataMap map = new JobDataMap();
		map.put("action", action);
		job.setJobDataMap(map);
		scheduler.scheduleJob(job, new SimpleTrigger("executeJobTestTrigger", Scheduler.DEFAULT_GROUP, new Date()));
		// Waits up to 10 seconds for the worker thread. The job is removed afterwards, so later
		// tests using the same scheduler do not find it.
		assertTrue(RAN.await(10, TimeUnit.SECONDS));
		scheduler.deleteJob("executeJobTest", Scheduler.DEFAULT_GROUP);
	}
}

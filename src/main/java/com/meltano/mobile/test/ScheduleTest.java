/*
 * Starts the schedule service from main through its static startup call.
 */
package com.meltano.mobile.test;

import com.meltano.core.schedule.SPScheduleService;

public class ScheduleTest {
	public static void main(String args[]) {
		SPScheduleService.startup();
	}
}

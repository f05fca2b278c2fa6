package com.meltano.core.schedule;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Title: 调度任务
 * Description: Quartz job that runs the Execute that SPScheduleService put in the job data map
 * under "action".
 */
public class ExecuteJOB implements Job {
  public ExecuteJOB() {
  }

  public void execute(JobExecutionContext context) throws JobExecutionException {
    Execute action = (Execute) context.getJobDetail().getJobDataMap().get("action");
    action.execute();
  }
}

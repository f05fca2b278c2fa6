/*
 * Runs configured cron schedules on one shared Quartz scheduler. The static initializer creates
 * and starts the scheduler at class load and registers a shutdown hook that stops it. startup()
 * then walks the configured schedules and prepares the Execute object of each schedule marked
 * START. It registers that object as a job with a CronTrigger named after the schedule.
 */
package com.meltano.core.schedule;

import com.meltano.core.SPManager;
import com.meltano.core.model.SPSchedule;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Title: 定时任务调度框架
 * Description: 提供任务调动框架
 */

public class SPScheduleService {
  private static Logger log = Logger.getLogger(SPScheduleService.class);
  private static SchedulerFactory factory = new StdSchedulerFactory();
  /**
   * Stays null if getScheduler() fails in the static block; ShutdownThread checks for null before
   * shutting down.
   */
  private static Scheduler scheduler = null;

  // 类加载时启动调度器并注册关闭钩子
  static {
    try {
      scheduler= factory.getScheduler();
      scheduler.start();
      log.debug("Scheduler started.");
    }
    catch(Exception ex) {
      ex.printStackTrace();
      log.error(new StringBuffer("Scheduler failed:").append(ex).toString());
    }

    try {
      Class runtimeClass = Runtime.getRuntime().getClass();
      // The hook is added by reflection on Runtime; a failure here is only logged, and the
      // scheduler then has no shutdown handling.
      Method hook = runtimeClass.getDeclaredMethod("addShutdownHook",new Class[] { Thread.class });
      hook.invoke(Runtime.getRuntime() ,new Object[] { new ShutdownThread() });
    }
    catch (Exception e) {
      log.error(new StringBuffer("Add shutdownHook error:").append(e ).toString());
    }
  }

  public SPScheduleService() {
  }

  public static void main(String[] args) {
    new SPScheduleService();
  }

  public static void startup(){
    List schedules = SPManager.getSPServiceConfigure().getSchedules();
    for(int i=0;i<schedules.size();i++){
      SPSchedule schedule = (SPSchedule)schedules.get(i);

      if(schedule.getJobStatus().equalsIgnoreCase("START")){
        // The same Execute instance is configured here and stored in the job data map under
        // "action", so every firing of this job uses that one object with its instruction,
        // business and send count.
        schedule.getExcuteJob().setInstruction(schedule.getInstruction());
        schedule.getExcuteJob().setBussiness(schedule.getInstruction().getBussiness());
        schedule.getExcuteJob().setSend_count(schedule.getSendCount());
        // Job and trigger names both derive from the schedule name in the default group, so Quartz
        // rejects a second schedule with the same name.
        JobDetail jobDetail = new JobDetail(schedule.getScheduleName(),
                                          Scheduler.DEFAULT_GROUP,
                                          ExecuteJOB.class);
        JobDataMap map = new JobDataMap();
        map.put("action",schedule.getExcuteJob());
        jobDetail.setJobDataMap(map);
        CronTrigger cronTrigger = new CronTrigger(schedule.getScheduleName()+"_Trigger",
                                                  Scheduler.DEFAULT_GROUP);

        // A bad cron expression or a scheduling error is printed, and the loop goes on with the
        // remaining schedules.
        try {
          cronTrigger.setCronExpression(schedule.getScheduleTime());
          scheduler.scheduleJob(jobDetail, cronTrigger);
          log.debug(new StringBuffer().append(schedule).append(
              " started!").toString());
        }
        catch (ParseException ex1) {
          ex1.printStackTrace();
        }
        catch (SchedulerException ex) {
          ex.printStackTrace();
        }
      }
    }
  }


  static class ShutdownThread extends Thread {
    public void run() {
      if (scheduler != null) {
        try {
          scheduler.shutdown();
        }
        catch (SchedulerException ex) {
          ex.printStackTrace();
        }
      }
    }
  }
}

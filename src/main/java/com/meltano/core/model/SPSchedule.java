/*
 * Describes a timed job attached to an instruction: when it runs, a send count, a status that
 * starts as START, and the job class. Setting the job class name creates the Execute
 * implementation at once. The instruction back-reference is set by this class's own setter and by
 * SPInstruction.setSchedule.
 */
package com.meltano.core.model;

import com.meltano.core.schedule.Execute;

import org.apache.log4j.Logger;

public class SPSchedule {

  private static Logger log = Logger.getLogger(SPSchedule.class);

  private String scheduleTime;

  private int sendCount;

  private String excuteJobClass;

  //定时任务的状态
  private String jobStatus = "START";

  private Execute excuteJob;

  private String scheduleName;

  private Instruction instruction;

  public SPSchedule() {
  }

  public static void main(String[] args) {
    SPSchedule spSchedule = new SPSchedule();
  }

  public Execute getExcuteJob() {
    return excuteJob;
  }

  public String getExcuteJobClass() {
    return excuteJobClass;
  }

  public String getJobStatus() {
    return jobStatus;
  }

  public String getScheduleName() {
    return scheduleName;
  }

  public String getScheduleTime() {
    return scheduleTime;
  }

  public Instruction getInstruction() {
    return instruction;
  }

  public int getSendCount() {
    return sendCount;
  }

  public void setExcuteJobClass(String excuteJobClass) {
    this.excuteJobClass = excuteJobClass;
    // The name is stored before loading, so toString shows it even when loading fails. On failure
    // the error is logged with the class name, and excuteJob keeps whatever instance it already
    // held, which is null on a new schedule.
    try {
      excuteJob = (Execute) (Class.forName(excuteJobClass)).newInstance();
    }
    catch (ClassNotFoundException ex) {
      log.error(excuteJobClass, ex);
    }
    catch (IllegalAccessException ex) {
      log.error(excuteJobClass, ex);
    }
    catch (InstantiationException ex) {
      log.error(excuteJobClass, ex);
    }

  }

  public void setJobStatus(String jobStatus) {
    this.jobStatus = jobStatus;
  }

  public void setScheduleName(String scheduleName) {
    this.scheduleName = scheduleName;
  }

  public void setScheduleTime(String scheduleTime) {
    this.scheduleTime = scheduleTime;
  }

  public void setInstruction(Instruction instruction) {
    this.instruction = instruction;
  }

  public void setSendCount(int sendCount) {
    this.sendCount = sendCount;
  }

  /**
   * Prints the job class name rather than the instance. For example, a schedule with only the name
   * daily and the class a.B set gives
   * Schedule[scheduleName=daily,excuteJob=a.B,jobStatus=START,scheduleTime=null,sendCount=0].
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Schedule[");
    sb.append("scheduleName=").append(scheduleName).append(",");
    sb.append("excuteJob=").append(excuteJobClass).append(",");
    sb.append("jobStatus=").append(jobStatus).append(",");
    sb.append("scheduleTime=").append(scheduleTime).append(",");
    sb.append("sendCount=").append(sendCount);
    sb.append("]");
    return sb.toString();
  }

}

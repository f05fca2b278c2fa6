/*
 * Stores settings for the sending side, each with a default: thread counts, wait and sleep times,
 * a failedrepeatic count with its interval, and the name of a sending class. Unlike SPHandlerInfo,
 * this class never loads the named class; it only keeps the name as a string.
 */
package com.meltano.core.model;

import org.apache.log4j.Logger;

/**
 * 包含处理焦列的广泛的信息包括：线程数、最大的线程数、线程等待的时间和睡眠的时间
 */

public class SendHandlerInfo {

  private static Logger log = Logger.getLogger(SendHandlerInfo.class);

  private Object parent;

  private int handlerThread = 10;

  private int maxhandlerThread = 100;

  private int handlerWaittime = 0;

  private int handlerSleeptime = 1000;

  /**
   * failedrepeatic defaults to 10 and repeaticinterval to 1000. Both are stored as given with no
   * range check, so zero or negative values are accepted.
   */
  private int failedrepeatic = 10;

  private int repeaticinterval=1000;

  /**
   * This default applies until setSendclass replaces it.
   */
  private String sendclass="com.meltano.sms.MTWriterImpl";


  public int getHandlerSleeptime() {
    return handlerSleeptime;
  }

  public void setHandlerSleeptime(int handlerSleeptime) {
    this.handlerSleeptime = handlerSleeptime;
  }

  public int getHandlerThread() {
    return handlerThread;
  }

  public void setHandlerThread(int handlerThread) {
    this.handlerThread = handlerThread;
  }

  public int getHandlerWaittime() {
    return handlerWaittime;
  }

  public void setHandlerWaittime(int handlerWaittime) {
    this.handlerWaittime = handlerWaittime;
  }

  public int getMaxhandlerThread() {
    return maxhandlerThread;
  }

  public void setMaxhandlerThread(int maxhandlerThread) {
    this.maxhandlerThread = maxhandlerThread;
  }

  public Object getParent() {
    return parent;
  }

  public int getFailedrepeatic() {
    return failedrepeatic;
  }

  public void setParent(Object parent) {
    this.parent = parent;
  }

  public void setFailedrepeatic(int failedrepeatic) {
    this.failedrepeatic = failedrepeatic;
  }
  public int getRepeaticinterval() {
    return repeaticinterval;
  }
  public void setRepeaticinterval(int repeaticinterval) {
    this.repeaticinterval = repeaticinterval;
  }
  public String getSendclass() {
    return sendclass;
  }
  public void setSendclass(String sendclass) {
    this.sendclass = sendclass;
  }



}

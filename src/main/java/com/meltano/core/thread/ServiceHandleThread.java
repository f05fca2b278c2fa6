/*
 * Worker thread owned by ThreadPoolManager that processes one Message at a time. The manager sets
 * the argument and calls setRunning(true), which wakes the worker. The worker then runs
 * MessageHandle.process and clears the flag so the manager may give it new work. After that it
 * sleeps for the configured handler sleep time.
 */
package com.meltano.core.thread;

import com.meltano.core.InstructionParserException;
import com.meltano.core.MessageHandle;
import com.meltano.core.model.Message;
import com.meltano.core.model.SPHandlerInfo;

import org.apache.log4j.Logger;

class ServiceHandleThread extends Thread {
  private static Logger log = Logger.getLogger(ServiceHandleThread.class);
  private Message argument;
  private volatile boolean runningFlag = false;
  private String threadNumber;
  private SPHandlerInfo handlerInfo;
  public boolean isRunning() {
    return this.runningFlag;
  }

  /**
   * Synchronized so that notifyAll() holds the monitor; only setting true wakes a thread waiting
   * in run().
   */
  public synchronized void setRunning(boolean flag) {
    this.runningFlag = flag;
    if (this.runningFlag) {
      notifyAll();
    }
  }

  public Message getArgument() {
    return this.argument;
  }

  public void setArgument(Message message) {
    this.argument = message;
  }

  public ServiceHandleThread(String num,SPHandlerInfo handlerInfo) {
    threadNumber = num;
    this.handlerInfo = handlerInfo;
  }

  public void run() {
    try {
      while (true) {
        if (!this.runningFlag) {
          synchronized (this) {
            // With a wait time of 0, wait() blocks until notified, so that log line gives no
            // duration.
            if(this.handlerInfo.getHandlerWaittime()!=0){
              log.info(new StringBuffer().append(this.threadNumber)
                       .append(" Waitting ")
                       .append(this.handlerInfo.getHandlerWaittime()/1000)
                       .append("s for handling next message!").toString());

            }else{
              log.info(new StringBuffer().append(this.threadNumber)
                       .append(" Waitting").append(" for handling next message!").toString());
            }
            // When the wait time is nonzero the wait ends on timeout, and the loop re-checks
            // runningFlag even without a notify.
            wait(this.handlerInfo.getHandlerWaittime());
          }
        }
        else {
          MessageHandle handler = new MessageHandle(this.handlerInfo);
          try{
            handler.process(this.getArgument());
          }catch(InstructionParserException ex){
            ex.printStackTrace();
          }
          // The flag is cleared before the sleep, so the manager can assign the next message while
          // this thread still sleeps; that message is handled once the sleep ends.
          this.setRunning(false);
          log.debug(new StringBuffer().append(this.threadNumber).append( " processing ")
                    .append(this.getArgument()).append("... done.").toString());
          log.debug(new StringBuffer().append(this.threadNumber).append( " Sleepping ")
                    .append(this.handlerInfo.getHandlerSleeptime() / 1000)
                    .append("s for handling next message!").toString());
          sleep(this.handlerInfo.getHandlerSleeptime());

        }
      }
    }
    catch (InterruptedException e) {
      System.out.println("Interrupt");
    }
  }
}

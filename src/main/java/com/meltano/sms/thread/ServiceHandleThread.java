/*
 * Runs as a worker thread that sends one MTMessage at a time through a handler class named in
 * SendHandlerInfo, and retries a failed send up to a configured count. A dispatcher calls
 * setArgument and then setRunning(true), which wakes run from its timed wait. Once the send
 * succeeds or runs out of retries, the thread records the outcome, sleeps, and marks itself idle
 * with setRunning(false). The static counters are shared by all instances and are changed only
 * under the class lock. stopped() sets status 2, and run returns the next time it is idle or
 * finishes a message.
 */
package com.meltano.sms.thread;

import com.meltano.core.model.MTMessage;
import com.meltano.core.model.SendHandlerInfo;
import com.meltano.sms.BaseMTWriterImpl;
import com.meltano.sms.MTWriterImpl;

import org.apache.log4j.Logger;

public class ServiceHandleThread extends Thread
  {
    private static Logger log = Logger.getLogger(ServiceHandleThread.class);
    private boolean runningFlag;
    private MTMessage argument;
    private String threadNumber;

    private SendHandlerInfo handlerInfo;
    /**
     * Number of retries already used for the current message; it is reset to 0 when a new message
     * starts and when an outcome is recorded.
     */
    private int repetic = 0;
    /**
     * 2 means a stop was requested; stopped() is the only place that sets it.
     */
    private int status = 0;
    public static long count = 0L; // 总消息数目
    public static long successcount = 0L; // 发送成功得消息数目
    public static long failedcount = 0L; // 发送失败的消息数目

    public boolean isRunning()
    {
      return this.runningFlag;
    }

    public boolean isStopped() {
      if (this.status == 2) {
        return true;
      }
      return false;
    }

    /**
     * Only a true value notifies, which wakes run from its wait; false just marks the thread idle
     * for the dispatcher.
     */
    public synchronized void setRunning(boolean running) {
      this.runningFlag = running;
      if (this.runningFlag) {
        this.repetic = 0;
        notifyAll();
      }
    }

    public MTMessage getArgument()
    {
      return this.argument;
    }

    public void setArgument(MTMessage argu)
    {
      this.argument = argu;
    }

    public ServiceHandleThread(String threadNumber, SendHandlerInfo config)
    {
      this.runningFlag = false;
      this.threadNumber = threadNumber;
      this.handlerInfo = config;
    }
    public void run() {
      try {
        while (true) {
          if (!(this.runningFlag)) {
            if (isStopped())
            {
            	return;
            } else
              synchronized (this) {
                // Timed, so the flags are checked again at least every handlerWaittime ms even if
                // no notify arrives.
                wait(this.handlerInfo.getHandlerWaittime());
              }
          }
          else {
            BaseMTWriterImpl handler = null;
            try {
              // A new handler is built on every pass, retries included; if the configured class
              // can't be found or instantiated, MTWriterImpl is used.
              handler = (BaseMTWriterImpl)Class.forName(this.handlerInfo.getSendclass()).newInstance();
            }
            catch (InstantiationException e) {
              e.printStackTrace();
              handler = new MTWriterImpl();
            }
            catch (IllegalAccessException e) {
              e.printStackTrace();
              handler = new MTWriterImpl();
            }
            catch (ClassNotFoundException e) {
              e.printStackTrace();
              handler = new MTWriterImpl();
            }

            // Called once per attempt: with failedrepeatic 3, a message that keeps failing is
            // written four times before traceSendFailed.
            boolean successFlag = handler.writer(getArgument());
            // Counts attempts, not messages, so in that example count rises by 4 while failedcount
            // rises by 1.
            synchronized (ServiceHandleThread.class) { count++; }
            if (successFlag) {
                handler.trace(getArgument());
              this.repetic = 0;
              handler.traceSendSuccess(getArgument());
              synchronized (ServiceHandleThread.class) { ++successcount; }
              // The thread is still marked running during this sleep, so the dispatcher won't give
              // it another message until it ends.
              sleep(this.handlerInfo.getHandlerSleeptime());
              setRunning(false);
              // A stop requested while the message was being sent takes effect here, without
              // another wait.
              if (isStopped())
              {
            	  return;
              }
            } 
            else if (this.repetic < this.handlerInfo.getFailedrepeatic()) {
              // retry the same message after the configured interval
              ++this.repetic;
              sleep(this.handlerInfo.getRepeaticinterval());
            } else {
              handler.traceSendFailed(getArgument());
              log.debug(new StringBuffer("Send failed:").append(this.argument).toString());
              synchronized (ServiceHandleThread.class) { failedcount++; }
              this.repetic = 0;
              sleep(this.handlerInfo.getHandlerSleeptime());
              setRunning(false);
              if (isStopped())
               {
            	   return;
               }
            }
          }
        }
      }
      catch (InterruptedException e) { setRunning(false);

	// On interrupt the thread marks itself idle and run ends.
	System.out.println("Interrupt");
      }
    }
    public synchronized void stopped() {
      // Set under this object's lock and followed by notifyAll, so a waiting thread wakes and
      // returns.
      this.status = 2;
      notifyAll();
    }
}

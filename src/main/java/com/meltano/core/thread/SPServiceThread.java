/*
 * Polls an MO reader in an endless loop. Each pass reads up to the configured limit, sorts the
 * returned queue and hands it to a ThreadPoolManager, then sleeps for the configured read
 * interval.
 */
package com.meltano.core.thread;

import com.meltano.core.MessageQueue;
import com.meltano.core.model.MOReaderInfo;
import com.meltano.core.model.SPHandlerInfo;

import org.apache.log4j.Logger;

public class SPServiceThread extends Thread {
  private static Logger log = Logger.getLogger(SPServiceThread.class);
  private ThreadPoolManager manager = null;
  private MOReaderInfo readInfo;
  private SPHandlerInfo handlerInfo;
  private MessageQueue messageQueue = null;
  private String threadName;
  /**
   * The pool manager is built lazily on the first start(); its constructor already starts its
   * handler threads and its dispatcher.
   */
  public void start() {
      if (manager == null) {
          manager = new ThreadPoolManager(this.threadName,handlerInfo);
      }
      super.start();
  }

  public void run() {
    while(true) {
      messageQueue =  readInfo.getMOReader().reader(readInfo.getReadLimit());
      //若消息对象为非空,则放入队列中
      if(messageQueue!=null){
        messageQueue.sort();
        manager.process(messageQueue);
      }
      try{
        log.info(new StringBuffer().append(threadName)
                 .append(" Sleepping ")
                 .append(readInfo.getReadSleepTime()/1000)
                 .append("s to reader MO messages for next time!")
                 .toString());
        // An interrupt during the sleep is only logged and the loop continues, so interrupting
        // does not end this thread.
        sleep(readInfo.getReadSleepTime());
      }catch(InterruptedException ex){
        log.error(this.threadName,ex);
      }
    }
  }

  public SPServiceThread(String threadName,MOReaderInfo readInfo,SPHandlerInfo handlerInfo) {
    this.readInfo = readInfo;
    this.handlerInfo = handlerInfo;
    this.threadName = threadName;
  }

}

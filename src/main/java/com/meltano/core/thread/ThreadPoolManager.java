/*
 * Dispatches messages to a pool of ServiceHandleThread workers. process() appends a batch to the
 * internal queue under its lock and wakes the dispatcher loop in run(). The loop takes one message
 * at a time and hands it to the first idle worker, adding workers up to maxThread when none is
 * idle. While runningFlag is false the dispatcher sits in a timed wait.
 */
package com.meltano.core.thread;

import com.meltano.core.MessageQueue;
import com.meltano.core.model.Message;
import com.meltano.core.model.SPHandlerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

class ThreadPoolManager extends Thread {
  private static Logger log = Logger.getLogger(ThreadPoolManager.class);
  private List handlers;
  private volatile boolean runningFlag = false;
  private SPHandlerInfo handlerInfo;
  private MessageQueue messageQueue = new MessageQueue();
  /**
   * Upper bound on pool size for workers created on demand; the initial worker count comes from
   * getHandlerThread() instead.
   */
  private int maxThread;
  private String threadName;
  public void setMaxThread(int threadCount){
    this.maxThread = threadCount;
  }

  public ThreadPoolManager(String threadName,SPHandlerInfo handlerInfo) {
    this.setMaxThread(handlerInfo.getMaxhandlerThread());
    this.threadName = threadName;
    log.info(new StringBuffer( "Starting thread pool").append(this.threadName).append("...").toString());
    handlers = Collections.synchronizedList(new ArrayList());
    this.handlerInfo = handlerInfo;
    // Workers are numbered from 1, e.g. a pool named MO gets MO[1], MO[2]; workers added later
    // continue from the current list size.
    for (int i = 1; i <= handlerInfo.getHandlerThread(); i++) {
      ServiceHandleThread thread = new ServiceHandleThread(new StringBuffer().append(this.threadName).append("[").append(i).append("]").toString(),handlerInfo);
      handlers.add(thread);
      thread.start();
    }
    // The dispatcher starts itself here, so callers only construct the manager; a second start()
    // on a started thread throws IllegalThreadStateException.
    this.start();
  }

  public void process(MessageQueue messageQueue) {
      synchronized (this.messageQueue) {
          this.messageQueue.addAll(messageQueue);
      }
      this.setRunning(true);
  }

  public synchronized void setRunning(boolean flag) {
    this.runningFlag = flag;
    if (this.runningFlag) {
        notifyAll();
    }
  }

  public void run() {
      // Holds a message already taken from the queue until a worker accepts it; it persists across
      // iterations so the message is not dropped when no worker is free.
      Message ms = null;
      while (true) {
          if (!this.runningFlag) {
            synchronized (this) {
              try {
                wait(this.handlerInfo.getHandlerWaittime());
              }
              catch (Exception ex) {
                ex.printStackTrace();
              }
            }
          }
          else {
            if(ms == null&&messageQueue.size()>0){
              synchronized(messageQueue){
                ms = messageQueue.removeMessage();
              }
            }
            // With the queue empty the dispatcher goes back to waiting until the next process()
            // call. The queue is checked again under its lock, which process() takes to add, so a
            // message added after the check above keeps the dispatcher running.
            if(ms==null)
              synchronized (messageQueue) {
                if (messageQueue.size() == 0)
                  this.runningFlag = false;
              }
            else{
              int size = handlers.size();
              boolean assigned = false;
              // Workers are scanned in list order, so the lowest-numbered idle worker gets the
              // message.
              for (int i = 0; i < size; i++) {
                  ServiceHandleThread th = (ServiceHandleThread) handlers.get(i);
                  if (!th.isRunning()) {
                      th.setArgument(ms);
                      th.setRunning(true);
                      ms = null;
                      assigned = true;
                      break;
                  }
              }
              // Couldn't find a waiting thread
              if (!assigned && size < maxThread) {
                  ServiceHandleThread th = new ServiceHandleThread(new StringBuffer().append(this.threadName).append("[").append(size + 1).append("]").toString(),handlerInfo);
                  th.setArgument(ms);
                  th.setRunning(true);
                  th.start();
                  handlers.add(th);
                  ms = null;
              }
          }
      }
  }

  }
}

/*
 * Dispatches queued MTMessages to a pool of ServiceHandleThread workers as a single background
 * thread. process appends messages and wakes the dispatcher. run takes one message at a time and
 * gives it to the first idle worker, or starts a new worker while the pool is below maxThread;
 * otherwise it keeps the message for the next pass. The worker count, the maximum and the handler
 * settings come from the global send-handler configuration read in the constructor. After
 * stopPool, run leaves its loop once no work is pending, stops every worker, and clears the
 * singleton so a later getInstance builds a new pool.
 */
package com.meltano.sms.thread;

import com.meltano.core.SPManager;
import com.meltano.core.model.MTMessage;
import com.meltano.core.model.SendHandlerInfo;
import com.meltano.sms.MTMessageQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class ThreadPoolManager extends Thread
{
private int maxThread;

private List handlers;

private SendHandlerInfo handlerInfo;

/**
 * Adds and removes are done while holding this queue's lock.
 */
private MTMessageQueue messageQueue = new MTMessageQueue();

private String threadName;
private static ThreadPoolManager threadPoolManager;
private static Logger log = Logger.getLogger(ThreadPoolManager.class);

private boolean runningFlag = false;

/**
 * isStoped treats STOPPING and STOPPED the same, so both end the dispatch loop once it is idle.
 */
public static int RUNNING = 0;
public static int PAUSE = 1;
public static int STOPPING = 2;
public static int STOPPED = 3;

private int status = RUNNING;

public void setMaxThread(int maxThread)
{
	this.maxThread = maxThread;
}
public synchronized void stopPool() {
   status = STOPPING;
	notifyAll();
}
public synchronized void pausePool() {
	   status = PAUSE;
}
public synchronized void resumePool() {
	   status = RUNNING;
}
/**
 * Starts getHandlerThread idle workers, which wait until they get a message, and then starts the
 * dispatcher thread.
 */
private ThreadPoolManager(){
	handlerInfo = SPManager.getSPServiceConfigure().getGloble_sendHandlerInfo();
	this.setMaxThread(handlerInfo.getMaxhandlerThread());
	log.info(new StringBuffer("Starting thread pool").append(this.threadName).append("...").toString());
	handlers = Collections.synchronizedList(new ArrayList());	
	// Workers are numbered from 1, so the first three get suffixes [1], [2] and [3].
	for(int i = 1;i<= handlerInfo.getHandlerThread();i++)
	{
		ServiceHandleThread th = new ServiceHandleThread(new StringBuffer().append(this.threadName).append("[").append(i).append("]").toString(),handlerInfo);	
		handlers.add(th);
		th.start();
	}
	
	this.start();
}

public static ThreadPoolManager getInstance()
{
	// A new pool is built on first use, and again after a stopped pool has set this field back to
	// null.
	if(threadPoolManager == null)
	    threadPoolManager = new ThreadPoolManager();
	return threadPoolManager;
}
public boolean isRunning(){
	if(this.status == RUNNING)
		return true;
	return false;
}
public boolean isPaused(){
	if(this.status == PAUSE)
		return true;
	return false;
}
public boolean isStoped(){
	if(this.status == STOPPED || this.status == STOPPING)
		return true;
	return false;
}

public void process(MTMessageQueue ms) {
	if(isStoped())
		System.out.println("线程池已经停止，请重新启动线程！");
	synchronized (messageQueue) {
		messageQueue.addAll(ms);
	}
	this.setRunning(true);	
}
public synchronized void setRunning(boolean running) {
	this.runningFlag = running;
	if(this.runningFlag)
		{
		notifyAll();
		}
}
public void run() {
	MTMessage ms = null;
	
	// After stopPool the loop keeps dispatching until runningFlag is false, so messages already
	// queued still go out.
	while(runningFlag ||!isStoped()){
		if(runningFlag){
			// At most one message is held in ms; the next is taken only after the held one has
			// been placed.
			if(ms == null && this.messageQueue.size()>0){
				synchronized (messageQueue) {
					ms = this.messageQueue.removeMTMessage();
				}
			}
			if(ms != null){
            // hand the message to an idle handler, otherwise grow the pool up to maxThread
            int size = handlers.size();
			for(int i = 0;i < size;i++){
				ServiceHandleThread th = (ServiceHandleThread)handlers.get(i);
				if(!th.isRunning()){
					th.setArgument(ms);
					th.setRunning(true);
					ms = null;
					break;
			}
			}
			// With 5 busy workers and maxThread 8, worker [6] is started; with 8, the message
			// stays in ms and is tried again on the next pass.
			if( ms != null && size < maxThread ){
				ServiceHandleThread th = new ServiceHandleThread(new StringBuffer().append(this.threadName).append("[").append(size+1).append("]").toString(),handlerInfo);
				th.setArgument(ms);
				// setRunning comes before start, so the new worker sends on its first pass without
				// waiting.
				th.setRunning(true);
				th.start();
				handlers.add(th);
				ms = null;
			}
			}else
			{
				// With nothing queued or held, the dispatcher goes idle until process or stopPool
				// notifies it. The queue is checked again under its lock, so a message that process
				// added after the check above keeps the dispatcher running.
				synchronized (messageQueue) {
					if(this.messageQueue.size() == 0)
						this.runningFlag = false;
				}
			}
		}else{ 
			synchronized (this) {
			try {
				// a process or stopPool that came after the checks above has already notified
				if(!runningFlag && !isStoped())
				wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		}
		
	}

	// Workers busy with a message finish it before they exit, because they check the stop flag
	// only after sending.
	if(isStoped() ){
		for(int i = 0;i < handlers.size();i++){
			ServiceHandleThread th = (ServiceHandleThread)handlers.get(i);
			th.stopped();
		}
		handlers.clear();
		// Clearing the field lets getInstance create and start a new pool.
		threadPoolManager= null;
	}


}
}

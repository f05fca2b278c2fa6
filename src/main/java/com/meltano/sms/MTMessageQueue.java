/*
 * Ordered list of MT messages: callers append single messages or whole queues at either end, take
 * messages from the front, and can reorder the list by message level.
 */
package com.meltano.sms;

import com.meltano.core.model.MTMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MTMessageQueue {
	
	/**
	 * Raw LinkedList; getQueue returns this same list, so changes made through it affect this
	 * queue.
	 */
	private LinkedList messages;
	
	public MTMessageQueue()
	{
		messages = new LinkedList();
	}
	
	public MTMessage getMessage(int i)
	{
		return (MTMessage)messages.get(i);
	}
	
	public void addMessage(MTMessage message)
	{
		messages.add(message);
	}
	
	public List getQueue()
	{
		return messages;
	}
	
	public MTMessage removeMTMessage()
	{
		// Throws NoSuchElementException when empty, as LinkedList.removeFirst does.
		return (MTMessage)messages.removeFirst();
	}
	
	public void insertQueue(MTMessageQueue queue)
	{
		// Places the other queue's messages ahead of the current ones, keeping their order.
		messages.addAll(0,queue.getQueue());
	}
	
	public void addAll(MTMessageQueue queue)
	{
		messages.addAll(queue.getQueue());
		
	}
	
	public int size()
	{
		return messages.size();
	}
	
	public Iterator iterator()
	{
		return messages.iterator();
	}
	
	class MessageComparable implements Comparator
	{

		public int compare(Object o1, Object o2) {
			MTMessage m1 = (MTMessage)o1;
			MTMessage m2 = (MTMessage)o2;
			if(m1.getMsgLevel()<m2.getMsgLevel())
				return -1;
			else if(m1.getMsgLevel()==m2.getMsgLevel())
				return 0;
			return 1;
		}
		
	}
	
	public void sort()
	{
		// Collections.sort is stable, so lower levels move to the front and messages with equal
		// level keep their relative order.
		Collections.sort(messages,new MessageComparable());
	}
	
	public void clear()
	{
		messages.clear();
	}
}

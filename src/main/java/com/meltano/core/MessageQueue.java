/*
 * Holds messages in a synchronized linked list, with FIFO removal from the head and an optional
 * stable reorder by message level.
 */
package com.meltano.core;

import com.meltano.core.model.Message;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MessageQueue {
	
	  class MessageComparable implements Comparator {
	   
	   public int compare(Object o1, Object o2) {
	    Message m1 = (Message)o1;
	    Message m2 = (Message)o2;
	    // Ascending level, so levels 3, 1, 2 sort to 1, 2, 3; equal levels keep insertion order.
	    if(m1.getMsgLevel() < m2.getMsgLevel()) return -1;
	    else if(m1.getMsgLevel() == m2.getMsgLevel()) return 0;
	    else return 1;
	   };
	  }
	  
	  private List messages = Collections.synchronizedList(new LinkedList());
	  
	  public Message getMessage(int i) {
	   return (Message)messages.get(i);
	  }
	  
	  public void addMessage(Message message) {
	   messages.add(message);
	  }
	  
	  public int size() {
	    return messages.size();
	  }
	  
	  public void addAll(MessageQueue queue) {
	   messages.addAll(queue.getList());
	  }
	  
	  public List getList() {
	   return messages;
	  }
	  
	  public Message removeMessage() {
	   // Takes the head; an empty queue throws IndexOutOfBoundsException.
	   return (Message)messages.remove(0);
	  }
	  
	  /**
	   * Iteration is not covered by the list's lock; callers synchronize on getList() while
	   * iterating.
	   */
	  public Iterator iterator() {
	   return messages.iterator();
	  }
	  
	  public void sort() {
	   Collections.sort(messages, new MessageComparable());
	  }

}

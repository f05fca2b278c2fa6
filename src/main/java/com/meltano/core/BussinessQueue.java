/*
 * Keeps SPBussiness entries in a synchronized list ordered by MO number length, shortest first;
 * every add re-sorts the whole list, so the index of an entry can change after each add.
 */
package com.meltano.core;

import com.meltano.core.model.SPBussiness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class BussinessQueue {
    private List bussiness = Collections.synchronizedList(new ArrayList(50));
	private boolean sorted = false ;
	private int compart_index = 0;

	public SPBussiness getSPBussiness(int i){
		return (SPBussiness)bussiness.get(i);
	}

	public void addSPBussiness(SPBussiness spBussiness){
		bussiness.add(spBussiness);
		sort();
	}

	public int size(){
		return bussiness.size();
	}
	
	public Iterator iterator() {
		return bussiness.iterator();
	}
	
	public void sort() {
		// Collections.sort is stable, so entries whose MO numbers have equal length keep their
		// insertion order; for example, adding "12", "1", "123" gives "1", "12", "123".
		Collections.sort(bussiness, new BussinessComparable());
		sorted = true;
	}

	public boolean issorted() {
		return sorted;
	}
	public int getCompart_index() {
		return compart_index;
	}
	class BussinessComparable implements Comparator {
		public  int  compare ( Object o1 , Object o2 ) {
		      SPBussiness m1 = (SPBussiness) o1 ;
		      SPBussiness m2 = (SPBussiness) o2 ;
		      // Each MONumber must be non-null, since its length is read directly.
		      if(m1.getMONumber().length()<m2.getMONumber().length())
		      	return -1;
		      if(m1.getMONumber().length()==m2.getMONumber().length())
		      	return 0;
		      if(m1.getMONumber().length()>m2.getMONumber().length())
		      	return 1;
		      return 0;
		    }
	}
	public void setCompart_index(int compart_index) {
		this.compart_index = compart_index;
	}
}

/*
 * Keeps SPInstruction entries in a synchronized list ordered by code length, shortest first, with
 * null codes ahead of all others; every add re-sorts the whole list.
 */
package com.meltano.core;

import com.meltano.core.model.SPInstruction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class InstructionQueque {
    private List instructions = Collections.synchronizedList(new ArrayList(50));
	private boolean sorted = false ;
	private int compart_index = 0;

	public SPInstruction getSPInstruction(int i){
		return (SPInstruction)instructions.get(i);
	}

	public void addSPInstruction(SPInstruction spInstruction){
		instructions.add(spInstruction);
		sort();
	}

	public int size(){
		return instructions.size();
	}
	
	public Iterator iterator() {
		return instructions.iterator();
	}
	
	public void sort() {
		// Being stable, the sort keeps insertion order among codes of equal length, so an earlier
		// instruction stays before a later one of the same length.
		Collections.sort(instructions, new SPInstructionComparable());
		sorted = true;
	}

	public boolean issorted() {
		return sorted;
	}
	public int getCompart_index() {
		return compart_index;
	}
	class SPInstructionComparable implements Comparator {
		public  int  compare ( Object o1 , Object o2 ) {
		      SPInstruction m1 = (SPInstruction) o1 ;
		      SPInstruction m2 = (SPInstruction) o2 ;
		      // Null codes sort first and compare equal to each other, so no length is read from a
		      // null; for example, codes null, "AB", "A" come out as null, "A", "AB".
		      if(m1.getCode()==null&&m2.getCode()!=null)
			      return -1;
			      if(m1.getCode()!=null&&m2.getCode()==null)
			      	return 1;
			     if(m1.getCode()==null && m2.getCode()==null)
			      	return 0;
		      if(m1.getCode().length()<m2.getCode().length())
		      	return -1;
		      if(m1.getCode().length()==m2.getCode().length())
		      	return 0;
		      if(m1.getCode().length()>m2.getCode().length())
		      	return 1;
		      return 0;
		    }
	}
	public void setCompart_index(int compart_index) {
		this.compart_index = compart_index;
	}
}

/*
 * Splits an SMS text into a list of parts. Text of up to 68 characters stays whole. Longer text is
 * cut into 58-character slices, each with a part-number header or trailer, and the last part ends
 * with a closing marker.
 */
package com.meltano.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信内容拆分  
 */
public class SplitSmsMsg{
	
	public static void main(String[] args){
		String test = "￥";
		System.out.println(test.getBytes().length);
		System.out.println(test.getBytes()[0]);
		System.out.println(test.getBytes()[1]);
	}
	
	/**
	 * 超过68字触发拆分，每段正文58字 + 段头（（1/2）） + 段尾
	 */
	public static final int SPLIT_LENGTH_LAW = 68;
	public static final int SPLIT_LENGTH = 58;
	
	/**
	 * 将短信内容拆分为多段短信
	 * 
	 * @param msg
	 * @return List
	 */
	public static List split(String msg){
		if (msg == null) return null;
		
		int length = msg.length();
		int splitNum = 0;
		List list = new ArrayList();
		if (length <= SPLIT_LENGTH_LAW){
			list.add(msg);
			return list;
		}
		// Takes the ceiling of length/58. For example, 130 characters give 3 parts: chars 0-57
		// plus "(1/3)", then "(接1/3)" plus chars 58-115 plus "(2/3)", then "(接2/3)" plus the
		// remaining 14 plus "(完)".
		splitNum = (length % SPLIT_LENGTH == 0 ? length / SPLIT_LENGTH : length / SPLIT_LENGTH + 1);
		int len = 0;
		for (int i = 0; i < splitNum; i++){
			if(i == 0){
				String spMsg = new StringBuffer(msg.substring(0,SPLIT_LENGTH)).append(getFirstTitle(splitNum)).toString();
				list.add(spMsg);
				spMsg = null;
				len = SPLIT_LENGTH;
			}
			else if(i < splitNum -1){
				String spMsg = null;
				// len tracks where the next slice starts. The middle-part prefix carries the
				// previous part's number i, and the trailer carries the current part's number i+1.
				spMsg = new StringBuffer(getMiddleTitle(i,splitNum)).append(msg.substring(len,len + SPLIT_LENGTH)).append(getEndTitle(i,splitNum)).toString();
				len += SPLIT_LENGTH;
				list.add(spMsg);
				spMsg = null;
				
			}
			else{
				String spMsg = null;
				spMsg = new StringBuffer(getMiddleTitle(i,splitNum)).append(msg.substring(len)).append(getEnd()).toString();
				list.add(spMsg);
				spMsg = null;
			}
		} 
		return list;
	}
	
	private static String getFirstTitle(int spNum){
		return new StringBuffer("(1/").append(spNum).append(")").toString();
	}
	private static String getMiddleTitle(int n,int spNum){
		return new StringBuffer("(接").append(n).append("/").append(spNum).append(")").toString();
	}
	private static String getEndTitle(int n,int spNum){
		return new StringBuffer("(").append(n+1).append("/").append(spNum).append(")").toString();
	}
	private static String getEnd(){
		return "(完)";
	}
}

/*
 * Prints "test".substring(2), which is "st", the text from index 2 onward.
 */
package com.meltano.mobile.test;

public class test{
	public static void main(String args[]){
		String str = "test";
		String temp = str.substring(2);
		System.out.println(temp);
    

    }
}

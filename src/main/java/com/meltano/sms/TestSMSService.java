/*
 * Sends test SMS messages through the shared SMSService instance, using each of its ways of
 * choosing recipients: one phone, departments, a recursive department, users, groups, and combined
 * sets of departments, users, groups and mobile numbers. main sends the single-phone message
 * repeatedly and then calls stopService. Each helper catches MessageException and prints its stack
 * trace, so a failed send does not end the calling loop or thread. The nested threads drive the
 * recursive-department send: IntervalSendThread starts a new SendThread every ten minutes, each
 * with its own meeting id.
 */
package com.meltano.sms;

import java.util.HashSet;
import java.util.Set;

public class TestSMSService {
	/**
	 * Fetched once when the class initializes, then shared by every helper and both thread
	 * classes.
	 */
	static SMSService testService = SMSService.getInstance();

	public static void main(String[] args) {
		int i = 0;
		// i is raised before each call, so testPhone runs for i = 1 through 500, exactly 500
		// times.
		while(i != 500){
		i++;
        testPhone();}
		
		// Runs only after all 500 sends have returned or thrown.
		testService.stopService();

	}
    public static void testPhone()
    {
		try {
			testService.sendMessage2Phone("01","meetingid", "张三", "13800000001", "发给张三的，移动测试短信",null,null);
			
		} catch (MessageException e) {
			e.printStackTrace();
		}
	
    }
	public static void testParts(String meetingid,boolean feedback)
	{
		try {
			Set parts = new HashSet();
			parts.add("RES-10000-103");
			parts.add("RES-10002-103");
			
			testService.sendMessage2Parts("01",meetingid, "张三", parts, "发给张三的，移动测试短信",null,null,feedback);
			
		} catch (MessageException e) {
			e.printStackTrace();
		}
	
	}
	
	public static void testRecursiveParts(String part,String meetingid,boolean feedback)
	{
		try {
			testService.sendMessage2ALLRecursivePart("01",meetingid, "张三", part, "发给张三的，移动测试短信",null,null,feedback);
			
		} catch (MessageException e) {
			e.printStackTrace();
		}
	
	}
	
	public static void testSendUsers(String meetingid,boolean feedback)
	{
		try {
			Set users = new HashSet();
			users.add("681");
			users.add("555");
			
			testService.sendMessage2Users("01",meetingid, "张三", users, "发给张三的，移动测试短信",null, null,feedback);
		} catch (MessageException e) {
			e.printStackTrace();
		}
	
	}
	public static void testSendGroups(String meetingid,boolean feedback)
	{
		try {
			Set groups = new HashSet();
			groups.add("251");
			
			testService.sendMessage2Groups("01",meetingid, "张三", groups, "发给张三的，移动测试短信",null, null,feedback);
		} catch (MessageException e) {
			e.printStackTrace();
		}
	
	}
	public static class SendThread extends Thread
	{
		String instanceid;
		public void setInstanceid(String instanceid) {
			this.instanceid = instanceid;
		}
		public void run()
		{
           // Sends to department "11" with feedback off, using the id set by setInstanceid before
           // start.
           TestSMSService.testRecursiveParts("11",instanceid,false);
               
		}
		
	}
	
	   public static class IntervalSendThread extends Thread
	   {
		   int count = 0;
			public void run()
			{
				// Has no exit condition; an interrupt during the sleep is printed and the loop
				// goes on.
				while(true)
				{
					SendThread sendThread = new SendThread();
					count ++;
					// count is raised before use, so the first thread gets "meetingid1", the third
					// "meetingid3".
					sendThread.setInstanceid(new StringBuffer("meetingid").append(count).toString());
					sendThread.start();
					try {
						// 1000*60*10 = 600000 ms, so a new SendThread starts every ten minutes
						// whether or not the last one has finished.
						sleep(1000*60*10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
		}
	
	public static void testsendMessageByRecursive(String meetingid,boolean feedback)
	{
		try {
			Set users = new HashSet();
			Set groups = new HashSet();
			
			Set orgs = new HashSet();
			orgs.add("9");
			
			Set mobiles = new HashSet();
			mobiles.add("13800000002");
			mobiles.add("13800000003");
			mobiles.add("13800000004");
			
			// The users and groups sets are passed empty; only department "9" and three mobile
			// numbers are filled.
			testService.sendMessageByRecursive("01",meetingid, "张三", orgs,users, groups, mobiles, "发给张三的，移动测试短信",null,null,feedback);
			
		} catch (MessageException e) {
			e.printStackTrace();
		}
	}
	public static void testsendMessage(String meetingid,boolean feedback)
	{
		try {
			Set users = new HashSet();
			Set groups = new HashSet();
			
			Set orgs = new HashSet();
			orgs.add("9");
			
			Set mobiles = new HashSet();
			mobiles.add("13800000002");
			mobiles.add("13800000003");
			mobiles.add("13800000004");
			
			// Same recipients as the recursive variant, but sent through sendMessage with a
			// different sender name.
			testService.sendMessage("01",meetingid, "李四", orgs,users, groups, mobiles, "发给张三的，移动测试短信",null,null,feedback);
			
		} catch (MessageException e) {
			e.printStackTrace();
		}
	}
}

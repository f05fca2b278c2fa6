/*
 * Scheduled job that fans out MT content for the current instruction's service. It loads the MT
 * messages for the inherited instruction code, passing the inherited send_count, and the user list
 * for the same code. It then inserts each message for all users in one batch call.
 */
package com.meltano.mobile.test;

import com.meltano.core.model.SmsMessage;
import com.meltano.core.schedule.Execute;
import com.meltano.mobile.sms.bussiness.SmsManage;
import com.meltano.mobile.sms.jdbc.SmsDao;

import java.util.List;

import org.apache.log4j.Logger;

public class JMXXExecuteTest extends Execute {
	private SmsManage smsManage = SmsManage.getInstance();
	/**
	 * This initialiser depends on smsManage being set on the line above; field initialisers run in
	 * textual order.
	 */
	private SmsDao smsDao = smsManage.getSmsDao();
	
	private static Logger log = Logger.getLogger(JMXXExecuteTest.class);
	
	@Override
	public void execute() {
		System.out.println("JMXX executing.............!!");
		List mt_infos = smsDao.getMtInfoFromService(instruction.getCode(),this.send_count,"1");
		List users = smsDao.getUserByService(instruction.getCode(),"1");
		if (mt_infos.size() > 0) {
			for (int i = 0; i < mt_infos.size(); i++) {
				// Each message is inserted in its own try, so one failure is logged and the
				// remaining messages are still attempted.
				try {
					smsDao.insertMtInfoBatch((SmsMessage)mt_infos.get(i),users);
				} catch (Exception e) {
					log.error(">>>>>>>>>>>>>>>>>>>>>>报告老大，插入MT表时出错啦！！！！",e);
				}
			}
		}
	}
	

	public static void main(String[] args) {

	}
}

/*
 * Pulls incoming (MO) messages from the cmpp_from_ismg_today table. Up to readNumber rows with
 * status -1 are read, each becomes an SmsMessage in a new MessageQueue, and all their MSG_IDs are
 * then set to status 1 in one UPDATE so they are not read again. The method returns null rather
 * than an empty queue when nothing is pending or when any exception occurs.
 */
package com.meltano.sms;

import com.meltano.core.MOReader;
import com.meltano.core.MessageQueue;
import com.meltano.core.model.SmsMessage;
import com.frameworkset.common.poolman.DBUtil;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: 宽带业务受理系统新型业务创新支撑子系统 CDCF SMS模块
 * </p>
 * <p>
 * Description:实现从数据库中读取MO消息
 * </p>
 */

public class CDCFMOReader implements MOReader {
	
	private static Logger log = Logger.getLogger(com.meltano.mobile.sms.jdbc.SmsDao.class);

	/* (non-Javadoc)
	 * @see com.meltano.core.MOReader#reader
	 */
	public MessageQueue reader(int readNumber) {
		MessageQueue mq = null;
		DBUtil dbUtil = new DBUtil();
		String sqlstr = "SELECT * FROM cmpp_from_ismg_today where status=-1";
		StringBuffer sb = new StringBuffer();
		// 将读取到的记录批量更新为已处理状态
		sb.append("update cmpp_from_ismg_today set status=1 where MSG_ID in (");
		SmsMessage sms = null;
		
		log.debug(new StringBuffer().append("sqlstr==").append(sqlstr).toString());

		try {
			dbUtil.executeSelectLimit(sqlstr, readNumber);
			if (dbUtil.size() > 0) {
				log.debug(new StringBuffer().append("在MO表中读取到记录条数：").append(
						dbUtil.size()).toString());
				mq = new MessageQueue();
				for (int i = 0; i < dbUtil.size(); i++) {					
					sms = new SmsMessage();
					sms.setMsgId(dbUtil.getString(i,"MSG_ID"));
					sms.setSrcId(dbUtil.getString(i, "src_terminal_id"));
					sms.setDestTerminalId(dbUtil.getString(i, "Dest_SP"));
					sms.setMsgContent(dbUtil.getString(i, "content"));
					sms.setLinkID(dbUtil.getString(i, "linkid"));
					mq.addMessage(sms);		
					sb.append(new StringBuffer()
							.append(sms.getMsgId()).append(",")
							.toString());

				}

				// Drops the comma after the last id, e.g. "in (11,12," becomes "in (11,12)"; the
				// loop ran at least once here, so a comma exists.
				int index = sb.lastIndexOf(",");
				sb.deleteCharAt(index);
				sb.append(")");
				// If this update throws, the catch returns null and the messages already read are
				// dropped while their rows keep status -1.
				dbUtil.executeUpdate(sb.toString());
			} else {
				log.debug("在MO表中没有要处理的记录");
				mq=null;
			}

		} catch (SQLException e) {
			e.printStackTrace();
			mq = null;
		} catch(Exception e){
			e.printStackTrace();
			mq = null;
		}

		return mq;
	}
}

package com.meltano.core;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.DbTestSupport;
import com.meltano.core.model.Message;
import com.meltano.mobile.MOReaderImpl;

/**
 * Test helper for the SP daemon: puts an uplink row into sms_mo_wait as the gateway would, reads it
 * with the daemon's reader and hands it to MessageHandle with the shipped global handle settings.
 * The daemon tests own the phones 1390000xxxx and the msg ids 93xxxxx.
 */
public final class DaemonTestSupport {
	private DaemonTestSupport() {
	}

	public static void cleanUp() throws Exception {
		DbTestSupport.exec("delete from sms_mo_wait where msg_id between 9300000 and 9399999",
				"delete from sms_mo_done where msg_id between 9300000 and 9399999",
				"delete from sms_mt_wait where dest like '1390000%'",
				"delete from mb_user_subscribe where user_mobile like '1390000%'",
				"delete from mb_user_unsubscribe where user_mobile like '1390000%'");
	}

	/** Inserts the MO and returns it as MOReaderImpl reads it. */
	public static Message read(long msgId, String phone, String dest, String content) throws Exception {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedInsert("insert into sms_mo_wait(msg_id,src,dest,content,linkid) values(?,?,?,?,?)");
		db.setLong(1, msgId);
		db.setString(2, phone);
		db.setString(3, dest);
		db.setString(4, content);
		db.setString(5, "L" + msgId);
		db.executePrepared();
		MessageQueue queue = new MOReaderImpl().reader(1000);
		for (int i = 0; queue != null && i < queue.size(); i++)
			if (String.valueOf(msgId).equals(queue.getMessage(i).getMsgId()))
				return queue.getMessage(i);
		throw new AssertionError("MO " + msgId + " not read");
	}

	/** Reads the MO and lets a new MessageHandle process it, as a handler thread of the daemon does. */
	public static void process(long msgId, String phone, String dest, String content) throws Exception {
		new MessageHandle(SPManager.getSPServiceConfigure().getGloble_handlerinfo())
				.process(read(msgId, phone, dest, content));
	}

	/** The reply content sent to the phone, or null when none was written. */
	public static String reply(String phone) throws Exception {
		return DbTestSupport.value("select content from sms_mt_wait where dest='" + phone + "'");
	}

	/** True when the MO has moved from sms_mo_wait to sms_mo_done. */
	public static boolean archived(long msgId) throws Exception {
		return DbTestSupport.count("select * from sms_mo_done where msg_id=" + msgId) == 1
				&& DbTestSupport.count("select * from sms_mo_wait where msg_id=" + msgId) == 0;
	}
}

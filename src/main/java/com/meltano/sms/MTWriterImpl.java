/*
 * Writes an MT message as one row into the Sms_out table of the database named by the SP service
 * configuration. writer builds the INSERT with the base class's escapeSql for text values and
 * reports whether the insert ran without an exception.
 */
package com.meltano.sms;

import com.meltano.core.SPManager;
import com.meltano.core.model.MTMessage;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.util.SQLManager;

import org.apache.log4j.Logger;

/**
 * <p>Title: 宽带业务受理系统新型业务创新支撑子系统 CDCF SMS模块</p>
 * <p>Description: 实现将MTMessage写入到MT表中尾 </p>
 */
public class MTWriterImpl extends BaseMTWriterImpl
{
	
	private static Logger log = Logger.getLogger(MTWriterImpl.class);
	
	/**
	 * Read once per instance from the SP service configuration; it selects both the connection
	 * used for the insert and the adapter used to format the send time.
	 */
	private String dbName = SPManager.getSPServiceConfigure().getDbName();
	public MTWriterImpl()
	{
	}
	
	
	/* (non-Javadoc)
	 * @see com.meltano.core.MTWriter#writer(com.meltano.core.model.MTMessage)
	 */
	public boolean writer(MTMessage message)
	{
		// A null message is treated as nothing to write and reported as success.
		if(message == null)
			return true;
		StringBuffer sql = new StringBuffer();
		// With a non-blank send time the row gets a SendTime column rendered by the adapter for
		// dbName; otherwise that column is left out. Dealtag is appended unquoted in both forms.
		if(message.getSendTime() != null && message.getSendTime().trim().length()!=0)
			sql.append("insert into Sms_out(Dest_Terminal_id,Service_no,Msg_content,Service_id,Dealtag,SendTime) values(")
			.append("'").append(escapeSql(message.getDest_Terminal_id())).append("',")
			.append("'").append(escapeSql(message.getServiceNo())).append("',")
			.append("'").append(escapeSql(message.getMsgContent())).append("',")
			.append("'").append(escapeSql(message.getServiceId())).append("',")
			.append("").append(message.getDealtag()).append(",")
			.append(SQLManager.getInstance().getDBAdapter(dbName)
					.getDateString(message.getSendTime()))
			.append(")");
		else
			sql.append("insert into Sms_out(Dest_Terminal_id,Service_no,Msg_content,Service_id,Dealtag) values(")
			.append("'").append(escapeSql(message.getDest_Terminal_id())).append("',")
			.append("'").append(escapeSql(message.getServiceNo())).append("',")
			.append("'").append(escapeSql(message.getMsgContent())).append("',")
			.append("'").append(escapeSql(message.getServiceId())).append("',")
			.append("").append(message.getDealtag()).append(")");
				
		log.debug(new StringBuffer().append("Writer message sql:").append(sql).toString());
		
		DBUtil dbUtil = new DBUtil();
		try
		{
			// Any exception is printed and becomes a false return; nothing is rethrown.
			dbUtil.executeInsert(dbName,sql.toString());
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
}

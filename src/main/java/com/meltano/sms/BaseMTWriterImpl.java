/*
 * Shared base for writers of outgoing (MT) messages: subclasses supply writer, while this class
 * records what happened to a send. trace hands the message's business id, service number, sender
 * and span time to the NUMSEGManager singleton together with the current time formatted by the
 * format field. traceSendFailed and traceSendSuccess each build one INSERT by string concatenation
 * into a failure or success table and run it with a new DBUtil. Every text value goes through
 * escapeSql before being quoted, and the send time is rendered by the database adapter so the
 * literal matches the target database's date syntax.
 */
package com.meltano.sms;

import com.meltano.core.MTWriter;
import com.meltano.core.model.MTMessage;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.util.SQLManager;

import java.sql.SQLException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseMTWriterImpl implements MTWriter
{
	
	Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public abstract boolean writer(MTMessage message);
	public void trace(MTMessage message)
	{
		
		NUMSEGManager.getInstance().trace(message.getBussinessID(),message.getServiceNo(),message.getSendUserid()
				,format.format(new Date()),message.getSpandTime());
	}
	
	// 转义单引号，避免拼接SQL时被注入；null 原样返回
	protected static String escapeSql(Object value)
	{
		if(value == null)
			return null;
		// Doubling quotes keeps the value inside its SQL string literal, e.g. it's becomes it''s;
		// a null returned here is written by StringBuffer.append as the text null.
		return String.valueOf(value).replace("'", "''");
	}
	
	public void traceSendFailed(MTMessage message)
	{
		// A null message writes nothing.
		if(message == null)
		{
			return ;
		}
		
		DBUtil db = new DBUtil();
		
		StringBuffer strbuf = new StringBuffer();
		// STATUS is written as the constant 0, and SENDTIME as the adapter's unquoted date
		// expression for the moment of the call.
		strbuf.append("insert into TD_SMS_SENDFAILED(")
		.append("INSTANCEID,BUSSINESSTYPE,MTNUMBER,STATUS,SENDUSER,MESSAGECONTENT,SENDTIME,DESTINCTION)")
		.append(" values ('").append(escapeSql(message.getBussinessID())).append("','").append(escapeSql(message.getBussinesstype()))
		.append("',").append("'").append(escapeSql(message.getServiceNo())).append("',0,'")
		.append(escapeSql(message.getSendUserid())).append("',")
		.append("'").append(escapeSql(message.getMsgContent())).append("',")
		.append(SQLManager.getInstance().getDBAdapter().getDateString(new java.util.Date())).append(",")
		.append("'").append(escapeSql(message.getDest_Terminal_id())).append("')");	
		
		// Insert failures are printed and swallowed, so callers are never told the trace row is
		// missing.
		try {
			db.executeInsert(strbuf.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
	public void traceSendSuccess(MTMessage message)
	{
		if(message == null)
		{
			return ;
		}
		
		DBUtil db = new DBUtil();
		StringBuffer strbuf = new StringBuffer();
		// Same column layout as the failure table minus STATUS; the service number is quoted like
		// the other text values.
		strbuf
		.append("insert into TD_SMS_SENDSUCCESSED(")
		.append("INSTANCEID,BUSSINESSTYPE,MTNUMBER,SENDUSER,MESSAGECONTENT,SENDTIME,DESTINCTION)")
		.append(" values ('").append(escapeSql(message.getBussinessID())).append("','").append(escapeSql(message.getBussinesstype()))
		.append("',").append("'").append(escapeSql(message.getServiceNo())).append("','")
		.append(escapeSql(message.getSendUserid())).append("',")
		.append("'").append(escapeSql(message.getMsgContent())).append("',")
		.append(SQLManager.getInstance().getDBAdapter().getDateString(new java.util.Date())).append(",")
		.append("'").append(escapeSql(message.getDest_Terminal_id())).append("')");	
		
		
		try {
			db.executeInsert(strbuf.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	
	}
	
}

/*
 * Reads and writes SMS message texts in mb_sms_message and their links to services in
 * mb_sms_service_mapping. Each method opens its own PreparedDBUtil, so no statement or result is
 * shared between calls. The reads return null when nothing is found and also when the query fails,
 * because they print the exception and fall through. The writes print the exception and rethrow a
 * plain Exception that carries only the original's text.
 */
package com.meltano.mobile.sms.bussiness;

import com.meltano.mobile.sms.model.Message;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ContentManage 
{
	private Logger log = Logger.getLogger(SmsManage.class);
	private static ContentManage instance = null;

	private ContentManage() {
	}

	/**
	 * The instance is created on the first call and reused after that.
	 */
	public static ContentManage getInstance() {
		if (instance == null) {
			instance = new ContentManage();
		}
		return instance;
	}
	public ListInfo getMessageListByServiceId(String serviceId ,long pageIndex, int pageCount)
	{
		ListInfo listInfo = null;
		List l = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		String sqlstr = "select m.id,m.message,m.create_time,m.create_user,is_used from mb_sms_message m,mb_sms_service_mapping mp where m.id = mp.sms_id and mp.service_id = ?";
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		try
		{
			// The paged select takes the page index and page size, while getTotalSize gives the
			// count over all pages.
			dbUtil.preparedSelect(sqlstr,pageIndex,pageCount);
			dbUtil.setString(1,serviceId);
			dbUtil.executePrepared();
			// If no rows come back, listInfo stays null, so callers get null rather than an empty
			// list.
			if(dbUtil.size() > 0)
			{
				l = new ArrayList();
				listInfo = new ListInfo();
				listInfo.setTotalSize(dbUtil.getTotalSize());
				for(int i = 0 ;i < dbUtil.size(); i++)
				{
					Message message = new Message();

					message.setId(dbUtil.getInt(i,"id"));
					message.setMessage(dbUtil.getString(i,"message"));
					message.setCreateDate(dbUtil.getTimestamp(i,"create_time"));
					message.setCreateUser(dbUtil.getString(i,"create_user"));
					message.setIsUsed(dbUtil.getInt(i,"is_used"));

					l.add(message);
				}
				listInfo.setDatas(l);
				return listInfo;
			}
		}
		catch(SQLException sqe)
		{
			sqe.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return listInfo;
	}
		//根据id查询
	public Message getMessageById(String id)
	{
		// Stays null when no row has this id or the query fails.
		Message message = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		String sqlstr = "SELECT * FROM mb_sms_message where id = ?";
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		try
		{
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1,id);
			dbUtil.executePrepared();
			if(dbUtil.size() > 0)
			{
				message = new Message();
				message.setId(dbUtil.getInt(0,"id"));
				message.setServiceId(dbUtil.getString(0,"service_id"));
				message.setServiceName(dbUtil.getString(0,"service_name"));
				message.setServiceCode(dbUtil.getString(0,"service_code"));
				message.setMessage(dbUtil.getString(0,"message"));
				message.setIsUsed(dbUtil.getInt(0,"is_used"));
				message.setCreateDate(dbUtil.getTimestamp(0,"create_time"));
				message.setCreateUser(dbUtil.getString(0,"create_user"));
			}
			else
			{
				log.debug("在mb_sms_message表中没有找到相应的记录");
			}
		}
		catch(SQLException sqe)
		{
			sqe.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return message;
	}
	public void updateMessage(Message message) throws Exception
	{
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		// Every column is overwritten from the message, including CREATE_TIME, so a message object
		// with a null create date writes null into that column.
		String sqlstr = "UPDATE mb_sms_message SET MESSAGE=?,SERVICE_ID=?,SERVICE_CODE=?,SERVICE_NAME=?,IS_USED=?,CREATE_TIME=?,CREATE_USER=? WHERE ID = ? ";
		try
		{
			preDBUtil.preparedUpdate(sqlstr);
			preDBUtil.setString(1,message.getMessage());
			preDBUtil.setString(2,message.getServiceId());
			preDBUtil.setString(3,message.getServiceCode());
			preDBUtil.setString(4,message.getServiceName());
			preDBUtil.setInt(5,message.getIsUsed());
			preDBUtil.setTimestamp(6,message.getCreateDate());
			preDBUtil.setString(7,message.getCreateUser());
			preDBUtil.setInt(8,message.getId());
			preDBUtil.executePrepared();
		}
		catch(SQLException sqe)
		{
			sqe.printStackTrace();
			throw new Exception(sqe.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new Exception(e.toString());
		}
	}
	public void deleteMessage(String id) throws Exception
	{
		String sqlstr1 = "delete from mb_sms_service_mapping where sms_id = ?";
		String sqlstr2 = "delete from mb_sms_message where id = ?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try
		{
			// Mapping rows are removed before the message row. Each delete runs as its own
			// statement, so if the second delete fails, the mapping rows are already gone.
			dbUtil.preparedDelete(sqlstr1);
			dbUtil.setString(1,id);
			dbUtil.executePrepared();
			dbUtil.preparedDelete(sqlstr2);
			dbUtil.setString(1,id);
			dbUtil.executePrepared();
		}
		catch(SQLException sqe)
		{
			sqe.printStackTrace();
			throw new Exception(sqe.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new Exception(e.toString());
		}
	}
	public void addMessage(Message message) throws Exception
	{
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		// CREATE_TIME is not in the column list, so this insert sets no value for it.
		String sqlstr = "insert into mb_sms_message (MESSAGE,SERVICE_ID,SERVICE_NAME,SERVICE_CODE,IS_USED,CREATE_USER) values(?,?,?,?,?,?)";
		String sql2 = "insert into mb_sms_service_mapping (sms_id,service_id,is_send) values(?,?,0)";
		try
		{
			preDBUtil.preparedInsert(sqlstr);
			preDBUtil.setString(1,message.getMessage());
			preDBUtil.setString(2,message.getServiceId());
			preDBUtil.setString(3,message.getServiceName());
			preDBUtil.setString(4,message.getServiceCode());
			preDBUtil.setInt(5,message.getIsUsed());		
			// The creator is always stored as admin, whatever getCreateUser holds.
			preDBUtil.setString(6,"admin");
			// the insert returns the generated id of the new message
			long mid = ((Long)preDBUtil.executePrepared()).longValue();
			System.out.println(new StringBuffer(">>>>>>>>>>>>>>>>>>>>>>>>>").append(mid).toString());
			preDBUtil.preparedInsert(sql2);
			// The generated id is narrowed to int, so an id above Integer.MAX_VALUE would be
			// written as a different number.
			preDBUtil.setInt(1,(int)mid);
			preDBUtil.setString(2,message.getServiceId());
			// The new mapping row starts with is_send 0.
			preDBUtil.executePrepared();
			log.debug("insert ok!");
		}
		catch(SQLException sqe)
		{
			sqe.printStackTrace();
			throw new Exception(sqe.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new Exception(e.toString());
		}
	}
}

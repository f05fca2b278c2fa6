/*
 * Data access for an SMS service platform, built on the frameworkset DBUtil and PreparedDBUtil
 * helpers. It maintains service definitions in mb_service_info and moves inbound messages from
 * sms_mo_wait to sms_mo_done. Outbound texts are split into segments and queued in sms_mt_wait,
 * either to one terminal or to every subscriber of a service. It also handles subscriptions,
 * account registration and per-service fee statistics. Each method opens its own DB helper, so the
 * static logger is the only shared state. Inbound rows are claimed by readMoInfo and later
 * archived one by one through deleteMoInfo.
 */
package com.meltano.mobile.sms.jdbc;

import com.meltano.core.MessageQueue;
import com.meltano.core.SPManager;
import com.meltano.core.model.SmsMessage;
import com.meltano.core.util.MobileRegion;
import com.meltano.core.util.SplitSmsMsg;
import com.meltano.mobile.crm.model.UserInfo;
import com.meltano.mobile.sms.model.ServiceInfo;
import com.meltano.mobile.sms.model.Statistics;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 这个类用于短信的相关操作都是放在了这里面
 */
public class SmsDao
{

	/**
	 * Static, so all SmsDao instances write to the one logger named after this class.
	 */
	private static Logger log = Logger.getLogger(SmsDao.class);

	/**
	 * Inserts one service row and binds the sixteen placeholders in column order. ID is not in the
	 * column list, so the caller's id value is ignored here.
	 */
	public void addServiceInfo(ServiceInfo serviceInfo) throws Exception
	{
		PreparedDBUtil preDBUtil = new PreparedDBUtil();


		String sqlstr = 
			"insert into mb_service_info (SERVICE_TYPE_ID,MO_NUMBER,"
				+ "MT_NUMBER,SERVICE_CODE,SERVICE_NAME,PRICE,IS_MT,SUB_CODE,"
				+ "UNSUB_CODE,SUB_MESSAGE,UNSUB_MESSAGE,UNSUB_DESC,CREATE_DATE,"
				+ "CREATE_USER,IS_USED,COLUMN_ID) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		try
		{
			preDBUtil.preparedInsert(sqlstr);

			preDBUtil.setInt(1, serviceInfo.getServiceTypeId());
			preDBUtil.setString(2, serviceInfo.getMoNumber());

			preDBUtil.setString(3, serviceInfo.getMtNumber());
			preDBUtil.setString(4, serviceInfo.getServiceCode());

			preDBUtil.setString(5, serviceInfo.getServiceName());
			preDBUtil.setInt(6, serviceInfo.getPrice());

			preDBUtil.setInt(7, serviceInfo.getIsMt());
			preDBUtil.setString(8, serviceInfo.getSubCode());

			preDBUtil.setString(9, serviceInfo.getUnsubCode());
			preDBUtil.setString(10, serviceInfo.getSubMessage());

			preDBUtil.setString(11, serviceInfo.getUnsubMessage());
			preDBUtil.setString(12, serviceInfo.getUnsubDesc());
			
			// Creation date and creator come from the current clock and a fixed user name, not
			// from serviceInfo.
			preDBUtil.setDate(13,new java.util.Date());
			preDBUtil.setString(14, "admin");

			preDBUtil.setInt(15, serviceInfo.getIsUsed());
			preDBUtil.setInt(16, serviceInfo.getColumnId());

			preDBUtil.executePrepared();
			
			log.debug("insert ok!");
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			// Wraps the SQLException in a plain Exception that carries only its text, so callers
			// lose the original cause; other exceptions are rethrown unchanged below.
			throw new Exception(e.toString());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}

	}

	/**
	 * Overwrites thirteen columns of the row chosen by serviceInfo.getId(). CREATE_DATE,
	 * CREATE_USER and COLUMN_ID keep their stored values. The update count is not checked, so an
	 * id with no row completes without error.
	 */
	public void editServiceInfo(ServiceInfo serviceInfo) throws Exception
	{

		PreparedDBUtil preDBUtil = new PreparedDBUtil();


		String sqlstr = "UPDATE mb_service_info SET SERVICE_TYPE_ID=?,MO_NUMBER=?,MT_NUMBER=?,SERVICE_CODE=?,SERVICE_NAME=?,PRICE=?,"
			+ "IS_MT=?,SUB_CODE=?,UNSUB_CODE=?,SUB_MESSAGE=?,UNSUB_MESSAGE=?,UNSUB_DESC=?,IS_USED=? WHERE ID = ? ";

		try
		{

			preDBUtil.preparedUpdate(sqlstr);

			preDBUtil.setInt(1, serviceInfo.getServiceTypeId());
			preDBUtil.setString(2, serviceInfo.getMoNumber());

			preDBUtil.setString(3, serviceInfo.getMtNumber());
			preDBUtil.setString(4, serviceInfo.getServiceCode());

			preDBUtil.setString(5, serviceInfo.getServiceName());
			preDBUtil.setInt(6, serviceInfo.getPrice());

			preDBUtil.setInt(7, serviceInfo.getIsMt());
			preDBUtil.setString(8, serviceInfo.getSubCode());

			preDBUtil.setString(9, serviceInfo.getUnsubCode());
			preDBUtil.setString(10, serviceInfo.getSubMessage());

			preDBUtil.setString(11, serviceInfo.getUnsubMessage());
			preDBUtil.setString(12, serviceInfo.getUnsubDesc());

			preDBUtil.setInt(13, serviceInfo.getIsUsed());
						
			// Parameter 14 is the WHERE ID, so it must follow the thirteen SET values in this
			// order.
			preDBUtil.setInt(14, serviceInfo.getId());
			

			preDBUtil.executePrepared();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new Exception(e.toString());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * The id is an int, so concatenating it can only add digits to the statement.
	 */
	public void deleteServiceInfo(int id) throws Exception
	{

		String sqlstr = new StringBuffer("delete from mb_service_info where id = ").append(
			id).toString();
		DBUtil dbUtil = new DBUtil();

		try
		{

			dbUtil.executeDelete(sqlstr);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new Exception(e.toString());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}

	}

	/**
	 * Returns null when no row matches or when the query throws, because both exceptions are only
	 * printed. Callers must check for null. Only row 0 is read, since ID selects at most one
	 * record.
	 */
	public ServiceInfo getServiceInfoById(int id)
	{
		ServiceInfo serviceInfo = null;

		DBUtil dbUtil = new DBUtil();


		String sqlstr = new StringBuffer("SELECT * FROM mb_service_info where id = ").append(
			id).toString();
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());

		try
		{
			dbUtil.executeSelect(sqlstr);
			// size() is the row count that executeSelect loaded into dbUtil; the getters below
			// read from that buffer by row index and column name.
			if (dbUtil.size() > 0)
			{
				serviceInfo = new ServiceInfo();

				serviceInfo.setId(dbUtil.getInt(0, "ID"));
				serviceInfo.setServiceTypeId(dbUtil.getInt(0, "SERVICE_TYPE_ID"));
				serviceInfo.setMoNumber(dbUtil.getString(0, "MO_NUMBER"));

				serviceInfo.setMtNumber(dbUtil.getString(0, "MT_NUMBER"));
				serviceInfo.setServiceCode(dbUtil.getString(0, "SERVICE_CODE"));

				serviceInfo.setServiceName(dbUtil.getString(0, "SERVICE_NAME"));
				serviceInfo.setPrice(dbUtil.getInt(0, "PRICE"));

				serviceInfo.setIsMt(dbUtil.getInt(0, "IS_MT"));
				serviceInfo.setSubCode(dbUtil.getString(0, "SUB_CODE"));

				serviceInfo.setUnsubCode(dbUtil.getString(0, "UNSUB_CODE"));
				serviceInfo.setSubMessage(dbUtil.getString(0, "SUB_MESSAGE"));

				serviceInfo.setUnsubMessage(dbUtil.getString(0, "UNSUB_MESSAGE"));
				serviceInfo.setUnsubDesc(dbUtil.getString(0, "UNSUB_DESC"));

				serviceInfo.setCreateDate(dbUtil.getDate(0, "CREATE_DATE"));
				serviceInfo.setCreateUser(dbUtil.getString(0, "CREATE_USER"));

				serviceInfo.setIsUsed(dbUtil.getInt(0, "IS_USED"));
				serviceInfo.setColumnId(dbUtil.getInt(0, "COLUMN_ID"));

			}
			else
			{
				log.debug("在mb_service_info表中没有找到记录");
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return serviceInfo;
	}

	/**
	 * 从mo表中读取readNumber条记录到消息队列:MessageQueue
	 * 
	 * @param readNumber 最多读取的记录条数
	 * @return 读取到的消息队列，没有记录时为null
	 */
	public synchronized MessageQueue readMoInfo(int readNumber)
	{
		// Claims up to readNumber pending rows and flags them as taken in the same call. The
		// method is synchronized on this instance, so two threads sharing one SmsDao cannot read
		// the same unflagged rows between the select and the update. Returns null, not an empty
		// queue, when nothing is pending or an error occurs.
		MessageQueue mq = null;


		DBUtil dbUtil = new DBUtil();

		//查询需要处理的记录，只查询但未被接收端处理的数据，排除那些已经被其它接收端读取的记录。
		String sqlstr = "SELECT * FROM sms_mo_wait where isreport='0' and ( operFlag ='0' or operFlag is null ) ";
		StringBuffer sb = new StringBuffer();
		sb.append("update sms_mo_wait set operFlag ='1' where msg_id in (");

		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());

		try
		{
			// executeSelectLimit caps the result at readNumber rows, so one call never drains more
			// than that.
			dbUtil.executeSelectLimit(sqlstr, readNumber);

			if (dbUtil.size() > 0)
			{
				log.debug(new StringBuffer("在MO表中读取到记录条数：").append(
					dbUtil.size()).toString());

				mq = new MessageQueue();

				// Each row becomes an SmsMessage in the queue, and its quoted MSG_ID is appended
				// to the IN list of the flagging update.
				for (int i = 0; i < dbUtil.size(); i++)
				{
					SmsMessage sms = new SmsMessage();

					sms.setMsgId(dbUtil.getString(i, "MSG_ID"));

					sms.setSrcId(dbUtil.getString(i, "src"));
					sms.setDestTerminalId(dbUtil.getString(i, "dest"));
					sms.setMsgContent(dbUtil.getString(i, "content"));
					sms.setLinkID(dbUtil.getString(i, "linkid"));
					mq.addMessage(sms);
					sb.append(new StringBuffer("'").append(sms.getMsgId()).append(
						"',").toString());
				}

				// The loop leaves a trailing comma. For ids A and B the buffer reads in ('A','B',
				// ; deleting the last comma and closing gives in ('A','B').
				int index = sb.lastIndexOf(",");
				sb.deleteCharAt(index);
				sb.append(")");
				// Setting operFlag to 1 removes these rows from the next select. If this update
				// fails, the exception is only printed and the rows stay unflagged, so a later
				// call can read them again.
				dbUtil.executeUpdate(sb.toString());

			}
			else
			{
				log.debug("在MO表中没有要处理的记录");
			}

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// A filled queue is returned only when rows were read; a failure after reading still
		// returns the queue built so far.
		return mq;
	}

	/**
	 * Archives an inbound message by copying its row to sms_mo_done and then deleting it from
	 * sms_mo_wait. Errors are logged and rethrown to the caller.
	 */
	public void deleteMoInfo(String msgId) throws Exception
	{

		DBUtil dbUtil = new DBUtil();

		String sqlstr1 = new StringBuffer("insert into sms_mo_done select * from sms_mo_wait where msg_id=").append(
			msgId).toString();
		String sqlstr2 = new StringBuffer("delete  FROM sms_mo_wait where msg_Id = ").append(
			msgId).toString();

		log.debug(new StringBuffer("sqlstr==").append(sqlstr2).toString());
		try
		{
			// The insert must run first: once the delete has run, there is no row left in
			// sms_mo_wait to copy.
			dbUtil.executeInsert(sqlstr1);
			dbUtil.executeDelete(sqlstr2);
		}
		catch (Exception ex)
		{
			log.debug(">>>>>>>>>>>>>>>>>>>>>>报告老大，删除MO或者插入sms_mo_done表记录时出错啦！！！！");
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * 向mt表中插入MT记录，短信内容拆分后每一段插入一条记录
	 * 
	 * @param message
	 * @throws Exception
	 */
	public void insertMtInfo(SmsMessage message) throws Exception
	{
		// Queues one outbound message in sms_mt_wait, one row per segment of the split content.
		// All segments share the source, fee, link and destination values.
		PreparedDBUtil preDBUtil = new PreparedDBUtil();

		java.util.Date dt = new java.util.Date();

		StringBuffer insert = new StringBuffer(
			"insert into sms_mt_wait(src,dest,corp_id,service_id,needReport,feenum,feetype,feecode,linkid,operator,content) values(?,?,?,?,'1',?,?,?,?,");

		String srcId = String.valueOf(message.getSrcId());
		String destId = String.valueOf(message.getDestTerminalId());
		// corp_id is looked up from the provider of the destination number, so it matches the
		// carrier that will deliver the message.
		String corpId = String.valueOf(SPManager.getSPServiceConfigure().getCorp_id(
			MobileRegion.splitProvider(message.getDestTerminalId())));
		String serviceId = String.valueOf(message.getServiceId());
		String feeTerminalId = String.valueOf(message.getFeeTerminalId());
		String feeType = String.valueOf(message.getFeeType());
		String feeCode = String.valueOf(message.getFeeCode());
		String linkId = String.valueOf(message.getLinkID());

		// The provider is mapped to an operator code: the three recognised provider names give 0,
		// 1 and 2, appended as a literal before the final content placeholder.
		if (MobileRegion.splitProvider(message.getDestTerminalId()).equals("CHINAMOBILE"))
		{
			insert.append("0,");
		}
		else if (MobileRegion.splitProvider(message.getDestTerminalId()).equals(
			"CHINAUNICOM"))
		{
			insert.append("1,");
		}
		else if (MobileRegion.splitProvider(message.getDestTerminalId()).equals(
			"CHINATELECOM"))
		{
			insert.append("2,");
		}

		// Content stays the last placeholder, number 9.
		insert.append("?)");
		String sqlstr = insert.toString();

		// The content is split into a list of segments. A long text gives several inserts with
		// identical headers and different content.
		List list = SplitSmsMsg.split(message.getMsgContent());

		Iterator iter = list.iterator();
		String content;

		try
		{
			while (iter.hasNext())
			{
				content = (String) iter.next();
				// The statement is prepared again for each segment, then all nine parameters are
				// bound before it runs.
				preDBUtil.preparedInsert(sqlstr);
				preDBUtil.setString(1, srcId);
				preDBUtil.setString(2, destId);
				preDBUtil.setString(3, corpId);
				preDBUtil.setString(4, serviceId);
				preDBUtil.setString(5, feeTerminalId);
				preDBUtil.setString(6, feeType);
				preDBUtil.setString(7, feeCode);
				preDBUtil.setString(8, linkId);
				preDBUtil.setString(9, String.valueOf(content));
				System.out.println(new StringBuffer("sql is**************************:").append(
					sqlstr).toString());
				preDBUtil.executePrepared();
			}

			log.debug("insert ok!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}

	}

	/**
	 * Fetches up to count unsent messages for a service code, oldest create_time first. Only the
	 * message text is copied into each SmsMessage. Returns null when nothing matches or on error.
	 */
	public List getMtInfoFromService(String ServiceCode, int count)
	{

		List list = null;


		PreparedDBUtil dbUtil = new PreparedDBUtil();


		// count is an int appended directly to the LIMIT clause; the service code goes through a
		// bound parameter.
		String sqlstr = new StringBuffer(
			"SELECT * FROM mb_sms_message where is_send = 0 and service_code = ?").append(
			" order by create_time").append(" limit ").append(count).toString();
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());

		try
		{
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1, ServiceCode);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0)
			{
				list = new ArrayList();
				for (int i = 0; i < dbUtil.size(); i++)
				{
					SmsMessage smsMessage = new SmsMessage();
					smsMessage.setMsgContent(dbUtil.getString(i, "message"));
					list.add(smsMessage);
				}
			}
			else
			{
				log.debug("在mb_sms_message表中没有找到记录");
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * Same lookup narrowed by subservice_id. Each result also gets fixed destination, source and
	 * fee-type values.
	 */
	public List getMtInfoFromService(String ServiceCode,int count, String subServiceId)
	{

		// Starts with an empty list, so this overload returns an empty list rather than null when
		// nothing is found.
		List list = new ArrayList();


		PreparedDBUtil dbUtil = new PreparedDBUtil();


		String sqlstr = new StringBuffer("SELECT * FROM mb_sms_message where is_send = '0' and service_code = ?")
			.append(" and subservice_id = ?")
			.append(" order by create_time").append(" limit ").append(count).toString();
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());

		try
		{
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1, ServiceCode);
			dbUtil.setString(2, subServiceId);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0)
			{

				for (int i = 0; i < dbUtil.size(); i++)
				{
					SmsMessage smsMessage = new SmsMessage();
					smsMessage.setMsgContent(dbUtil.getString(i, "message"));					
					smsMessage.setDestTerminalId("13900000000");
					
					
					smsMessage.setSrcId("1860");
					smsMessage.setFeeType("02");
					
					list.add(smsMessage);
				}
			}
			else
			{
				log.debug("在mb_sms_message表中没有找到记录");
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * 跟据用户的订阅关系获得某一业务用户的手机号码
	 * 
	 * @param serviceCode 业务代码
	 * @return 订阅用户列表，没有记录时为null
	 */
	public List getUserByService(String serviceCode)
	{
		// Lists active subscribers of a service code (status 1) and fills only the mobile number.
		// Returns null when there are none or on error.
		List list = null;



		PreparedDBUtil dbUtil = new PreparedDBUtil();



		String sqlstr =
			"select * from mb_user_subscribe where status = 1 and service_code = ?";

		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());

		try
		{
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1, serviceCode);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0)
			{
				list = new ArrayList();

				for (int i = 0; i < dbUtil.size(); i++)
				{
					UserInfo user = new UserInfo();
					user.setMobile(dbUtil.getString(i, "user_mobile"));
					list.add(user);
				}
			}
			else
			{
				log.debug("在mb_user_subscribe表中没有找到记录");
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return list;
	}

	
	/**
	 * Paged form of the subscriber lookup, keyed by service_id instead of service_code. offset and
	 * pageCount are passed to the paged preparedSelect. Each UserInfo carries the mobile number
	 * and subscription time.
	 */
	public ListInfo getUserByServiceId(String serviceId,long offset,int pageCount){
        List list = new ArrayList() ;   
        ListInfo listInfo = new ListInfo() ;
        PreparedDBUtil dbUtil = new PreparedDBUtil() ;
        String sqlstr =
                        "select * from mb_user_subscribe where status = 1 and service_id = ?" ;
            
        log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString()) ;
        
        try{
            // 分页查询
            dbUtil.preparedSelect(sqlstr,offset,pageCount) ;
            dbUtil.setString(1,serviceId) ;
            dbUtil.executePrepared() ;
            // With no rows, the returned ListInfo is a fresh one with no data list or total set.
            // Callers get an object, never null.
            if(dbUtil.size()>0){
                for(int i=0;i<dbUtil.size();i++){   
                    UserInfo user = new UserInfo() ;
                    user.setMobile(dbUtil.getString(i,"user_mobile")) ;
                    user.setSubTime(dbUtil.getDate(i,"sub_time"));
                    list.add(user);
                }   
                listInfo.setDatas(list);
                // getTotalSize comes from the paged query, so it counts all matching subscribers,
                // not only this page.
                listInfo.setTotalSize(dbUtil.getTotalSize());
            
            }else{
                log.debug("在mb_user_subscribe表中没有找到记录") ;
            } 
        }catch(SQLException e){
            e.printStackTrace();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return listInfo;
    }
	/**
	 * Joins subscriptions to their detail rows on the mobile number. A user is listed once for
	 * each matching detail row, so duplicates are possible. Only s.* is selected, and just
	 * user_mobile is read. Returns an empty list when nothing matches.
	 */
	public List getUserByService(String serviceCode, String subServiceid)
	{
		List list = new ArrayList();



		PreparedDBUtil dbUtil = new PreparedDBUtil();



		String sqlstr = new StringBuffer("select s.* from ")
			.append("mb_user_subscribe s,mb_user_subscribe_detail d where  ")
			.append("s.status = 1 and s.user_mobile=d.user_mobile ")
			.append("and s.service_code = ? AND d.subservice_id = ?")
			.toString();


		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());

		try
		{
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1, serviceCode);
			dbUtil.setString(2, subServiceid);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0)
			{

				for (int i = 0; i < dbUtil.size(); i++)
				{
					UserInfo user = new UserInfo();
					user.setMobile(dbUtil.getString(i, "user_mobile"));
					list.add(user);
				}
			}
			else
			{
				log.debug("在mb_user_subscribe表中没有找到记录");
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * Queues the same split message for every user in the list. corp_id is resolved per user
	 * inside the loop. Rows are inserted user by user: 3 users and 2 segments give 6 inserts, in
	 * the order user1-seg1, user1-seg2, user2-seg1 and so on. Any failure is rethrown after
	 * printing.
	 */
	public void insertMtInfoBatch(SmsMessage message, List user)
		throws Exception
	{
		PreparedDBUtil preDBUtil = new PreparedDBUtil();

		String sqlstr =
			"insert into sms_mt_wait(src,corp_id,service_id,needReport,feenum,feetype,feecode,linkid,content,dest) values(?,?,?,'1',?,?,?,?,?,?)";

		String srcId = String.valueOf(message.getSrcId());
		String corpId;
		String serviceId = String.valueOf(message.getServiceId());
		String feeTerminalId = String.valueOf(message.getFeeTerminalId());
		String feeType = String.valueOf(message.getFeeType());
		String feeCode = String.valueOf(message.getFeeCode());
		String linkId = String.valueOf(message.getLinkID());

		UserInfo userInfo = null;
		String mobile = "";

		List list = SplitSmsMsg.split(message.getMsgContent());

		Iterator iter = list.iterator();
		String content;
		
		try
		{

			for (int i = 0; i < user.size(); i++)
			{
				userInfo = (UserInfo) user.get(i);
				mobile = userInfo.getMobile();
				// corp_id follows each subscriber's own carrier
				corpId = String.valueOf(SPManager.getSPServiceConfigure().getCorp_id(
					MobileRegion.splitProvider(mobile)));
				// 每个用户都要发送全部拆分后的短信
				iter = list.iterator();

				// The iterator is re-created for each user. Reusing the first one would leave it
				// exhausted, and only the first user would get rows.
				while (iter.hasNext())
				{
					content = (String) iter.next();
					// The statement is prepared again for each row. dest is the last placeholder,
					// so the mobile number binds as parameter 9.
					preDBUtil.preparedInsert(sqlstr);
					preDBUtil.setString(1, srcId);
					preDBUtil.setString(2, corpId);
					preDBUtil.setString(3, serviceId);
					preDBUtil.setString(4, feeTerminalId);
					preDBUtil.setString(5, feeType);
					preDBUtil.setString(6, feeCode);
					preDBUtil.setString(7, linkId);
					preDBUtil.setString(8, String.valueOf(content));
					preDBUtil.setString(9, String.valueOf(mobile));
					System.out.println(
						new StringBuffer(">>>>").append(sqlstr).toString());
					preDBUtil.executePrepared();
				}
			}

			log.debug("insert ok!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}

	}

	/**
	 * 增加一条mb_user_subscribe表的记录
	 * 
	 * @param user 用户的手机号码
	 * @param serviceId 用户订阅服务的serviceId
	 * @param msg 用户上行短信内容
	 * @throws Exception
	 */
	public void insertUserSubscribe(String user, String serviceId, String msg,
		String serviceName, String serviceCode) throws Exception
	{
		// Stores a new active subscription. sub_from is fixed to sms and status to 1, the status
		// that userHasSub and the subscriber queries look for. No duplicate check happens here;
		// callers use userHasSub first.
		PreparedDBUtil preDBUtil = new PreparedDBUtil();

		String sqlstr =
			"insert into mb_user_subscribe(user_mobile,service_name,service_code,service_id,sub_from,mo_info,status) values(?,?,?,?,'sms',?,1)";

		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());

		try
		{
			preDBUtil.preparedInsert(sqlstr);
			preDBUtil.setString(1, user);
			preDBUtil.setString(2, serviceName);
			preDBUtil.setString(3, serviceCode);
			preDBUtil.setString(4, serviceId);
			preDBUtil.setString(5, msg);
			preDBUtil.executePrepared();
		}
		catch (SQLException e)
		{
			// Unlike most methods in this class, failures here are not printed before being
			// rethrown.
			throw new Exception(e.toString());
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * 将某个用户（手机号码）的某一服务退定
	 * 
	 * @param msg 用户上行短信，主要用来获取用户号码和serviceId
	 * @throws Exception
	 */
	public void deleteUserSubscribe(SmsMessage msg) throws Exception
	{
		// Unsubscribes by copying the matching subscription rows to mb_user_unsubscribe and then
		// deleting them. msg.getSrcId() is used as the user's mobile number.
		PreparedDBUtil preDBUtil = new PreparedDBUtil();


		String sqlstr1 =
			"insert into mb_user_unsubscribe(user_mobile,service_name,service_code,service_id,sub_time) select user_mobile,service_name,service_code,service_id,sub_time from mb_user_subscribe where user_mobile = ? and service_id = ?";

		String sqlstr2 = "delete from mb_user_subscribe where user_mobile=? and service_id = ?";

		log.debug(new StringBuffer("sqlstr==").append(sqlstr1).toString());

		log.debug(new StringBuffer("sqlstr==").append(sqlstr2).toString());

		try
		{
			// The copy must run before the delete, or there would be nothing left to archive. The
			// copy does not filter on status, so rows with any status are archived.
			preDBUtil.preparedInsert(sqlstr1);
			preDBUtil.setString(1, msg.getSrcId());
			preDBUtil.setString(2, msg.getServiceId());
			preDBUtil.executePrepared();

			// The same PreparedDBUtil is reused: preparedDelete replaces the insert statement, and
			// both parameters must be bound again.
			preDBUtil.preparedDelete(sqlstr2);
			preDBUtil.setString(1, msg.getSrcId());
			preDBUtil.setString(2, msg.getServiceId());
			preDBUtil.executePrepared();
		}
		catch (SQLException e)
		{
			throw new Exception(e.toString());
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * 判断用户是否已经订阅了某项服务
	 * 
	 * @param userMobile 用户手机号
	 * @param serviceId 服务Id
	 * @return 用户是否已经订阅了某项服务
	 */
	public boolean userHasSub(String userMobile, String serviceId)
	{
		// True only when an active (status 1) subscription row exists. A query failure is printed
		// and yields false, so errors look the same as "not subscribed".
		boolean flag = false;


		PreparedDBUtil preDBUtil = new PreparedDBUtil();


		String sqlstr =
			"select * from mb_user_subscribe s where s.status = 1 and s.user_mobile= ? and s.service_id = ?";


		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());

		try
		{
			preDBUtil.preparedSelect(sqlstr);
			preDBUtil.setString(1, userMobile);
			preDBUtil.setString(2, serviceId);
			preDBUtil.executePrepared();
			if (preDBUtil.size() > 0)
			{
				flag = true;
			}
			else
			{
				flag = false;
				log.debug("在mb_user_subscribe表中没有找到记录");
			}

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return flag;

	}

	/**
	 * 对用户手机号码进行注册
	 * 
	 * @param user 用户
	 * @param regFrom 注册来源
	 * @throws Exception
	 */
	public void regUser(UserInfo user, String regFrom) throws Exception
	{
		// Registers an account for the mobile number with a fixed initial password and a provider
		// group id. Failures are printed and rethrown.
		String mobile = user.getMobile();

		// Group starts at 0, so a number whose provider matches none of the three names is stored
		// with the same group as the first provider.
		int group = 0;
		if (MobileRegion.splitProvider(mobile).equals("CHINAMOBILE"))
		{
			group = 0;
		}
		else if (MobileRegion.splitProvider(mobile).equals("CHINAUNICOM"))
		{
			group = 1;
		}
		else if (MobileRegion.splitProvider(mobile).equals("CHINATELECOM"))
		{
			group = 2;
		}
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		// USER_MOBILE comes from user.getMobile() again, the same value used above for the group.
		String sqlstr =
			"insert into mb_user_account (USER_MOBILE,PASSWORD,REG_FROM,MOBILE_GROUP_ID) values(?,'000000',?,?)";
		try
		{
			preDBUtil.preparedInsert(sqlstr);
			preDBUtil.setString(1, user.getMobile());
			preDBUtil.setString(2, regFrom);
			preDBUtil.setInt(3, group);
			preDBUtil.executePrepared();

			log.debug("insert ok!");
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new Exception(e.toString());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}

	}

	/**
	 * 根据用户手机号判断用户是否已经注册
	 * 
	 * @param mobile
	 * @return
	 */
	public boolean userIsReg(String mobile)
	{
		// Returns true if any account row has this mobile number. Errors are printed and give
		// false.
		boolean flag = false;
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sqlstr = "select USER_MOBILE from mb_user_account where USER_MOBILE = ?";

		try
		{
			preDBUtil.preparedSelect(sqlstr);
			preDBUtil.setString(1, mobile);
			preDBUtil.executePrepared();
			if (preDBUtil.size() > 0)
			{
				flag = true;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return flag;

	}

	/**
	 * Aggregates subscriptions for one service_id, grouped by name, code and fee. counts is the
	 * number of subscription rows, and fees is counts*fee/100. With fee 200 and 5 subscribers,
	 * fees is 5*200/100 = 10. No status filter is applied. When nothing matches, an empty
	 * Statistics with default field values is returned.
	 */
	public Statistics getStatisticsInfoBySub(String serviceId)
	{
		Statistics s = new Statistics();


		PreparedDBUtil dbUtil = new PreparedDBUtil();

		String sqlstr =                       
		new StringBuffer("select service_id,service_name,service_code,fee,count(service_name)")
			.append(" as counts ,count(service_name)*fee/100 as fees from mb_user_subscribe where service_id = ?")
			.append(" group by service_name,service_code,fee ")
			.toString();
		try
		{
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1, serviceId);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0)
			{

				// Only row 0 is read. If the service has rows with different fees or names, the
				// other groups are ignored.
				s.setServiceId(dbUtil.getString(0, "service_id"));
				s.setServiceName(dbUtil.getString(0, "service_name"));		
				s.setSubCode(dbUtil.getString(0,"service_code"));	
				s.setServiceFee(dbUtil.getInt(0, "fee"));	
				s.setSubCount(dbUtil.getInt(0, "counts"));
				s.setTotalFee(dbUtil.getFloat(0, "fees"));
					
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return s;
	}

	/**
	 * Runs the same grouped query as getStatisticsInfoBySub and fills the Statistics the same way,
	 * so for the same serviceId both methods return equal values.
	 */
	public Statistics getStatisticsInfoByIOD(String serviceId)
	{
		Statistics s = new Statistics();

		PreparedDBUtil dbUtil = new PreparedDBUtil();

		String sqlstr =

		new StringBuffer("select service_id,service_name,service_code,fee,count(service_name)")
			.append(" as counts ,count(service_name)*fee/100 as fees from mb_user_subscribe where service_id = ?")
			.append(" group by service_name,service_code,fee ")
			.toString();

		try
		{
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1, serviceId);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0)
			{
				s.setServiceId(dbUtil.getString(0, "service_id"));
				s.setServiceName(dbUtil.getString(0, "service_name"));		
				s.setSubCode(dbUtil.getString(0,"service_code"));	
				s.setServiceFee(dbUtil.getInt(0, "fee"));	
				s.setSubCount(dbUtil.getInt(0, "counts"));
				s.setTotalFee(dbUtil.getFloat(0, "fees"));				
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return s;
	}

}

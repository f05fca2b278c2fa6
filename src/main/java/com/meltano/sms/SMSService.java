/*
 * Builds MTMessage objects for text messages and hands them, gathered in an MTMessageQueue, to
 * ThreadPoolManager.process. Recipients come from user ids, department ids (direct members or the
 * whole sub-tree), group ids, raw phone numbers, or a mix of these. Each send method first turns
 * its ids into phone numbers with a SQL query against td_sm_user and its membership tables. Then,
 * for each number, it gets a source number from getMTNum and a service id from NUMSEGManager,
 * fills the message and queues it; a recipient whose lookup fails is logged and skipped. getMTNum
 * keeps a per-thread cache of source numbers, so repeated sends on one thread with the same
 * provider, business type and instance reuse one number.
 */
package com.meltano.sms;

import com.meltano.core.handle.SPServiceConfigure;
import com.meltano.core.model.MTMessage;
import com.meltano.sms.thread.ThreadPoolManager;
import com.frameworkset.common.poolman.DBUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Single shared instance reached through getInstance; the constructor is private and the class
 * holds no per-instance state, so all methods work only on their arguments, the thread-local cache
 * and the static logger.
 */
public class SMSService
{

	/**
	 * Created on the first getInstance call and kept for the life of the class.
	 */
	private static SMSService instance;
	/**
	 * Per-thread Map from "provider_bussinesstype_instanceid" to the source number that getMTNum
	 * handed out for that key. Nothing in this class removes entries, so a later send on the same
	 * thread with the same key reuses the cached number and skips another monitorMessage
	 * registration.
	 */
	private static final ThreadLocal sendedMssgs_local = new ThreadLocal();
	private static Logger log = Logger.getLogger(SMSService.class);

	private SMSService()
	{
	}

	/**
	 * Creates the instance on first use and returns the same object on every later call.
	 */
	public static SMSService getInstance()
	{
		if (instance == null)
			instance = new SMSService();
		return instance;
	}

	/**
	 * Wraps String.valueOf(value) in single quotes and doubles any quote inside it. For example,
	 * O'Neil becomes 'O''Neil', and a null value becomes 'null' because String.valueOf turns a
	 * null Object into that text.
	 */
	private static String toSqlLiteral(Object value)
	{
		return new StringBuffer("'").append(
				String.valueOf(value).replaceAll("'", "''")).append("'").toString();
	}

	/**
	 * Joins the set's values as quoted SQL literals separated by commas, in the set's iteration
	 * order; for example, {1, 2} can give '1','2'. When the set is null or empty it returns the
	 * caller's placeholder instead, so that callers passing "0" or "'0'" never build an empty "in
	 * ()" list.
	 */
	private static String toInList(Set values, String empty)
	{
		if (values == null || values.size() == 0)
			return empty;
		StringBuffer list = new StringBuffer();
		Iterator it = values.iterator();
		while (it.hasNext())
		{
			if (list.length() > 0)
				list.append(",");
			list.append(toSqlLiteral(it.next()));
		}
		return list.toString();
	}

	/**
	 * Maps the four arguments onto sendMessage2Phone: business type is the empty string,
	 * bussinessid becomes the instance id, userName becomes the sender id, and sendtime and
	 * spantime are null.
	 */
	public void sendMessage(String content, String user_mobile,
			String userName, String bussinessid) throws MessageException
	{
		sendMessage2Phone("", bussinessid, userName, user_mobile, content, null, null);
	}

	/**
	 * Same as the eight-argument form, with needfeedback false.
	 */
	public void sendMessage2User(String bussinesstype, String instanceid,
			String senduserid, String userid, String content, String sendtime,
			String spantime) throws MessageException
	{
		sendMessage2User(bussinesstype, instanceid, senduserid, userid, content, sendtime, spantime, false);
	}
	/**
	 * Wraps the single user id in a one-element set so that the multi-user path does the lookup
	 * and queueing.
	 */
	public void sendMessage2User(String bussinesstype, String instanceid,
			String senduserid, String userid, String content, String sendtime,
			String spantime, boolean needfeedback) throws MessageException
	{
		Set userids = new HashSet();
		userids.add(userid);
		sendMessage2Users(bussinesstype, instanceid, senduserid, userids,
				content, sendtime, spantime,needfeedback);
	}

	/**
	 * 
	 * @param bussinesstype
	 * @param instanceid
	 * @param senduserid
	 *            发送短信的用户id
	 * @param userids
	 *            发送消息的用户ids
	 * @param content
	 *            消息内容
	 * @param sendtime
	 *            发送时间
	 * @param spantime
	 *            反馈包的有效时间和最长响应时间
	 * @throws MessageException
	 */
	public void sendMessage2Users(String bussinesstype, String instanceid,
			String senduserid, Set userids, String content, String sendtime,
			String spantime) throws MessageException
	{
		// Delegates with needfeedback false, so getMTNum uses getSpecialSourceNum.
		sendMessage2Users(bussinesstype, instanceid
				, senduserid
				,userids
				,content
				,sendtime
				,spantime,false);
	}
	public void sendMessage2Users(String bussinesstype, String instanceid,
			String senduserid, Set userids, String content, String sendtime,
			String spantime,boolean  needfeedback) throws MessageException
	{

		// An empty or null id set is rejected before any query is built; the caller gets a
		// MessageException.
		if (userids == null || userids.size() == 0)
		{
			log.debug("用户ids为空，请选则要发送短信的用户或部门！");
			throw new MessageException("用户ids为空，请选则要发送短信的用户或部门！");
		}
		StringBuffer sql = new StringBuffer(
				"select user_mobiletel1,user_mobiletel2,user_id from td_sm_user where user_id in (");
		// flag marks that the first id has been written, so each later id is preceded by a comma.
		// userids_s is the unquoted list, such as 3,7, that is passed to getMTNum as the recipient
		// summary; the SQL uses the quoted form built by toInList.
		boolean flag = false;
		Iterator it = userids.iterator();
		StringBuffer userids_s = new StringBuffer();
		while (it.hasNext())
		{
			if (!flag)
			{
				userids_s.append(it.next());
				flag = true;
				continue;
			}
			else
			{
				userids_s.append(",").append(it.next());
			}
		}
		// The ids go into the query as quoted literals; the empty placeholder is never used here
		// because the set was checked to be non-empty above.
		sql.append(toInList(userids, ""));
		// The loop above ran at least once, so flag is true and the closing bracket is always
		// added.
		if (flag)
		{
			sql.append(")");
		}
		// One queue collects every message from this call and is handed over once, after the loop.
		DBUtil dbUtil = new DBUtil();
		MTMessageQueue queue = new MTMessageQueue();
		try
		{
			// Each result row is one user; the rows are read by index from the DBUtil buffer.
			dbUtil.executeSelect(sql.toString());
			for (int i = 0; i < dbUtil.size(); i++)
			{
				MTMessage message = new MTMessage();
				String tel1 = dbUtil.getString(i, "user_mobiletel1");
				String tel2 = dbUtil.getString(i, "user_mobiletel2");

				message.setBussinesstype(bussinesstype);
				// The first mobile column is preferred; a null or blank value falls back to the
				// second column.
				String tel = tel1;
				if (tel == null || tel.trim().length() == 0)
				{
					log.debug(new StringBuffer("用户[").append(
							dbUtil.getInt(i, "user_id")).append("]号码1").append(
							tel1).append("为非法号码！忽略").toString());
					tel = tel2;
				}
				// When both columns are null or blank the user is logged and skipped, and no
				// message is built.
				if (tel == null || tel.trim().equals(""))
				{
					log.debug(new StringBuffer("用户[").append(
							dbUtil.getInt(i, "user_id")).append("]号码2").append(
							tel2).append("为非法号码！忽略").toString());
					continue;
				}
				message.setSendUserid(senduserid);
				message.setDest_Terminal_id(tel);
				String num = "";
				String serviceId ="";
				try
				{					
					// Gets the source number for this phone; on NUMManageException the user is
					// skipped, and the remaining rows still go through.
					num = this.getMTNum(tel,bussinesstype,spantime,instanceid,needfeedback,senduserid,sendtime,content, userids_s.toString
							(), "向用户发送");
				}
				catch (NUMManageException e)
				{
					log.debug(new StringBuffer("Get MTNum for [tel=")
							.append(tel).append(",bussinesstype=").append(
									bussinesstype).append(",instanceid=").append(
									instanceid).append("] failed:").append(
									e.getMessage()).toString());
					continue;
				}
				
				try
				{
					// The service id depends on the business type and the destination phone; a
					// failure here also skips just this user.
					serviceId =NUMSEGManager.getInstance().getServiceId(
							message.getBussinesstype(),
							message.getDest_Terminal_id());
				}
				catch (NUMManageException e1)
				{
					log.debug(new StringBuffer("Get MTNum for [tel=")
							.append(tel).append(",bussinesstype=").append(
									bussinesstype).append(",instanceid=").append(
									instanceid).append("] failed:").append(
									e1.getMessage()).toString());
					continue;
				}
					
				// The source number and service id go on the message only after both lookups
				// succeed, so a queued message never carries the empty defaults.
				message.setServiceNo(num);
				message.setServiceId(serviceId);

				// Every message built in this class gets deal tag "0" and level 0.
				message.setDealtag("0");
				message.setMsgContent(content);
				message.setBussinessID(instanceid);
				message.setSendTime(sendtime);
				message.setSpandTime(spantime);
				message.setMsgLevel(0);
				queue.addMessage(message);
			}
			// The whole queue is processed once; if every row was skipped, process still receives
			// the empty queue.
			ThreadPoolManager.getInstance().process(queue);

			return;
		}
		catch (SQLException e)
		{
			// A failed query is logged and reported to the caller; nothing is sent.
			log.error(e);
			// The SQL error text is passed to the caller inside a MessageException.
			throw new MessageException(e.getMessage());
		}
	}
	
	// 同一线程内按 运营商_业务类型_实例 缓存已分配的源号码，首次分配时登记监控
	private String getMTNum(String tel, String bussinesstype, String spantime,String instanceid,boolean needfeedback
			,String senduserid,String sendtime,String content,String recipients,String type)
			throws NUMManageException
	{
		String num = "";
		// The provider is derived from the destination phone, so phones of different providers in
		// one send get separate cache entries and separate numbers.
		String provider = NUMSEGManager.getInstance().getProvider(tel);
		String key = new StringBuffer().append(provider).append("_").append(bussinesstype).append("_").append(instanceid).toString();
		// The map is created lazily, once per thread, and stored in the ThreadLocal so that later
		// calls on the same thread see it.
		Map sendedMssgs = (Map) sendedMssgs_local.get();
		if(sendedMssgs == null)
		{
			sendedMssgs = new HashMap();
			sendedMssgs_local.set(sendedMssgs);
		}		
		// Both branches use the same key, which does not include needfeedback; a number cached by
		// one branch is therefore returned by the other on the same thread.
		if(!needfeedback)// 不需要接受反馈消息
		{
			// A cache hit returns at once, with no allocation and no monitorMessage call.
			num = (String)sendedMssgs.get(key);
			if(num == null)
			{
				try
				{
					num = NUMSEGManager.getInstance().getSpecialSourceNum(
							bussinesstype, tel);
				}
				catch (NUMManageException e)
				{
					// The exception is rethrown before anything is cached, so the next recipient
					// with the same key tries the allocation again.
					throw e;
				}
				// The number is cached before monitorMessage runs. monitorMessage is called only
				// on the first allocation per key and thread, with the recipient summary and type
				// text of the call that made that allocation.
				sendedMssgs.put(key, num);
				NUMSEGManager.getInstance().monitorMessage(instanceid
						,bussinesstype
						,num
						,spantime
						,provider
						,senduserid
						,sendtime
						,content
						,recipients
						,type);
			}
		}
		else
		{
			num = (String)sendedMssgs.get(key);
			if(num == null)
			{
				// The feedback branch takes its number from getSourceNum; any NUMManageException
				// it throws goes straight to the caller of getMTNum.
				num = NUMSEGManager.getInstance().getSourceNum(bussinesstype, tel);
				sendedMssgs.put(key, num);
				NUMSEGManager.getInstance().monitorMessage(instanceid
						,bussinesstype
						,num
						,spantime
						,provider
						,senduserid
						,sendtime
						,content
						,recipients
						,type);
			}
			
		}
		// On a cache hit this is the stored value; otherwise it is the value just allocated.
		return num;
	}

	/**
	 * 
	 * @param bussinesstype
	 * @param instanceid
	 * @param sendUserID 发送短信的用户id
	 * @param phones 发送消息的手机号码
	 * @param content 消息内容
	 * @param sendtime 发送时间
	 * @param spantime 反馈包的有效时间和最长响应时间
	 * @throws MessageException
	 */
	public void sendMessage2Phones(String bussinesstype, String instanceid,
			String sendUserID, Set phones, String content, String sendtime,
			String spantime) throws MessageException
	{
		// Delegates with needfeedback false.
		sendMessage2Phones(bussinesstype, instanceid
				, sendUserID, phones, content, sendtime, spantime, false);
	}
	public void sendMessage2Phones(String bussinesstype, String instanceid,
			String sendUserID, Set phones, String content, String sendtime,
			String spantime,boolean needfeedback) throws MessageException
	{

		// The phones set must be non-empty; the message text is shared with the user-id methods.
		if (phones == null || phones.size() == 0)
		{
			log.debug("用户ids为空，请选则要发送短信的用户或部门！");
			throw new MessageException("用户ids为空，请选则要发送短信的用户或部门！");
		}
		// The first pass builds ps, the comma-separated phone list passed to getMTNum as the
		// recipient summary. For example, {A, B} gives "A,B" in iteration order.
		Iterator it = phones.iterator();
		String ps = "";
		boolean flag = false;
		while (it.hasNext())
		{
			if (!flag)
			{
				ps = new StringBuffer(ps).append((String)it.next()).toString();
				flag = true;
				continue;
			}
			else
			{
				ps = new StringBuffer(ps).append(",").append((String)it.next())
				.toString();
			}
		}

		MTMessageQueue queue = new MTMessageQueue();
		// A fresh iterator is needed because the first one was exhausted building ps.
		it = phones.iterator();

		while (it.hasNext())
		{
			MTMessage message = new MTMessage();
			message.setBussinesstype(bussinesstype);
			// Phones are used exactly as given; unlike the database paths, there is no blank check
			// here.
			String tel = (String)it.next();
			message.setDest_Terminal_id(tel);
			String num ="";
			String serviceId = "";
			try
			{
				// A failed source-number lookup skips only this phone.
				num = this.getMTNum(tel,bussinesstype,spantime,instanceid,needfeedback
						,sendUserID,sendtime,content,ps,"向电话发送");
			}
			catch (NUMManageException e)
			{
				log.debug(new StringBuffer("Get MTNum for [tel=")
						.append(tel).append(",bussinesstype=").append(
								bussinesstype).append(",instanceid=").append(
								instanceid).append("] failed:").append(
								e.getMessage()).toString());
				continue;
			}
			
			try
			{
				// The service id is looked up after the source number; either failure skips the
				// phone before it is queued.
				serviceId = NUMSEGManager.getInstance().getServiceId(
						message.getBussinesstype(),
						message.getDest_Terminal_id());
			}
			catch (NUMManageException e1)
			{
				log.debug(new StringBuffer("Get MTNum for [tel=")
						.append(tel).append(",bussinesstype=").append(
								bussinesstype).append(",instanceid=").append(
								instanceid).append("] failed:").append(
								e1.getMessage()).toString());
				continue;
			}
			
			// Fields are set only once both lookups have succeeded.
			message.setServiceNo(num);
			message.setServiceId(serviceId);
			message.setDealtag("0");
			message.setMsgContent(content);
			message.setBussinessID(instanceid);
			message.setSendUserid(sendUserID);
			message.setSendTime(sendtime);
			message.setSpandTime(spantime);
			message.setMsgLevel(0);
			queue.addMessage(message);
		}
		// All phones go to the pool in one queue.
		ThreadPoolManager.getInstance().process(queue);
	}

	public void sendMessage2Phone(String bussinesstype, String instanceid,
			String sendUserID, String phone, String content, String sendtime,
			String spantime) throws MessageException
	{
		// The single phone is wrapped in a set and sent with needfeedback false, whatever the
		// caller's context.
		Set set = new HashSet();
		set.add(phone);
		sendMessage2Phones(bussinesstype, instanceid, sendUserID, set, content,
				sendtime, spantime, false);
	}

	/**
	 * 
	 * @param bussinesstype
	 * @param instanceid
	 * @param userid
	 *            发送短信的用户id
	 * @param part
	 *            发送消息部门id
	 * @param content
	 *            消息内容
	 * @param sendtime
	 *            发送时间
	 * @param spantime
	 *            反馈包的有效时间和最长响应时间
	 * @throws MessageException
	 */
	public void sendMessage2Part(String bussinesstype, String instanceid,
			String userid, String part, String content, String sendtime,
			String spantime,boolean needfeedback)
			throws MessageException
	{
		// Wraps the single department id and keeps the caller's needfeedback.
		Set parts = new HashSet();
		parts.add(part);
		sendMessage2Parts(bussinesstype, instanceid, userid, parts, content,
				sendtime, spantime,needfeedback);
	}
	/**
	 * 
	 * @param bussinesstype
	 * @param instanceid
	 * @param userid
	 *            发送短信的用户id
	 * @param parts
	 *            发送消息部门ids
	 * @param content
	 *            消息内容
	 * @param sendtime
	 *            发送时间
	 * @param spantime
	 *            反馈包的有效时间和最长响应时间
	 * @throws MessageException
	 */
	public void sendMessage2Parts(String bussinesstype, String instanceid,
			String userid, Set parts, String content, String sendtime,
			String spantime,boolean needfeedback)
			throws MessageException
	{
		// A null or empty department set is rejected before any SQL is built.
		if (parts == null || parts.size() == 0)
		{
			log.debug("部门ids为空，请选则要发送短信的用户或部门！");
			throw new MessageException("用户ids为空，请选则要发送短信的用户或部门！");
		}
		// orgIds holds quoted ids; orgList holds the same ids unquoted and comma-separated, such
		// as 10,20, as the recipient summary. The SQL itself uses toInList.
		String orgIds = "";
		String orgList = "";
		boolean flag = false;
		Iterator it = parts.iterator();
		while (it.hasNext())
		{
			String orgID = (it.next()).toString();
			if (flag)
			{
				orgIds = new StringBuffer(orgIds).append(",'").append(orgID).append("'").toString();
				// orgList is the unquoted org list used only in the monitoring summary.
				orgList = new StringBuffer(orgList).append(",").append(orgID).toString();
				continue;
			}
			else
			{
				orgIds = new StringBuffer(orgIds).append("'").append(orgID).append("'").toString();
				orgList = new StringBuffer(orgList).append(orgID).toString();
				flag = true;
			}
		}
		// Selects users who are direct members of the departments through td_sm_userjoborg and who
		// have at least one mobile column that is not null. The distinct sub-query means a user in
		// two listed departments still gives one row.
		String sql = new StringBuffer(
				"select user_mobiletel1,user_mobiletel2,user_id from td_sm_user where (user_mobiletel1 is not null or user_mobiletel2 is not null) and user_id in ")
		.append("(select distinct t.user_id from td_sm_userjoborg t where t.org_id in (")
		.append(toInList(parts, "")).append("))").toString();
		DBUtil dbUtil = new DBUtil();
		MTMessageQueue queue = new MTMessageQueue();
		try
		{
			dbUtil.executeSelect(sql);
			// Each row is a user; blank phones are handled below because the SQL filter lets
			// through values that are only whitespace.
			for (int i = 0; i < dbUtil.size(); i++)
			{
				MTMessage message = new MTMessage();
				String tel1 = dbUtil.getString(i, "user_mobiletel1");
				String tel2 = dbUtil.getString(i, "user_mobiletel2");

				message.setBussinesstype(bussinesstype);
				// The same fallback as in the user path: the first mobile column, then the second,
				// then skip.
				String tel = tel1;
				if (tel == null || tel.trim().length() == 0)
				{
					log.debug(new StringBuffer("用户[").append(
							dbUtil.getInt(i, "user_id")).append("]号码1").append(
							tel1).append("为非法号码！忽略").toString());
					tel = tel2;
				}
				if (tel == null || tel.trim().equals(""))
				{
					log.debug(new StringBuffer("用户[").append(
							dbUtil.getInt(i, "user_id")).append("]号码2").append(
							tel2).append("为非法号码！忽略").toString());
					continue;
				}
				message.setSendUserid(userid);
				message.setDest_Terminal_id(tel);
				String num = "";
				String serviceId = "";
				try
				{					
					// Passes orgList and the department type text, so monitoring registers the
					// department list.
					num = this.getMTNum(tel,bussinesstype,spantime,instanceid,needfeedback,userid,sendtime,content, orgList, "向部门发送");
				}
				catch (NUMManageException e)
				{
					log.debug(new StringBuffer("Get MTNum for [tel=")
							.append(tel).append(",bussinesstype=").append(
									bussinesstype).append(",instanceid=").append(
									instanceid).append("] failed:").append(
									e.getMessage()).toString());
					continue;
				}
				
				try
				{
					// A failed service-id lookup skips this user only.
					serviceId =NUMSEGManager.getInstance().getServiceId(
							message.getBussinesstype(),
							message.getDest_Terminal_id());
				}
				catch (NUMManageException e1)
				{
					log.debug(new StringBuffer("Get MTNum for [tel=")
							.append(tel).append(",bussinesstype=").append(
									bussinesstype).append(",instanceid=").append(
									instanceid).append("] failed:").append(
									e1.getMessage()).toString());
					continue;
				}
				
				message.setServiceNo(num);
				message.setServiceId(serviceId);
				
				message.setDealtag("0");
				message.setMsgContent(content);
				message.setBussinessID(instanceid);
				message.setSendTime(sendtime);
				message.setSpandTime(spantime);
				message.setMsgLevel(0);
				queue.addMessage(message);
			}
			// One queue, processed once, with no batching in this method.
			ThreadPoolManager.getInstance().process(queue);

			return;
		}
		catch (SQLException e)
		{
			log.error(e);
			// The SQL failure reaches the caller as a MessageException.
			throw new MessageException(e.getMessage());
		}
	}

	/**
	 * 
	 * @param bussinesstype
	 * @param instanceid
	 * @param userid
	 *            发送短信的用户id
	 * @param part
	 *            发送消息部门id
	 * @param content
	 *            消息内容
	 * @param sendtime
	 *            发送时间
	 * @param spantime
	 *            反馈包的有效时间和最长响应时间
	 * @throws MessageException
	 */
	public void sendMessage2ALLRecursivePart(String bussinesstype,
			String instanceid, String userid, String part, String content,
			String sendtime, String spantime) throws MessageException
	{
		// Delegates with needfeedback false.
		sendMessage2ALLRecursivePart(bussinesstype
				, instanceid
				, userid
				, part
				, content
				, sendtime
				, spantime,false);
	}
	public void sendMessage2ALLRecursivePart(String bussinesstype,
			String instanceid, String userid, String part, String content,
			String sendtime, String spantime,boolean needfeedback) throws MessageException
	{
		// Wraps the single department id and keeps needfeedback.
		Set parts = new HashSet();
		parts.add(part);
		sendMessage2ALLRecursiveParts(bussinesstype, instanceid, userid, parts,
				content, sendtime, spantime,needfeedback);
	}

	/**
	 * 
	 * @param bussinesstype
	 * @param instanceid
	 * @param userid
	 *            发送短信的用户id
	 * @param parts
	 *            发送消息部门ids
	 * @param content
	 *            消息内容
	 * @param sendtime
	 *            发送时间
	 * @param spantime
	 *            反馈包的有效时间和最长响应时间
	 * @throws MessageException
	 */
	public void sendMessage2ALLRecursiveParts(String bussinesstype,
			String instanceid, String userid, Set parts, String content,
			String sendtime, String spantime) throws MessageException
	{
		// Delegates with needfeedback false.
		sendMessage2ALLRecursiveParts(bussinesstype
				, instanceid
				, userid
				, parts
				, content
				, sendtime
				, spantime,false);
	}
	
	public void sendMessage2ALLRecursiveParts(String bussinesstype,
			String instanceid, String userid, Set parts, String content,
			String sendtime, String spantime,boolean needfeedback) throws MessageException
	{
		// A null or empty set is rejected before the hierarchy query is built.
		if (parts == null || parts.size() == 0)
		{
			log.debug("部门ids为空，请选则要发送短信的用户或部门！");
			throw new MessageException("用户ids为空，请选则要发送短信的用户或部门！");
		}
		// orgList, the unquoted comma list, is the recipient summary for getMTNum.
		String orgIds = "";
		boolean flag = false;
		String orgList = "";
		Iterator it = parts.iterator();
		while (it.hasNext())
		{
			String orgID = (it.next()).toString();
			if (flag)
			{
				orgIds = new StringBuffer(orgIds).append(",'").append(orgID)
						.append("'").toString();
				orgList = new StringBuffer(orgList).append(",").append(orgID)
						.toString();
				continue;
			}
			else
			{
				orgIds = new StringBuffer(orgIds).append("'").append(orgID)
						.append("'").toString();
				orgList = new StringBuffer(orgList).append(orgID).toString();
				flag = true;
			}
		}

		// The hierarchical query walks TD_SM_ORGANIZATION from the given departments down through
		// PARENT_ID links. It returns the starting departments and all their descendants.
		String org_sql = new StringBuffer(
				"SELECT distinct org_id FROM TD_SM_ORGANIZATION START WITH ORG_ID in (")
				.append(toInList(parts, "")).append(")  ")
				.append("CONNECT BY PRIOR ORG_ID=PARENT_ID").toString();
		// Users in any department of that sub-tree with at least one mobile column not null;
		// distinct keeps one row per user.
		String sql = new StringBuffer(
				"select user_mobiletel1,user_mobiletel2,user_id from td_sm_user where (user_mobiletel1 is not null or user_mobiletel2 is not null) and user_id in ")
				.append(
						"(select distinct t.user_id from td_sm_userjoborg t where t.org_id in (")
				.append(org_sql).append("))").toString();

		DBUtil dbUtil = new DBUtil();
		MTMessageQueue queue = new MTMessageQueue();
		try
		{
			dbUtil.executeSelect(sql, 500);
			// count counts the rows seen since the last hand-off, including rows that are skipped,
			// because it is incremented before any check. batches counts hand-offs.
			int count = 0;
			int batches = 0;
			for (int i = 0; i < dbUtil.size(); i++)
			{
				// Each row is wrapped on its own: an exception other than those handled inside
				// ends work on that row only, and the loop moves on to the next.
				try
				{
					count++;
					MTMessage message = new MTMessage();
					String tel1 = dbUtil.getString(i, "user_mobiletel1");
					String tel2 = dbUtil.getString(i, "user_mobiletel2");

					message.setBussinesstype(bussinesstype);
					// The first mobile column is preferred, then the second; both blank means
					// skip. Each skip is also written to standard output.
					String tel = tel1;
					if (tel == null || tel.trim().length() == 0)
					{
						log.debug(new StringBuffer("用户[").append(
								dbUtil.getInt(i, "user_id")).append("]号码1")
								.append(tel1).append("为非法号码！忽略").toString());
						System.out.println(new StringBuffer("用户[").append(
								dbUtil.getInt(i, "user_id")).append("]号码1").append(
								tel1).append("为非法号码！忽略").toString());
						tel = tel2;
					}
					if (tel == null || tel.trim().equals(""))
					{
						log.debug(new StringBuffer("用户[").append(
								dbUtil.getInt(i, "user_id")).append("]号码2")
								.append(tel2).append("为非法号码！忽略").toString());
						System.out.println(new StringBuffer("用户[").append(
								dbUtil.getInt(i, "user_id")).append("]号码1").append(
								tel1).append("为非法号码！忽略").toString());
						continue;
					}
					message.setSendUserid(userid);
					message.setDest_Terminal_id(tel);
					String num = "";
					String serviceId = "";
					try
					{
						// Monitoring gets the starting department list, not the expanded sub-tree.
						num = this.getMTNum(tel,bussinesstype,spantime,instanceid,needfeedback,userid,sendtime,content,orgList, "向部门及子部门递归发送");
					}
					catch (NUMManageException e)
					{
						log.debug(new StringBuffer("Get MTNum for [tel=")
								.append(tel).append(",bussinesstype=").append(
										bussinesstype).append(",instanceid=").append(
										instanceid).append("] failed:").append(
										e.getMessage()).toString());
						continue;
					}
					
					try
					{
						// A service-id failure skips this user and is logged with its own message
						// text.
						serviceId =NUMSEGManager.getInstance().getServiceId(
								message.getBussinesstype(),
								message.getDest_Terminal_id());
					}
					catch (NUMManageException e1)
					{
						log.debug(new StringBuffer("Get serviceid for [tel=")
								.append(tel).append(",bussinesstype=").append(
										bussinesstype).append(",instanceid=").append(
										instanceid).append("] failed:").append(
										e1.getMessage()).toString());
						continue;
					}
					
					// Fields are set only after both lookups have succeeded.
					message.setServiceNo(num);
					message.setServiceId(serviceId);

					message.setDealtag("0");
					message.setMsgContent(content);
					message.setBussinessID(instanceid);
					message.setSendTime(sendtime);
					message.setSpandTime(spantime);
					message.setMsgLevel(0);
					queue.addMessage(message);
					// 每累计超过100条提交一批
					if (count > 100)
					{
						batches++;
						// The same queue object is handed over, then cleared and refilled, and
						// count restarts at 0.
						ThreadPoolManager.getInstance().process(queue);
						
						queue.clear();
						count = 0;
					}

				}
				catch (Exception e)
				{}

			}

			System.out.println(new StringBuffer("iiIIIIIIIIIIIII:").append(batches)
					.toString());
			// Hands over whatever is left after the last batch, even when nothing is left.
			ThreadPoolManager.getInstance().process(queue);

			return;
		}
		catch (SQLException e)
		{
			// The SQL error is logged and printed, and the method then returns normally without
			// throwing a MessageException.
			log.error(e);
			e.printStackTrace();

		}
	}
	public void stopService()
	{
		// The thread pool is stopped first, then the listener held by SPServiceConfigure.
		ThreadPoolManager.getInstance().stopPool();
		SPServiceConfigure.getInstance().stopListener();
	}
	/**
	 * 
	 * @param bussinesstype
	 * @param instanceid
	 * @param userid
	 *            发送短信的用户id
	 * @param groups
	 *            发送消息组
	 * @param content
	 *            消息内容
	 * @param sendtime
	 *            发送时间
	 * @param spantime
	 *            反馈包的有效时间和最长响应时间
	 * @throws MessageException
	 */
	public void sendMessage2Groups(String bussinesstype, String instanceid,
			String userid, Set groups, String content, String sendtime,
			String spantime) throws MessageException
	{
		// Delegates with needfeedback false.
		sendMessage2Groups(bussinesstype
    	 		, instanceid
    	 		, userid, groups,content, sendtime, spantime, false);
    	 
	}

	public void sendMessage2Groups(String bussinesstype, String instanceid,
			String userid, Set groups, String content, String sendtime,
			String spantime, boolean needfeedback) throws MessageException
	{
		// A null or empty group set is rejected before the SQL is built.
		if (groups == null || groups.size() == 0)
		{
			log.debug("部门ids为空，请选则要发送短信的用户或部门！");
			throw new MessageException("用户ids为空，请选则要发送短信的用户或部门！");
		}
		// gs is the unquoted comma list of group ids, passed to getMTNum as the recipient summary.
		String orgIds = "";
		String gs = "";
		boolean flag = false;
		Iterator it = groups.iterator();
		while (it.hasNext())
		{
			String g = (it.next()).toString();
			if (flag)
			{
				orgIds = new StringBuffer(orgIds).append(",'").append(g).append("'").toString();
				gs = new StringBuffer(gs).append(",").append(g).toString();
				continue;
			}
			else
			{
				orgIds = new StringBuffer(orgIds).append("'").append(g).append("'").toString();
				gs = new StringBuffer(gs).append(g).toString();
				flag = true;
			}
		}
		// Direct members of the listed groups through td_sm_usergroup, with no filter on the
		// mobile columns. Users with both numbers blank are dropped by the checks in the loop.
		String sql = new StringBuffer("select user_mobiletel1,user_mobiletel2,user_id from td_sm_user where user_id in ").append("(select distinct t.user_id from td_sm_usergroup t where t.group_id in (")
				.append(toInList(groups, "")).append("))").toString();
		DBUtil dbUtil = new DBUtil();
		MTMessageQueue queue = new MTMessageQueue();
		try
		{
			dbUtil.executeSelect(sql);
			for (int i = 0; i < dbUtil.size(); i++)
			{
				MTMessage message = new MTMessage();
				String tel1 = dbUtil.getString(i, "user_mobiletel1");
				String tel2 = dbUtil.getString(i, "user_mobiletel2");

				message.setBussinesstype(bussinesstype);
				// The first mobile column is preferred, then the second; both blank means skip.
				String tel = tel1;
				if (tel == null || tel.trim().length() == 0)
				{
					log.debug(new StringBuffer("用户[").append(
							dbUtil.getInt(i, "user_id")).append("]号码1").append(
							tel1).append("为非法号码！忽略").toString());
					tel = tel2;
				}
				if (tel == null || tel.trim().equals(""))
				{
					log.debug(new StringBuffer("用户[").append(
							dbUtil.getInt(i, "user_id")).append("]号码2").append(
							tel2).append("为非法号码！忽略").toString());
					continue;
				}
				message.setSendUserid(userid);
				message.setDest_Terminal_id(tel);
				String num = "";
				String serviceId = "";
				try
				{
					// Monitoring gets the group list and the group type text.
					num = this.getMTNum(tel,bussinesstype,spantime,instanceid,needfeedback,userid,sendtime,content,gs, "向用户组发送");	
				}
				catch (NUMManageException e)
				{
					log.debug(new StringBuffer("Get MTNum for [tel=")
							.append(tel).append(",bussinesstype=").append(
									bussinesstype).append(",instanceid=").append(
									instanceid).append("] failed:").append(
									e.getMessage()).toString());
					continue;
				}
				
				try
				{
					// A service-id failure skips this user.
					serviceId =NUMSEGManager.getInstance().getServiceId(
							message.getBussinesstype(),
							message.getDest_Terminal_id());
				}
				catch (NUMManageException e1)
				{
					log.debug(new StringBuffer("Get serviceId for [tel=")
							.append(tel).append(",bussinesstype=").append(
									bussinesstype).append(",instanceid=").append(
									instanceid).append("] failed:").append(
									e1.getMessage()).toString());
					continue;
				}
				
				
				message.setServiceNo(num);
				message.setServiceId(serviceId);

				message.setDealtag("0");
				message.setMsgContent(content);
				message.setBussinessID(instanceid);				
				message.setSendTime(sendtime);
				message.setSpandTime(spantime);
				message.setMsgLevel(0);
				queue.addMessage(message);
			}
			// The single queue is processed once and then cleared.
			ThreadPoolManager.getInstance().process(queue);
			queue.clear();

			return;
		}
		catch (SQLException e)
		{
			log.error(e);
			// The SQL error reaches the caller as a MessageException.
			throw new MessageException(e.getMessage());
		}
	}

	public void sendMessageByRecursive(String bussinesstype, String instanceid,
			String sendUserID, Set orgs, Set users, Set groups, Set mobiles,
			String content, String sendtime, String spantime,
			boolean needfeedback) throws MessageException
	{
		// 根据人员、部门、手机号码和用户组获取群组中的人员，去除手机号码中的人员，得到完整的发送列表
		// 递归所有部门
		// 递归所有用户组
		// sql=union所有人员-minus所有手机号码中的人员
		// 递归获取所有人员，并保存到发送队列中
		if ((orgs == null || orgs.size() == 0) && (users == null || users.size() == 0)
				&& (groups == null || groups.size() == 0) && (mobiles == null
				|| mobiles.size() == 0))
		{
			// The call is rejected only when all four sources are null or empty; any one non-empty
			// source is enough to go on.
			log.debug("ids为空，请选择要发送短信的用户,部门或组！");
			throw new MessageException("ids为空，请选择要发送短信的用户,部门或组！");
		}
		String orgIds = "";
		String groupIds = "";
		String gs = "";
		String orgList = "";
		String ps = "";
		boolean flag = false;
		// orgList stays empty when no departments are given; orgIds then gets the placeholder '0'.
		if (orgs != null && orgs.size() != 0)
		{
			Iterator it = orgs.iterator();
			while (it.hasNext())
			{
				String orgID = (it.next()).toString();
				if (flag)
				{
					orgIds = new StringBuffer(orgIds).append(",'").append(
							orgID).append("'").toString();
					orgList = new StringBuffer(orgList).append(",").append(orgID)
							.toString();
					continue;
				}
				else
				{
					orgIds = new StringBuffer(orgIds).append("'").append(orgID)
							.append("'").toString();
					orgList = new StringBuffer(orgList).append(orgID).toString();
					flag = true;
				}
			}
		}
		else
		{
			// The placeholder keeps the department variables non-empty when the caller gave none.
			String orgid = "0";
			orgIds = new StringBuffer("'").append(orgid).append("'")
					.toString();
		}
		flag = false;

		// gs is the unquoted group list for the summary; groupIds falls back to "0" when no groups
		// are given.
		if (groups != null && groups.size() != 0)
		{
			Iterator it = groups.iterator();
			while (it.hasNext())
			{
				String g = (it.next()).toString();

				if (flag)
				{
					groupIds = new StringBuffer(groupIds).append(",").append(g)
							.toString();
					gs = new StringBuffer(gs).append(",").append(g).toString();
					continue;
				}
				else
				{
					groupIds = new StringBuffer(groupIds).append(g).toString();
					gs = new StringBuffer(gs).append(g).toString();
					flag = true;
				}
			}
		}
		else
		{
			String groupid = "0";
			groupIds = new StringBuffer().append(groupid).toString();
		}
		flag = false;
		// userids_s falls back to 0 when no users are given, so the summary shows "用户：0".
		StringBuffer userids_s = new StringBuffer();
		if (users != null && users.size() != 0)
		{
			Iterator it = users.iterator();
			while (it.hasNext())
			{
				if (!flag)
				{
					userids_s.append(it.next());
					flag = true;
					continue;
				}
				else
				{
					userids_s.append(",").append(it.next());
				}
			}
		}
		else
		{
			userids_s.append(0);
		}
		flag = false;
		// A null mobiles set is replaced by an empty one, so the iterator is never null.
		Iterator it1 = (mobiles == null ? new HashSet() : mobiles).iterator();
		// ps is the unquoted phone list, or the placeholder '0' when no phones are given. It is
		// used both in the combined summary and for the explicit phones below.
		if (mobiles != null && mobiles.size() != 0)
		{

			while (it1.hasNext())
			{
				if (!flag)
				{
					ps = new StringBuffer(ps).append((String)it1.next())
							.toString();
					flag = true;
					continue;
				}
				else
				{
					ps = new StringBuffer(ps).append(",").append(
							((String)it1.next())).toString();
				}
			}
		}
		else
		{
			String tid = "0";
			ps = new StringBuffer("'").append(tid).append("'").toString();
		}

		// The union gathers user ids from members of the groups and their descendant groups
		// (through the TD_SM_GROUP hierarchy), members of the departments and their descendant
		// departments, and the listed users. The query keeps the first mobile column of those
		// users when it is not null, minus numbers found in the explicit mobiles set, and the
		// outer distinct keeps one row per number. Missing sources become the placeholders 0 or
		// '0' through toInList. The minus keeps explicit phones out of this pass, because the loop
		// after the query sends to them.
		String sql = new StringBuffer(
				"select distinct e.user_mobiletel1 from").append(
				"  (select a.user_mobiletel1 from td_sm_user a where ").append(
				"a.user_id in  (select t.user_id from td_sm_usergroup t where ")
				.append("t.group_id in  ")
				.append(
						"(SELECT distinct group_id FROM TD_SM_GROUP START WITH GROUP_ID in (")
				.append(toInList(groups, "0")).append(")  ").append(
						" CONNECT BY PRIOR GROUP_ID=PARENT_ID) ").append(
						"union select c.user_id ").append(
						" from td_sm_userjoborg c where c.org_id in ").append(
						" (SELECT distinct org_id FROM TD_SM_ORGANIZATION START WITH ORG_ID in ")
				.append(" (").append(
						toInList(orgs, "'0'")).append(")  CONNECT BY PRIOR ORG_ID=PARENT_ID) ").append(
						"union ")
				.append(
						" select d.user_id from td_sm_user d where d.user_id in (").append(
						toInList(users, "0")).append(")) ").append(
						" and a.user_mobiletel1 is not null minus ").append(
						"select f.user_mobiletel1 from ").append(
						" td_sm_user f where f.user_mobiletel1 in (").append(
						toInList(mobiles, "'0'")).append(")) e").toString();
		System.out.println(new StringBuffer("................").append(sql)
				.toString());
		DBUtil dbUtil = new DBUtil();
		// num is shared by the database loop and the explicit-phone loop, and each assignment
		// replaces it before use.
		String num = "";
		MTMessageQueue queue = new MTMessageQueue();
		try
		{
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>");
			dbUtil.executeSelect(sql, 500);
			System.out.println(new StringBuffer(".....dbUtil.size():").append(
					dbUtil.size()).toString());
			// count counts rows since the last hand-off, including skipped rows; batches counts
			// hand-offs.
			int count = 0;
			int batches = 0;
			for (int i = 0; i < dbUtil.size(); i++)
			{

				try
				{
					count++;
					MTMessage message = new MTMessage();
					String tel1 = dbUtil.getString(i, "user_mobiletel1");
					message.setBussinesstype(bussinesstype);
					// Only the first mobile column is selected, so there is no fallback to a
					// second number here.
					String tel = tel1;

					if (tel == null || tel.trim().length() == 0)
					{
						log.debug(new StringBuffer("用户[").append(
								dbUtil.getInt(i, "user_id")).append("]号码1")
								.append(tel1).append("为非法号码！忽略").toString());
						System.out.println(new StringBuffer("用户[").append(
								dbUtil.getInt(i, "user_id")).append("]号码1").append(
								tel1).append("为非法号码！忽略").toString());

						continue;
					}

					// The sender is set before the lookups; a failed lookup leaves the message
					// unqueued.
					message.setSendUserid(sendUserID);
					message.setDest_Terminal_id(tel);
					
					String serviceId = "";
					try
					{
						// Summary of all recipient sources for monitoring. Example: orgs {A} with
						// groups, users and mobiles empty gives "机构：A,组：,用户：0,手机：'0'". Empty users
						// and mobiles fall back to 0 and '0', while empty orgs and groups leave
						// orgList and gs blank.
						num = this.getMTNum(tel,bussinesstype,spantime,instanceid,needfeedback,sendUserID,sendtime,content,
								new StringBuffer("机构：").append(orgList).append(",组：").append(gs).append(",用户：").append(userids_s).append(",手机：").append(ps).toString(),
								"向机构发送,向用户组发送,向用户发送,向电话发送");						
					}
					catch (NUMManageException e)
					{
						log.debug(new StringBuffer("Get MTNum for [tel=")
								.append(tel).append(",bussinesstype=").append(
										bussinesstype).append(",instanceid=")
								.append(instanceid).append("] failed:").append(
										e.getMessage()).toString());
						continue;
					}
					
					try
					{
						// A service-id failure skips this number.
						serviceId =NUMSEGManager.getInstance().getServiceId(
								message.getBussinesstype(),
								message.getDest_Terminal_id());
					}
					
					catch (NUMManageException e1)
					{
						log.debug(new StringBuffer("Get serviceid for [tel=")
								.append(tel).append(",bussinesstype=").append(
										bussinesstype).append(",instanceid=").append(
										instanceid).append("] failed:").append(
										e1.getMessage()).toString());
						continue;
						
					}
					
					
					// Fields are set only after both lookups have succeeded.
					message.setServiceNo(num);
					message.setServiceId(serviceId);
					
					message.setDealtag("0");
					message.setMsgContent(content);
					message.setBussinessID(instanceid);
					message.setSendTime(sendtime);
					message.setSpandTime(spantime);
					message.setMsgLevel(0);
					queue.addMessage(message);
					// 每累计超过100条提交一批
					if (count > 100)
					{
						// The same queue object is cleared and refilled after each hand-off; batches
						// counts hand-offs for the trace printed after the loop.
						batches++;
						ThreadPoolManager.getInstance().process(queue);
						
						queue.clear();
						count = 0;
					}
					
				}
				catch (Exception e)
				{
					// Other per-row exceptions are logged, and the loop continues with the next
					// row.
					log.error(e);
				}

			}

			System.out.println(new StringBuffer("iiIIIIIIIIIIIII:").append(batches)
					.toString());
			// Hands over the remainder after the last batch, then clears the queue so the
			// explicit-phone loop starts from an empty one.
			ThreadPoolManager.getInstance().process(queue);
			queue.clear();

		}
		catch (SQLException e)
		{
			// A SQL error is logged and printed but not thrown, so the explicit phones below are
			// still processed.
			log.error(e);
			e.printStackTrace();
		}
		// Second pass, over the explicit phones, which the minus removed from the query; each
		// phone is used as given, with no blank check.
		it1 = (mobiles == null ? new HashSet() : mobiles).iterator();
		while (it1.hasNext())
		{
			MTMessage message = new MTMessage();
			message.setBussinesstype(bussinesstype);
			String tel = (String)it1.next();
			message.setDest_Terminal_id(tel);
			
			String serviceId = "";
			try
			{
				// Here the service id is fetched before the source number, so a phone whose
				// service id fails never reaches getMTNum or its monitorMessage registration.
				serviceId =NUMSEGManager.getInstance().getServiceId(
						message.getBussinesstype(),
						message.getDest_Terminal_id());
			}
			catch (NUMManageException e1)
			{
				log.debug(new StringBuffer("Get MTNum for [tel=")
						.append(tel).append(",bussinesstype=").append(
								bussinesstype).append(",instanceid=").append(
								instanceid).append("] failed:").append(
								e1.getMessage()).toString());
				continue;
			}
			
			try
			{
				// Monitoring for these phones gets only the phone list ps, not the combined
				// summary.
				num = this.getMTNum(tel,bussinesstype,spantime,instanceid,needfeedback,sendUserID,sendtime,content,ps,"向电话发送");
			}
			catch (NUMManageException e)
			{
				log.debug(new StringBuffer("Get MTNum for [tel=")
						.append(tel).append(",bussinesstype=").append(
								bussinesstype).append(",instanceid=").append(
								instanceid).append("] failed:").append(
								e.getMessage()).toString());
				continue;
			}
			
			message.setServiceNo(num);
			message.setServiceId(serviceId);
			
			message.setDealtag("0");
			message.setMsgContent(content);
			message.setBussinessID(instanceid);
			message.setSendUserid(sendUserID);
			message.setSendTime(sendtime);
			message.setSpandTime(spantime);
			message.setMsgLevel(0);
			queue.addMessage(message);
		}
		// The explicit-phone messages go out as one final queue, even when it is empty.
		ThreadPoolManager.getInstance().process(queue);
		queue.clear();

	}

	/**
	 * 
	 * @param bussinesstype
	 * @param instanceid
	 * @param sendUserID
	 *            发送短信的用户id
	 * @param orgs
	 *            发送消息的部门ids
	 * @param users
	 *            发送消息的用户ids
	 * @param groups
	 *            发送消息的组ids
	 * @param mobiles
	 *            发送消息的手机号码
	 * @param content
	 *            消息内容
	 * @param sendtime
	 *            发送时间
	 * @param spantime
	 *            反馈包的有效时间和最长响应时间
	 * @throws MessageException
	 */
	public void sendMessage(String bussinesstype, String instanceid,
			String sendUserID, Set orgs, Set users, Set groups, Set mobiles,
			String content, String sendtime, String spantime,boolean needfeedback)
			throws MessageException
	{
		// 根据人员、部门、手机号码和用户组获取群组中的人员，去除手机号码中的人员，得到完整的发送列表
		// sql=union所有人员-minus所有手机号码中的人员
		// 获取所有人员，并保存到发送队列中
		if ((orgs == null || orgs.size() == 0) && (users == null || users.size() == 0)
				&& (groups == null || groups.size() == 0) && (mobiles == null
				|| mobiles.size() == 0))
		{
			// Same rule as the recursive form: at least one of the four sources must be non-empty.
			log.debug("ids为空，请选择要发送短信的用户,部门或组！");
			throw new MessageException("ids为空，请选择要发送短信的用户,部门或组！");
		}
		String orgIds = "";
		String groupIds = "";
		String gs = "";
		String orgList = "";		
		String ps = "";
		boolean flag = false;
		// orgList stays empty without departments, and orgIds falls back to '0'.
		if (orgs != null && orgs.size() != 0)
		{
			Iterator it = orgs.iterator();
			while (it.hasNext())
			{
				String orgID = (it.next()).toString();
				if (flag)
				{
					orgIds = new StringBuffer(orgIds).append(",'").append(orgID)
							.append("'").toString();
					orgList = new StringBuffer(orgList).append(",").append(orgID).toString();
					continue;
				}
				else
				{
					orgIds = new StringBuffer(orgIds).append("'").append(orgID)
							.append("'").toString();
					orgList = new StringBuffer(orgList).append(orgID).toString();
					flag = true;
				}
			}
		}
		else
		{
			String orgid = "0";
			orgIds = new StringBuffer("'").append(orgid).append("'")
					.toString();
		}
		flag = false;

		// gs is the group summary list; groupIds falls back to "0".
		if (groups != null && groups.size() != 0)
		{
			Iterator it = groups.iterator();
			while (it.hasNext())
			{
				String g = (it.next()).toString();
				
				if (flag)
				{
					groupIds = new StringBuffer(groupIds).append(",").append(g)
							.toString();
					gs = new StringBuffer(gs).append(",").append(g).toString();
					continue;
				}
				else
				{
					groupIds = new StringBuffer(groupIds).append(g).toString();
					gs = new StringBuffer(gs).append(g).toString();					
					flag = true;
				}
			}
		}
		else
		{
			String groupid = "0";
			groupIds = new StringBuffer().append(groupid).toString();
		}
		flag = false;
		StringBuffer userids_s = new StringBuffer();
		// userids_s falls back to 0 when no users are given.
		if (users != null && users.size() != 0)
		{
			Iterator it = users.iterator();
			while (it.hasNext())
			{
				if (!flag)
				{
					userids_s.append(it.next());
					flag = true;
					continue;
				}
				else
				{
					userids_s.append(",").append(it.next());
				}
			}
		}
		else
		{
			userids_s.append(0);
		}
		flag = false;
		// An empty set stands in for a null mobiles set so the second pass can iterate.
		Iterator it1 = (mobiles == null ? new HashSet() : mobiles).iterator();
		// ps is the unquoted phone list, or '0' when there are none.
		if (mobiles != null && mobiles.size() != 0)
		{

			while (it1.hasNext())
			{
				if (!flag)
				{
					ps = new StringBuffer(ps).append((String)it1.next())
							.toString();
					flag = true;
					continue;
				}
				else
				{
					ps = new StringBuffer(ps).append(",").append(
							((String)it1.next())).toString();
				}
			}
		}
		else
		{
			String tid = "0";
			ps = new StringBuffer("'").append(tid).append("'").toString();
		}

		// Like the recursive form, but department and group membership is direct only: there is no
		// CONNECT BY walk. The union of group members, department members and listed users is
		// reduced to non-null first mobile numbers, minus the explicit phones, with placeholders
		// standing in for missing sources.
		String sql = new StringBuffer("select distinct e.user_mobiletel1 from").append(
				" (select a.user_mobiletel1 from td_sm_user a where ").append(
				"a.user_id in (select t.user_id from td_sm_usergroup t where ")
				.append("t.group_id in (").append(toInList(groups, "0")).append(")")
				.append(" union select c.user_id from td_sm_userjoborg c where c.org_id in (").
				append(toInList(orgs, "'0'")).append(") ").append("union select d.user_id from td_sm_user d where d.user_id in (").
				append(toInList(users, "0")).append(")) ").append("and a.user_mobiletel1 is not null minus select f.user_mobiletel1 from ").
				append("td_sm_user f where f.user_mobiletel1 in (").append(toInList(mobiles, "'0'")).append(")) e ").toString();
		System.out.println(new StringBuffer("................").append(sql)
				.toString());
		DBUtil dbUtil = new DBUtil();
		String num = "";
		MTMessageQueue queue = new MTMessageQueue();
		try
		{
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>");
			dbUtil.executeSelect(sql, 500);
			System.out.println(new StringBuffer(".....dbUtil.size():").append(
					dbUtil.size()).toString());
			// count includes skipped rows, so a hand-off happens at the first queued message after
			// more than 100 rows since the last one.
			int count = 0;
			int batches = 0;
			for (int i = 0; i < dbUtil.size(); i++)
			{

				try
				{
					count++;
					MTMessage message = new MTMessage();
					String tel1 = dbUtil.getString(i, "user_mobiletel1");
					message.setBussinesstype(bussinesstype);
					// Only user_mobiletel1 is in the result, so there is no second-number
					// fallback.
					String tel = tel1;

					if (tel == null || tel.trim().length() == 0)
					{
						log.debug(new StringBuffer("用户[").append(
								dbUtil.getInt(i, "user_id")).append("]号码1")
								.append(tel1).append("为非法号码！忽略").toString());
						System.out.println(new StringBuffer("用户[").append(
								dbUtil.getInt(i, "user_id")).append("]号码1").append(
								tel1).append("为非法号码！忽略").toString());

						continue;
					}

					message.setSendUserid(sendUserID);
					message.setDest_Terminal_id(tel);
					String serviceId = "";
					
					try
					{
						// The combined summary, such as "机构：A,组：,用户：0,手机：'0'" for a single
						// department A, goes to monitoring on the first allocation per key.
						num = this.getMTNum(tel,bussinesstype,spantime,instanceid,needfeedback,sendUserID,sendtime,content,
								new StringBuffer("机构：").append(orgList).append(",组：").append(gs).append(",用户：").append(userids_s).append(",手机：").append(ps).toString(),
								"向机构发送,向用户组发送,向用户发送,向电话发送");						
					}
					catch (NUMManageException e)
					{
						log.debug(new StringBuffer("Get MTNum for [tel=")
								.append(tel).append(",bussinesstype=").append(
										bussinesstype).append(",instanceid=")
								.append(instanceid).append("] failed:").append(
										e.getMessage()).toString());
						continue;
					}
					
					try
					{
						// A service-id failure skips this number.
						serviceId =NUMSEGManager.getInstance().getServiceId(
								message.getBussinesstype(),
								message.getDest_Terminal_id());
					}
					
					catch (NUMManageException e1)
					{
						log.debug(new StringBuffer("Get serviceid for [tel=")
								.append(tel).append(",bussinesstype=").append(
										bussinesstype).append(",instanceid=").append(
										instanceid).append("] failed:").append(
										e1.getMessage()).toString());
						continue;
						
					}
					
					
					// Fields are set only after both lookups have succeeded.
					message.setServiceNo(num);
					message.setServiceId(serviceId);
					
					message.setDealtag("0");
					message.setMsgContent(content);
					message.setBussinessID(instanceid);					
					message.setSendTime(sendtime);
					message.setSpandTime(spantime);
					message.setMsgLevel(0);
					queue.addMessage(message);
					// 每累计超过100条提交一批
					if (count > 100)
					{
						batches++;
						ThreadPoolManager.getInstance().process(queue);
						
						queue.clear();
						count = 0;
					}
					
				}
				catch (Exception e)
				{
					// Other per-row failures are logged, and the loop goes on.
					log.error(e);
				}

			}

			System.out.println(new StringBuffer("iiIIIIIIIIIIIII:").append(batches)
					.toString());
			// Hands over the remainder, then clears the queue before the explicit-phone pass.
			ThreadPoolManager.getInstance().process(queue);
			queue.clear();

		}
		catch (SQLException e)
		{
			// A SQL error is logged and not thrown, so the explicit phones below are still sent.
			log.error(e);
			e.printStackTrace();
		}
		// The explicit phones, excluded from the query by its minus, are queued here one by one.
		it1 = (mobiles == null ? new HashSet() : mobiles).iterator();
		while (it1.hasNext())
		{
			MTMessage message = new MTMessage();
			message.setBussinesstype(bussinesstype);
			String tel = (String)it1.next();
			message.setDest_Terminal_id(tel);
			String serviceId = "";
			try
			{
				// The service id comes first; if it fails, getMTNum is not called for this phone.
				serviceId =NUMSEGManager.getInstance().getServiceId(
						message.getBussinesstype(),
						message.getDest_Terminal_id());
			}
			catch (NUMManageException e1)
			{
				log.debug(new StringBuffer("Get MTNum for [tel=")
						.append(tel).append(",bussinesstype=").append(
								bussinesstype).append(",instanceid=").append(
								instanceid).append("] failed:").append(
								e1.getMessage()).toString());
				continue;
			}
			try
			{
				// The recipient summary for these phones is ps alone.
				num = this.getMTNum(tel,bussinesstype,spantime,instanceid,needfeedback,sendUserID,sendtime,content,ps,"向电话发送");
			}
			catch (NUMManageException e)
			{
				log.debug(new StringBuffer("Get MTNum for [tel=")
						.append(tel).append(",bussinesstype=").append(
								bussinesstype).append(",instanceid=").append(
								instanceid).append("] failed:").append(
								e.getMessage()).toString());
				continue;
			}
			
			
			message.setServiceNo(num);
			message.setServiceId(serviceId);
			
			message.setDealtag("0");
			message.setMsgContent(content);
			message.setBussinessID(instanceid);
			message.setSendUserid(sendUserID);
			message.setSendTime(sendtime);
			message.setSpandTime(spantime);
			message.setMsgLevel(0);
			queue.addMessage(message);
		}
		// The explicit-phone queue is processed once and then cleared.
		ThreadPoolManager.getInstance().process(queue);
		queue.clear();

    }
 }

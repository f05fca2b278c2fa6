/*
 * Looks up a mobile user's service orders, one page at a time, through a single shared instance.
 * Each of the four query methods builds its own PreparedDBUtil and joins a per-user table with
 * mb_service_info on service_code and with mb_service_type on service_type_id. It filters on
 * user_mobile and maps each row of the requested page into a UserInfo wrapped in a ListInfo along
 * with the full match count. getUserUnsubInfo reads mb_user_unsubscribe, and the other three run
 * the same query on mb_user_subscribe. Every method returns null when the page is empty or when an
 * exception is caught and printed, so callers must check for null.
 */
package com.meltano.mobile.crm.bussiness;

import com.meltano.mobile.crm.model.UserInfo;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 类说明 订购、退订业务管理
 */
public class SubUnsubManage {
	// log
	private Logger log = Logger.getLogger(SubUnsubManage.class);

	private SubUnsubManage() {

	}

	/**
	 * Created eagerly at class load behind a private constructor; it keeps only a logger, so
	 * concurrent callers share no query state.
	 */
	private static SubUnsubManage instance = new SubUnsubManage();

	public static SubUnsubManage getInstance() {
		return instance;
	}
	
	/**
	 * 用户订购查询
	 * @param mobile
	 * @param offset
	 * @param pageCount
	 * @return
	 */
	public ListInfo getUserSubInfo(String mobile,long offset, int pageCount){
		ListInfo listInfo = null;
		List list = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		// The alias fee_type is the service type's own service_name, not the order's
		// u.service_name, and price comes from the service record rather than from the order, so
		// both reflect the service's current settings.
		StringBuffer sqlstr =new StringBuffer( "select u.user_mobile,u.service_name,u.service_code,u.sub_time,u.unsub_time,t.service_name fee_type,s.service_provider,s.price,u.status from mb_user_subscribe u,mb_service_info s, mb_service_type t where u.service_code = s.service_code and s.service_type_id = t.id and  u.user_mobile= ?");
			
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		try {
		
			// offset picks the first row to return and pageCount the page length, and the mobile
			// number is bound as parameter 1 before executing.
			dbUtil.preparedSelect(sqlstr.toString(),offset,pageCount);
			dbUtil.setString(1, mobile);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0){
				list = new ArrayList();
				listInfo = new ListInfo();
				// The total is the full count of matching orders, not this page's length, so
				// callers can compute the number of pages.
				listInfo.setTotalSize(dbUtil.getTotalSize());
				for (int i=0; i< dbUtil.size(); i++){
					UserInfo userInfo = new UserInfo();
					// The mobile comes from the argument rather than the row, which is equivalent
					// because the query keeps only rows whose user_mobile equals it.
					userInfo.setMobile(mobile);
					userInfo.setServiceName(dbUtil.getString(i,"service_name"));
					userInfo.setServiceCode(dbUtil.getString(i,"service_code"));
					userInfo.setSubTime(dbUtil.getTimestamp(i,"sub_time"));
					userInfo.setUnsubTime(dbUtil.getTimestamp(i,"unsub_time"));
					userInfo.setServiceProvider(dbUtil.getString(i,"service_provider"));
					// price is read as an int, so fractional prices would not survive this
					// mapping.
					userInfo.setFee(dbUtil.getInt(i,"price"));
					userInfo.setFeeType(dbUtil.getString(i,"fee_type"));
					userInfo.setStatus(dbUtil.getString(i,"status"));
		            list.add(userInfo);
				}
			
				listInfo.setDatas(list);
			}
		} catch (Exception ex) {
		ex.printStackTrace();
		}
		
		return listInfo;
	}
	
	/**
	 * 用户退订查询
	 * @param mobile
	 * @param offset
	 * @param pageCount
	 * @return
	 */
	public ListInfo getUserUnsubInfo(String mobile,long offset, int pageCount){
		ListInfo listInfo = null;
		List list = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		// Same join, columns and mapping as getUserSubInfo, except that orders come from
		// mb_user_unsubscribe; unsub_time is read from that table's rows.
		StringBuffer sqlstr =new StringBuffer("select u.user_mobile,u.service_name,u.service_code,u.sub_time,u.unsub_time,t.service_name fee_type,s.service_provider,s.price,u.status from mb_user_unsubscribe u,mb_service_info s, mb_service_type t where u.service_code = s.service_code and s.service_type_id = t.id and  u.user_mobile= ?");
			
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		try {
		
			dbUtil.preparedSelect(sqlstr.toString(),offset,pageCount);
			dbUtil.setString(1, mobile);
			dbUtil.executePrepared();
			// With no unsubscribe history for the number, the method returns null rather than an
			// empty ListInfo.
			if (dbUtil.size() > 0){
				list = new ArrayList();
				listInfo = new ListInfo();
				listInfo.setTotalSize(dbUtil.getTotalSize());
				for (int i=0; i< dbUtil.size(); i++){
					UserInfo userInfo = new UserInfo();
					userInfo.setMobile(mobile);
					userInfo.setServiceName(dbUtil.getString(i,"service_name"));
					userInfo.setServiceCode(dbUtil.getString(i,"service_code"));
					userInfo.setSubTime(dbUtil.getTimestamp(i,"sub_time"));
					userInfo.setUnsubTime(dbUtil.getTimestamp(i,"unsub_time"));
					userInfo.setServiceProvider(dbUtil.getString(i,"service_provider"));
					userInfo.setFee(dbUtil.getInt(i,"price"));
					userInfo.setFeeType(dbUtil.getString(i,"fee_type"));
					userInfo.setStatus(dbUtil.getString(i,"status"));
					list.add(userInfo);
				}
			
				listInfo.setDatas(list);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return listInfo;
	}
	
	
	/**
	 * 用户计费Mt查询
	 * @param mobile
	 * @param offset
	 * @param pageCount
	 * @return
	 */
	public ListInfo getUserMtInfo(String mobile,long offset, int pageCount){
		ListInfo listInfo = null;
		List list = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		// The SQL is identical to getUserSubInfo's, so for the same arguments this returns the
		// same page of subscribe rows.
		StringBuffer sqlstr =new StringBuffer( "select u.user_mobile,u.service_name,u.service_code,u.sub_time,u.unsub_time,t.service_name fee_type,s.service_provider,s.price,u.status from mb_user_subscribe u,mb_service_info s, mb_service_type t where u.service_code = s.service_code and s.service_type_id = t.id and  u.user_mobile= ?");
			
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		try {
		
			dbUtil.preparedSelect(sqlstr.toString(),offset,pageCount);
			dbUtil.setString(1, mobile);
			dbUtil.executePrepared();
			// The mapping matches the other queries column for column; the status string is passed
			// through unchanged from the order row.
			if (dbUtil.size() > 0){
				list = new ArrayList();
				listInfo = new ListInfo();
				listInfo.setTotalSize(dbUtil.getTotalSize());
				for (int i=0; i< dbUtil.size(); i++){
					UserInfo userInfo = new UserInfo();
					userInfo.setMobile(mobile);
					userInfo.setServiceName(dbUtil.getString(i,"service_name"));
					userInfo.setServiceCode(dbUtil.getString(i,"service_code"));
					userInfo.setSubTime(dbUtil.getTimestamp(i,"sub_time"));
					userInfo.setUnsubTime(dbUtil.getTimestamp(i,"unsub_time"));
					userInfo.setServiceProvider(dbUtil.getString(i,"service_provider"));
					userInfo.setFee(dbUtil.getInt(i,"price"));
					userInfo.setFeeType(dbUtil.getString(i,"fee_type"));
					userInfo.setStatus(dbUtil.getString(i,"status"));
					list.add(userInfo);
				}
			
				listInfo.setDatas(list);
			}
		} catch (Exception ex) {
		ex.printStackTrace();
		}
		
		return listInfo;
	}
	/**
	 * 用户计费Mo查询
	 * @param mobile
	 * @param offset
	 * @param pageCount
	 * @return
	 */
	public ListInfo getUserMoInfo(String mobile,long offset, int pageCount){
		ListInfo listInfo = null;
		List list = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		// Also runs the subscribe query used by getUserSubInfo, so results and paging are the same
		// for the same mobile, offset and pageCount.
		StringBuffer sqlstr =new StringBuffer( "select u.user_mobile,u.service_name,u.service_code,u.sub_time,u.unsub_time,t.service_name fee_type,s.service_provider,s.price,u.status from mb_user_subscribe u,mb_service_info s, mb_service_type t where u.service_code = s.service_code and s.service_type_id = t.id and  u.user_mobile= ?");
			
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		try {
		
			dbUtil.preparedSelect(sqlstr.toString(),offset,pageCount);
			dbUtil.setString(1, mobile);
			dbUtil.executePrepared();
			// Rows are copied in the order the database returns them, and no ORDER BY is given, so
			// page contents across calls depend on the database's default ordering.
			if (dbUtil.size() > 0){
				list = new ArrayList();
				listInfo = new ListInfo();
				listInfo.setTotalSize(dbUtil.getTotalSize());
				for (int i=0; i< dbUtil.size(); i++){
					UserInfo userInfo = new UserInfo();
					userInfo.setMobile(mobile);
					userInfo.setServiceName(dbUtil.getString(i,"service_name"));
					userInfo.setServiceCode(dbUtil.getString(i,"service_code"));
					userInfo.setSubTime(dbUtil.getTimestamp(i,"sub_time"));
					userInfo.setUnsubTime(dbUtil.getTimestamp(i,"unsub_time"));
					userInfo.setServiceProvider(dbUtil.getString(i,"service_provider"));
					userInfo.setFee(dbUtil.getInt(i,"price"));
					userInfo.setFeeType(dbUtil.getString(i,"fee_type"));
					userInfo.setStatus(dbUtil.getString(i,"status"));
					list.add(userInfo);
				}
			
				listInfo.setDatas(list);
			}
		} catch (Exception ex) {
		// The exception is printed and swallowed, so a query failure and an empty result both
		// reach the caller as null.
		ex.printStackTrace();
		}
		
		return listInfo;
	}

}

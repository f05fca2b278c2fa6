/*
 * Keeps a table of blacklisted mobile numbers, mb_black_list, behind one shared instance. It
 * offers paged lookups by number segment or by number, a single-row lookup, insert, update and
 * delete. Each method makes its own PreparedDBUtil, binds one parameter, runs the statement and,
 * for reads, copies each row's columns into a BlackList. Read methods print any exception and
 * return null. Write methods print it and rethrow a new Exception carrying the original's text.
 * isInBlackList builds on getBlackListByMobileNumber, so a number is listed when at least one row
 * has that exact user_mobile.
 */
package com.meltano.mobile.crm.bussiness;

import com.meltano.mobile.crm.model.BlackList;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 类说明 提供黑名单的相关管理功能
 */
public class BlackListManage {

	// log 
	private Logger log = Logger.getLogger(BlackListManage.class);
	
	private BlackListManage(){
		
	}
	
	/**
	 * Created eagerly when the class loads, and the constructor is private, so getInstance is the
	 * only way to reach it; the object holds nothing but the logger, so sharing it carries no
	 * state between calls.
	 */
	private static BlackListManage instance = new BlackListManage();
	
	public static  BlackListManage getInstance(){
		return instance;
	}
	
	/**
	 * 按号段分页查找
	 * @param segment
	 * @param offset
	 * @param pageCount
	 * @return
	 */
	public ListInfo getBlackListBySegment(String segment,long offset, int pageCount){
		ListInfo listInfo = null;
		List list = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		StringBuffer sqlstr =new StringBuffer( "select * from mb_black_list where mobile_segment = ?");
			
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		try {
		
			// The paged form of preparedSelect takes offset as the first row to return and
			// pageCount as the page length, so only that slice of matches is loaded.
			dbUtil.preparedSelect(sqlstr.toString(),offset,pageCount);
			dbUtil.setString(1, segment);
			dbUtil.executePrepared();
			// A ListInfo is built only when the page has rows, so callers get null, not an empty
			// list, both for no match and for a caught exception.
			if (dbUtil.size() > 0){
				list = new ArrayList();
				listInfo = new ListInfo();
				// The total is taken from the query's full match count rather than from this
				// page's size, which lets callers work out how many pages exist.
				listInfo.setTotalSize(dbUtil.getTotalSize());
				for (int i=0; i< dbUtil.size(); i++){
					BlackList blackList = new BlackList();
					blackList.setId(dbUtil.getInt(i,"id"));
					blackList.setMobileNumber(dbUtil.getString(i,"user_mobile"));
					blackList.setMobileSegment(dbUtil.getString(i,"mobile_segment"));
					blackList.setCreateTime(dbUtil.getTimestamp(i,"create_time"));
					blackList.setCity(dbUtil.getString(i,"city"));
					blackList.setProvince(dbUtil.getString(i,"province"));
		
					list.add(blackList);
				}
			
				listInfo.setDatas(list);
			}
		} catch (Exception ex) {
		ex.printStackTrace();
		}
		
		return listInfo;
	}
	
	/**
	 * 用户查找
	 * @param mobile
	 * @param offset
	 * @param pageCount
	 * @return
	 */
	public ListInfo getBlackListByMobile(String mobile,long offset, int pageCount){
		// Same flow as getBlackListBySegment, but it matches the full number in user_mobile
		// instead of the seven-character segment.
		ListInfo listInfo = null;
		List list = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		StringBuffer sqlstr =new StringBuffer( "select * from mb_black_list where user_mobile = ?");
			
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		try {
		
			dbUtil.preparedSelect(sqlstr.toString(),offset,pageCount);
			dbUtil.setString(1, mobile);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0){
				list = new ArrayList();
				listInfo = new ListInfo();
				listInfo.setTotalSize(dbUtil.getTotalSize());
				for (int i=0; i< dbUtil.size(); i++){
					BlackList blackList = new BlackList();
					blackList.setId(dbUtil.getInt(i,"id"));
					blackList.setMobileNumber(dbUtil.getString(i,"user_mobile"));
					blackList.setMobileSegment(dbUtil.getString(i,"mobile_segment"));
					blackList.setCreateTime(dbUtil.getTimestamp(i,"create_time"));
					blackList.setCity(dbUtil.getString(i,"city"));
					blackList.setProvince(dbUtil.getString(i,"province"));
		
					list.add(blackList);
				}
			
				listInfo.setDatas(list);
			}
		} catch (Exception ex) {
		ex.printStackTrace();
		}
		
		return listInfo;
	}
	
	
	/**
	 * 用户查找
	 * @param mobileNumber 手机号码
	 * @return BlackList 黑名单实体
	 */
	public BlackList getBlackListByMobileNumber(String mobileNumber) {
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		BlackList blackList = null;
		
		StringBuffer sqlstr = new StringBuffer(
				"select * from mb_black_list where user_mobile = ?");
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		
		try {
			// Unpaged select; only row 0 is read below, so if a number is stored more than once
			// the other rows are ignored.
			dbUtil.preparedSelect(sqlstr.toString());
			dbUtil.setString(1, mobileNumber);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0) {
				System.out.println("mobile number found.........");
				blackList = new BlackList();
				blackList.setId(dbUtil.getInt(0, "id"));
				blackList.setMobileNumber(dbUtil.getString(0, "user_mobile"));
				blackList.setMobileSegment(dbUtil.getString(0, "mobile_segment"));
				blackList.setCreateTime(dbUtil.getTimestamp(0, "create_time"));
				blackList.setCity(dbUtil.getString(0, "city"));
				blackList.setProvince(dbUtil.getString(0, "province"));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	
		return blackList;
	}
	
	public void addBlackMobile(String userMobile) throws Exception{
		// Tagged by prefix, for example "13812345678" gives 1, "13012345678" gives 2, and
		// "15912345678" falls through to -1; a null number throws NullPointerException at the
		// first startsWith.
		int group = 0; // -1-其他号段,1-134~139号段，2-130~133号段
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sqlstr = "insert into mb_black_list (user_mobile,mobile_segment,group_id) values(?,?,?)";
		
		if (userMobile.startsWith("134") || userMobile.startsWith("135") || userMobile.startsWith("136") 
				|| userMobile.startsWith("137") || userMobile.startsWith("138") || userMobile.startsWith("139")) {
			group = 1;
		} else if (userMobile.startsWith("130") || userMobile.startsWith("131") || userMobile.startsWith("132") 
				|| userMobile.startsWith("133")) {
			group = 2;
		} else {
			group = -1;
		}
		
		try {
			preDBUtil.preparedInsert(sqlstr);
			preDBUtil.setString(1, userMobile);
			// The segment is the first seven characters, so "13812345678" is stored with segment
			// "1381234"; a number shorter than seven characters throws
			// StringIndexOutOfBoundsException, which is caught and rethrown below like any
			// database error.
			preDBUtil.setString(2, userMobile.substring(0, 7));
			preDBUtil.setInt(3, group);
			
			preDBUtil.executePrepared();
			log.debug("insert ok!");
	
		} catch (Exception ex) {
			ex.printStackTrace();
			// Rethrowing makes a failed insert visible to the caller, while the read methods only
			// print and return null.
			throw new Exception(ex.toString());
		}
	}
	
	/**
	 * 用户资料修改
	 * @param blackList 黑名单实体
	 * @throws Exception
	 */
	public void updateBlackList(BlackList blackList) throws Exception{
		
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		// Only user_mobile and mobile_segment change; group_id, city and province keep their old
		// values, and the segment is not re-derived from the new number here, so the caller must
		// supply a matching one.
		String sqlstr = "UPDATE mb_black_list set user_mobile = ?," +
								"mobile_segment=? WHERE id = ? ";
		
		try {
			preDBUtil.preparedUpdate(sqlstr);
			
			preDBUtil.setString(1,blackList.getMobileNumber());
			preDBUtil.setString(2,blackList.getMobileSegment());
		
			preDBUtil.setInt(3,blackList.getId());
		
			preDBUtil.executePrepared();
		
		} catch (Exception ex) {
		ex.printStackTrace();
		throw new Exception(ex.toString());
		}
	}
	
	/**
	 * 用户资料删除
	 * 
	 */
	public void deleteBlackList(String MobileNumber) throws Exception{
		// Removes every row whose user_mobile equals the argument, and does nothing if none match.
		StringBuffer sqlstr1 =new StringBuffer( "delete from mb_black_list where user_mobile = ?");
	    		
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedDelete(sqlstr1.toString());
			dbUtil.setString(1, MobileNumber);
			dbUtil.executePrepared();
				
		} catch (Exception ex) {
		ex.printStackTrace();
		throw new Exception(ex.toString());
		}
	}
	
	/**
	 * 用户查找
	 * @param mobileNumber 手机号码
	 * @return boolean
	 */
	public boolean isInBlackList(String mobileNumber){
		boolean flag = false;
		// Any caught failure in the lookup also returns null, so a database error reads here as
		// "not blacklisted".
		BlackList blackList = getBlackListByMobileNumber(mobileNumber);
		if (blackList != null){
			flag = true;
		}
		
		return flag;
	}
}

/*
 * Serves the column tree in mb_column_info and the services listed under each column in
 * mb_service_info, and hands out the single SmsDao that CMCCHandler uses. hasSon, getTreeNode and
 * getChildrenNode each look up nodes by id or parent_id. getSmsBussinessByColumnId pages through
 * the services of one column. Query failures are printed and turned into default results: false,
 * an empty string, or null.
 */
package com.meltano.mobile.sms.bussiness;

import com.meltano.mobile.sms.jdbc.SmsDao;
import com.meltano.mobile.sms.model.ServiceInfo;
import com.meltano.mobile.sms.model.SmsNode;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SmsManage {
	private Logger log = Logger.getLogger(SmsManage.class);

	private static SmsManage instance = null;

	/**
	 * This is a static field, so every caller of getSmsDao shares one DAO object.
	 */
	private static SmsDao smsDao = new SmsDao();

	private SmsManage() {
	}
	
	public SmsDao getSmsDao() {
		return smsDao;
	}

	public static SmsManage getInstance() {
		if (instance == null) {
			instance = new SmsManage();
		}
		return instance;
	}
	
	public boolean hasSon(String id)
	{
		boolean flag = false;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		String sqlstr = "SELECT count(id) count FROM mb_column_info where parent_id = ?";
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		try
		{
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1,id);
			dbUtil.executePrepared();
			// Reads the count from the first column of the first row; a failed query leaves the
			// flag false.
			if(dbUtil.getInt(0,0) > 0)
				flag = true;
		}
		catch(SQLException sqe)
		{
			sqe.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return flag;
	}

	public String getTreeNode(String id)
	{
		// An empty string is returned both for an unknown id and for a failed query.
		String name = "";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		String sqlstr = "SELECT column_name FROM mb_column_info where id = ?";
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		try
		{
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1,id);
			dbUtil.executePrepared();
			if(dbUtil.size() > 0)
			{
				name = dbUtil.getString(0,"column_name");				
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
		return name;
	}
	public List getChildrenNode(String id)
	{
		// Stays null when the node has no children, so a leaf and a failed query look the same to
		// callers.
		List l = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		String sqlstr = "SELECT * FROM mb_column_info where parent_id = ?";
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		try
		{
			dbUtil.preparedSelect(sqlstr);
			dbUtil.setString(1,id);
			dbUtil.executePrepared();
			if(dbUtil.size() > 0)
			{
				l = new ArrayList();
				for(int i = 0; i < dbUtil.size(); i++)
				{
					SmsNode smsNode = new SmsNode();
					smsNode.setId(dbUtil.getInt(i,"id"));
					smsNode.setName(dbUtil.getString(i,"column_name"));
					smsNode.setParentId(dbUtil.getInt(i,"parent_id"));
					smsNode.setDesc(dbUtil.getString(i,"column_desc"));
					l.add(smsNode);
					

				}
				return l;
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
		return l;
	}
	public ListInfo getSmsBussinessByColumnId(String cid ,long pageIndex, int pageCount)
	{
		ListInfo listInfo = null;
		List l = null;
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		// Only id and service_name are selected, so each ServiceInfo in the page has only those
		// two fields filled.
		String sqlstr = "select  id,service_name from mb_service_info where column_id = ?";
		log.debug(new StringBuffer("sqlstr==").append(sqlstr).toString());
		try
		{
			dbUtil.preparedSelect(sqlstr,pageIndex,pageCount);
			dbUtil.setString(1,cid);
			dbUtil.executePrepared();
			if(dbUtil.size() > 0)
			{
				l = new ArrayList();
				listInfo = new ListInfo();
				listInfo.setTotalSize(dbUtil.getTotalSize());
				for(int i = 0 ;i < dbUtil.size(); i++)
				{
					ServiceInfo serviceInfo = new ServiceInfo();
					serviceInfo.setId(dbUtil.getInt(i,"id"));
					serviceInfo.setServiceName(dbUtil.getString(i,"service_name"));
					l.add(serviceInfo);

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
}

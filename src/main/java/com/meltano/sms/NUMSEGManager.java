/*
 * Hands out source numbers for outgoing messages: a provider's SP code, chosen from the mobile
 * number, followed by a business type and, for sequenced numbers, a running counter. Counters live
 * in the keys map as NumSequence objects keyed "provider_bussinesstype". They are loaded from
 * td_sms_mtnummanage by the static initializer and written back to that table on every increment.
 * getSourceNum goes through getNextNum, which registers a missing counter, advances it with
 * NumSequence.next and then marks matching td_sms_monitor rows as status 1. getSpecialSourceNum
 * and getServiceId only build or look up values from configuration, and monitorMessage records a
 * sent message in td_sms_monitor with status 0.
 */
package com.meltano.sms;

import com.meltano.core.BussinessQueue;
import com.meltano.core.SPManager;
import com.meltano.core.model.SPBussiness;
import com.meltano.core.util.MobileRegion;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.util.SQLManager;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>Title: 宽带业务受理系统新型业务创新支撑子系统 CDCF SMS模块</p>
 * <p>Description: 关于通道的动态配置：TMO根据短信通道的产生，终权SP根据
 * 短信通道的功能动态配置扩展号，满足短信通道动态变化的特点
 * </p>
 */
public class NUMSEGManager
{
	private static Logger log = Logger.getLogger(NUMSEGManager.class);
	
	
	/**
	 * Created by getInstance; the static block below forces creation and loading when the class is
	 * first used.
	 */
	private static NUMSEGManager instance;
	
	
	/**
	 * Maps "provider_bussinesstype" to its NumSequence; filled by init and by getNextNum.
	 */
	private Map keys = new HashMap();
	
	// 类加载时从数据库载入各业务的流水号
	static
	{
		// Runs once at class load, so the first getInstance caller already sees the counters
		// stored in the database; a failed select only leaves the map empty.
		getInstance().init();
	}
	
	public static class NumSequence
	{
		/**
		 * 业务类型，通过线路类型以及该类线路所在的局向确定相应的扩展号码
		 */
		private String bussinesstype;
		
		/**
		 * 该业务适用的运营商
		 */
		private String provider;
		
		/**
		 * 当前流水号
		 */
		private int curValue = 0;
		
		
		
		/**
		 * 
		 * @param bussinesstype String
		 * @param provider String
		 * @param curValue int
		 */
		public NumSequence(String bussinesstype, String provider,int curValue)
		{
			this.bussinesstype = bussinesstype;
			this.provider = provider;
			this.curValue = curValue;
		}

		/**
		 * @return Returns the bussinesstype.
		 */
		public String getBussinesstype()
		{
			return bussinesstype;
		}
		/**
		 * @param bussinesstype The bussinesstype to set.
		 */
		public void setBussinesstype(String bussinesstype)
		{
			this.bussinesstype = bussinesstype;
		}
		/**
		 * @return Returns the curValue.
		 */
		public int getCurValue()
		{
			return curValue;
		}
		/**
		 * @param curValue The curValue to set.
		 */
		public void setCurValue(int curValue)
		{
			this.curValue = curValue;
		}
		
		/**
		 * @return Returns the provider.
		 */
		public String getProvider()
		{
			return provider;
		}
		/**
		 * @param provider The provider to set.
		 */
		public void setProvider(String provider)
		{
			this.provider = provider;
		}
		/**
		 * Synchronized on this sequence, so two threads asking for the same pair get distinct
		 * values in memory.
		 */
		public synchronized String next() throws NUMManageException
		{
			// The SP code plus business type must equal an SPBussiness MONumber of the same
			// provider, otherwise no number is issued.
			String serviceNo = SPManager.getSPServiceConfigure().getSp_code(provider);
			serviceNo = new StringBuffer().append(serviceNo).append(bussinesstype).toString();
			BussinessQueue queue = (BussinessQueue)SPManager.getSPServiceConfigure().getBussinessIndexsByProvider().get(provider);
		
			
			SPBussiness bss = null;
			for(int i = 0;queue != null && i<queue.size();i++)
			{
				if(queue.getSPBussiness(i).getMONumber().equals(serviceNo))
				{
					bss = queue.getSPBussiness(i);
					break;
				}
			}
			// Thrown before curValue changes, so a missing configuration does not consume a
			// number.
			if(bss == null)
				throw new NUMManageException(new StringBuffer().append("Provider[").append(provider).append("] has not set bussiness for bussinesstype[").append(bussinesstype).append("]").toString());
			curValue ++;
			
			boolean syn = false;
			try {
				String sql = new StringBuffer().append("select curvalue from td_sms_mtnummanage where bussinesstype='").append(escapeSql(bussinesstype)).append("' and provider='").append(escapeSql(provider)).append("'").toString();
				DBUtil dbUtil = new DBUtil();
				dbUtil.executeSelect(sql);
				// Stays -1 when no row exists, so the in-memory value is kept.
				int storedValue = -1;
				if(dbUtil.size() > 0)
				{
					storedValue = dbUtil.getInt(0, 0);
				}
				// The stored value may be ahead of memory; with curValue 6 and stored 9 the
				// counter jumps to 10.
				if(storedValue >= curValue)
				{
					curValue = storedValue + 1;
					syn = true;
				}
			} catch (SQLException e1) {
				// A failed read is only printed; the increment goes on with the in-memory value.
				e1.printStackTrace();
			}
			// Past the configured maximum the counter wraps to 0 and the row is reset to 0; with a
			// maximum of 999, 999 is followed by 0.
			if(curValue > bss.getMtnumSeg_max())
			{
				curValue = 0;
				// 将最新的流水号记录到数据库中
				String sql = new StringBuffer().append("update td_sms_mtnummanage set curvalue=0 where bussinesstype='").append(escapeSql(bussinesstype)).append("' and provider='").append(escapeSql(provider)).append("'").toString();
				DBUtil dbUtil = new DBUtil();
				try {
					dbUtil.executeUpdate(sql);
				} catch (SQLException e) {
					e.printStackTrace();
					throw new NUMManageException(new StringBuffer().append("Save mtnum failed:").append(serviceNo).append(curValue).toString());
				}
			}
			else
			{
				// The curvalue< condition lets the stored value only grow, so a lower value from a
				// stale copy never overwrites a higher one.
				String sql = new StringBuffer().append("update td_sms_mtnummanage set curvalue=").append(curValue).append(" where curvalue<").append(curValue).append(" and bussinesstype='").append(escapeSql(bussinesstype)).append("' and provider='").append(escapeSql(provider)).append("'").toString();
				DBUtil dbUtil = new DBUtil();
				try {
					dbUtil.executeUpdate(sql);
				} catch (SQLException e) {
					e.printStackTrace();
					throw new NUMManageException(new StringBuffer().append("Save mtnum failed:").append(serviceNo).append(curValue).toString());
				}
			}
			// For example SP code 1065, business type 12 and counter 7 give 1065127; no padding is
			// applied, so the length varies with the counter.
			return new StringBuffer().append(serviceNo).append(curValue).toString();
		}

	}
	
	
	private NUMSEGManager()
	{
	}
	
	/**
	 * Creates the instance on first call; later calls return the same object.
	 */
	public static NUMSEGManager getInstance()
	{
		if(instance == null)
		{
			instance = new NUMSEGManager();
		}
		return instance;
	}
	
	// 转义单引号，避免拼接SQL时被注入；null 原样返回
	private static String escapeSql(String value)
	{
		if(value == null)
			return null;
		return value.replace("'", "''");
	}
	
	/**
	 * 根据业务类型以及目标服务号码，生成该业务使用的扩展号选择符
	 * @param businesstype String
	 * @param mobiletel String
	 * @return String
	 * @throws NUMManageException
	 */
	public String getSourceNum(String businesstype,String mobiletel) throws NUMManageException
	{
		// The provider is taken from the mobile number and picks both the SP code and the counter.
		String provider = MobileRegion.splitProvider(mobiletel);
		
		String serviceNo = SPManager.getSPServiceConfigure().getSp_code(provider);
		if(serviceNo == null)
			throw new NUMManageException(new StringBuffer().append("Get Sp_code of provider [").append(provider).append("]:").append(serviceNo).toString());
		// A null or empty business type returns the bare SP code without touching any counter.
		if(businesstype != null && !businesstype.equals(""))
		{
			serviceNo = new StringBuffer().append(serviceNo).append(businesstype).toString();
			// Consumes a counter value and updates the database as a side effect.
			String next = this.getNextNum(provider,businesstype);
			if(next == null)
				return serviceNo;
			else
				return next;
		}
		return serviceNo;
		
	}
	
	
	public String getProvider(String mobiletel)
	{
		return MobileRegion.splitProvider(mobiletel);
	}
	
	/**
	 * Same prefix as getSourceNum but without a counter, so repeated calls with the same input
	 * return the same number and write nothing to the database.
	 */
	public String getSpecialSourceNum(String businesstype,String mobiletel) throws NUMManageException
	{
		String provider = MobileRegion.splitProvider(mobiletel);
		
		String serviceNo = SPManager.getSPServiceConfigure().getSp_code(provider);
		if(serviceNo == null)
			throw new NUMManageException(new StringBuffer().append("Get Sp_code of provider [").append(provider).append("]:").append(serviceNo).toString());
		if(businesstype != null && !businesstype.equals(""))
		{
			serviceNo = new StringBuffer().append(serviceNo).append(businesstype).toString();
		}
		return serviceNo;
		
	}
	
	
	public void trace(String bussinessID,String sourceNum,String sendUserid,String sendtime,String spandtime)
	{
		
	}
	
	
	/**
	 * Searches the list of all configured businesses, not only the provider's, for the one whose
	 * MONumber is SP code plus business type and returns its service id; the global service id is
	 * the fallback, and with neither an exception is thrown.
	 */
	public String getServiceId(String bussinesstype,String dest_Terminal_id) throws NUMManageException
	{
		
			String provider = MobileRegion.splitProvider(dest_Terminal_id);
			
			String serviceNo = SPManager.getSPServiceConfigure().getSp_code(provider);
			if(serviceNo == null)
				throw new NUMManageException(new StringBuffer().append("Get Sp_code of provider [").append(provider).append("]:").append(serviceNo).toString());
			// Null becomes empty, so the lookup is against the bare SP code.
			if(bussinesstype == null || bussinesstype.equals(""))
				bussinesstype = "";
			serviceNo = new StringBuffer().append(serviceNo).append(bussinesstype).toString();
			
			BussinessQueue queue = SPManager.getSPServiceConfigure().getBussinesses();
			for(int i = 0 ;i < queue.size();i++)
			{
				if(queue.getSPBussiness(i).getMONumber().equals(serviceNo))
				{
					return queue.getSPBussiness(i).getServiceID();
				}
			}
			if(SPManager.getSPServiceConfigure().getGloableserviceid() != null)
				return SPManager.getSPServiceConfigure().getGloableserviceid();
			throw new NUMManageException(new StringBuffer().append("Provider[").append(provider).append("] has not set bussiness for bussinesstype[").append(bussinesstype).append("]").toString());
			
	}
	
	
	
	/**
	 * Synchronized on the manager, so only one thread creates a missing counter; the increment
	 * itself then synchronizes on the sequence.
	 */
	public synchronized String getNextNum(String provider,String bussinessType) throws NUMManageException
	{
		NumSequence key = (NumSequence)keys.get(new StringBuffer().append(provider).append("_").append(bussinessType).toString());
		if(key == null)
		{
			// New pairs start at 0, both in memory and in a new td_sms_mtnummanage row, so the
			// first number issued ends in 1 unless the database already holds more.
			key = new NumSequence(bussinessType,provider,0);
			keys.put(new StringBuffer().append(provider).append("_").append(bussinessType).toString(),key);
			DBUtil dbUtil = new DBUtil();
			String sql = new StringBuffer().append("insert into td_sms_mtnummanage(bussinesstype,curvalue,provider) values('").append(escapeSql(bussinessType)).append("',0,'").append(escapeSql(provider)).append("')").toString();
			try {
				dbUtil.executeInsert(sql);
			} catch (SQLException e) {
				e.printStackTrace();
				// Removing the map entry lets a later call retry the registration instead of using
				// a counter that has no row.
				keys.remove(new StringBuffer().append(provider).append("_").append(bussinessType).toString());
				throw new NUMManageException(new StringBuffer().append("Regist new bussinesstype[").append(bussinessType).append("] for provider[").append(provider).append("] failed when getting mtnum.").toString());
			}
		}
		
		String num = key.next();
		// Runs after the number is issued; a failure here throws although the counter has already
		// advanced.
		unlock(num);
		return num;
	}
	
	private void unlock(String num) throws NUMManageException
	{
		// Sets every monitor row for this number that is still at status 0 to status 1.
		String sql = new StringBuffer().append("update td_sms_monitor set status=1 where mtnumber='").append(escapeSql(num)).append("' and status=0").toString();
		DBUtil dbUtil = new DBUtil();
		try {
			dbUtil.executeUpdate(sql);
		} catch (SQLException e) {
			throw new NUMManageException(new StringBuffer().append("unlock mtnum failed:").append(num).toString());
		}
	}
	
	private void init()
	{
		DBUtil dbUtil = new DBUtil();
		String sql = "select bussinesstype,curvalue,provider from td_sms_mtnummanage";
		try {
			dbUtil.executeSelect(sql);
			for(int i = 0; i < dbUtil.size();i++)
			{
				String bussinesstype = dbUtil.getString(i, "bussinesstype");
				String provider = dbUtil.getString(i, "provider");
				// Restores each counter's last value so numbers continue after a restart instead
				// of starting again at 0.
				NumSequence nsq = new NumSequence(bussinesstype,provider,dbUtil.getInt(i, "curvalue"));
				keys.put(new StringBuffer().append(provider).append("_").append(bussinesstype).toString(),nsq);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
	public void monitorMessage(String instanceid,String bussinesstype,String mtnum,String limitTime,String provider,String senduserid,String sendtime,String content,String destinctions,String type)
	{
		String sql = "";
		// limittime is written only when given, otherwise the column is omitted; rows in both
		// forms start with status 0, the state unlock later changes to 1.
		if(limitTime != null)
			sql = new StringBuffer().append("insert into td_sms_monitor(instanceid,bussinesstype,mtnumber,provider,limittime,status,SENDUSER,SENDTIME,MESSAGECONTENT,DESTINCTION,DESTYPE) ")
									.append("values('").append(escapeSql(instanceid)).append("','").append(escapeSql(bussinesstype))
									.append("','").append(escapeSql(mtnum)).append("','").append(escapeSql(provider)).append("',")
									.append(SQLManager.getInstance().getDBAdapter().getDateString(limitTime))
									.append(",0,'").append(escapeSql(senduserid)).append("',")
									.append(SQLManager.getInstance().getDBAdapter().getDateString(new java.util.Date()))
									.append(",'").append(escapeSql(content)).append("','").append(escapeSql(destinctions)).append("','").append(escapeSql(type)).append("')")
									.toString();
		else
			sql = new StringBuffer().append("insert into td_sms_monitor(instanceid,bussinesstype,mtnumber,provider,status,SENDUSER,SENDTIME,MESSAGECONTENT,DESTINCTION,DESTYPE) ")
									.append("values('").append(escapeSql(instanceid)).append("','").append(escapeSql(bussinesstype))
									.append("','").append(escapeSql(mtnum)).append("','").append(escapeSql(provider)).append("',0,'")
									.append(escapeSql(senduserid)).append("',")
									.append(SQLManager.getInstance().getDBAdapter().getDateString(new java.util.Date()))
									.append(",'").append(escapeSql(content)).append("','").append(escapeSql(destinctions)).append("','").append(escapeSql(type)).append("')")
									.toString();
									
		log.debug(new StringBuffer().append("Monitor Message: ").append(sql).toString());
		DBUtil dbUtil = new DBUtil();
		try {
			// Failures are printed only; the caller is not told the monitor row is missing.
			dbUtil.executeInsert(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
}

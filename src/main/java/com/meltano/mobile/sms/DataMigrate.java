package com.meltano.mobile.sms;

import com.frameworkset.common.poolman.DBUtil;

import org.apache.log4j.Logger;

/**
 * Copies every row of stop_time in the train_db pool into mb_train_stop_time in the sp_db pool.
 * Inserts are sent in batches of 200.
 */
public class DataMigrate 
{
	private static Logger log = Logger.getLogger(com.meltano.mobile.sms.DataMigrate.class);
	 
	public DataMigrate() {
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	public static void main(String[] args) {
		DataMigrate datamigrate = new DataMigrate();
		datamigrate.migrate( );
	}
	public void migrate( )
	{
		String select_sql = "select * from stop_time";
		DBUtil dbUtil = new DBUtil();
		DBUtil dbSP = new DBUtil();
		try
		{
			// An empty source table ends the migration before anything is written to sp_db.
			dbUtil.executeSelect("train_db",select_sql,1000);
			int size = dbUtil.size();
			if(size == 0)
				return;
			StringBuffer insert = new StringBuffer("insert into mb_train_stop_time(start_date,stop_date,train_no,station_no,station_train_code,station_telecode,station_name,subbureau_code,arrive_time,start_time,day_difference,start_day_difference,updated) values(");
			// Length of the fixed "insert ... values(" prefix. Each row is appended after it, and
			// the buffer is cut back to it afterwards.
			int base = insert.length();
			int count = 0;
			dbSP.setBatchDBName("sp_db");
			for(int i = 0; i < size; i++)
			{
				insert.append(new StringBuffer("'").append(dbUtil.getString(i,"start_date")).append("',").toString());
				insert.append(new StringBuffer("'").append(dbUtil.getString(i,"stop_date")).append("',").toString());
				insert.append(new StringBuffer("'").append(dbUtil.getString(i,"train_no")).append("',").toString());
				insert.append(new StringBuffer("'").append(dbUtil.getString(i,"station_no")).append("',").toString());
				insert.append(new StringBuffer("'").append(dbUtil.getString(i,"station_train_code")).append("',").toString());
				insert.append(new StringBuffer("'").append(dbUtil.getString(i,"station_telecode")).append("',").toString());
				insert.append(new StringBuffer("'").append(dbUtil.getString(i,"station_name")).append("',").toString());
				insert.append(new StringBuffer("'").append(dbUtil.getString(i,"subbureau_code")).append("',").toString());
				insert.append(new StringBuffer("'").append(dbUtil.getString(i,"arrive_time")).append("',").toString());
				insert.append(new StringBuffer("'").append(dbUtil.getString(i,"start_time")).append("',").toString());
				// The two day-difference columns are written as unquoted integers. Every other
				// column is a quoted string.
				insert.append(new StringBuffer(String.valueOf(dbUtil.getInt(i,"day_difference"))).append(",").toString());
				insert.append(new StringBuffer(String.valueOf(dbUtil.getInt(i,"start_day_difference"))).append(",").toString());
				insert.append(new StringBuffer("'").append(dbUtil.getString(i,"updated")).append("')").toString());
				
				dbSP.addBatch(insert.toString());
				// reset the buffer to the statement prefix for the next row
				insert.setLength(base);
				count ++;
				// Every 200 rows the batch is sent and reset. The target pool is then set to sp_db
				// again, as it was before the first row.
				if(count == 200)
				{
					dbSP.executeBatch();
					dbSP.resetBatch();
					dbSP.setBatchDBName("sp_db");
					
					count = 0;
				}
			}
			// Sends the rows left after the last full batch. For example, 450 rows go out as 200,
			// 200, then 50.
			if(count > 0 && count<200)
				dbSP.executeBatch();
		}
		catch(Exception e)
		{
		}
	}
	private void jbInit() throws Exception {
		
	}	
	
}

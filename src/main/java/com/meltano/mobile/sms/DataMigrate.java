package com.meltano.mobile.sms;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import org.apache.log4j.Logger;

/**
 * Copies every row of stop_time in the train_db pool into mb_train_stop_time in the sp_db pool.
 * Inserts are sent in batches of 200.
 */
public class DataMigrate 
{
	private static Logger log = Logger.getLogger(DataMigrate.class);
	 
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
		PreparedDBUtil dbSP = new PreparedDBUtil();
		try
		{
			// An empty source table ends the migration before anything is written to sp_db.
			dbUtil.executeSelect("train_db",select_sql,1000);
			int size = dbUtil.size();
			if(size == 0)
				return;
			String insert = "insert into mb_train_stop_time(start_date,stop_date,train_no,station_no,station_train_code,station_telecode,station_name,subbureau_code,arrive_time,start_time,day_difference,start_day_difference,updated) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
			int count = 0;
			for(int i = 0; i < size; i++)
			{
				// Each row is prepared on the sp_db pool and queued with its values as parameters.
				dbSP.preparedInsert("sp_db", insert);
				dbSP.setString(1, dbUtil.getString(i,"start_date"));
				dbSP.setString(2, dbUtil.getString(i,"stop_date"));
				dbSP.setString(3, dbUtil.getString(i,"train_no"));
				dbSP.setString(4, dbUtil.getString(i,"station_no"));
				dbSP.setString(5, dbUtil.getString(i,"station_train_code"));
				dbSP.setString(6, dbUtil.getString(i,"station_telecode"));
				dbSP.setString(7, dbUtil.getString(i,"station_name"));
				dbSP.setString(8, dbUtil.getString(i,"subbureau_code"));
				dbSP.setString(9, dbUtil.getString(i,"arrive_time"));
				dbSP.setString(10, dbUtil.getString(i,"start_time"));
				// The two day-difference columns are written as integers. Every other column is a
				// string.
				dbSP.setInt(11, dbUtil.getInt(i,"day_difference"));
				dbSP.setInt(12, dbUtil.getInt(i,"start_day_difference"));
				dbSP.setString(13, dbUtil.getString(i,"updated"));
				
				dbSP.addPreparedBatch();
				count ++;
				// Every 200 rows the batch is sent; sending it empties the queue.
				if(count == 200)
				{
					dbSP.executePreparedBatch();
					
					count = 0;
				}
			}
			// Sends the rows left after the last full batch. For example, 450 rows go out as 200,
			// 200, then 50.
			if(count > 0 && count<200)
				dbSP.executePreparedBatch();
		}
		catch(Exception e)
		{
			// A failed select or batch ends the copy; rows of batches already sent stay in sp_db.
			throw new RuntimeException(e);
		}
	}
	private void jbInit() throws Exception {
		
	}	
	
}

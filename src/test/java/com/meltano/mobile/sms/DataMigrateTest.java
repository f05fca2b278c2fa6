/*
 * Runs the data migration entry point over three stop_time rows of train T954X. It then checks
 * that they reach mb_train_stop_time with station name, arrival time and day difference intact.
 */
package com.meltano.mobile.sms;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.meltano.DbTestSupport;

public class DataMigrateTest {

	@Test
	public void copiesStopTimeIntoMbTrainStopTime() throws Exception {
		String[] clean = { "delete from stop_time where train_no='T954X'",
				"delete from mb_train_stop_time where train_no='T954X'" };
		DbTestSupport.exec(clean);
		// The third row has a null departure time and a quote doubled for SQL in its station name,
		// so the test also proves that a quote survives the copy.
		DbTestSupport.exec("insert into stop_time values('20050101','21000101','T954X',1,'T954','CSQ','长沙','Q1','0800','0810',0,0,'20060101')",
				"insert into stop_time values('20050101','21000101','T954X',2,'T954','BJP','北京','P1','2000','2010',1,1,'20060101')",
				"insert into stop_time values('20050101','21000101','T954X',3,'T954','XAY','Xi''an','Y1','2300',null,1,1,'20060101')");

		DataMigrate.main(null);

		assertEquals(3, DbTestSupport.count("select * from mb_train_stop_time where train_no='T954X'"));
		assertEquals("北京|2000|1", DbTestSupport.value(
				"select concat(station_name,'|',arrive_time,'|',day_difference) from mb_train_stop_time where train_no='T954X' and station_no=2"));
		assertEquals("Xi'an", DbTestSupport.value("select station_name from mb_train_stop_time where train_no='T954X' and station_no=3"));
		DbTestSupport.exec(clean);
	}
}

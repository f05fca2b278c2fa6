/*
 * Seeds one train with two stops and two ticket agents in area 9303. It sends one message for each
 * train command through the daemon harness and compares every reply. The agent ids are generated,
 * so min and max are read back to build the expected list and detail replies. cleanUp removes the
 * harness rows and the seeded train data.
 */
package com.meltano.mobile.sms.bussiness.train;

import static com.meltano.core.DaemonTestSupport.process;
import static com.meltano.core.DaemonTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.meltano.DbTestSupport;
import com.meltano.core.DaemonTestSupport;

public class TrainHandlerTest {

	@After
	public void cleanUp() throws Exception {
		DaemonTestSupport.cleanUp();
		DbTestSupport.exec("delete from mb_train_stop_time where train_no='T9303'",
				"delete from mb_train_sell_ticket where areaid='9303'");
	}

	@Test
	public void answersEveryTrainCommandFromTheTrainTables() throws Exception {
		DbTestSupport.exec("insert into mb_train_stop_time(start_date,stop_date,train_no,station_no,station_train_code,station_name,arrive_time) values"
				+ " ('20050101','21000101','T9303',1,'T9303','长沙','0800'),('20050101','21000101','T9303',2,'T9303','九三站','2000')",
				"insert into mb_train_sell_ticket(areaid,agent_name,agent_address,phone_no,contact_man) values"
				+ " ('9303','甲代售点','甲路1号','0731-1','张三'),('9303','乙代售点','乙路2号','0731-2','李四')");
		// The list reply pairs the min id with the first agent inserted and the max id with the
		// second.
		String first = DbTestSupport.value("select min(id) from mb_train_sell_ticket where areaid='9303'");
		String second = DbTestSupport.value("select max(id) from mb_train_sell_ticket where areaid='9303'");

		process(9303001, "13900003001", "186001", "CPCX");
		process(9303002, "13900003002", "186001", "A T9303");
		process(9303003, "13900003003", "186001", "B 九三站");
		process(9303004, "13900003004", "186001", "F 长沙 九三站");
		process(9303005, "13900003005", "186001", "WD");
		process(9303006, "13900003006", "186001", "1 9303");
		// Asking for the second agent's id must give its name, address, phone and contact joined
		// by commas.
		process(9303007, "13900003007", "186001", "2 " + second);
		// Id 0 matches no agent and must give the no-details reply.
		process(9303008, "13900003008", "186001", "2 0");

		assertTrue(reply("13900003001").startsWith("火车查询："));
		assertEquals("长沙:08:00->九三站:20:00", reply("13900003002"));
		assertEquals("T9303", reply("13900003003"));
		assertEquals("T9303", reply("13900003004"));
		assertEquals("回复您要a+查询的区的编号查询该区的网点列表", reply("13900003005"));
		assertEquals("[" + first + "]甲代售点,[" + second + "]乙代售点", reply("13900003006"));
		assertEquals("乙代售点,乙路2号,0731-2,李四", reply("13900003007"));
		assertEquals("没有该售票网点的详细信息。", reply("13900003008"));
		// Each of the eight incoming messages must end up in sms_mo_done.
		assertEquals(8, DbTestSupport.count("select * from sms_mo_done where msg_id between 9303001 and 9303008"));
	}
}

package com.meltano.communication.train;

import static org.junit.Assert.assertEquals;

import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.meltano.DbTestSupport;

/**
 * Runs Server.main on port 9998 in a daemon thread (it has no stop, so it ends with the JVM) and
 * sends each request type through Client.
 */
public class ServerTest {

	@BeforeClass
	public static void startServer() throws Exception {
		cleanUp();
		// The rows are written first, so the pools are up before the client's 5 second timeout.
		DbTestSupport.exec("insert into mb_train_realtime values('T951','T951','1430','1420','20050101','21000101')",
				"insert into mb_train_tkleft values('T952','" + new SimpleDateFormat("yyyyMMdd").format(new Date())
						+ "',1,2,3,4,5)");
		Thread server = new Thread() {
			public void run() {
				Server.main(null);
			}
		};
		server.setDaemon(true);
		server.start();
		for (int i = 0; i < 100; i++) {
			try {
				new Socket("127.0.0.1", 9998).close();
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		DbTestSupport.exec("delete from mb_train_realtime where train_code='T951'",
				"delete from mb_train_tkleft where train_no='T952'");
	}

	@Test
	public void realTimeRequestAnswersWithTheRealtimeRow() {
		assertEquals("T951#14:30#14:20", Client.getRealTimeByTrainId("T951"));
	}

	@Test(timeout = 20000)
	public void aClientThatSendsNothingDoesNotHoldUpTheNext() throws Exception {
		Socket silent = new Socket("127.0.0.1", 9998);
		try {
			assertEquals("T951#14:30#14:20", Client.getRealTimeByTrainId("T951"));
		} finally {
			silent.close();
		}
	}

	@Test
	public void ticketCountRequestAnswersWithTodaysSeatsLeft() {
		assertEquals("[T952#1#2#3#4#5]", Client.getRealTimeTicketCount("T952", "1").get(0));
	}

	@Test
	public void priceRequestAnswersWithWhatGetPriceReturns() {
		// MariaDB has no "exec get_train_price", so getPrice returns an empty list here.
		assertEquals("[]", Client.getTicketPriceByTrainId("T953", "1", "BJP").get(0));
	}
}

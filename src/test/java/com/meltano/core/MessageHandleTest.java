/*
 * Drives uplink messages through MessageHandle with the configuration SPManager holds, then checks
 * sms_mt_wait for the reply text, source number and service id, and checks archiving through
 * DaemonTestSupport. Several tests change shared SPBussiness or SPInstruction objects of that
 * single configuration and undo the change in a finally block, so the other tests see the shipped
 * settings.
 */
package com.meltano.core;

import static com.meltano.core.DaemonTestSupport.archived;
import static com.meltano.core.DaemonTestSupport.process;
import static com.meltano.core.DaemonTestSupport.reply;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.util.Iterator;

import org.junit.After;
import org.junit.Test;

import com.meltano.DbTestSupport;
import com.meltano.core.handle.SPServiceConfigure;
import com.meltano.core.model.SPBussiness;
import com.meltano.core.model.SPInstruction;
import com.meltano.core.util.MobileRegion;
import com.meltano.core.util.RegexUtil;

/** MO -> MessageHandle -> handler with the shipped sp_service.xml. */
public class MessageHandleTest {

	@After
	public void cleanUp() throws Exception {
		// Clears the daemon's test phones and msg ids after each test, so a reply lookup never
		// sees rows from an earlier test.
		DaemonTestSupport.cleanUp();
	}

	@Test
	public void unknownNumberGetsErrorAndKnownNumberWithoutInstructionGetsWelcome() throws Exception {
		// 9999 belongs to no business, so this one gets the carrier's global error text.
		process(9301001, "13900001001", "9999", "hello");
		// 18609 matches cmcc's blur number, but "hello" is no instruction of it, so a welcome
		// reply is expected.
		process(9301003, "13900001003", "18609", "hello");
		// with the blur number narrowed, 186001 matches the precise train number only, and the
		// special business (1860) does not match it either
		SPBussiness cmcc = (SPBussiness) SPManager.getSPServiceConfigure().getBussinessIndexsByID().get("cmcc");
		// Kept so the finally block can put the shared business back even when process throws.
		String blur = cmcc.getBlurMORegx();
		try {
			cmcc.setBlurMORegx("(1860)");
			process(9301002, "13900001002", "186001", "hello");
		} finally {
			cmcc.setBlurMORegx(blur);
		}

		assertEquals(SPManager.getSPServiceConfigure().getGlobalErrorMessage(MobileRegion.CHINAMOBILE),
				reply("13900001001"));
		String welcome = SPManager.getSPServiceConfigure().getWelcomMessage(MobileRegion.CHINAMOBILE);
		assertEquals(welcome, reply("13900001002"));
		assertEquals(welcome, reply("13900001003"));
		// The reply to the dialed 186001 is sent from 1860.
		assertEquals("1860", DbTestSupport.value("select src from sms_mt_wait where dest='13900001002'"));
		// Every message is moved to sms_mo_done, whether the reply is an error or a welcome.
		assertTrue(archived(9301001) && archived(9301002) && archived(9301003));
	}

	@Test
	public void cmcctestAndTheSpecialNumbersAreAnsweredByCmccHandler() throws Exception {
		// The three contents are the test keyword, the special number itself, and the sender's own
		// phone number.
		process(9301011, "13900001011", "1860", "CMCCTEST");
		process(9301012, "13900001012", "1860", "1860");
		process(9301013, "13900001013", "1860", "13900001013");

		assertEquals("移动测试成功。", reply("13900001011"));
		// The keyword reply carries service id CMCCTEST, while both special-number replies carry
		// CMCCSP.
		assertEquals("CMCCTEST", DbTestSupport.value("select service_id from sms_mt_wait where dest='13900001011'"));
		assertEquals("CMCCSP", DbTestSupport.value("select service_id from sms_mt_wait where dest='13900001012'"));
		assertEquals("CMCCSP", DbTestSupport.value("select service_id from sms_mt_wait where dest='13900001013'"));
		assertTrue(archived(9301011) && archived(9301012) && archived(9301013));
	}

	@Test
	public void preciseNumberComesBeforeBlurNumber() throws Exception {
		// 186001 is the train business's precise number and also matches the blur number 1860\d*
		process(9301021, "13900001021", "186001", "cpcx");
		// Same precise number, but the content is a cmcc instruction, so the blur business
		// answers.
		process(9301022, "13900001022", "186001", "cmcctest");

		// The precise match replies from 186001 itself, and the blur match at 617 replies from
		// 1860.
		assertEquals("186001", DbTestSupport.value("select src from sms_mt_wait where dest='13900001021'"));
		assertTrue(reply("13900001021").startsWith("火车查询"));
		assertEquals("1860", DbTestSupport.value("select src from sms_mt_wait where dest='13900001022'"));
		assertEquals("移动测试成功。", reply("13900001022"));
	}

	@Test
	public void pausedAndUnusedBusinessesGetNoInstructionCallback() throws Exception {
		SPBussiness train = (SPBussiness) SPManager.getSPServiceConfigure().getBussinessIndexsByID().get("train");
		try {
			// Each status is set just before its own message, so each status is tested by its own
			// message.
			train.setServiceStatus("PAUSED");
			process(9301031, "13900001031", "186001", "CPCX");
			train.setServiceStatus("UNUSED");
			process(9301032, "13900001032", "186001", "CPCX");
		} finally {
			// Restores the shipped status for the other tests.
			train.setServiceStatus("USED");
		}
		// pausedHandle and unusedHandle of the handler do nothing: no reply, the MO stays
		assertNull(reply("13900001031"));
		assertNull(reply("13900001032"));
		// Neither message reaches sms_mo_done, so a paused or unused business leaves it waiting.
		assertFalse(archived(9301031) || archived(9301032));
	}

	@Test
	public void blurNumberMatchedByAnEarlierBusinessStillGetsWelcome() throws Exception {
		// a blur business after cmcc (longer MO number) that does not match 18609
		SPBussiness other = new SPBussiness();
		other.setId("other");
		other.setMONumber("18609999");
		other.setBlurMORegx("(7777)\\d*");
		other.setBussinessType("complex");
		// The live blur queue of the shared configuration is changed, so the added business must
		// come out again.
		BussinessQueue blur = SPManager.getSPServiceConfigure().getBlurBussinesses();
		blur.addSPBussiness(other);
		try {
			process(9301041, "13900001041", "18609", "hello");
		} finally {
			// Removes by identity through the iterator, so only the business added here is taken
			// out.
			for (Iterator it = blur.iterator(); it.hasNext();)
				if (it.next() == other)
					it.remove();
		}
		assertEquals(SPManager.getSPServiceConfigure().getWelcomMessage(MobileRegion.CHINAMOBILE),
				reply("13900001041"));
	}

	@Test
	public void ownNumberToTheSpecialNumberWithoutItsInstructionGetsError() throws Exception {
		SPBussiness special = (SPBussiness) SPManager.getSPServiceConfigure().getSpecialBussinesses()
				.get(MobileRegion.CHINAMOBILE);
		SPInstruction mobileCode = null;
		for (int i = 0; i < special.getPrecisionInstructions().size(); i++)
			if ("MOBILECODE-SPCODE".equals(special.getPrecisionInstructions().getSPInstruction(i).getSpecial_type()))
				mobileCode = special.getPrecisionInstructions().getSPInstruction(i);
		try {
			// With the type cleared, the sender's own number is no longer treated as the special
			// instruction, so the global error is expected.
			mobileCode.setSpecial_type(null);
			process(9301051, "13900001051", "1860", "13900001051");
		} finally {
			mobileCode.setSpecial_type("MOBILECODE-SPCODE");
		}
		assertEquals(SPManager.getSPServiceConfigure().getGlobalErrorMessage(MobileRegion.CHINAMOBILE),
				reply("13900001051"));
	}

	@Test
	public void configOnlyInTheWorkingDirectoryIsLoaded() throws Exception {
		// Written under target in the working directory. loadConfiguration gets the relative path,
		// so it must resolve it against user.dir.
		File file = new File(System.getProperty("user.dir"), "target/sp_service_cwd_test.xml");
		file.getParentFile().mkdirs();
		file.deleteOnExit(); // the config's watcher sees no change while the tests run
		FileWriter writer = new FileWriter(file);
		writer.write("<sp_service><dbname>cwd</dbname></sp_service>");
		writer.close();
		// A fresh SPServiceConfigure is built through its declared constructor, so the instance
		// SPManager holds is left untouched.
		Constructor<SPServiceConfigure> constructor = SPServiceConfigure.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		SPServiceConfigure configure = constructor.newInstance();
		configure.loadConfiguration("target/sp_service_cwd_test.xml");
		assertEquals("cwd", configure.getDbName());
	}

	@Test
	public void numberAndPatternRules() {
		// An 11-digit number with the 159 prefix counts as a mobile number.
		assertTrue(MobileRegion.checkMobileNumber("15900000001"));
		// an optional group that takes no part in the match
		assertArrayEquals(new String[] { "a", null }, RegexUtil.parser("a ", "(a)\\s*(b)?"));
	}
}

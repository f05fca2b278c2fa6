/*
 * Takes BlackListManage through the life of blacklisted numbers in mb_black_list: adding, looking
 * up, paging by segment or by number, updating and deleting. The test makes all its rows itself
 * and removes them afterwards by the 135000009 and 133000009 prefixes.
 */
package com.meltano.mobile.crm.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.frameworkset.util.ListInfo;
import com.meltano.DbTestSupport;
import com.meltano.mobile.crm.model.BlackList;

public class BlackListManageTest {

	@After
	public void cleanUp() throws Exception {
		DbTestSupport.exec("delete from mb_black_list where user_mobile like '135000009%' or user_mobile like '133000009%'");
	}

	@Test
	public void addsFindsListsUpdatesAndDeletesBlackNumbers() throws Exception {
		BlackListManage manage = BlackListManage.getInstance();
		manage.addBlackMobile("13500000901");
		manage.addBlackMobile("13500000902");
		manage.addBlackMobile("13300000903");
		// addBlackMobile sets group_id itself: a 135 number lands in group 1 and a 133 number in
		// group 2.
		assertEquals("1", DbTestSupport.value("select group_id from mb_black_list where user_mobile='13500000901'"));
		assertEquals("2", DbTestSupport.value("select group_id from mb_black_list where user_mobile='13300000903'"));

		BlackList entry = manage.getBlackListByMobileNumber("13500000901");
		// The segment is the first seven digits, so 13500000901 gives 1350000.
		assertEquals("1350000", entry.getMobileSegment());
		assertTrue(manage.isInBlackList("13300000903"));
		assertFalse(manage.isInBlackList("13500000999"));
		// Paging by segment 1330000 from offset 0 with size 10 finds only 13300000903.
		ListInfo bySegment = manage.getBlackListBySegment("1330000", 0, 10);
		assertEquals(1, bySegment.getTotalSize());
		assertEquals("13300000903", ((BlackList) bySegment.getDatas().get(0)).getMobileNumber());
		assertEquals(1, manage.getBlackListByMobile("13500000902", 0, 10).getDatas().size());

		entry.setMobileSegment("1350009");
		// updateBlackList writes the bean back; here only the segment changes.
		manage.updateBlackList(entry);
		assertEquals("1350009", manage.getBlackListByMobileNumber("13500000901").getMobileSegment());
		manage.deleteBlackList("13500000901");
		assertNull(manage.getBlackListByMobileNumber("13500000901"));
		// An empty page comes back as null, not as a ListInfo with no rows.
		assertNull(manage.getBlackListBySegment("1350009", 0, 10));

		BlackList other = manage.getBlackListByMobileNumber("13500000902");
		other.setMobileNumber("13500000909");
		// The number itself can change while the row keeps its id, so the old number no longer
		// matches.
		manage.updateBlackList(other);
		assertNull(manage.getBlackListByMobileNumber("13500000902"));
		assertEquals(other.getId(), manage.getBlackListByMobileNumber("13500000909").getId());
	}
}

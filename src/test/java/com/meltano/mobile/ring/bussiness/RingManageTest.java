/*
 * Takes RingManage through a ring and its detail rows. addRing(ring) writes mb_ring_info and
 * returns its id. addRing(ring, id) adds an mb_ring_detail row built from the size, chord and path
 * on the bean. Reading, paging by column, updating and deleting then follow at both levels.
 */
package com.meltano.mobile.ring.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

import com.frameworkset.util.ListInfo;
import com.meltano.DbTestSupport;
import com.meltano.mobile.ring.model.Ring;

public class RingManageTest {

	@After
	public void cleanUp() throws Exception {
		DbTestSupport.exec("delete from mb_ring_detail where path like 'm9-%'",
				"delete from mb_ring_info where ring_name like 'm9-%'");
	}

	@Test
	public void addsGetsUpdatesListsAndDeletesRingsWithDetails() throws Exception {
		RingManage manage = RingManage.getInstance();
		Ring ring = new Ring();
		ring.setName("m9-ring");
		ring.setDesc("d");
		ring.setColumnId(90902);
		long id = manage.addRing(ring);
		ring.setSize(30);
		ring.setChord(16);
		ring.setPath("m9-a.mid");
		manage.addRing(ring, id);
		// The detail id is read back by ring_info_id, because addRing(ring, id) does not return
		// it.
		String detailId = DbTestSupport.value("select id from mb_ring_detail where ring_info_id=" + id);

		assertEquals("m9-ring", manage.getRingById(String.valueOf(id)).getName());
		Ring detail = manage.getRingDetailById(detailId);
		assertEquals(Integer.parseInt(detailId), detail.getId());
		assertEquals("m9-ring", detail.getName());
		assertEquals(16, detail.getChord());
		ListInfo page = manage.getRingListByColumnId("90902", 0, 10);
		assertEquals(1, page.getTotalSize());
		assertEquals(id, ((Ring) page.getDatas().get(0)).getId());

		// updateRing finds the row by the bean's id, so the generated id is set on the bean first.
		ring.setId((int) id);
		ring.setName("m9-ring2");
		manage.updateRing(ring);
		detail.setChord(40);
		manage.updateRingDetail(detail);
		assertEquals("m9-ring2", manage.getRingById(String.valueOf(id)).getName());
		assertEquals(40, manage.getRingDetailById(detailId).getChord());

		manage.deleteRingDetail(detailId);
		assertNull(manage.getRingDetailById(detailId));
		// A new detail is added before deleteRing, so the final count shows that the details go
		// with the ring.
		manage.addRing(ring, id);
		manage.deleteRing(String.valueOf(id));
		assertNull(manage.getRingById(String.valueOf(id)));
		assertEquals(0, DbTestSupport.count("select * from mb_ring_detail where ring_info_id=" + id));
	}
}

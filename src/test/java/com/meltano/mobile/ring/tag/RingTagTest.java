/*
 * Checks the ring list tag and the ring detail tag against the live database. The list tag pages
 * the rings of one column and the detail tag pages the details of one ring. Seeded rows carry a W7
 * prefix or creator, which is how clean finds and removes them.
 */
package com.meltano.mobile.ring.tag;

import static org.junit.Assert.assertEquals;

import java.util.Collection;

import org.junit.After;
import org.junit.Test;

import com.meltano.DbTestSupport;

public class RingTagTest {

	@After
	public void clean() throws Exception {
		DbTestSupport.exec("delete from mb_ring_detail where create_user='W7'",
				"delete from mb_ring_info where ring_name like 'W7-%'");
	}

	@Test
	public void ringsOfAColumnAndDetailsOfARingArePaged() throws Exception {
		// Called here as well as after the test, so rows left by an interrupted earlier run cannot
		// inflate the counts.
		clean();
		DbTestSupport.exec("insert into mb_ring_info(ring_name,column_id) values('W7-r1',97001),('W7-r2',97001),('W7-r3',97001)");
		String rid = DbTestSupport.value("select id from mb_ring_info where ring_name='W7-r1'");
		DbTestSupport.exec("insert into mb_ring_detail(ring_info_id,size,chord,path,create_user) values(" + rid
				+ ",10,16,'a.mid','W7'),(" + rid + ",20,32,'b.mid','W7'),(" + rid + ",30,40,'c.mid','W7')");

		RingList rings = new RingList();
		rings.initial(null, false, 0, 2, false, DbTestSupport.request("selected", "97001"));
		assertEquals(3, rings.getItemCount());
		assertEquals(2, ((Collection) rings.getPageItems()).size());

		RingDetailList details = new RingDetailList();
		// The only change from the ring call is the third argument, 2 instead of 0, and over three
		// details the page then holds one item instead of two.
		details.initial(null, false, 2, 2, false, DbTestSupport.request("rid", rid));
		assertEquals(3, details.getItemCount());
		assertEquals(1, ((Collection) details.getPageItems()).size());
	}
}

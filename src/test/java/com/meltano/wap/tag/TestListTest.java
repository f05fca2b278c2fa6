/*
 * Seeds three apartments with bedroom counts -3, -2 and -1, below any real count, so in ascending
 * bedroom order they come first whatever else the table holds.
 */
package com.meltano.wap.tag;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.meltano.DbTestSupport;

import dwr.sample.Apartment;

public class TestListTest {

	@After
	public void clean() throws Exception {
		DbTestSupport.exec("delete from APARTMENTS where address like 'W7-%'");
	}

	@Test
	public void pagesApartmentsInBedroomOrder() throws Exception {
		clean();
		DbTestSupport.exec("insert into APARTMENTS(address,bedrooms,bathrooms,price,city,province)"
				+ " values('W7-a',-3,1,100,'c','p'),('W7-b',-2,1,200,'c','p'),('W7-c',-1,1,300,'c','p')");
		TestList list = new TestList();
		list.initial(null, false, 1, 1, false, DbTestSupport.request());
		// The item count covers the whole table, not just the seeded rows.
		assertEquals(DbTestSupport.count("select * from APARTMENTS"), list.getItemCount());
		List page = (List) list.getPageItems();
		assertEquals(1, page.size());
		// W7-b is second in bedroom order, the entry the 1, 1 arguments select.
		assertEquals("W7-b", ((Apartment) page.get(0)).getAddress());
	}
}

/*
 * Checks the PicList and PicDetailList pagers. PicList pages the pictures of the column chosen by
 * the 'selected' parameter, and PicDetailList pages the details of the picture chosen by 'pid'.
 * Rows are marked W7 and are removed before and after the test.
 */
package com.meltano.mobile.pic.tag;

import static org.junit.Assert.assertEquals;

import java.util.Collection;

import org.junit.After;
import org.junit.Test;

import com.meltano.DbTestSupport;

public class PicTagTest {

	@After
	public void clean() throws Exception {
		DbTestSupport.exec("delete from mb_pic_detail where create_user='W7'",
				"delete from mb_pic_info where pic_name like 'W7-%'");
	}

	@Test
	public void picturesOfAColumnAndDetailsOfAPictureArePaged() throws Exception {
		clean();
		DbTestSupport.exec("insert into mb_pic_info(pic_name,column_id) values('W7-p1',97001),('W7-p2',97001),('W7-p3',97001)");
		String pid = DbTestSupport.value("select id from mb_pic_info where pic_name='W7-p1'");
		DbTestSupport.exec("insert into mb_pic_detail(pic_info_id,size,pix,path,create_user) values(" + pid
				+ ",10,'128x128','a.gif','W7'),(" + pid + ",20,'176x208','b.gif','W7'),(" + pid + ",30,'240x320','c.gif','W7')");

		PicList pics = new PicList();
		pics.initial(null, false, 0, 2, false, DbTestSupport.request("selected", "97001"));
		assertEquals(3, pics.getItemCount());
		assertEquals(2, ((Collection) pics.getPageItems()).size());

		PicDetailList details = new PicDetailList();
		// Offset 2 with page size 2 leaves only the third of the three details on this page.
		details.initial(null, false, 2, 2, false, DbTestSupport.request("pid", pid));
		assertEquals(3, details.getItemCount());
		assertEquals(1, ((Collection) details.getPageItems()).size());
	}
}

/*
 * Takes PicManage through a picture and its detail rows. addPic(pic) writes mb_pic_info and
 * returns the new id. addPic(pic, id) adds a row in mb_pic_detail for that id, using the size, pix
 * and path set on the same bean. The test then reads, pages by column, updates and deletes at both
 * levels. Cleanup removes rows by the m9- prefix on picture names and detail paths.
 */
package com.meltano.mobile.pic.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

import com.frameworkset.util.ListInfo;
import com.meltano.DbTestSupport;
import com.meltano.mobile.pic.model.Picture;

public class PicManageTest {

	@After
	public void cleanUp() throws Exception {
		DbTestSupport.exec("delete from mb_pic_detail where path like 'm9-%'",
				"delete from mb_pic_info where pic_name like 'm9-%'");
	}

	@Test
	public void addsGetsUpdatesListsAndDeletesPicturesWithDetails() throws Exception {
		PicManage manage = PicManage.getInstance();
		Picture pic = new Picture();
		pic.setName("m9-pic");
		pic.setDesc("d");
		pic.setColumnId(90901);
		long id = manage.addPic(pic);
		pic.setSize(12);
		pic.setPix("128x128");
		pic.setPath("m9-a.gif");
		manage.addPic(pic, id);
		// The detail id is not returned by addPic, so the test reads it back by pic_info_id.
		String detailId = DbTestSupport.value("select id from mb_pic_detail where pic_info_id=" + id);

		assertEquals("m9-pic", manage.getPictureById(String.valueOf(id)).getName());
		Picture detail = manage.getPictureDetailById(detailId);
		assertEquals(Integer.parseInt(detailId), detail.getId());
		// A detail bean also carries its parent picture's name.
		assertEquals("m9-pic", detail.getName());
		assertEquals("m9-a.gif", detail.getPath());
		assertEquals(12, detail.getSize());
		ListInfo page = manage.getPicListByColumnId("90901", 0, 10);
		assertEquals(1, page.getTotalSize());
		assertEquals(id, ((Picture) page.getDatas().get(0)).getId());

		// updatePic finds the row by the bean's id, so the id returned by addPic is set on the
		// bean first.
		pic.setId((int) id);
		pic.setName("m9-pic2");
		manage.updatePic(pic);
		detail.setPath("m9-b.gif");
		manage.updatePicDetail(detail);
		assertEquals("m9-pic2", manage.getPictureById(String.valueOf(id)).getName());
		assertEquals("m9-b.gif", manage.getPictureDetailById(detailId).getPath());

		manage.deletePicDetail(detailId);
		assertNull(manage.getPictureDetailById(detailId));
		// A fresh detail is added before deletePic, so the last check shows that deleting a
		// picture also removes its details.
		manage.addPic(pic, id);
		manage.deletePic(String.valueOf(id));
		assertNull(manage.getPictureById(String.valueOf(id)));
		assertEquals(0, DbTestSupport.count("select * from mb_pic_detail where pic_info_id=" + id));
	}
}

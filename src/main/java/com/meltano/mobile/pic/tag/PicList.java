/*
 * Supplies the pager with one page of pictures for a column: the paged getDataList takes the
 * "selected" request parameter as the column id and passes it, with offset and pageCount, to
 * picManage.getPicListByColumnId.
 */
package com.meltano.mobile.pic.tag;

import com.meltano.mobile.pic.bussiness.PicManage;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

public class PicList extends DataInfoImpl{

	private static PicManage picManage = PicManage.getInstance();

	protected ListInfo getDataList(String sortKey, boolean desc, long offset,int pageCount) {
		String cid = this.request.getParameter("selected");
		return picManage.getPicListByColumnId(cid,offset,pageCount);
	}

	/**
	 * The non-paged variant always returns null.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

}

/*
 * Supplies the pager with one page of ring info rows for a column: the paged getDataList reads the
 * "selected" request parameter and passes it, with offset and pageCount, to
 * ringManage.getRingListByColumnId.
 */
package com.meltano.mobile.ring.tag;

import com.meltano.mobile.ring.bussiness.RingManage;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

public class RingList extends DataInfoImpl{

	private static RingManage ringManage = RingManage.getInstance();

	protected ListInfo getDataList(String sortKey, boolean desc, long offset,int pageCount) {
		String cid = this.request.getParameter("selected");
		return ringManage.getRingListByColumnId(cid,offset,pageCount);
	}

	/**
	 * The non-paged variant always returns null.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

}

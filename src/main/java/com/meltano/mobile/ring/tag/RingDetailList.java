/*
 * Supplies the pager with one page of ring detail rows: the paged getDataList reads the "rid"
 * request parameter as the info id and passes it, with offset and pageCount, to
 * ringManage.getRingListById.
 */
package com.meltano.mobile.ring.tag;

import com.meltano.mobile.ring.bussiness.RingManage;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

public class RingDetailList extends DataInfoImpl{

	private static RingManage ringManage = RingManage.getInstance();

	protected ListInfo getDataList(String sortKey, boolean desc, long offset,int pageCount) {
		String rid = this.request.getParameter("rid");
		return ringManage.getRingListById(rid,offset,pageCount);
	}

	/**
	 * The non-paged variant always returns null.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

}

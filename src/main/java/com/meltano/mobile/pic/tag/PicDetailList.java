/*
 * Supplies the pager with one page of picture detail records: the paged getDataList reads the
 * "pid" request parameter and passes it, with offset and pageCount, to picManage.getPicListById.
 */
package com.meltano.mobile.pic.tag;

import com.meltano.mobile.pic.bussiness.PicManage;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

public class PicDetailList extends DataInfoImpl{

	private static PicManage picManage = PicManage.getInstance();
	

	protected ListInfo getDataList(String sortKey, boolean desc, long offset,int pageCount) {
		String pid = this.request.getParameter("pid");
		return picManage.getPicListById(pid,offset,pageCount);
	}

	/**
	 * Ignores both arguments and always returns null, so only the paged variant yields data.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

}

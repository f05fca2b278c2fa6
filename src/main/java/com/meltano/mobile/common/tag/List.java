/*
 * Supplies a pager tag with one page of the services in the column that the request's "selected"
 * parameter names.
 */
package com.meltano.mobile.common.tag;

import com.meltano.mobile.common.bussiness.CommonManage;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

public class List extends DataInfoImpl {
	private static CommonManage commonManage = CommonManage.getInstance();
	protected ListInfo getDataList(String sortKey, boolean desc,
			long offset, int pageCount) {
		// Sort key and order are not used; a missing or non-integer parameter yields null.
		String parentId = request.getParameter("selected");
		return commonManage.getBussinessByColumnId(parentId,offset,pageCount);
	}

	protected ListInfo getDataList(String sortKey, boolean desc) {

		return null;
	}
}

/*
 * Serves paged subscription records for the mobile request parameter, passing the query to the
 * shared SubUnsubManage with the pager's offset and page size.
 */
package com.meltano.mobile.crm.tag;

import com.meltano.mobile.crm.bussiness.SubUnsubManage;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

public class SubUnsubList extends DataInfoImpl {
    
    private static SubUnsubManage subUnsubManage = SubUnsubManage.getInstance();
    
    protected com.frameworkset.util.ListInfo getDataList(String pagePath, boolean desc, long offset, int pageCount){
		
		String mobile = super.request.getParameter("mobile");
	
		
		System.out.println("mobile:::::" + mobile);
		ListInfo listInfo = null;
		// Without a mobile parameter no query runs and null is returned; the two-argument variant
		// always returns null.
		if (mobile != null){
				listInfo = subUnsubManage.getUserSubInfo(mobile, offset, pageCount);
		}
		return listInfo;
	}

	protected com.frameworkset.util.ListInfo getDataList(String pagePath, boolean desc){
		return null;
	}

}

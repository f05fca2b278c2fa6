/*
 * Answers a paging tag's request for blacklist entries by reading the mobile and type request
 * parameters and passing the lookup to the shared BlackListManage, as either an exact-number
 * search or a segment search. The two-argument variant returns null.
 */
package com.meltano.mobile.crm.tag;

import com.meltano.mobile.crm.bussiness.BlackListManage;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

public class BlackList extends DataInfoImpl {
	
    private static BlackListManage blackListManage = BlackListManage.getInstance();
    
    protected com.frameworkset.util.ListInfo getDataList(String pagePath, boolean desc, long offset, int pageCount){
		
		String mobile = super.request.getParameter("mobile");
		String type 	= super.request.getParameter("type");
	
		System.out.println("type:::::" + type);

		System.out.println("mobile:::::" + mobile);
		ListInfo listInfo = null;
		// Both parameters must be present; if either is missing, or type is neither mobile nor
		// segment, listInfo stays null and null is returned.
		if (type != null && mobile != null){
			if (type.equals("mobile")){
				listInfo = blackListManage.getBlackListByMobile(mobile, offset, pageCount);
			}else if (type.equals("segment")){
				listInfo = blackListManage.getBlackListBySegment(mobile, offset, pageCount);
			}
		}
		return listInfo;
	}

	protected com.frameworkset.util.ListInfo getDataList(String pagePath, boolean desc){
		return null;
	}
}

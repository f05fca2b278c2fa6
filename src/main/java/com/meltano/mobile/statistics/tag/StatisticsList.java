package com.meltano.mobile.statistics.tag;

import com.meltano.mobile.sms.bussiness.SmsManage;
import com.meltano.mobile.sms.jdbc.SmsDao;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

public class StatisticsList extends DataInfoImpl {
	
	SmsDao smsDao = SmsManage.getInstance().getSmsDao();

	/**
	 * Pages the rows for the service whose id comes from the request parameter selected, the id
	 * StatisticsTree sends. sortKey and desc are ignored.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int pageCount) {

		String id = request.getParameter("selected");
		return smsDao.getUserByServiceId(id,offset,pageCount);
	}

	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

}

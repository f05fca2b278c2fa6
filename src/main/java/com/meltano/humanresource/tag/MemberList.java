package com.meltano.humanresource.tag;

import com.meltano.humanresource.business.COMMemeberManager;
import com.meltano.humanresource.business.COMUserManagerException;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;
import com.frameworkset.util.StringUtil;

/**
 * Pager data source for the member list. Only the paged getDataList does real work.
 */
public class MemberList extends DataInfoImpl
{
   public MemberList()
   {
   }

   /**
    * 按请求中的机构和查询条件分页查询用户列表
    * @param sourceName  String 未使用
    * @param bLookback   boolean 未使用
    * @param offset      long 起始位置
    * @param maxItem     int 每页显示的行数
    * @return            用户列表，查询出错时返回null
    */
   protected ListInfo getDataList(String sourceName, boolean bLookback, long offset, int maxItem)
   {
        // "selected" has no default, so orgID is null when it is absent. The other filters default
        // to "" or "0".
        String orgID = request.getParameter("selected");
 		String sUserName = StringUtil.getParameter(request,"sUserName","");
 		String sUserAccount = StringUtil.getParameter(request,"sUserAccount","");
 		String sMethod = StringUtil.getParameter(request, "sMethod", "0");
 		String sSingle = StringUtil.getParameter(request, "sSingle", "0");
 		// On COMUserManagerException the trace is printed and null is returned, so the caller gets
 		// no list rather than an error.
 		try {
			return COMMemeberManager.getInstance().getAllUserByCondition(orgID, sUserAccount, sUserName,sMethod,sSingle,offset, maxItem);
		} catch (COMUserManagerException e) {
			e.printStackTrace();
		}
		return null;
    }

    /**
     *  不分页的查询未实现
     *
     * @param sourceName  the source name
     * @param bLookback   未使用
     * @return            null
     */
    protected ListInfo getDataList(String sourceName, boolean bLookback)
    {
        return null;
    }

}

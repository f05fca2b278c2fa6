<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="pg" uri="/WEB-INF/tld/pager-taglib.tld" %>
<%-- blacklist (mobile.crm.tag.BlackList) by mobile or by segment ("type"), paged --%>
<jsp:useBean id="blackList" class="com.meltano.mobile.crm.tag.BlackList" scope="request"/>
<% String mobile = request.getParameter("mobile") == null ? "" : request.getParameter("mobile"); %>
<html><head><title>黑名单</title></head>
<body>
<form action="blacklist.jsp" method="get">
  <select name="type"><option value="mobile">号码</option>
    <option value="segment" <%="segment".equals(request.getParameter("type")) ? "selected" : ""%>>号段</option></select>
  <input name="mobile" value="<%=mobile%>"> <input type="submit" value="查询">
</form>
<pg:pager data="blackList" maxPageItems="5" scope="request">
  <pg:param name="type"/>
  <pg:param name="mobile"/>
  <table border="1">
    <tr><th>ID</th><th>号码</th><th>号段</th><th>城市</th><th>加入时间</th></tr>
    <pg:list>
    <tr><td><pg:cell colName="id"/></td><td><pg:cell colName="mobileNumber"/></td><td><pg:cell colName="mobileSegment"/></td>
        <td><pg:cell colName="city"/></td><td><pg:cell colName="createTime" dateformat="yyyy-MM-dd HH:mm"/></td></tr>
    </pg:list>
  </table>
  <pg:index/>
</pg:pager>
</body></html>

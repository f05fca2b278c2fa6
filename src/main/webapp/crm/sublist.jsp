<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="pg" uri="/WEB-INF/tld/pager-taglib.tld" %>
<%-- subscriptions of the user in "mobile" (mobile.crm.tag.SubUnsubList), paged --%>
<jsp:useBean id="subList" class="com.meltano.mobile.crm.tag.SubUnsubList" scope="request"/>
<% String mobile = request.getParameter("mobile") == null ? "" : request.getParameter("mobile"); %>
<html><head><title>用户订阅查询</title></head>
<body>
<form action="sublist.jsp" method="get">
  号码 <input name="mobile" value="<%=mobile%>"> <input type="submit" value="查询">
</form>
<pg:pager data="subList" maxPageItems="5" scope="request">
  <pg:param name="mobile"/>
  <table border="1">
    <tr><th>号码</th><th>业务</th><th>代码</th><th>运营商</th><th>资费</th><th>计费类型</th><th>状态</th><th>订阅时间</th></tr>
    <pg:list>
    <tr><td><pg:cell colName="mobile"/></td><td><pg:cell colName="serviceName"/></td><td><pg:cell colName="serviceCode"/></td>
        <td><pg:cell colName="serviceProvider"/></td><td><pg:cell colName="fee"/></td><td><pg:cell colName="feeType"/></td>
        <td><pg:cell colName="status"/></td><td><pg:cell colName="subTime" dateformat="yyyy-MM-dd HH:mm"/></td></tr>
    </pg:list>
  </table>
  <pg:index/>
</pg:pager>
</body></html>

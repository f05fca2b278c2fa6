<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="pg" uri="/WEB-INF/tld/pager-taglib.tld" %>
<%-- subscribers of the business in "selected" (mobile.statistics.tag.StatisticsList), paged --%>
<jsp:useBean id="statisticsList" class="com.meltano.mobile.statistics.tag.StatisticsList" scope="request"/>
<html><head><title>订阅用户</title></head>
<body>
<pg:pager data="statisticsList" maxPageItems="5" scope="request">
  <pg:param name="selected"/>
  <table border="1">
    <tr><th>号码</th><th>订阅时间</th></tr>
    <pg:list>
    <tr><td><pg:cell colName="mobile"/></td><td><pg:cell colName="subTime" dateformat="yyyy-MM-dd"/></td></tr>
    </pg:list>
  </table>
  <pg:index/>
</pg:pager>
</body></html>

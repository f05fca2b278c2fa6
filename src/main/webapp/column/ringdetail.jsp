<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="pg" uri="/WEB-INF/tld/pager-taglib.tld" %>
<%-- detail rows of the ring in "rid" (mobile.ring.tag.RingDetailList), paged --%>
<jsp:useBean id="ringDetailList" class="com.meltano.mobile.ring.tag.RingDetailList" scope="request"/>
<html><head><title>铃声明细</title></head>
<body>
<pg:pager data="ringDetailList" maxPageItems="5" scope="request">
  <pg:param name="rid"/>
  <table border="1">
    <tr><th>ID</th><th>名称</th><th>和弦</th><th>大小</th><th>路径</th></tr>
    <pg:list>
    <tr><td><pg:cell colName="id"/></td><td><pg:cell colName="name"/></td><td><pg:cell colName="chord"/></td>
        <td><pg:cell colName="size"/></td><td><pg:cell colName="path"/></td></tr>
    </pg:list>
  </table>
  <pg:index/>
</pg:pager>
</body></html>

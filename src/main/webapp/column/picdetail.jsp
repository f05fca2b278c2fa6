<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="pg" uri="/WEB-INF/tld/pager-taglib.tld" %>
<%-- detail rows of the picture in "pid" (mobile.pic.tag.PicDetailList), paged --%>
<jsp:useBean id="picDetailList" class="com.meltano.mobile.pic.tag.PicDetailList" scope="request"/>
<html><head><title>图片明细</title></head>
<body>
<pg:pager data="picDetailList" maxPageItems="5" scope="request">
  <pg:param name="pid"/>
  <table border="1">
    <tr><th>ID</th><th>名称</th><th>尺寸</th><th>大小</th><th>路径</th></tr>
    <pg:list>
    <tr><td><pg:cell colName="id"/></td><td><pg:cell colName="name"/></td><td><pg:cell colName="pix"/></td>
        <td><pg:cell colName="size"/></td><td><pg:cell colName="path"/></td></tr>
    </pg:list>
  </table>
  <pg:index/>
</pg:pager>
</body></html>

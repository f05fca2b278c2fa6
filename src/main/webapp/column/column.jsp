<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="pg" uri="/WEB-INF/tld/pager-taglib.tld" %>
<%-- services (mobile.common.tag.List), pictures (mobile.pic.tag.PicList) and rings
     (mobile.ring.tag.RingList) of the column in "selected", each paged --%>
<jsp:useBean id="serviceList" class="com.meltano.mobile.common.tag.List" scope="request"/>
<jsp:useBean id="picList" class="com.meltano.mobile.pic.tag.PicList" scope="request"/>
<jsp:useBean id="ringList" class="com.meltano.mobile.ring.tag.RingList" scope="request"/>
<html><head><title>栏目内容</title></head>
<body>
<h3>业务</h3>
<pg:pager id="services" data="serviceList" maxPageItems="5" scope="request">
  <pg:param name="selected"/>
  <table border="1">
    <tr><th>ID</th><th>业务名称</th></tr>
    <pg:list>
    <tr><td><pg:cell colName="id"/></td><td><pg:cell colName="serviceName"/></td></tr>
    </pg:list>
  </table>
  <pg:index/>
</pg:pager>
<h3>图片</h3>
<pg:pager id="pics" data="picList" maxPageItems="5" scope="request">
  <pg:param name="selected"/>
  <table border="1">
    <tr><th>ID</th><th>名称</th><th>描述</th><th>创建时间</th></tr>
    <pg:list>
    <tr><td><a href="picdetail.jsp?pid=<pg:cell colName="id"/>"><pg:cell colName="id"/></a></td>
        <td><pg:cell colName="name"/></td><td><pg:cell colName="desc"/></td>
        <td><pg:cell colName="createTime" dateformat="yyyy-MM-dd HH:mm"/></td></tr>
    </pg:list>
  </table>
  <pg:index/>
</pg:pager>
<h3>铃声</h3>
<pg:pager id="rings" data="ringList" maxPageItems="5" scope="request">
  <pg:param name="selected"/>
  <table border="1">
    <tr><th>ID</th><th>名称</th><th>描述</th><th>创建时间</th></tr>
    <pg:list>
    <tr><td><a href="ringdetail.jsp?rid=<pg:cell colName="id"/>"><pg:cell colName="id"/></a></td>
        <td><pg:cell colName="name"/></td><td><pg:cell colName="desc"/></td>
        <td><pg:cell colName="createTime" dateformat="yyyy-MM-dd HH:mm"/></td></tr>
    </pg:list>
  </table>
  <pg:index/>
</pg:pager>
</body></html>

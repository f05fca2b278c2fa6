<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="tree" uri="/WEB-INF/tld/treetag.tld" %>
<%-- statistics tree (mobile.statistics.tag.StatisticsTree, the businesses of sp_service.xml);
     a click on a business opens its subscribers --%>
<html><head><title>统计</title>
<script src="<%=request.getContextPath()%>/include/tree-links.js"></script></head>
<body>
<tree:tree tree="statistics_tree" node="statistics_tree.node" mode="dynamic" href="subscribers.jsp" target="subscribers">
  <tree:treedata treetype="com.meltano.mobile.statistics.tag.StatisticsTree" rootid="0" rootName="业务统计"
      expandLevel="1" scope="session"/>
</tree:tree>
<iframe name="subscribers" width="100%" height="500"></iframe>
</body></html>

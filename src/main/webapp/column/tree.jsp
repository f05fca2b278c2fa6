<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="tree" uri="/WEB-INF/tld/treetag.tld" %>
<%-- column tree (mobile.common.tag.Tree); a click on a column opens its services, pictures and rings --%>
<html><head><title>栏目</title>
<script src="<%=request.getContextPath()%>/include/tree-links.js"></script></head>
<body>
<tree:tree tree="column_tree" node="column_tree.node" mode="dynamic" href="column.jsp" target="column">
  <tree:treedata treetype="com.meltano.mobile.common.tag.Tree" rootid="0" rootName="栏目"
      expandLevel="1" scope="session"/>
</tree:tree>
<iframe name="column" width="100%" height="600"></iframe>
</body></html>

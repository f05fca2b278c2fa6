<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="tree" uri="/WEB-INF/tld/treetag.tld" %>
<%-- column and service tree (mobile.common.tag.ContentTree): sub-columns first, then the services as leaves --%>
<html><head><title>栏目与业务</title>
<script src="<%=request.getContextPath()%>/include/tree-links.js"></script></head>
<body>
<tree:tree tree="content_tree" node="content_tree.node" mode="dynamic">
  <tree:treedata treetype="com.meltano.mobile.common.tag.ContentTree" rootid="0" rootName="栏目"
      expandLevel="1" scope="session"/>
</tree:tree>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="tree" uri="/WEB-INF/tld/treetag.tld" %>
<%-- org and user tree (humanresource.tag.UserTree): orgs show their title, users their name --%>
<html><head><title>Users</title>
<script src="<%=request.getContextPath()%>/include/tree-links.js"></script></head>
<body>
<tree:tree tree="user_tree" node="user_tree.node" mode="dynamic">
  <tree:treedata treetype="com.meltano.humanresource.tag.UserTree" rootid="0" rootName="组织机构"
      expandLevel="1" scope="session"/>
</tree:tree>
</body></html>

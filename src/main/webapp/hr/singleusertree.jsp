<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="tree" uri="/WEB-INF/tld/treetag.tld" %>
<%-- single-select user tree (humanresource.tag.SingleUserTree): each user carries "id|name" as radio value --%>
<html><head><title>Choose a user</title>
<script src="<%=request.getContextPath()%>/include/tree-links.js"></script></head>
<body>
<% if (request.getParameter("user") != null) { %>chosen: <%=request.getParameter("user")%><% } %>
<form action="singleusertree.jsp" method="get">
<tree:tree tree="single_user_tree" node="single_user_tree.node" mode="dynamic" radio="user">
  <tree:treedata treetype="com.meltano.humanresource.tag.SingleUserTree" rootid="0" rootName="组织机构"
      expandLevel="1" scope="session" singleSelection="true"/>
</tree:tree>
<input type="submit" value="OK">
</form>
</body></html>

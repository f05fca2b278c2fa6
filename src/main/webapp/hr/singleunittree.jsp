<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="tree" uri="/WEB-INF/tld/treetag.tld" %>
<%-- single-select org tree (humanresource.tag.SingleUnitTree): each org carries its id as radio value --%>
<html><head><title>Choose an org</title>
<script src="<%=request.getContextPath()%>/include/tree-links.js"></script></head>
<body>
<% if (request.getParameter("orgId") != null) { %>chosen: <%=request.getParameter("orgId")%><% } %>
<form action="singleunittree.jsp" method="get">
<tree:tree tree="single_unit_tree" node="single_unit_tree.node" mode="dynamic" radio="orgId">
  <tree:treedata treetype="com.meltano.humanresource.tag.SingleUnitTree" rootid="0" rootName="组织机构"
      expandLevel="1" scope="session" singleSelection="true"/>
</tree:tree>
<input type="submit" value="OK">
</form>
</body></html>

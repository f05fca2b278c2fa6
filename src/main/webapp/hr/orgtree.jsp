<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="tree" uri="/WEB-INF/tld/treetag.tld" %>
<%-- org tree (humanresource.tag.UnitTree); a click on an org opens its members --%>
<html><head><title>Org tree</title>
<script src="<%=request.getContextPath()%>/include/tree-links.js"></script></head>
<body>
<tree:tree tree="unit_tree" node="unit_tree.node" mode="dynamic" href="memberlist.jsp" target="members">
  <tree:treedata treetype="com.meltano.humanresource.tag.UnitTree" rootid="0" rootName="组织机构"
      expandLevel="1" scope="session"/>
</tree:tree>
<iframe name="members" width="100%" height="400"></iframe>
</body></html>

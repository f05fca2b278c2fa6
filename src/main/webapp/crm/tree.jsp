<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="tree" uri="/WEB-INF/tld/treetag.tld" %>
<%-- CRM tree (mobile.crm.tag.CRMTree): 黑名单 opens the blacklist, 用户订阅查询 a user's subscriptions --%>
<html><head><title>CRM</title>
<script src="<%=request.getContextPath()%>/include/tree-links.js"></script></head>
<body>
<tree:tree tree="crm_tree" node="crm_tree.node" mode="dynamic" href="query.jsp" target="crm">
  <tree:treedata treetype="com.meltano.mobile.crm.tag.CRMTree" rootid="0" rootName="客户管理"
      expandLevel="1" scope="session"/>
</tree:tree>
<iframe name="crm" width="100%" height="500"></iframe>
</body></html>

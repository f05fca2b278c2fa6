<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- the CRM tree node in "selected": 1 the blacklist, 2 a user's subscriptions --%>
<% if ("1".equals(request.getParameter("selected"))) { %><jsp:forward page="blacklist.jsp"/><% } %>
<% if ("2".equals(request.getParameter("selected"))) { %><jsp:forward page="sublist.jsp"/><% } %>
<html><body>此查询没有页面。</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="pg" uri="/WEB-INF/tld/pager-taglib.tld" %>
<%-- members of the org in "selected" (humanresource.tag.MemberList), searchable and paged --%>
<% request.setCharacterEncoding("UTF-8"); %>
<jsp:useBean id="memberList" class="com.meltano.humanresource.tag.MemberList" scope="request"/>
<html><head><title>Members</title></head>
<body>
<form action="memberlist.jsp" method="get">
  <input type="hidden" name="selected" value="<%=request.getParameter("selected") == null ? "" : request.getParameter("selected")%>">
  Name <input name="sUserName" value="<%=request.getParameter("sUserName") == null ? "" : request.getParameter("sUserName")%>">
  Account <input name="sUserAccount" value="<%=request.getParameter("sUserAccount") == null ? "" : request.getParameter("sUserAccount")%>">
  <select name="sMethod"><option value="0">contains</option><option value="1" <%="1".equals(request.getParameter("sMethod")) ? "selected" : ""%>>equals</option></select>
  <select name="sSingle"><option value="0">either</option><option value="1" <%="1".equals(request.getParameter("sSingle")) ? "selected" : ""%>>both</option></select>
  <input type="submit" value="Search">
</form>
<pg:pager data="memberList" maxPageItems="5" scope="request">
  <pg:param name="selected"/>
  <pg:param name="sUserName"/>
  <pg:param name="sUserAccount"/>
  <pg:param name="sMethod"/>
  <pg:param name="sSingle"/>
  <table border="1">
    <tr><th>ID</th><th>Account</th><th>Name</th><th>Post</th></tr>
    <pg:list>
    <tr><td><pg:cell colName="userID"/></td><td><pg:cell colName="userAccount"/></td>
        <td><pg:cell colName="userName"/></td><td><pg:cell colName="officerName"/></td></tr>
    </pg:list>
  </table>
  <pg:index/>
</pg:pager>
</body></html>

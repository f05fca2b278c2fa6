<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>业务已保存。 <a href="<%=request.getContextPath()%>/service/add.jsp">继续新增</a></body></html>

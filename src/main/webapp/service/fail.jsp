<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>业务保存失败。 <a href="<%=request.getContextPath()%>/service/add.jsp">返回</a></body></html>

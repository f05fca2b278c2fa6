<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>业务已保存。 <a href="add.jsp">继续新增</a></body></html>

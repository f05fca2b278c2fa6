<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>新增业务</title></head>
<body>
<form action="<%=request.getContextPath()%>/serviceInfo.do" method="post">
<input type="hidden" name="method" value="add" />
<table>
<tr><td>业务类型ID</td><td><input name="serviceTypeId" /></td></tr>
<tr><td>栏目ID</td><td><input name="columnId" /></td></tr>
<tr><td>上行号码</td><td><input name="moNumber" /></td></tr>
<tr><td>下行号码</td><td><input name="mtNumber" /></td></tr>
<tr><td>业务代码</td><td><input name="serviceCode" /></td></tr>
<tr><td>业务名称</td><td><input name="serviceName" /></td></tr>
<tr><td>价格</td><td><input name="price" /></td></tr>
<tr><td>是否下发</td><td><input name="isMt" /></td></tr>
<tr><td>订阅指令</td><td><input name="subCode" /></td></tr>
<tr><td>退订指令</td><td><input name="unsubCode" /></td></tr>
<tr><td>订阅回复</td><td><input name="subMessage" /></td></tr>
<tr><td>退订回复</td><td><input name="unsubMessage" /></td></tr>
<tr><td>退订说明</td><td><input name="unsubDesc" /></td></tr>
<tr><td>是否启用</td><td><input name="isUsed" /></td></tr>
</table>
<input type="submit" value="保存" />
</form>
</body>
</html>

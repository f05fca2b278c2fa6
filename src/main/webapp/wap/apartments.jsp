<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="pg" uri="/WEB-INF/tld/pager-taglib.tld" %>
<%-- WAP list of APARTMENTS (wap.tag.TestList), paged --%>
<jsp:useBean id="apartments" class="com.meltano.wap.tag.TestList" scope="request"/>
<html><head><title>Apartments</title></head>
<body>
<pg:pager data="apartments" maxPageItems="5" scope="request">
  <pg:list>
  <p><pg:cell colName="address"/>, <pg:cell colName="city"/> <pg:cell colName="province"/>:
     <pg:cell colName="bedrooms"/> / <pg:cell colName="bathrooms"/>, <pg:cell colName="price"/></p>
  </pg:list>
  <pg:index/>
</pg:pager>
</body></html>

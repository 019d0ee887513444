<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Search QIRs</title></head>
<body>
<p>Signed in as <c:out value="${displayName}"/></p>
<h1>QIRs</h1>
<form method="get" action="searchAllQirs.html">
  <select name="selectedFacilityId"><option value="-1">All facilities</option>
    <c:forEach var="f" items="${facilities}"><option value="${f.key}"><c:out value="${f.key} ${f.value.name}"/></option></c:forEach></select>
  <select name="selectedVendorId"><option value="-1">All vendors</option>
    <c:forEach var="v" items="${vendors}"><option value="${v.key}"><c:out value="${v.value.name}"/></option></c:forEach></select>
  <select name="selectedComplaintTypeId"><option value="-1">All complaint types</option>
    <c:forEach var="t" items="${dmpQirTypes}"><option value="${t.key}"><c:out value="${t.value}"/></option></c:forEach></select>
  <select name="selectedStatusTypeId"><option value="-1">All statuses</option>
    <c:forEach var="s" items="${qirStatusTypes}"><option value="${s.key}"><c:out value="${s.value}"/></option></c:forEach></select>
  <label>Submitted from <input name="fromDateAsString" placeholder="MM/dd/yyyy"/></label>
  <label>to <input name="toDateAsString" placeholder="MM/dd/yyyy"/></label>
  <input type="submit" name="Search" value="Search"/>
</form>
<p><a href="qirExcelExport.html">Export to Excel</a></p>
<table border="1">
  <tr><th>Id</th><th>Type</th><th>Status</th><th>VISN</th><th>Facility</th><th>Device type</th><th>Vendor</th>
    <th>Headline</th><th>Submitted</th><th>Submitted by</th><th>Attachments</th></tr>
  <c:forEach var="q" items="${qirList}">
  <tr class="qir">
    <td><c:out value="${q.id}"/></td><td><c:out value="${q.qirType}"/></td><td><c:out value="${q.qirStatusType}"/></td>
    <td><c:out value="${q.visn}"/></td><td><c:out value="${q.facilityCode} ${q.facility}"/></td>
    <td><c:out value="${q.deviceType}"/></td><td><c:out value="${q.vendor}"/></td><td><c:out value="${q.headline}"/></td>
    <td><c:out value="${q.submittedDateAsString}"/></td><td><c:out value="${q.submittedByName}"/></td>
    <td><c:out value="${q.attachmentCount}"/></td>
  </tr>
  </c:forEach>
</table>
</body>
</html>

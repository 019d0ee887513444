<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Manage User</title></head>
<body>
<h1>User <c:out value="${command.userName}"/></h1>
<table border="1">
  <tr><th>Name</th><td><c:out value="${command.lastName}, ${command.firstName} ${command.middleName}"/></td></tr>
  <tr><th>E-mail</th><td><c:out value="${command.email}"/></td></tr>
  <tr><th>Telephone</th><td><c:out value="${command.telephoneNumber}"/></td></tr>
  <tr><th>Registration status</th><td><c:out value="${command.registrationStatus.label}"/></td></tr>
  <tr><th>VISN</th><td><c:out value="${command.visn.label}"/></td></tr>
  <tr><th>Facility</th><td><c:out value="${command.facility.label}"/></td></tr>
  <tr><th>Vendor</th><td><c:out value="${command.vendor.label}"/></td></tr>
  <tr><th>Roles</th><td><c:forEach var="role" items="${command.roles}"><div class="role"><c:out value="${role.label}"/></div></c:forEach></td></tr>
  <tr><th>Roles that may be granted</th>
    <td><c:forEach var="role" items="${command.availableRoles}"><div class="availableRole"><c:out value="${role.label}"/></div></c:forEach></td></tr>
</table>
<p><a href="manageUsersSearch.html">Search users</a></p>
</body>
</html>

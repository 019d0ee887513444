<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<html>
<head><title>Manage Users</title></head>
<body>
<p>Signed in as <c:out value="${displayName}"/></p>
<h1>Manage Users</h1>
<form:form commandName="command" method="get" action="manageUsersSearch.html">
  <div class="errors"><form:errors path="*"/></div>
  <label>User id <form:input path="id"/></label>
  <label>Last name <form:input path="lastName"/></label>
  <label>First name <form:input path="firstName"/></label>
  <input type="submit" name="Search" value="Search"/>
</form:form>
<c:if test="${not empty users}">
<table border="1">
  <tr><th>User id</th><th>Last name</th><th>First name</th><th>Roles</th></tr>
  <c:forEach var="user" items="${users}">
  <tr>
    <td><a href="manageUsersEdit.html?userName=${user.userName}"><c:out value="${user.userName}"/></a></td>
    <td><c:out value="${user.lastName}"/></td>
    <td><c:out value="${user.firstName}"/></td>
    <td><c:forEach var="role" items="${user.roles}"><c:out value="${role.label}"/> </c:forEach></td>
  </tr>
  </c:forEach>
</table>
</c:if>
</body>
</html>

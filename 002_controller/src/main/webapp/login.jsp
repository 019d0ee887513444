<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>CCHT - Log in</title></head>
<body>
<h1>Log in</h1>
<c:if test="${not empty param.login_error}">
  <p class="error">Login failed: <c:out value="${empty SPRING_SECURITY_LAST_EXCEPTION.cause
    ? SPRING_SECURITY_LAST_EXCEPTION.message : SPRING_SECURITY_LAST_EXCEPTION.cause.message}"/></p>
</c:if>
<form action="${pageContext.request.contextPath}/j_spring_security_check" method="post">
  <p><label>User id <input type="text" name="j_username"/></label></p>
  <p><label>Password <input type="password" name="j_password"/></label></p>
  <p><input type="submit" value="Log in"/></p>
</form>
</body>
</html>

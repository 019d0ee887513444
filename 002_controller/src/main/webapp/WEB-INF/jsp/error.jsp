<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Error</title></head>
<body>
<h1>The request failed</h1>
<pre><c:out value="${exceptionStackTrace}"/></pre>
</body>
</html>

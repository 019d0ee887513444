<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Scheduled Jobs</title></head>
<body>
<h1>Scheduled Jobs</h1>
<p>Job statuses: <c:forEach var="s" items="${allJobStatuses}"><c:out value="${s}"/> </c:forEach></p>
<p>Run frequencies: <c:forEach var="t" items="${allRunFrequencies}"><c:out value="${t.name}"/> </c:forEach></p>
<p>Weeks of the month: <c:forEach var="t" items="${allWeekOfMonthTypes}"><c:out value="${t.name}"/> </c:forEach></p>
<p>Days of the week: <c:forEach var="t" items="${allDayOfWeekTypes}"><c:out value="${t.name}"/> </c:forEach></p>
<p>Months: <c:forEach var="t" items="${allMonths}"><c:out value="${t.name}"/> </c:forEach></p>
<table border="1" id="jobs">
  <tr><th>Job</th><th>Description</th><th>Status</th><th>Next run</th><th>Schedule</th><th>E-mail list</th></tr>
</table>
<p><a href="scheduledJobs/pauseAll">Pause all</a> <a href="scheduledJobs/resumeAll">Resume all</a></p>
<script>
  var request = new XMLHttpRequest();
  request.open("GET", "scheduledJobs");
  request.setRequestHeader("X-Requested-With", "XMLHttpRequest");
  request.onload = function () {
    var table = document.getElementById("jobs");
    JSON.parse(request.responseText).jobs.forEach(function (job) {
      var row = table.insertRow(-1);
      [job.jobName, job.jobDescription, job.status, job.nextFireTime ? job.nextFireTime.formattedDate : "",
       job.jobScheduleDescription || job.jobSchedule || "", job.emailDistributionList || ""].forEach(function (value) {
        row.insertCell(-1).textContent = value;
      });
    });
  };
  request.send();
</script>
</body>
</html>

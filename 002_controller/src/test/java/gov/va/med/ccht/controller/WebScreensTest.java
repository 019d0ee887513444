/*
 * Exercises the screens end to end through MockMvc with the security filter chain. Most tests log
 * in as natadmin through the form and send that session with their requests. It covers user search
 * and edit, the QIR list with its filters and the Excel export of the last search, and the
 * scheduled-jobs pages and JSON endpoints against the running Quartz scheduler. It also covers
 * error handling for page and Ajax requests, and the common controller helpers called directly.
 */
package gov.va.med.ccht.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import gov.va.med.ccht.model.qir.QIRSearchResult;
import gov.va.med.ccht.ui.model.QIRForm;
import gov.va.med.ccht.ui.model.UserForm;
import gov.va.med.fw.scheduling.SchedulingService;
import gov.va.med.fw.ui.model.TermType;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Trigger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.ResultActions;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.test.web.servlet.MvcResult;

public class WebScreensTest extends AbstractWebTest {

	@Autowired
	private SchedulingService schedulingService;

	@Autowired
	private ManageUserSearchController manageUserSearchController;

	/**
	 * By the time andReturn is called the request has already run, so this only parses the
	 * response body as JSON.
	 */
	private static JsonNode json(ResultActions result) throws Exception {
		return new ObjectMapper().readTree(result.andReturn().getResponse().getContentAsString());
	}

	private MockHttpSession natadmin() throws Exception {
		return login("natadmin", "natadminPass1", "/searchAllQirs.html");
	}

	@Test
	public void searchesUsersAndShowsTheOneFound() throws Exception {
		MockHttpSession session = natadmin();
		// A search by user id that finds one user redirects straight to that user's edit page
		// instead of listing results.
		mvc.perform(get("/manageUsersSearch.html").session(session).param("Search", "Search").param("id", "vendor1"))
				.andExpect(redirectedUrl("manageUsersEdit.html?userName=vendor1"));
		MvcResult edit = mvc.perform(get("/manageUsersEdit.html").session(session).param("userName", "vendor1"))
				.andExpect(view().name("manageUsersEdit")).andReturn();
		UserForm user = (UserForm) edit.getModelAndView().getModel().get("command");
		assertEquals("Alpha Health", user.getVendor().getLabel());
		assertFalse(user.getAvailableRoles().contains(new TermType("Vendor", "Vendor")));
		// The 12 roles offered match getAvailableRoles, one fewer than the 13 in getAllRoles, and
		// Vendor is not among them.
		assertEquals(12, user.getAvailableRoles().size());

		MvcResult several = mvc.perform(get("/manageUsersSearch.html").session(session).param("Search", "Search")
				.param("lastName", "V")).andExpect(view().name("manageUsersSearch")).andReturn();
		@SuppressWarnings("unchecked")
		List<UserForm> users = (List<UserForm>) several.getModelAndView().getModel().get("users");
		assertEquals(2, users.size());
		assertEquals("vendor1", users.get(0).getUserName());

		// A search with no criteria, and a search that finds nobody, both stay on the search view
		// with errors on the command object.
		mvc.perform(get("/manageUsersSearch.html").session(session).param("Search", "Search"))
				.andExpect(model().attributeHasErrors("command")).andExpect(view().name("manageUsersSearch"));
		mvc.perform(get("/manageUsersSearch.html").session(session).param("Search", "Search").param("lastName", "Nobody"))
				.andExpect(model().attributeHasErrors("command"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void listsAndFiltersTheQIRs() throws Exception {
		MockHttpSession session = natadmin();
		MvcResult all = mvc.perform(get("/searchAllQirs.html").session(session)).andExpect(view().name("searchAllQirs"))
				.andExpect(model().attributeExists("vendors", "facilities", "dmpQirTypes", "qirStatusTypes")).andReturn();
		assertTrue(((List<QIRSearchResult>) all.getModelAndView().getModel().get("qirList")).size() >= 3);
		// -1 is the key of the Select placeholder the helpers add, so no facility is chosen.
		// Vendor B and the date range together leave one QIR.
		MvcResult byVendor = mvc.perform(get("/searchAllQirs.html").session(session).param("Search", "Search")
				.param("selectedVendorId", "B").param("selectedFacilityId", "-1").param("fromDateAsString", "11/01/2026")
				.param("toDateAsString", "11/30/2026")).andReturn();
		List<QIRSearchResult> found = (List<QIRSearchResult>) byVendor.getModelAndView().getModel().get("qirList");
		assertEquals(1, found.size());
		assertEquals("Protocol questions skipped", found.get(0).headline);
	}

	@Test
	public void exportsTheQIRsOfTheLastSearchToExcel() throws Exception {
		MockHttpSession session = natadmin();
		// The export uses the result of the previous search in the same session, so the search has
		// to run first. Status 6 is listed as Closed.
		mvc.perform(get("/searchAllQirs.html").session(session).param("Search", "Search").param("selectedStatusTypeId", "6"));
		byte[] file = mvc.perform(get("/qirExcelExport.html").session(session)).andReturn().getResponse().getContentAsByteArray();
		XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(file));
		Sheet sheet = workbook.getSheetAt(0);
		// Cells are read by column index from the last row: 1 is the status, 2 the headline, 8 a
		// name written as Last, First, and 18 a Yes/No answer.
		String last = sheet.getRow(sheet.getLastRowNum()).getCell(1).getStringCellValue();
		assertEquals("Closed", last);
		assertEquals("Video freezes", sheet.getRow(sheet.getLastRowNum()).getCell(2).getStringCellValue());
		assertEquals("Facility, Fiona", sheet.getRow(sheet.getLastRowNum()).getCell(8).getStringCellValue());
		// the vendor acted a day before the due date, though the QIR is closed now
		assertEquals("Yes", sheet.getRow(sheet.getLastRowNum()).getCell(18).getStringCellValue());
		workbook.close();

		// a search that found nothing exports an empty sheet
		mvc.perform(get("/searchAllQirs.html").session(session).param("Search", "Search").param("selectedFacilityId", "526"));
		// The empty case must still return a workbook with an OK status, and its sheet has zero
		// physical rows, not even a header row.
		file = mvc.perform(get("/qirExcelExport.html").session(session)).andExpect(status().isOk()).andReturn()
				.getResponse().getContentAsByteArray();
		workbook = new XSSFWorkbook(new ByteArrayInputStream(file));
		assertEquals(0, workbook.getSheetAt(0).getPhysicalNumberOfRows());
		workbook.close();
	}

	@Test
	public void managesTheScheduledJobs() throws Exception {
		MockHttpSession session = natadmin();
		mvc.perform(get("/manageScheduledJobs.html").session(session)).andExpect(view().name("manageScheduledJobs"))
				.andExpect(model().attributeExists("allRunFrequencies", "allMonths"));
		assertEquals("Every Monday, Tuesday, Wednesday, Thursday, Friday at 06:00", json(mvc.perform(get("/scheduledJobs")
				.session(session))).get("jobs").get(1).get("jobScheduleDescription").asText());
		// scheduleValidate takes every schedule field, blank ones included. Frequency 3, day 3 and
		// 8:15 build 0 15 8 ? * 3: second 0, minute 15, hour 8, ? for day of month because the
		// weekday is given, every month, and weekday 3. The params CSV keeps only the non-blank
		// fields as name=value joined by ';', without jobName.
		JsonNode validated = json(mvc.perform(get("/scheduledJobs/scheduleValidate").session(session).param("jobName", "x").param("runFrequency", "3")
				.param("scheduleType", "").param("dayOfMonth", "").param("weekOfMonth", "").param("dayOfWeek", "3")
				.param("dayOfQuarter", "").param("month", "").param("numericDayOfMonth", "").param("dateToGenerate", "")
				.param("hour", "8").param("minute", "15").param("daysOfWeekCSV", "")));
		assertEquals("0 15 8 ? * 3", validated.get("reportSchedule").get("cronExpression").asText());
		assertEquals("runFrequency=3;dayOfWeek=3;hour=8;minute=15", validated.get("jobScheduleParamsCSV").asText());
		// With an explicit trigger name and group, scheduleUpdate replaces that trigger's cron,
		// which is then checked directly on the scheduler.
		mvc.perform(get("/scheduledJobs/scheduleUpdate").session(session).param("jobName", "weeklyVendorComplianceReportJob")
				.param("groupName", "DEFAULT").param("scheduleJobCronInput", "0 15 8 ? * 3")
				.param("jobScheduleDescription", "Weekly on Tuesday at 08:15")
				.param("scheduleJobScheduleParamsCSV", "runFrequency=3;dayOfWeek=3;hour=8;minute=15")
				.param("triggerName", "weeklyVendorComplianceReportCronTrigger").param("triggerGroup", "common.static.triggers"));
		assertEquals("0 15 8 ? * 3", ((CronTrigger) schedulingService.getTrigger("weeklyVendorComplianceReportCronTrigger",
				"common.static.triggers")).getCronExpression());
		// without a trigger name, the job's trigger bean is found by the job's name
		mvc.perform(get("/scheduledJobs/scheduleUpdate").session(session).param("jobName", "vendorResponseDueNotificationsJob")
				.param("groupName", "DEFAULT").param("scheduleJobCronInput", "0 30 6 ? * 2")
				.param("jobScheduleDescription", "Weekly on Monday at 06:30")
				.param("scheduleJobScheduleParamsCSV", "runFrequency=3;dayOfWeek=2;hour=6;minute=30")
				.param("triggerName", "").param("triggerGroup", "")).andExpect(status().isOk());
		// The job may have several triggers, so the new cron only needs to appear among them.
		List<String> crons = new ArrayList<String>();
		for (Trigger trigger : schedulingService.getScheduler().getTriggersOfJob("vendorResponseDueNotificationsJob", "DEFAULT"))
			crons.add(((CronTrigger) trigger).getCronExpression());
		assertTrue(crons.toString(), crons.contains("0 30 6 ? * 2"));
		// configUpdate with PAUSED over a previous NORMAL pauses the job's trigger. resumeAll and
		// pauseAll then switch that same trigger.
		mvc.perform(get("/scheduledJobs/configUpdate").session(session).param("jobName", "weeklyVendorComplianceReportJob")
				.param("groupName", "DEFAULT").param("emails", "natadmin@ccht.local").param("jobStatus", "PAUSED")
				.param("previousJobStatus", "NORMAL"));
		assertEquals(Trigger.STATE_PAUSED, schedulingService.getScheduler().getTriggerState(
				"weeklyVendorComplianceReportCronTrigger", "common.static.triggers"));
		mvc.perform(get("/scheduledJobs/resumeAll").session(session));
		assertEquals(Trigger.STATE_NORMAL, schedulingService.getScheduler().getTriggerState(
				"weeklyVendorComplianceReportCronTrigger", "common.static.triggers"));
		mvc.perform(get("/scheduledJobs/pauseAll").session(session));
		assertEquals(Trigger.STATE_PAUSED, schedulingService.getScheduler().getTriggerState(
				"weeklyVendorComplianceReportCronTrigger", "common.static.triggers"));
		mvc.perform(get("/scheduledJobs/resumeAll").session(session));

		MockHttpSession vendor = login("vendor1", "vendor1Pass1", "/searchAllQirs.html");
		// For vendor1, execute answers with the plain text false.
		assertEquals("false", mvc.perform(get("/scheduledJobs/execute").session(vendor).param("jobName",
				"vendorResponseDueNotificationsJob")).andReturn().getResponse().getContentAsString());
		mvc.perform(get("/scheduledJobs/execute").session(session).param("jobName", "vendorResponseDueNotificationsJob"));
		// The history is polled every 100 ms, up to 100 tries (about 10 s), until it shows
		// NATADMIN. If it never does, the last body becomes the assertion message.
		String history = "";
		for (int wait = 0; wait < 100 && !history.contains("NATADMIN"); wait++) {
			Thread.sleep(100);
			history = mvc.perform(get("/scheduledJobs/jobHistory").session(session)
					.param("jobName", "vendorResponseDueNotificationsJob").param("jobGroup", "DEFAULT")).andReturn()
					.getResponse().getContentAsString();
		}
		// The run is recorded under the upper-cased user id, although the login was natadmin.
		assertTrue(history, history.contains("\"userId\":\"NATADMIN\""));
		assertTrue(json(mvc.perform(get("/scheduledJobs/active").session(session))).get("jobs").isArray());
	}

	@Test
	public void showsErrorsAsAViewOrToAjaxAsBadRequest() throws Exception {
		MockHttpSession session = natadmin();
		// An unknown user on a normal request renders the error view with the stack trace in the
		// model. The same request marked XMLHttpRequest gets 400 instead.
		mvc.perform(get("/manageUsersEdit.html").session(session).param("userName", "nobody"))
				.andExpect(view().name("error")).andExpect(model().attributeExists("exceptionStackTrace"));
		mvc.perform(get("/manageUsersEdit.html").session(session).param("userName", "nobody")
				.header("X-Requested-With", "XMLHttpRequest")).andExpect(status().isBadRequest());
	}

	@Test
	public void offersTheCommonHelpers() throws Exception {
		MockHttpSession session = natadmin();
		// The helpers are called directly rather than through MockMvc, so the logged-in context is
		// put on this thread and cleared in finally, which keeps it out of other tests.
		SecurityContextHolder.setContext((org.springframework.security.context.SecurityContext) session
				.getAttribute("SPRING_SECURITY_CONTEXT"));
		try {
			CommonCchtController helpers = manageUserSearchController;
			// With true, the map gains a placeholder keyed -1 named Select Vendor; plain
			// getVendors() returns 2 entries.
			assertEquals("Select Vendor", helpers.getVendors(true).get("-1").getName());
			assertEquals(2, helpers.getVendors().size());
			assertEquals(3, helpers.getVisns(true).size());
			assertEquals("Bedford", helpers.getFacilities().values().iterator().next().getName());
			assertEquals(5, helpers.getFacilities(true).size());
			assertEquals(13, helpers.getAllRoles().size());
			assertEquals(12, helpers.getAvailableRoles().size());
			assertEquals(3, helpers.getUserGroups().size());
			// getTerms takes the term class name and maps codes to labels, so status code 6 is
			// Closed.
			assertEquals("Closed", helpers.getTerms("gov.va.med.ccht.model.qir.QIRStatusType").get("6"));
			// The lookup finds the status with 3L, a Long. An int 3 would box to Integer, and it
			// would not equal a Long key.
			assertEquals("Denied", helpers.getRegistrationStatuses().get(3L).getName());
			assertEquals(4, helpers.getJobDescriptions().size());
			QIRForm form = new QIRForm();
			form.setQirStatusType(new TermType("New", "1"));
			// canEditIsDmpIssue is true for code 1 (New) and false for code 6 (Closed).
			// isNewStatus is checked only for code 1.
			assertTrue(helpers.canEditIsDmpIssue(form));
			assertTrue(helpers.isNewStatus(form));
			form.setQirStatusType(new TermType("Closed", "6"));
			assertFalse(helpers.canEditIsDmpIssue(form));
			assertTrue(helpers.isNationalAdmin());
			assertFalse(helpers.isVendor());
			assertEquals("Boston HCS", helpers.getUser("facadmin").getFacility().getLabel());
		} finally {
			SecurityContextHolder.clearContext();
		}
	}
}

/*
 * Calls the report controllers directly as Spring beans. A user is logged in through the form, and
 * that session's security context is put on the current thread so the controllers see that user's
 * permissions; logOut clears it after each test. The tests cover which standard reports are
 * offered, running a report for its rows or storing it, managing completed and scheduled reports,
 * and the survey and response-rate figures. setup builds a request from a report code and file
 * type, and schedule builds one at 6:45 with an optional fixed date.
 */
package gov.va.med.ccht.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.inventory.DIReportData;
import gov.va.med.ccht.model.inventory.DeviceShortageReportData;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestionResult;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyTrendEntry;
import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.ccht.ui.common.ControllerResult;
import gov.va.med.ccht.ui.model.CompletedReportDisplayParametersForm;
import gov.va.med.ccht.ui.model.CompletedReportForm;
import gov.va.med.ccht.ui.model.ReportForm;
import gov.va.med.ccht.ui.model.ReportScheduleForm;
import gov.va.med.ccht.ui.model.ReportSetupForm;
import gov.va.med.ccht.ui.model.ScheduledReportForm;
import gov.va.med.ccht.ui.model.StandardReportForm;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;

public class ReportControllersTest extends AbstractWebTest {

	@Autowired
	private ReportController reportController;

	@Autowired
	private ResponseRateReportController responseRateReportController;

	@Autowired
	private SatisfactionSurveyReportController satisfactionSurveyReportController;

	@Autowired
	private SatisfactionSurveyTrendReportController satisfactionSurveyTrendReportController;

	@After
	public void logOut() {
		SecurityContextHolder.clearContext();
	}

	/**
	 * Each user's password is the user name plus Pass1, and login fails the test unless the
	 * redirect goes to searchAllQirs.html.
	 */
	private void logIn(String user) throws Exception {
		SecurityContextHolder.setContext((SecurityContext) login(user, user + "Pass1", "/searchAllQirs.html").getAttribute(
				"SPRING_SECURITY_CONTEXT"));
	}

	private static ReportSetupForm setup(String report, String fileType) {
		ReportSetupForm form = new ReportSetupForm();
		// Only each term's code is read here, so the labels are left empty. Report format 2 later
		// shows as Detailed in the completed list.
		form.setStandardReport(new TermType("", report));
		form.setReportFormat(new TermType("", "2"));
		// A null file type is allowed, and DI2 with no file type still returns its rows.
		form.setFileType(fileType == null ? null : new TermType("", fileType));
		return form;
	}

	@Test
	public void offersDI1OnlyToUsersWithItsPermissions() throws Exception {
		logIn("natadmin");
		List<StandardReportForm> reports = reportController.getStandardReports();
		// natadmin is offered only DI1, yet getStandardReport is expected to find DI4 by its code
		// anyway.
		assertEquals(1, reports.size());
		assertEquals("DI1", reports.get(0).getStandardReport().getValue());
		assertEquals("Device Inventory", reports.get(0).getReportType().getLabel());
		assertEquals("Device Shortage", reportController.getStandardReport("DI4").getStandardReport().getLabel());
		logIn("vendor1");
		assertTrue(reportController.getStandardReports().isEmpty());
	}

	@Test
	public void returnsTheRowsOrStoresTheReport() throws Exception {
		logIn("natadmin");
		// File type 9, or none at all, returns the rows in reportData. File type 1 instead stores
		// a completed report and leaves reportData null.
		List<?> di1 = reportController.generateReport(setup("DI1", "9")).reportData;
		assertEquals(5, di1.size());
		assertEquals("Bedford", ((DIReportData) di1.get(0)).facilityName);
		assertEquals(5, reportController.generateReport(setup("DI2", null)).reportData.size());
		assertEquals(5, reportController.generateReport(setup("DI3", "9")).reportData.size());
		DeviceShortageReportData shortage = (DeviceShortageReportData) reportController.generateReport(setup("DI4", "9")).reportData
				.get(1);
		assertEquals(Integer.valueOf(5), shortage.shortage);

		ReportForm stored = reportController.generateReport(setup("DI2", "1"));
		assertNull(stored.reportData);
		// An empty display-parameters form lists the user's completed reports, and the test takes
		// index 0 to be the report just stored.
		List<CompletedReportForm> completed = reportController.getCompletedReports(new CompletedReportDisplayParametersForm());
		assertEquals("Device Status", completed.get(0).getStandardReport().getLabel());
		assertEquals("Detailed", completed.get(0).getReportFormat().getLabel());
	}

	@Test
	public void managesCompletedReports() throws Exception {
		logIn("natadmin");
		reportController.generateReport(setup("DI3", "3"));
		CompletedReportForm report = reportController.getCompletedReports(new CompletedReportDisplayParametersForm()).get(0);
		CompletedReportDisplayParametersForm one = new CompletedReportDisplayParametersForm();
		// The id is a String, but setSpecificReportID takes a Long, so it is parsed first;
		// filtering by that id must give exactly one report.
		one.setSpecificReportID(Long.valueOf(report.getId()));
		assertEquals(1, reportController.getCompletedReports(one).size());
		assertEquals("DI3", reportController.getCompletedReport(report.getId()).getStandardReport().getValue());
		assertEquals("3", reportController.getCompletedReportParameters(report.getId()).getFileType().getValue());
		assertEquals(5, reportController.generateReportData(report.getId()).reportData.size());
		reportController.extendCompletedReport(report.getId());
		assertNotNull(reportController.getCompletedReport(report.getId()).getExpirationDate());
		// The unique filter values map codes to labels, so DI3 yields Device Failure.
		assertEquals("Device Failure", reportController.getCompletedReportUniqueFilterValues("standardReport").getValues()
				.get("DI3"));
		reportController.deleteCompletedReport(report.getId());
		assertTrue(reportController.getCompletedReports(one).isEmpty());

		// a summary report is listed only with the summary permission
		logIn("vendor1");
		// vendor1 sees none of the reports natadmin stored.
		assertTrue(reportController.getCompletedReports(new CompletedReportDisplayParametersForm()).isEmpty());
	}

	private static ReportScheduleForm schedule(String frequency, String date) {
		ReportScheduleForm schedule = new ReportScheduleForm();
		schedule.setRunFrequency(new TermType("", frequency));
		schedule.setHour(6);
		schedule.setMinute(45);
		if (date != null) {
			gov.va.med.ccht.ui.model.FormattedDateForm dateForm = new gov.va.med.ccht.ui.model.FormattedDateForm();
			try {
				dateForm.setDate(DateUtils.parseDate(date, "MM/dd/yyyy"));
			} catch (java.text.ParseException e) {
				// The checked ParseException is rethrown unchecked, so schedule can be called
				// without a throws clause.
				throw new IllegalArgumentException(e);
			}
			schedule.setDateToGenerate(dateForm);
		}
		return schedule;
	}

	@Test
	public void schedulesListsAndCancelsReports() throws Exception {
		logIn("facadmin");
		ReportSetupForm form = setup("DI1", "2");
		// Frequency 1 with a fixed date that has already passed is refused with an ERROR result
		// and the "does not run again" message, and nothing is stored.
		form.setReportSchedule(schedule("1", "01/05/2020"));
		ControllerResult refused = reportController.scheduleReport(form);
		assertEquals("ERROR", refused.getResult());
		assertEquals("The schedule of the report does not run again", refused.getMessage());
		assertTrue(reportController.getScheduledReports().isEmpty());

		form.setReportSchedule(schedule("2", null));
		assertEquals("SUCCESS", reportController.scheduleReport(form).getResult());
		List<ScheduledReportForm> scheduled = reportController.getScheduledReports();
		assertEquals(1, scheduled.size());
		assertEquals("Daily", scheduled.get(0).getReportSchedule().getRunFrequency().getLabel());
		// The stored setup, schedule included, is loaded by the listed id, and the minute read
		// back is the 45 that was sent.
		ReportSetupForm stored = reportController.getScheduledReport(scheduled.get(0).getId());
		assertEquals(Integer.valueOf(45), stored.getReportSchedule().getMinute());
		stored.setReportSchedule(schedule("1", "01/05/2020"));
		// Resubmitting the stored setup with a schedule that never runs again is refused, and the
		// existing Daily schedule stays unchanged.
		assertEquals("ERROR", reportController.scheduleReport(stored).getResult());
		assertEquals("Daily", reportController.getScheduledReports().get(0).getReportSchedule().getRunFrequency().getLabel());
		reportController.cancelScheduledReport(scheduled.get(0).getId());
		assertTrue(reportController.getScheduledReports().isEmpty());

		// saveReportCriteria has no assertion, so this line only checks that it does not throw.
		reportController.saveReportCriteria(setup("DI4", "9"));
		ReportScheduleForm validated = reportController.validateSchedule(schedule("2", null));
		assertEquals("0 45 6 * * ?", validated.getCronExpression());
		assertEquals("Daily at 06:45", validated.getFriendlyDescription());
		assertNotNull(validated.getNextFireTime().getFormattedDate());
	}

	private static PatientSatSurveyReportParameters surveyParams() throws Exception {
		PatientSatSurveyReportParameters params = new PatientSatSurveyReportParameters();
		params.setSurveyVersion(1);
		// The window covers two months of survey answers, which the trend test then splits month
		// by month.
		params.setFromDate(DateUtils.parseDate("10/01/2026", "MM/dd/yyyy"));
		params.setToDate(DateUtils.parseDate("11/30/2026", "MM/dd/yyyy"));
		return params;
	}

	@Test
	public void reportsEachSurveyQuestionsAnswersAndTheirShares() throws Exception {
		List<SatisfactionSurveyQuestionResult> results = satisfactionSurveyReportController
				.getSatisfactionSurveyReport(surveyParams());
		// Shares are percentages with two decimal places: 2 of the 4 answers gives 50.00, and 1 of
		// 4 gives 25.00.
		assertEquals(3, results.size());
		assertEquals(4, results.get(0).getAnsweredCount());
		assertEquals(new BigDecimal("50.00"), results.get(0).getAnswerShares().get("Very satisfied"));
		assertEquals(new BigDecimal("25.00"), results.get(0).getAnswerShares().get("Dissatisfied"));
		assertEquals(1, results.get(2).getAnsweredCount());

		PatientSatSurveyReportParameters filtered = surveyParams();
		filtered.setVisn("1");
		filtered.setVendor("A");
		filtered.setFacility("518");
		// Filtering by VISN, vendor and facility leaves one answer to the first question and none
		// to the third. The third question's share map is then empty rather than holding zeros.
		results = satisfactionSurveyReportController.getSatisfactionSurveyReport(filtered);
		assertEquals(1, results.get(0).getAnsweredCount());
		assertEquals(0, results.get(2).getAnsweredCount());
		assertTrue(results.get(2).getAnswerShares().isEmpty());

		// Version 2 has questions 1 and 2, keyed in order. The unknown version 9 gives an empty
		// question map rather than an error.
		assertEquals(Arrays.asList(1, 2), new ArrayList<Integer>(satisfactionSurveyReportController
				.getQuestionsForReportVersion(2).getQuestions().keySet()));
		assertEquals("Was the device easy to use?", satisfactionSurveyTrendReportController.getQuestionsForReportVersion(1)
				.getQuestionText(2));
		assertTrue(satisfactionSurveyReportController.getQuestionsForReportVersion(9).getQuestions().isEmpty());
	}

	@Test
	public void givesEachMonthsShareOfSatisfiedSurveyAnswers() throws Exception {
		List<String> trend = new ArrayList<String>();
		// Each entry is one month and one question. In the first month, question 1 has 3 answers,
		// 2 of them satisfied, so 2/3 rounds to 66.67. A question with no answers in a month, such
		// as question 3 in the second month, has no entry at all.
		for (SatisfactionSurveyTrendEntry entry : satisfactionSurveyTrendReportController
				.getSatisfactionSurveyTrendReport(surveyParams()))
			trend.add(entry.getPeriod() + " " + entry.getQuestionNumber() + " " + entry.getAnsweredCount() + " "
					+ entry.getSatisfiedShare());
		assertEquals(Arrays.asList("2026-10 1 3 66.67", "2026-10 2 2 50.00", "2026-10 3 1 100.00", "2026-11 1 1 100.00",
				"2026-11 2 1 100.00"), trend);
	}

	@Test
	public void givesTheSurveyResponseRatePerVisnAndNationally() throws Exception {
		ResponseRateParameters params = new ResponseRateParameters();
		params.setFromDate(DateUtils.parseDate("10/01/2026", "MM/dd/yyyy"));
		params.setToDate(DateUtils.parseDate("10/31/2026", "MM/dd/yyyy"));
		// The national figure pools the VISNs instead of averaging their rates. VISN 1's 40 of 60
		// (66.67) plus the other VISN's 12 of 30 (40.00) makes 52 of 90, which is 57.78; the mean
		// of the two rates would be 53.33.
		ResponseRateResults results = responseRateReportController.getNationalReport(params);
		assertEquals(2, results.getVisns().size());
		assertEquals("VISN 1", results.getVisns().get(0).getName());
		assertEquals(60, results.getVisns().get(0).getSent());
		assertEquals(new BigDecimal("66.67"), results.getVisns().get(0).getRate());
		assertEquals(new BigDecimal("40.00"), results.getVisns().get(1).getRate());
		assertEquals(90, results.getNational().getSent());
		assertEquals(new BigDecimal("57.78"), results.getNational().getRate());

		params.setVendor("B");
		params.setFromDate(DateUtils.parseDate("12/01/2026", "MM/dd/yyyy"));
		params.setToDate(DateUtils.parseDate("12/31/2026", "MM/dd/yyyy"));
		// For vendor B in the later month, the national rate is expected as 0.00, still with two
		// decimal places.
		assertEquals(new BigDecimal("0.00"), responseRateReportController.getNationalReport(params).getNational().getRate());
	}
}

/*
 * Drives StandardReportService end to end. It generates standard reports into stored files in CSV,
 * HTML and tab-separated form; it searches, reads, extends and deletes completed reports; it saves
 * report criteria; and it schedules a report through SchedulingService until the report fires and
 * is cancelled. setup() gives any ReportSetup or ScheduledReport the same format, facility and
 * user, so only the report code and the file type vary between cases. file() reads the stored
 * bytes back through the generic DAO instead of trusting the returned object.
 */
package gov.va.med.ccht.service.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.ccht.TestStandIns;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.inventory.Facility;
import gov.va.med.ccht.model.report.CompletedReport;
import gov.va.med.ccht.model.report.CompletedReportFieldType;
import gov.va.med.ccht.model.report.ReportSchedule;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.ccht.model.terminology.ReportFileType;
import gov.va.med.ccht.model.terminology.ReportFormat;
import gov.va.med.ccht.model.terminology.RunFrequency;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.fw.model.EntityKeyFactory;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.scheduling.SchedulingService;
import gov.va.med.fw.service.InvalidScheduleException;
import gov.va.med.fw.util.DateUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-med.xml")
public class StandardReportServiceTest {

	@BeforeClass
	public static void standIns() throws Exception {
		TestStandIns.start();
	}

	@Autowired
	private StandardReportService standardReportService;

	@Autowired
	private TerminologyCache terminologyCache;

	@Autowired
	private SecurityService securityService;

	@Autowired
	private SchedulingService schedulingService;

	/**
	 * This DAO reads back rows the service wrote, including reports that have been deleted, which
	 * the service searches no longer return.
	 */
	@Autowired
	@Qualifier("genericDAO")
	private DAOOperations genericDao;

	/**
	 * Generic so the same defaults fill a ReportSetup or a ScheduledReport, and the caller keeps
	 * its own type. Format 2, facility 523 and user facadmin appear in every stored parameter text
	 * below.
	 */
	private <T extends ReportSetup> T setup(T setup, String report, String fileType) throws Exception {
		setup.setStandardReport(terminologyCache.getTermByCode(StandardReport.class, report));
		setup.setFileType(terminologyCache.getTermByCode(ReportFileType.class, fileType));
		setup.setReportFormat(terminologyCache.getTermByCode(ReportFormat.class, "2"));
		setup.setFacility(terminologyCache.getTermByCode(Facility.class, "523"));
		setup.setSetupUser("facadmin");
		return setup;
	}

	/**
	 * Only the id of the returned report is used. The file is reloaded from the database and
	 * decoded as UTF-8.
	 */
	private String file(CompletedReport report) throws Exception {
		CompletedReport stored = genericDao.getByKey(EntityKeyFactory.createEntityKey(report.getId(), CompletedReport.class));
		return new String(stored.getReportFile(), "UTF-8");
	}

	@Test
	public void generatesAReportToAFileAndStoresIt() throws Exception {
		CompletedReport csv = standardReportService.generateReport(setup(new ReportSetup(), "DI4", "1"));
		// A header row is followed by one row per device. A blank Required value gives a shortage
		// of 0, while 25 required against 20 present gives 5.
		assertEquals("VISN,Facility,Vendor,Device,Devices,Required,Shortage\n"
				+ "VISN 1,Boston HCS,Alpha Health,Alpha Messenger,20,25,5\n"
				+ "VISN 1,Boston HCS,Beta Monitoring,Beta Messenger,5,,0\n", file(csv));
		SimpleCompletedReport stored = standardReportService.getSimpleCompletedReport(EntityKeyFactory.createEntityKey(
				csv.getId(), SimpleCompletedReport.class));
		// The stored parameter text lists format, file type and facility as key=value pairs joined
		// by commas, unlike the semicolons used in schedule text.
		assertEquals("reportFormat=2,fileType=1,facility=523", stored.getReportParameterText());
		assertEquals("facadmin", stored.getUserName());
		// The file name starts with the report code and an underscore, and ends with the extension
		// of the chosen file type.
		assertTrue(stored.getReportName().startsWith("DI4_") && stored.getReportName().endsWith(".csv"));
		// Formatting both dates down to the second shows the expiration is exactly one year after
		// completion.
		assertEquals(DateUtils.format(DateUtils.add(stored.getCompletedDate(), Calendar.YEAR, 1), "yyyyMMddHHmmss"),
				DateUtils.format(stored.getExpirationDate(), "yyyyMMddHHmmss"));

		// File type 2 writes HTML table rows, and the last cell is written with two decimals.
		assertTrue(file(standardReportService.generateReport(setup(new ReportSetup(), "DI3", "2"))).contains(
				"<tr><td>VISN 1</td><td>Boston HCS</td><td>Alpha Health</td><td>Alpha Messenger</td><td>20</td><td>3</td><td>15.00</td></tr>"));
		// File type 3 separates cells with tabs and ends each row with a newline.
		assertTrue(file(standardReportService.generateReport(setup(new ReportSetup(), "DI1", "3"))).contains(
				"VISN 1\tBoston HCS\tAlpha Health\tAlpha Messenger\t20\t0\n"));
	}

	@Test
	public void searchesGetsExtendsAndDeletesCompletedReports() throws Exception {
		CompletedReport first = standardReportService.generateReport(setup(new ReportSetup(), "DI2", "1"));
		CompletedReport second = standardReportService.generateReport(setup(new ReportSetup(), "DI3", "3"));
		CompletedReportsSearchQueryInfo byIds = new CompletedReportsSearchQueryInfo();
		byIds.setReportIds(Arrays.asList(first.getId(), second.getId()));
		// Searching by the two new ids finds exactly both. An empty query finds at least those
		// two, because other tests add reports to the same database.
		assertEquals(2, standardReportService.searchCompletedReports(byIds).size());
		assertTrue(standardReportService.searchCompletedReports(new CompletedReportsSearchQueryInfo()).size() >= 2);

		// Rebuilds the setup from the stored parameter text, turning codes back into terms such as
		// the facility with its name.
		ReportSetup parameters = standardReportService.getCompletedReportParameters(EntityKeyFactory.createEntityKey(
				first.getId(), SimpleCompletedReport.class));
		assertEquals("DI2", parameters.getStandardReport().getCode());
		assertEquals("Boston HCS", parameters.getFacility().getName());
		assertEquals("2", parameters.getReportFormat().getCode());

		SimpleCompletedReport simple = standardReportService.getSimpleCompletedReport(EntityKeyFactory.createEntityKey(
				first.getId(), SimpleCompletedReport.class));
		// Two years ahead goes beyond the default one-year expiration, and the reload shows the
		// new date was stored.
		Date extended = DateUtils.add(new Date(), Calendar.YEAR, 2);
		simple.setExpirationDate(extended);
		standardReportService.updateCompletedReport(simple);
		assertEquals(extended, standardReportService.getSimpleCompletedReport(simple.getEntityKey()).getExpirationDate());

		// The unique filter values map each code to its label; for users, the account name maps to
		// itself.
		assertEquals("Device Status", standardReportService.getUniqueFilterValues(CompletedReportFieldType.STANDARD_REPORT)
				.get("DI2"));
		assertEquals("facadmin", standardReportService.getUniqueFilterValues(CompletedReportFieldType.USER).get("facadmin"));

		User natadmin = securityService.getUser("natadmin");
		// Deletes as natadmin, who is not the report's setup user. The search by the two ids then
		// leaves only the first report, while the row stays readable through the DAO with
		// deletedBy set.
		standardReportService.deleteCompletedReport(EntityKeyFactory.createEntityKey(second.getId(), CompletedReport.class),
				natadmin);
		List<SimpleCompletedReport> left = standardReportService.searchCompletedReports(byIds);
		assertEquals(1, left.size());
		assertEquals(first.getId(), left.get(0).getId());
		assertEquals("natadmin", genericDao.getByKey(EntityKeyFactory.createEntityKey(second.getId(),
				CompletedReport.class)).getDeletedBy());
		try {
			// An unknown field code is refused with IllegalArgumentException rather than null.
			CompletedReportFieldType.getRequiredWithCode("nothing");
			fail("an unknown field is refused");
		} catch (IllegalArgumentException e) {
			// refused
		}
	}

	@Test
	public void savesReportCriteriaWithTheirParameterText() throws Exception {
		ReportSetup criteria = setup(new ReportSetup(), "DI1", "9");
		// Saving criteria stores the setup together with a parameter text built from its fields,
		// so the query can find the row by that exact text, file type 9 included.
		standardReportService.saveReportCriteria(criteria);
		List<ReportSetup> stored = genericDao.find("select r from ReportSetup r where r.reportParameterText = :text",
				Collections.singletonMap("text", "reportFormat=2,fileType=9,facility=523"));
		assertEquals(1, stored.size());
		assertEquals("DI1", stored.get(0).getStandardReport().getCode());
	}

	@Test
	public void schedulesFiresListsAndCancelsScheduledReports() throws Exception {
		ScheduledReport report = setup(new ScheduledReport(), "DI1", "2");
		report.setUserName("vendor1");
		ReportSchedule past = new ReportSchedule();
		past.setRunFrequency(terminologyCache.getTermByCode(RunFrequency.class, "1"));
		past.setDateToGenerate(DateUtils.parseDate("01/05/2020", "MM/dd/yyyy"));
		past.setHour(7);
		past.setMinute(0);
		report.setReportSchedule(past);
		// A one-time schedule in the past can still be saved, with true, and gets an id; only
		// scheduleReport refuses it, because it has no next run.
		standardReportService.saveScheduledReport(report, true);
		assertNotNull(report.getId());
		try {
			standardReportService.scheduleReport(report);
			fail("a schedule that does not run again is refused");
		} catch (InvalidScheduleException e) {
			assertEquals("The schedule of the report does not run again", e.getMessage());
		}

		ReportSchedule daily = new ReportSchedule();
		daily.setRunFrequency(terminologyCache.getTermByCode(RunFrequency.class, "2"));
		daily.setHour(5);
		daily.setMinute(15);
		report.setReportSchedule(daily);
		// After switching to a daily run at 05:15 and saving again, scheduling registers a trigger
		// named after the report id in the scheduled.reports group.
		standardReportService.saveScheduledReport(report, true);
		standardReportService.scheduleReport(report);
		String trigger = "scheduledReport-" + report.getId();
		assertNotNull(schedulingService.getTrigger(trigger, "scheduled.reports"));

		ScheduledReport stored = standardReportService.getScheduledReport(EntityKeyFactory.createEntityKey(report.getId(),
				ScheduledReport.class));
		// The reloaded schedule gives the daily cron with ? for the weekday, and file type 2 is
		// named HTML.
		assertEquals("0 15 5 * * ?", stored.getReportSchedule().getCronExpression());
		assertEquals("HTML", stored.getFileType().getName());
		User vendor = securityService.getUser("vendor1");
		ReportFilterSearchQueryInfo mine = new ReportFilterSearchQueryInfo();
		mine.setUser(vendor);
		// Searching by user finds vendor1's one scheduled report.
		assertEquals(1, standardReportService.searchScheduledReports(mine).size());

		// fire it now: a completed report of the user appears
		int before = countOf("vendor1");
		// Starts the job at once with the trigger's own data map, as the scheduler would. The loop
		// then polls for up to about ten seconds until one more completed report of vendor1
		// appears.
		schedulingService.getScheduler().triggerJob("scheduledReportJob", "DEFAULT",
				schedulingService.getTrigger(trigger, "scheduled.reports").getJobDataMap());
		for (int wait = 0; wait < 100 && countOf("vendor1") == before; wait++)
			Thread.sleep(100);
		assertEquals(before + 1, countOf("vendor1"));

		// Cancelling removes both the trigger and the report from the user's scheduled list.
		standardReportService.cancelScheduledReport(EntityKeyFactory.createEntityKey(report.getId(), ScheduledReport.class));
		assertNull(schedulingService.getTrigger(trigger, "scheduled.reports"));
		assertTrue(standardReportService.searchScheduledReports(mine).isEmpty());
	}

	/**
	 * Scans an unfiltered search and counts the reports whose user name matches. A report with a
	 * null user name is not counted, because equals is called on the given name.
	 */
	private int countOf(String user) throws Exception {
		int count = 0;
		for (SimpleCompletedReport report : standardReportService.searchCompletedReports(new CompletedReportsSearchQueryInfo())) {
			if (user.equals(report.getUserName()))
				count++;
		}
		return count;
	}
}

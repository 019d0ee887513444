/*
 * Checks InventoryService against stored data: reference lookups, report weeks, inventory and
 * vendor-compliance reports, device detail and requirement updates, and the weekly mailed report
 * whose Quartz trigger the service moves itself. Report weeks depend on the current time, so
 * reportWeeksOn fixes the clock by intercepting static Calendar calls for one call on the test
 * thread. Reports return rows as Object arrays, compared column by column through Arrays.asList.
 * The mail test counts messages on the server from TestStandIns.mail() before and after each run,
 * and reads the trigger's cron expression through SchedulingService.
 */
package gov.va.med.ccht.service.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.ccht.TestStandIns;
import gov.va.med.ccht.model.inventory.DeviceDetail;
import gov.va.med.ccht.model.inventory.DeviceRequirement;
import gov.va.med.ccht.model.inventory.DeviceSearchParameters;
import gov.va.med.ccht.model.inventory.ReportWeek;
import gov.va.med.ccht.model.inventory.SimpleFacility;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.ccht.service.inventory.impl.InventoryServiceImpl;
import gov.va.med.fw.model.EntityKeyFactory;
import gov.va.med.fw.scheduling.SchedulingService;
import gov.va.med.fw.service.ServiceOptimisticLockException;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.quartz.CronTrigger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-med.xml")
public class InventoryServiceTest {

	/**
	 * Name and group of the trigger that runs the weekly compliance job; cron() reads it and the
	 * mail test reschedules it.
	 */
	private static final String TRIGGER = "weeklyVendorComplianceReportCronTrigger";
	private static final String GROUP = "common.static.triggers";

	@BeforeClass
	public static void standIns() throws Exception {
		TestStandIns.start();
	}

	@Autowired
	private InventoryService inventoryService;

	@Autowired
	private TerminologyCache terminologyCache;

	@Autowired
	private SchedulingService schedulingService;

	@Autowired
	private DataSource dataSource;

	/**
	 * The report type is looked up by code in the terminology cache, so each test only adds the
	 * filters its report needs.
	 */
	private ReportSetup setup(String code) throws Exception {
		ReportSetup setup = new ReportSetup();
		setup.setStandardReport(terminologyCache.getTermByCode(StandardReport.class, code));
		return setup;
	}

	/**
	 * The month counts from 1, as the calls with 12 show.
	 */
	private static Date day(int year, int month, int day) {
		return DateUtils.createCalendar(year, month, day).getTime();
	}

	/** the report weeks with the clock at 3 pm of the given day */
	private List<ReportWeek> reportWeeksOn(Date day) throws Exception {
		// 15 hours is 15 × 3,600 × 1,000 = 54,000,000 ms, which moves a midnight date to 3 pm.
		final long now = day.getTime() + 15 * 3600 * 1000L;
		// Every static Calendar method still runs for real; only the no-argument getInstance has
		// its time overwritten, so calls with a zone or locale keep the real clock. Mockito's
		// static mock applies only on this thread and ends when the try block closes, so
		// getReportWeeks must compute on this thread for the fixed time to apply.
		try (MockedStatic<Calendar> clock = Mockito.mockStatic(Calendar.class, invocation -> {
			Object real = invocation.callRealMethod();
			if (invocation.getMethod().getName().equals("getInstance") && invocation.getArguments().length == 0)
				((Calendar) real).setTimeInMillis(now);
			return real;
		})) {
			return inventoryService.getReportWeeks();
		}
	}

	@Test
	public void givesTheReferenceData() throws Exception {
		assertEquals(3, inventoryService.getDevices().size());
		// first() returns the first element of the ordered set of facilities, optionally limited
		// to one VISN.
		assertEquals("Bedford", inventoryService.getFacilities().first().getName());
		assertEquals("Bronx", inventoryService.getFacilities("VISN 2").first().getName());
		assertEquals(2, inventoryService.getVendors().size());
		assertEquals(2, inventoryService.getVisns().size());
		assertEquals("Alpha Health", inventoryService.getDevice("Alpha Video").getVendor().getName());
		assertEquals("Video device", inventoryService.getDeviceType("VID").getName());
		assertEquals("Boston HCS", inventoryService.getFacility("523").getName());
		assertEquals("B", inventoryService.getVendor("Beta Monitoring").getCode());
		assertEquals("1", inventoryService.getVisn("VISN 1").getCode());
		assertEquals("2", inventoryService.getSimpleVisn("VISN 2").getCode());
		assertEquals(2, inventoryService.getSimpleVisns().size());
		assertEquals("VISN 1", inventoryService.getSimpleFacility("518").getVisn().getName());
		assertEquals(4, inventoryService.getSortedSimpleFacilities().size());
		assertEquals("Bedford", inventoryService.getSimpleFacilities().first().getName());
		assertEquals("Bronx", inventoryService.getSimpleFacilities(inventoryService.getSimpleVisn("VISN 2")).first().getName());
		// TermType pairs of label and code, in the service's order; a modality id with no entries
		// gives an empty list.
		assertEquals(Arrays.asList(new TermType("Home Telehealth", "Home_Telehealth"), new TermType("Clinical Video",
				"Clinical_Video"), new TermType("Store and Forward", "Store_And_Forward")), inventoryService.getModalityType(1));
		assertTrue(inventoryService.getModalityType(9).isEmpty());
	}

	@Test
	public void reportWeeksRunSundayToSaturdayNewestFirst() throws Exception {
		// on Wednesday 9 December 2026 the last whole week is Sunday 29 November to Saturday 5 December
		List<ReportWeek> weeks = reportWeeksOn(day(2026, 12, 9));
		// Weeks run back from the latest whole week, 52 of them, each seven days long and each
		// ending the day before the newer one starts.
		assertEquals(52, weeks.size());
		assertEquals(day(2026, 11, 29), weeks.get(0).getStartDate());
		assertEquals(day(2026, 12, 5), weeks.get(0).getEndDate());
		assertEquals(day(2026, 11, 22), weeks.get(1).getStartDate());
		assertEquals(day(2026, 11, 28), weeks.get(1).getEndDate());
		// on a Saturday that week has not ended; on the Sunday after, it has
		assertEquals(day(2026, 12, 5), reportWeeksOn(day(2026, 12, 12)).get(0).getEndDate());
		assertEquals(day(2026, 12, 12), reportWeeksOn(day(2026, 12, 13)).get(0).getEndDate());

		// none configured: every whole week since the reporting start
		InventoryServiceImpl derived = new InventoryServiceImpl();
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, -20);
		derived.setReportingStartDate(start.getTime());
		assertEquals(2, derived.getReportWeeks().size());
	}

	@Test
	public void generatesTheInventoryReportsAndSearches() throws Exception {
		List<Object[]> di1 = inventoryService.generateInventoryReports(setup("DI1"));
		// DI1 rows hold VISN, facility, vendor, device, count and a byte flag that is 0 on detail
		// rows and 1 on the VISN total row, where vendor and device are null.
		assertEquals(Arrays.asList("VISN 1", "Bedford", "Alpha Health", "Alpha Video", 10, (byte) 0),
				Arrays.asList(di1.get(0)));
		assertEquals(Arrays.asList("VISN 1", "Total", null, null, 35, (byte) 1), Arrays.asList(di1.get(3)));
		assertEquals(7, di1.size());

		ReportSetup di2 = setup("DI2");
		di2.setVisn(inventoryService.getVisn("VISN 2"));
		List<Object[]> status = inventoryService.generateInventoryReports(di2);
		// The last count is the sum of the five before it: 3 + 1 + 0 + 0 + 0 = 4.
		assertEquals(Arrays.asList("Bronx", "Alpha Health", "Alpha Messenger", 3, 1, 0, 0, 0, 4, (byte) 0),
				Arrays.asList(status.get(0)));
		assertEquals(4, status.size());

		ReportSetup di3 = setup("DI3");
		di3.setFacility(inventoryService.getFacility("523"));
		List<Object[]> failures = inventoryService.generateInventoryReports(di3);
		// The rate is failed over total as a percentage with two decimals: 3 / 20 × 100 = 15.00.
		assertEquals(Arrays.asList("VISN 1", "Boston HCS", "Alpha Health", "Alpha Messenger", 20, 3,
				new BigDecimal("15.00")), Arrays.asList(failures.get(0)));

		ReportSetup di4 = setup("DI4");
		di4.setVendor(inventoryService.getVendor("Alpha Health"));
		List<Object[]> shortage = inventoryService.generateInventoryReports(di4);
		// The columns are on hand, required and shortfall, with the shortfall floored at zero: 10
		// on hand against 8 required gives 0, and 20 against 25 gives 5.
		assertEquals(Arrays.asList("VISN 1", "Bedford", "Alpha Health", "Alpha Video", 10, 8, 0),
				Arrays.asList(shortage.get(0)));
		assertEquals(Arrays.asList("VISN 1", "Boston HCS", "Alpha Health", "Alpha Messenger", 20, 25, 5),
				Arrays.asList(shortage.get(1)));
		assertEquals(3, shortage.size());

		DeviceSearchParameters search = new DeviceSearchParameters();
		search.setDevice(inventoryService.getDevice("Beta Messenger"));
		List<Object[]> found = inventoryService.searchDevice(search);
		assertEquals(2, found.size());
		// As in DI2, the last column sums the counts: 4 + 1 = 5.
		assertEquals(Arrays.asList("VISN 1", "Boston HCS", "Beta Monitoring", "Beta Messenger", 4, 1, 0, 0, 0, 5),
				Arrays.asList(found.get(0)));
	}

	@Test
	public void generatesTheVendorComplianceReports() throws Exception {
		// the last two weeks, as the screen offers them
		List<ReportWeek> weeks = inventoryService.getReportWeeks();
		Date end = weeks.get(0).getEndDate();
		DeviceSearchParameters params = new DeviceSearchParameters();
		params.setReportWeek(new ReportWeek(weeks.get(1).getStartDate(), end));

		List<Object[]> history = inventoryService.generateVCHistoryReport(params);
		assertEquals(4, history.size());
		// Column 0 of each history row is a week-end date, here the range's end.
		assertEquals(end, history.get(0)[0]);
		assertEquals(Arrays.asList("Alpha Health", 50, 30, 25), Arrays.asList(history.get(0)).subList(1, 5));
		assertEquals(Arrays.asList("Beta Monitoring", 60, 37, 30), Arrays.asList(history.get(3)).subList(1, 5));

		params.setVendor(inventoryService.getVendor("Beta Monitoring"));
		List<Object[]> current = inventoryService.generateVCCurrentReport(params);
		assertEquals(1, current.size());
		assertEquals(end, current.get(0)[0]);

		List<Object[]> chart = inventoryService.generateVCReportCharts(params);
		// The chart percentages match history row 3: 37 / 60 × 100 = 61.67 and 30 / 60 × 100 =
		// 50.00, both to two decimals.
		assertEquals(Arrays.asList("Beta Monitoring", new BigDecimal("61.67"), new BigDecimal("50.00")),
				Arrays.asList(chart.get(0)).subList(1, 4));
	}

	@Test
	public void readsAndUpdatesDeviceDetailsAndRequirements() throws Exception {
		// The key carries version 0, which matches the stored row; version 7 is refused, and the
		// exception carries the stored entity.
		DeviceDetail detail = inventoryService.getDeviceDetail(EntityKeyFactory.createEntityKey(3L, 0, DeviceDetail.class));
		assertEquals("Bedford", detail.getFacility().getName());
		try {
			inventoryService.getDeviceDetail(EntityKeyFactory.createEntityKey(3L, 7, DeviceDetail.class));
			fail("a stale version must be refused");
		} catch (ServiceOptimisticLockException e) {
			assertEquals(detail.getId(), ((DeviceDetail) e.getEntity()).getId());
		}
		detail.setFailed(2);
		// The update raises the stored version from 0 to 1, which the re-read by facility and
		// device confirms.
		inventoryService.updateDeviceDetail(detail);

		DeviceSearchParameters search = new DeviceSearchParameters();
		search.setFacility(inventoryService.getFacility("518"));
		search.setDevice(inventoryService.getDevice("Alpha Video"));
		DeviceDetail updated = inventoryService.getDeviceDetail(search);
		assertEquals(2, updated.getFailed());
		assertEquals(Integer.valueOf(1), updated.getVersion());

		SimpleFacility boston = inventoryService.getSimpleFacility("523");
		assertEquals(25, inventoryService.getDeviceRequirement(
				EntityKeyFactory.createEntityKey(1L, DeviceRequirement.class)).getRequired());
		List<DeviceRequirement> requirements = inventoryService.getDeviceRequirements(boston);
		assertEquals(1, requirements.size());
		requirements.get(0).setRequired(30);
		List<DeviceRequirement> changed = new ArrayList<DeviceRequirement>(requirements);
		// updateDeviceRequirements returns null when the update goes through.
		assertNull(inventoryService.updateDeviceRequirements(changed));
		requirements = inventoryService.getDeviceRequirements(boston);
		assertEquals(30, requirements.get(0).getRequired());
		// Restores the stored value of 25, on which the DI4 shortage row of 20 against 25 depends.
		requirements.get(0).setRequired(25);
		inventoryService.updateDeviceRequirements(requirements);
		// An id with no stored row gives null rather than an exception.
		assertNull(inventoryService.getDeviceDetail(EntityKeyFactory.createEntityKey(99L, DeviceDetail.class)));
	}

	/**
	 * Reads the expression currently set on the weekly trigger, which the service rewrites on each
	 * run.
	 */
	private String cron() throws Exception {
		return ((CronTrigger) schedulingService.getTrigger(TRIGGER, GROUP)).getCronExpression();
	}

	/**
	 * The end of the newest whole week under the real clock; the tracker logs of that week are
	 * what the weekly job checks.
	 */
	private Date lastWeekEnd() throws Exception {
		return inventoryService.getReportWeeks().get(0).getEndDate();
	}

	@Test
	public void mailsTheWeeklyVendorComplianceReportOnceEveryVendorReported() throws Exception {
		// every vendor reported last week
		new JdbcTemplate(dataSource).update("update DEVICE_TRACKER_LOG set PROCESSED = 0 where WEEK_END_DATE = ?",
				lastWeekEnd());
		// Counted first, so the check does not depend on mail sent by earlier tests.
		int mails = TestStandIns.mail().getReceivedMessages().length;
		// The job returns 1 when it mails the report and 0 when it does not.
		assertEquals(Integer.valueOf(1), inventoryService.generateWeeklyVendorComplianceReport());
		MimeMessage[] received = TestStandIns.mail().getReceivedMessages();
		assertEquals(mails + 1, received.length);
		MimeMessage mail = received[mails];
		assertTrue(mail.getSubject().startsWith("Weekly vendor compliance report"));
		Multipart parts = (Multipart) mail.getContent();
		// The second body part is the chart image, named after the week end in MMddyyyy form.
		assertEquals("vcchart_" + DateUtils.format(lastWeekEnd(), "MMddyyyy") + ".png",
				parts.getBodyPart(1).getFileName());
		// In Quartz's order of seconds, minutes, hours, day of month, month, day of week and year,
		// this fires at 07:00 every Monday.
		assertEquals("0 0 7 ? * MON *", cron());

		// every log processed: not ready, an hour later; 23h moves on to the next day
		assertEquals(Integer.valueOf(0), inventoryService.generateWeeklyVendorComplianceReport());
		// The job was not ready, so its next attempt moves one hour later, to 08:00.
		assertEquals("0 0 8 ? * MON *", cron());
		CronTrigger trigger = (CronTrigger) schedulingService.getTrigger(TRIGGER, GROUP);
		// Sets 23:00 on Sunday so that the next one-hour step has to cross midnight into Monday at
		// hour 0.
		trigger.setCronExpression("0 0 23 ? * SUN *");
		schedulingService.reschedule(TRIGGER, GROUP, trigger);
		assertEquals(Integer.valueOf(0), inventoryService.generateWeeklyVendorComplianceReport());
		assertEquals("0 0 0 ? * MON *", cron());
		// Neither run that was not ready sent any mail.
		assertEquals(mails + 1, TestStandIns.mail().getReceivedMessages().length);

		// the vendors reported again: mailed, and the trigger back to its default
		new JdbcTemplate(dataSource).update("update DEVICE_TRACKER_LOG set PROCESSED = 0 where WEEK_END_DATE = ?",
				lastWeekEnd());
		assertEquals(Integer.valueOf(1), inventoryService.generateWeeklyVendorComplianceReport());
		// A successful run puts the trigger back to 07:00 on Monday.
		assertEquals("0 0 7 ? * MON *", cron());
	}
}

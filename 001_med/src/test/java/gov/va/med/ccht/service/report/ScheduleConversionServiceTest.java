/*
 * Checks how a ReportSchedule turns its run frequency and the fields that frequency uses into a
 * Quartz cron expression, a readable description and the next run date. It also checks how
 * ScheduleConversionService writes a schedule as key=value text and reads it back. Every schedule
 * comes from schedule(), which sets a frequency code from the terminology cache and a fixed time
 * of 07:30. Each case below therefore varies only the fields its frequency reads.
 */
package gov.va.med.ccht.service.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import gov.va.med.ccht.TestStandIns;
import gov.va.med.ccht.model.report.ReportSchedule;
import gov.va.med.ccht.model.terminology.DayOfWeek;
import gov.va.med.ccht.model.terminology.Month;
import gov.va.med.ccht.model.terminology.RunFrequency;
import gov.va.med.ccht.model.terminology.WeekOfMonth;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.fw.service.InvalidScheduleException;
import gov.va.med.fw.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.CronExpression;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-med.xml")
public class ScheduleConversionServiceTest {

	@BeforeClass
	public static void standIns() throws Exception {
		TestStandIns.start();
	}

	@Autowired
	private ScheduleConversionService scheduleConversionService;

	@Autowired
	private TerminologyCache terminologyCache;

	/**
	 * The fixed hour 7 and minute 30 appear in every cron string as seconds 0, minute 30 and hour
	 * 7, and in every description as 07:30.
	 */
	private ReportSchedule schedule(String frequency) throws Exception {
		ReportSchedule schedule = new ReportSchedule();
		schedule.setRunFrequency(terminologyCache.getTermByCode(RunFrequency.class, frequency));
		schedule.setHour(7);
		schedule.setMinute(30);
		return schedule;
	}

	/**
	 * Day codes follow the cron weekday numbering seen in the expectations: 2 is Monday, 4
	 * Wednesday and 6 Friday.
	 */
	private DayOfWeek day(String code) throws Exception {
		return terminologyCache.getTermByCode(DayOfWeek.class, code);
	}

	@Test
	public void givesTheCronDescriptionAndNextDateOfEachFrequency() throws Exception {
		ReportSchedule daily = schedule("2");
		// Quartz needs exactly one of its two day fields to be ?, so a plain daily run puts * in
		// day of month and ? in day of week.
		assertEquals("0 30 7 * * ?", daily.getCronExpression());
		assertEquals("Daily at 07:30", daily.getFriendlyDescription());
		// The expected date is computed by Quartz from the same expression almost at the same
		// moment, so the two should agree.
		assertEquals(new CronExpression("0 30 7 * * ?").getNextValidTimeAfter(new Date()), daily.getNextScheduledDate());
		// Adding weekdays to a daily schedule swaps the day fields: day of month becomes ? and the
		// weekdays are listed, e.g. 2,6 for Monday and Friday.
		daily.getDaysOfWeek().add(day("2"));
		daily.getDaysOfWeek().add(day("6"));
		assertEquals("0 30 7 ? * 2,6", daily.getCronExpression());
		assertEquals("Every Monday, Friday at 07:30", daily.getFriendlyDescription());

		ReportSchedule weekly = schedule("3");
		weekly.setDayOfWeek(day("4"));
		// Weekly uses the single day of week, 4 here, with ? in day of month.
		assertEquals("0 30 7 ? * 4", weekly.getCronExpression());
		assertEquals("Weekly on Wednesday at 07:30", weekly.getFriendlyDescription());

		ReportSchedule monthly = schedule("4");
		monthly.setScheduleType("1");
		// Schedule type 1 with day-of-month code N takes the numeric day, so 15 goes straight into
		// the cron day-of-month field.
		monthly.setDayOfMonth("N");
		monthly.setNumericDayOfMonth(15);
		assertEquals("0 30 7 15 * ?", monthly.getCronExpression());
		assertEquals("Monthly on day 15 at 07:30", monthly.getFriendlyDescription());
		// Schedule type 2 picks a weekday within the month instead: week 3 and day 2 give 2#3, the
		// third Monday.
		monthly.setScheduleType("2");
		monthly.setWeekOfMonth(terminologyCache.getTermByCode(WeekOfMonth.class, "3"));
		monthly.setDayOfWeek(day("2"));
		assertEquals("0 30 7 ? * 2#3", monthly.getCronExpression());
		assertEquals("Monthly on the third Monday at 07:30", monthly.getFriendlyDescription());

		ReportSchedule quarterly = schedule("5");
		quarterly.setScheduleType("1");
		// Day-of-month L with day of quarter 3 gives the last day (L) in months 3, 6, 9 and 12.
		quarterly.setDayOfMonth("L");
		quarterly.setDayOfQuarter("3");
		assertEquals("0 30 7 L 3,6,9,12 ?", quarterly.getCronExpression());
		assertEquals("Quarterly on the last day of the third month at 07:30", quarterly.getFriendlyDescription());

		ReportSchedule yearly = schedule("6");
		yearly.setScheduleType("2");
		// Week code L with Friday gives 6L, the last Friday, and month 11 fills the month field.
		yearly.setWeekOfMonth(terminologyCache.getTermByCode(WeekOfMonth.class, "L"));
		yearly.setDayOfWeek(day("6"));
		yearly.setMonth(terminologyCache.getTermByCode(Month.class, "11"));
		assertEquals("0 30 7 ? 11 6L", yearly.getCronExpression());
		assertEquals("Yearly on the last Friday of November at 07:30", yearly.getFriendlyDescription());

		ReportSchedule once = schedule("1");
		Calendar next = Calendar.getInstance();
		next.add(Calendar.YEAR, 1);
		// A one-time date a year ahead gives a next run date within that year.
		once.setDateToGenerate(next.getTime());
		assertEquals(Integer.valueOf(next.get(Calendar.YEAR)), Integer.valueOf(DateUtils.format(once.getNextScheduledDate(), "yyyy")));
		// A one-time date in the past gets a year field in its cron, and null as its next date
		// because it never fires again.
		once.setDateToGenerate(DateUtils.parseDate("01/05/2020", "MM/dd/yyyy"));
		assertEquals("0 30 7 5 1 ? 2020", once.getCronExpression());
		assertEquals("Once on 01/05/2020 at 07:30", once.getFriendlyDescription());
		assertNull(once.getNextScheduledDate());

		try {
			// A weekly schedule with no day of week fails when the cron is built, not when the
			// field is left unset.
			schedule("3").getCronExpression();
			fail("a weekly schedule needs its day");
		} catch (InvalidScheduleException e) {
			assertEquals("The schedule needs its day of week", e.getMessage());
		}
	}

	@Test
	public void turnsASchedulesIntoTextAndBack() throws Exception {
		ReportSchedule schedule = schedule("2");
		schedule.getDaysOfWeek().add(day("2"));
		schedule.getDaysOfWeek().add(day("4"));
		String text = scheduleConversionService.toText(schedule);
		// The text joins key=value pairs with semicolons and lists weekdays with commas. Unset
		// fields are left out, so only frequency, hour, minute and days appear here.
		assertEquals("runFrequency=2;hour=7;minute=30;daysOfWeek=2,4", text);
		// Reading the text back gives the same cron and an equal set of days.
		ReportSchedule back = (ReportSchedule) scheduleConversionService.toSchedule(text);
		assertEquals(schedule.getCronExpression(), back.getCronExpression());
		assertEquals(schedule.getDaysOfWeek(), back.getDaysOfWeek());

		ReportSchedule once = schedule("1");
		once.setDateToGenerate(DateUtils.parseDate("12/24/2027", "MM/dd/yyyy"));
		// The one-time date survives the round trip, as the description read back shows.
		assertEquals("Once on 12/24/2027 at 07:30",
				((ReportSchedule) scheduleConversionService.toSchedule(scheduleConversionService.toText(once)))
						.getFriendlyDescription());
	}
}

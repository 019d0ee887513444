/*
 * Checks DateUtils by example: parsing and formatting, a fiscal year starting in October with
 * quarters counted from it, comparisons with their null and time-of-day rules, weekend-skipping
 * business-day arithmetic, and getWeekDate under a pinned clock. weekDateOn pins the clock by
 * making no-argument Calendar.getInstance calls return 3 pm on a chosen day.
 */
package gov.va.med.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

public class DateUtilsTest {

	/**
	 * Months are 1-based here, as date(2024, 3, 4) formatting back to "03/04/2024" shows.
	 */
	private static Date date(int year, int month, int day) {
		return DateUtils.createCalendar(year, month, day).getTime();
	}

	@Test
	public void parsesAndFormats() throws Exception {
		Date date = DateUtils.parseDate("03/04/2024 13:05", DateUtils.MMDDYYYYHHMM_EDIT, TimeZone.getTimeZone("UTC"));
		// 1709557500000 ms is 4 March 2024 13:05 UTC: 19786 days after the epoch plus 47100
		// seconds.
		assertEquals(1709557500000L, date.getTime());
		assertEquals("03/04/2024", DateUtils.format(date(2024, 3, 4), null));
		assertNull(DateUtils.format(null, DateUtils.MMDDYYYY));
		try {
			// Trailing text after a complete date is rejected, and the ParseException carries
			// offset -1.
			DateUtils.parseDate("01/02/2024x", DateUtils.MMDDYYYY, TimeZone.getDefault());
			fail();
		} catch (ParseException e) {
			assertEquals(-1, e.getErrorOffset());
		}
	}

	@Test
	public void fiscalQuartersAndYears() {
		Date november = date(2023, 11, 15);
		// November 2023 falls in fiscal 2024 and 30 September 2024 still does, so the fiscal year
		// runs from October to September.
		assertEquals(2024, DateUtils.getFiscalYear(november));
		assertEquals(2024, DateUtils.getFiscalYear(date(2024, 9, 30)));
		assertEquals(2024, DateUtils.getFiscalYear(DateUtils.createCalendar(2024, 9, 30, 12).getTime()));
		// 31 December is in quarter 1 because October to December open the fiscal year.
		assertEquals(1, DateUtils.getQuarterNumber(DateUtils.createCalendar(2023, 12, 31, 12).getTime()));
		assertTrue(DateUtils.isDateInYear(2024, date(2024, 1, 1)));
		assertTrue(DateUtils.isDateInYear(2024, DateUtils.createCalendar(2024, 12, 31, 23, 59, 59, 999).getTime()));
		assertEquals(1, DateUtils.getQuarterNumber(november));
		assertEquals("3", DateUtils.getQuarter(date(2024, 5, 1)));
		// Quarter 3 is taken within the fiscal year of the given date, so for November 2023 it is
		// April to June 2024.
		Calendar[] third = DateUtils.getStartEndDateForQuarter("3", november);
		assertEquals(date(2024, 4, 1), third[0].getTime());
		assertEquals(date(2024, 6, 30), third[1].getTime());
		Calendar[] previous = DateUtils.getStartEndDateForPreviousQuarter(november);
		assertEquals(date(2023, 7, 1), previous[0].getTime());
		assertEquals(date(2023, 9, 30), previous[1].getTime());
		Calendar[] year = DateUtils.getStartEndDateForFiscalYear(november);
		assertEquals(date(2023, 10, 1), year[0].getTime());
		assertSame(DateUtils.SECOND_QUARTER, DateUtils.Code.getByCode("2"));
		assertNull(DateUtils.Code.getByCode("5"));
	}

	@Test
	public void comparesDatesWithTheirNullRules() {
		Date morning = DateUtils.createCalendar(2024, 3, 4, 9).getTime();
		Date evening = DateUtils.createCalendar(2024, 3, 4, 17).getTime();
		assertTrue(DateUtils.isBefore(morning, evening));
		// A null second date counts as later than anything, while a null first date is never
		// before.
		assertTrue(DateUtils.isBefore(morning, null));
		assertFalse(DateUtils.isBefore(null, morning));
		assertFalse(DateUtils.isBeforeIgnoreTime(morning, evening));
		assertTrue(DateUtils.isEqualOrBefore(evening, morning));
		assertTrue(DateUtils.isEqualOrAfterIgnoreTime(morning, evening));
		// Ignoring time, the end day is inclusive. With time, 5 pm on the 4th is after that day's
		// midnight, so it falls outside.
		assertTrue(DateUtils.isDateBetweenIgnoreTime(evening, date(2024, 3, 1), date(2024, 3, 4)));
		assertFalse(DateUtils.isDateBetween(evening, date(2024, 3, 1), date(2024, 3, 4)));
	}

	@Test
	public void countsBusinessDays() {
		Date monday = date(2024, 3, 4);
		// Ten business days from Monday skip two weekends and land on the Monday two weeks later.
		assertEquals(date(2024, 3, 18), DateUtils.forwardBusinessDays(monday, 10));
		assertEquals(date(2024, 3, 11), DateUtils.forwardBusinessDays(date(2024, 3, 8), 1));
		assertEquals(monday, DateUtils.forwardBusinessDays(monday, 0));
		assertEquals(1, DateUtils.getElapsedBusinessDays(date(2024, 3, 8), date(2024, 3, 11)));
		assertEquals(10, DateUtils.getElapsedBusinessDays(monday, date(2024, 3, 18)));
		assertEquals(0, DateUtils.getElapsedBusinessDays(null, monday));
		assertEquals(0, DateUtils.getElapsedBusinessDays(monday, null));
	}

	/** getWeekDate with the clock at 3 pm of the given day */
	private static Date weekDateOn(int year, int month, int day) {
		final long now = date(year, month, day).getTime() + 15 * 3600 * 1000L;
		// The static mock replaces Calendar's static methods only while the try block is open. Its
		// default answer still runs each real method.
		try (MockedStatic<Calendar> clock = Mockito.mockStatic(Calendar.class, invocation -> {
			Object real = invocation.callRealMethod();
			// Only no-argument getInstance is pinned; overloads taking a zone or locale keep the
			// real clock.
			if (invocation.getMethod().getName().equals("getInstance") && invocation.getArguments().length == 0)
				((Calendar) real).setTimeInMillis(now);
			return real;
		})) {
			return DateUtils.getWeekDate();
		}
	}

	@Test
	public void weekDateIsTodayOrTheMondayAfterAWeekend() {
		// Wednesday 9, Saturday 12 and Sunday 13 December 2026
		assertEquals(date(2026, 12, 9), weekDateOn(2026, 12, 9));
		// Saturday and Sunday both move on to the next Monday, and the midnight expected values
		// show the time of day is dropped.
		assertEquals(date(2026, 12, 14), weekDateOn(2026, 12, 12));
		assertEquals(date(2026, 12, 14), weekDateOn(2026, 12, 13));
	}
}

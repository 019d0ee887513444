package gov.va.med.fw.util;

import gov.va.med.fw.model.lookup.AbstractCode;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.commons.lang.Validate;

/**
 * Date Utilities
 * 
 */
public class DateUtils extends org.apache.commons.lang.time.DateUtils
{
	public static final String MM = "MM";
	public static final String MMDD = "MM/dd";
	public static final String YYYY = "yyyy";
	public static final String MMYYYY = "MM/yyyy";
	public static final String MMDDYYYY = "MM/dd/yyyy";
	/**
	 * 12-hour clock with an AM/PM marker, while MMDDYYYYHHMM_EDIT uses a 24-hour clock.
	 */
	public static final String MMDDYYYYHHMMSS = "MM/dd/yyyy h:mm:ssa";
	public static final String MMDDYYYYHHMM_EDIT = "MM/dd/yyyy HH:mm";

	public static final Code FIRST_QUARTER = new Code("1");
	public static final Code SECOND_QUARTER = new Code("2");
	public static final Code THIRD_QUARTER = new Code("3");
	public static final Code FOURTH_QUARTER = new Code("4");
	/**
	 * Order matters: position i holds the code for quarter i+1, which getQuarter and
	 * getQuarterNumber return.
	 */
	public static final String[] FISCAL_QUARTERS = {DateUtils.FIRST_QUARTER.getCode(),
			DateUtils.SECOND_QUARTER.getCode(), DateUtils.THIRD_QUARTER.getCode(), DateUtils.FOURTH_QUARTER.getCode()};


	/**
	 * 86,400,000, a fixed length; a calendar day across a daylight saving change differs from it
	 * by an hour.
	 */
	public static final int MILISECONDSPERDAY = 24 * 60 * 60 * 1000;

	/**
	 * Code for a fiscal quarter.
	 */
	public static class Code extends AbstractCode
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Constructor
		 * @param code The one character code value.
		 */
		private Code(String code)
		{

			// The constructor is private, so the four quarter constants are the only instances.
			super(code);
		}

		/**
		 * Retrieve the Code instance for the specified code value.
		 * @param code The one character code value.
		 * @return
		 */
		public static Code getByCode(String code)
		{
			return (Code)AbstractCode.getCode(Code.class, code);
		}
	}

	/**
	 * Parses date using specified pattern in the default timezone.
	 * 
	 * @param date
	 *           Date to parse.
	 * @param pattern
	 *           Pattern for date format. For the pattern format,
	 *           java.text.SimpleDateFormat is used.
	 * @return Date Parsed date.
	 * @see org.apache.commons.lang.time.DateUtils#parseDate(String, String[])
	 * @throws ParseException
	 *            if date cannot be parsed.
	 */
	public static Date parseDate(String date, String pattern) throws ParseException
	{

		String[] patterns = new String[1];
		patterns[0] = pattern;

		return parseDate(date, patterns);
	}

	/**
	 * Parses date using specified pattern and forcing parse in specified timezone.
	 * 
	 * @param date
	 *           Date to parse.
	 * @param pattern
	 *           Pattern for date format. For the pattern format,
	 *           java.text.SimpleDateFormat is used.
	 * @param timeZone
	 *           Timezone for forcing parse in.
	 * @return Date Parsed date.
	 * @see org.apache.commons.lang.time.DateUtils#parseDate(String, String[])
	 * @throws ParseException
	 *            if date cannot be parsed.
	 */
	public static Date parseDate(String date, String pattern, String timeZone) throws ParseException
	{

		String[] patterns = new String[1];
		// The zone name goes onto the input and a 'z' field onto the pattern. The zone in the
		// text, not the default zone, then fixes the instant.
		patterns[0] = pattern + "z";

		return parseDate(date + " " + timeZone, patterns);
	}

	/**
	 * <p>
	 * Parses a string representing a date using the given pattern in the given time zone.
	 * </p>
	 * <p>
	 * A parse is only deemed successful if it parses the whole of the input string.
	 * Otherwise a ParseException is thrown.
	 * </p>
	 * 
	 * @param str the date to parse, not null
	 * @param pattern the date format pattern to use
	 * @param timeZone Timezone for forcing parse in.
	 * @return the parsed date
	 * @throws IllegalArgumentException if the date string is null
	 * @throws ParseException if the date pattern was not suitable
	 */
	public static Date parseDate(String str, String pattern, TimeZone timeZone) throws ParseException
	{
		String[] parsePatterns = new String[1];
		parsePatterns[0] = pattern;
		if (str == null || parsePatterns == null)
		{
			throw new IllegalArgumentException("Date and Patterns must not be null");
		}

		SimpleDateFormat parser = new SimpleDateFormat();
		ParsePosition pos = new ParsePosition(0);
		for (int i = 0; i < parsePatterns.length; i++)
		{
			if (i == 0)
			{
				parser = new SimpleDateFormat(parsePatterns[0]);
				// Text without its own zone is read in the given time zone instead of the default.
				parser.setTimeZone(timeZone);
			}
			else
			{
				parser.applyPattern(parsePatterns[i]);
			}
			pos.setIndex(0);
			// Only a parse that consumes the whole input counts, so "01/02/2024x" against
			// MM/dd/yyyy is rejected. The parser stays lenient, so out-of-range fields such as
			// month 13 roll over rather than fail.
			Date date = parser.parse(str, pos);
			if (date != null && pos.getIndex() == str.length())
			{
				return date;
			}
		}
		// The error offset is -1 because no single position is blamed.
		throw new ParseException("Unable to parse the date: " + str, -1);
	}

	/**
	 * Formats date using specified format.
	 * 
	 * @param date Date to be formatted
	 * @param format Date format string
	 * 
	 * @return Formated date string
	 */
	public static String format(Date date, String format)
	{

		// if there is no date, return null
		if (date == null)
		{
			return null;
		}

		// if format is blank, default to MMDDYYYY
		if (StringUtils.isBlank(format))
		{
			format = MMDDYYYY;
		}

		// setup date formatter & return formatted output
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setLenient(false);
		return sdf.format(date);
	}

	/**
	 * <p>
	 * Adds a number of units to a date.
	 * </p>
	 * 
	 * @param date the date, not null
	 * @param calendarField the calendar field to add to
	 * @param amount the amount to add, may be negative
	 * @return the new date object with the amount added
	 * @throws IllegalArgumentException if the date is null
	 */
	public static Date add(Date date, int calendarField, int amount)
	{
		if (date == null)
		{
			throw new IllegalArgumentException("The date must not be null");
		}

		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Uses the default time zone and locale. Calendar.add keeps the day inside the target
		// month, so January 31 plus one MONTH gives the last day of February.
		c.add(calendarField, amount);
		return c.getTime();
	}

	/**
	 * Creates calendar
	 * 
	 * @return Calendar
	 */
	public static Calendar createCalendar(Date date)
	{
		Calendar calendar = Calendar.getInstance();

		calendar.clear();
		calendar.setTime(date);

		return calendar;
	}

	/**
	 * Creates calendar
	 * 
	 * @return Calendar
	 */
	public static Calendar createCalendar(int year)
	{
		Calendar calendar = Calendar.getInstance();
		// Clearing first leaves every other field at its default. The result is January 1 of year
		// at 00:00:00.000 in the default time zone.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);

		return calendar;
	}

	/**
	 * Creates calendar
	 * 
	 * @param year
	 * @param month
	 * @return Calendar
	 */
	public static Calendar createCalendar(int year, int month)
	{

		Calendar calendar = createCalendar(year);
		// month is 1-based here (1 = January), while Calendar.MONTH is 0-based.
		calendar.set(Calendar.MONTH, month - 1);
		return calendar;
	}

	/**
	 * Creates calendar
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return Calendar
	 */
	public static Calendar createCalendar(int year, int month, int day)
	{

		Calendar calendar = createCalendar(year, month);
		// Values are not checked, and the lenient calendar carries overflow: 2023, month 2, day 30
		// becomes March 2, 2023.
		calendar.set(Calendar.DAY_OF_MONTH, day);
		return calendar;
	}

	/**
	 * Creates calendar
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @return Calendar
	 */
	public static Calendar createCalendar(int year, int month, int day, int hour)
	{

		Calendar calendar = createCalendar(year, month, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		return calendar;
	}

	/**
	 * Creates calendar
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @return Calendar
	 */
	public static Calendar createCalendar(int year, int month, int day, int hour, int minute)
	{

		Calendar calendar = createCalendar(year, month, day, hour);
		calendar.set(Calendar.MINUTE, minute);
		return calendar;
	}

	/**
	 * Creates calendar
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * @return Calendar
	 */
	public static Calendar createCalendar(int year, int month, int day, int hour, int minute, int second)
	{

		Calendar calendar = createCalendar(year, month, day, hour, minute);
		calendar.set(Calendar.SECOND, second);
		return calendar;
	}

	/**
	 * Creates calendar
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * @param millisecond
	 * @return Calendar
	 */
	public static Calendar createCalendar(int year, int month, int day, int hour, int minute, int second, int millisecond)
	{

		Calendar calendar = createCalendar(year, month, day, hour, minute, second);
		calendar.set(Calendar.MILLISECOND, millisecond);
		return calendar;
	}

	/**
	 * Returns the start or end date of the first fiscal quarter
	 * (October 1 - December 31 of the previous calendar year)
	 * 
	 * @param year fiscal year
	 * @param startDate - whether to get start date for quarter
	 * @return Calendar
	 */
	public static Calendar getFiscalYearFirstQuarter(int year, boolean startDate)
	{

		// Every quarter boundary is built from January 1 of the given year with no time of day.
		// Each returned start or end is therefore midnight at the beginning of that day, in the
		// default time zone.
		Calendar time = createCalendar(year);

		GregorianCalendar calendar =
			new GregorianCalendar(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));

		if (startDate)
		{
			// Starting from January 1, roll changes only MONTH and wraps within the year, giving
			// October 1 of the same year. The YEAR roll then moves it back, so fiscal year 2024
			// starts on October 1, 2023.
			calendar.roll(Calendar.MONTH, -3);
			calendar.roll(Calendar.YEAR, -1);
			return calendar;
		}

		// Rolling DAY_OF_MONTH back from the 1st wraps to January 31 without changing the month.
		// The month and year rolls then give December 31 of the previous year, e.g. December 31,
		// 2023 for fiscal year 2024.
		calendar.roll(Calendar.DAY_OF_MONTH, -1);
		calendar.roll(Calendar.MONTH, -1);
		calendar.roll(Calendar.YEAR, -1);
		return calendar;
	}

	/**
	 * Returns the start or end date of the second fiscal quarter
	 * (January 1 - March 31)
	 * 
	 * @param year fiscal year
	 * @param startDate - whether to get start date for quarter
	 * @return Calendar
	 */
	public static Calendar getFiscalYearSecondQuarter(int year, boolean startDate)
	{

		Calendar time = createCalendar(year);

		GregorianCalendar calendar =
			new GregorianCalendar(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));

		if (startDate)
		{
			return calendar;
		}

		calendar.roll(Calendar.MONTH, 2);
		calendar.set(Calendar.DAY_OF_MONTH, 31);
		return calendar;
	}

	/**
	 * Returns the start or end date of the third fiscal quarter
	 * (April 1 - June 30)
	 * 
	 * @param year fiscal year
	 * @param startDate - whether to get start date for quarter
	 * @return Calendar
	 */
	public static Calendar getFiscalYearThirdQuarter(int year, boolean startDate)
	{

		Calendar time = createCalendar(year);

		GregorianCalendar calendar =
			new GregorianCalendar(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));

		if (startDate)
		{
			calendar.roll(Calendar.MONTH, 3);
			return calendar;
		}

		calendar.roll(Calendar.MONTH, 5);
		calendar.set(Calendar.DAY_OF_MONTH, 30);
		return calendar;
	}

	/**
	 * Returns the start or end date of the fourth fiscal quarter
	 * (July 1 - September 30)
	 * 
	 * @param year fiscal year
	 * @param startDate - whether to get start date for quarter
	 * @return Calendar
	 */
	public static Calendar getFiscalYearFourthQuarter(int year, boolean startDate)
	{

		Calendar time = createCalendar(year);

		GregorianCalendar calendar =
			new GregorianCalendar(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));

		if (startDate)
		{
			calendar.roll(Calendar.MONTH, 6);
			return calendar;
		}

		calendar.roll(Calendar.MONTH, 8);
		calendar.set(Calendar.DAY_OF_MONTH, 30);
		return calendar;
	}

	/**
	 * Creates calendar
	 * 
	 * @param year
	 * @param startDate - whether to get start date for quarter
	 * @param quarter - the quarter to find date
	 * @return Calendar
	 */
	public static Calendar getFiscalYearQuarter(int year, boolean startDate, String quarter)
	{
		Calendar calendar = null;
		// Returns null for any code other than "1" to "4".
		if (FIRST_QUARTER.getCode().equals(quarter))
		{
			calendar = getFiscalYearFirstQuarter(year, startDate);
		}

		else if (SECOND_QUARTER.getCode().equals(quarter))
		{
			calendar = getFiscalYearSecondQuarter(year, startDate);
		}

		else if (THIRD_QUARTER.getCode().equals(quarter))
		{
			calendar = getFiscalYearThirdQuarter(year, startDate);
		}

		else if (FOURTH_QUARTER.getCode().equals(quarter))
		{
			calendar = getFiscalYearFourthQuarter(year, startDate);
		}

		return calendar;

	}

	/**
	 * gives you fiscal year for a given date - uses default calendar
	 * 
	 * @param date
	 * @return year
	 */
	public static int getFiscalYear(Date date)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return getFiscalYear(calendar);
	}

	/**
	 * gives you fiscal year for a given date
	 * 
	 * @param calendar
	 * @return year
	 */
	public static int getFiscalYear(Calendar calendar)
	{
		Validate.notNull(calendar, "A calendar must not be null");
		// A date from January through September lies between October 1 of the previous year and
		// September 30 of its own year, and keeps its calendar year. October through December
		// count toward the next year. November 15, 2023 gives 2024, and March 3, 2024 also gives
		// 2024. The bounds are whole days, so any time on September 30 keeps its year.
		int year = calendar.get(Calendar.YEAR);
		Date start = getFiscalYearFirstQuarter(year, true).getTime();
		Date end = getFiscalYearFourthQuarter(year, false).getTime();
		Date date = calendar.getTime();
		if (isDateBetweenIgnoreTime(date, start, end))
		{
			return year;
		}
		else
		{
			return year + 1;
		}
	}

	/**
	 * takes in a year and returns true if date is within that year
	 * 
	 * @param year
	 * @return isDateInYear
	 */
	public static boolean isDateInYear(Integer year, Date date)
	{
		Validate.notNull(year, "A year code must not be null");
		Validate.notNull(date, "A date must not be null");
		Calendar start = Calendar.getInstance();
		// Both bounds are inclusive; the end stops at 23:59:59.999 on December 31.
		start.set(year.intValue(), Calendar.JANUARY, 1, 0, 0, 0);
		start.set(Calendar.MILLISECOND, 0);
		Calendar end = Calendar.getInstance();
		end.set(year.intValue(), Calendar.DECEMBER, 31, 23, 59, 59);
		end.set(Calendar.MILLISECOND, 999);

		return isDateBetween(date, start.getTime(), end.getTime());
	}

	/**
	 * returns true if date is within start and end, inclusive
	 * 
	 * @param date
	 * @param start
	 * @param end
	 * @return boolean
	 */
	public static boolean isDateBetween(Date date, Date start, Date end)
	{
		boolean inBetween = false;
		// Inclusive at both ends; start and end must not be null.
		if ((start.equals(date) || start.before(date)) && (end.equals(date) || end.after(date)))
		{
			inBetween = true;
		}
		return inBetween;
	}

	/**
	 * Date between
	 * 
	 * @param date
	 * @param start
	 * @param end
	 * @return boolean
	 */
	public static boolean isDateBetweenIgnoreTime(Date date, Date start, Date end)
	{
		boolean inBetween = false;
		// Compares calendar days only, so any time on the start or end day counts as inside.
		if (isEqualOrAfterIgnoreTime(date, start) && isEqualOrBeforeIgnoreTime(date, end))
		{
			inBetween = true;
		}
		return inBetween;
	}

	public static String getQuarterAsString(Date date)
	{
		// For example "2 Quarter".
		return getQuarter(date) + " Quarter";
	}

	public static String getQuarter(Date date)
	{
		String quarter = null;
		// The loop does not stop at a match, so the last matching quarter wins. Returns null when
		// no quarter range contains the date.
		for (int i = 0; i < FISCAL_QUARTERS.length; i++)
		{
			if (isInQuarter(FISCAL_QUARTERS[i], date))
			{
				quarter = String.valueOf(i + 1);
			}
		}
		return quarter;
	}

	public static String getQuarterDateRangeAsString(Date date)
	{
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
		Calendar[] calendars = null;
		for (int i = 0; i < FISCAL_QUARTERS.length; i++)
		{
			if (isInQuarter(FISCAL_QUARTERS[i], date))
			{
				calendars = getStartEndDateForQuarter(FISCAL_QUARTERS[i], date);
				break;
			}
		}
		// Dates use the default locale's medium style. Returns null when no quarter contains the
		// date.
		return calendars != null ? df.format(calendars[0].getTime()) + " - " + df.format(calendars[1].getTime()) : null;
	}

	public static boolean isInQuarter(String quarter, Date date)
	{
		Validate.notNull(date, "A date must not be null");
		Validate.notNull(quarter, "A quarter code must not be null");
		// quarter must be one of FISCAL_QUARTERS; any other code leaves the returned entries null.
		Calendar[] calendars = getStartEndDateForQuarter(quarter, date);

		Date start = calendars[0].getTime();
		Date end = calendars[1].getTime();

		// The quarter's last day counts whatever the time of day.
		return isDateBetweenIgnoreTime(date, start, end);
	}

	/**
	 * Returns start and end date of the given quarter in the fiscal year of the date
	 * 
	 * @param quarter
	 * @param date
	 * @return Calendar[]
	 */
	public static Calendar[] getStartEndDateForQuarter(String quarter, Date date)
	{
		Calendar[] calendars = new Calendar[2];

		int year = getFiscalYear(date);

		for (int i = 0; i < FISCAL_QUARTERS.length; i++)
		{
			// Ranges are for the fiscal year of date: November 15, 2023 lies in fiscal 2024, so
			// quarter "3" gives April 1 to June 30, 2024. An unknown quarter code leaves both
			// entries null.
			if (FISCAL_QUARTERS[i].equals(quarter))
			{
				calendars[0] = getFiscalYearQuarter(year, true, FISCAL_QUARTERS[i]);
				calendars[1] = getFiscalYearQuarter(year, false, FISCAL_QUARTERS[i]);
				break;
			}

		}

		return calendars;
	}

	/**
	 * Returns integer for a date quarter
	 * - uses a default calendar to interpret time
	 * 
	 * @param date
	 * @return int
	 */
	public static int getQuarterNumber(Date date)
	{
		// Stays 0 when date is null or no quarter range contains it.
		int quarter = 0;
		
		if(date != null)
		{
			for (int i = 0; i < FISCAL_QUARTERS.length; i++)
			{
				if (isInQuarter(FISCAL_QUARTERS[i], date))
				{
					quarter = i + 1;
				}
			}
		}
		
		return quarter;
	}

	/**
	 * Get start and end date for a previous quarter of another one
	 * if Q1 get the start & end date of last year's Q4
	 * @param date
	 * @return
	 */
	public static Calendar[] getStartEndDateForPreviousQuarter(Date date)
	{
		Calendar[] calendars = new Calendar[2];
		if(date != null)
		{		
			int previousQuarter = 0;
			int currentQuarter = getQuarterNumber(date);
			int year = getFiscalYear(date);
			// The quarter before the first is the fourth quarter of the prior fiscal year.
			// November 15, 2023 (Q1 of fiscal 2024) gives July 1 to September 30, 2023.
			if (String.valueOf(currentQuarter).equals(FIRST_QUARTER.getCode()))
			{
				year = year -1;
				previousQuarter = 4;
			}
			else
			{
				previousQuarter = currentQuarter-1;
			}		
			calendars[0] = getFiscalYearQuarter(year, true, String.valueOf(previousQuarter));
			calendars[1] = getFiscalYearQuarter(year, false, String.valueOf(previousQuarter));
		}
		
		return calendars;
	}
	
	/**
	 * Get start and end date of the fiscal year of the date
	 * (start of Q1 and end of Q4)
	 * @param date
	 * @return
	 */
	public static Calendar[] getStartEndDateForFiscalYear(Date date)
	{
		Calendar[] calendars = new Calendar[2];
		if(date != null)
		{		
			int year = getFiscalYear(date);			
			// November 15, 2023 falls in fiscal 2024, giving October 1, 2023 to September 30,
			// 2024. A null date leaves both entries null.
			calendars[0] = getFiscalYearQuarter(year, true, FIRST_QUARTER.getCode());
			calendars[1] = getFiscalYearQuarter(year, false, FOURTH_QUARTER.getCode());
		}
		
		return calendars;
	}
	
	/**
	 * Get start and end date of the fiscal year before the one of the date
	 * (start of Q1 and end of Q4)
	 * @param date
	 * @return
	 */
	public static Calendar[] getStartEndDateForPreviousFiscalYear(Date date)
	{
		Calendar[] calendars = new Calendar[2];
		if(date != null)
		{		
			int year = getFiscalYear(date);			
			// One fiscal year back: November 15, 2023 gives October 1, 2022 to September 30, 2023.
			calendars[0] = getFiscalYearQuarter(year - 1, true, FIRST_QUARTER.getCode());
			calendars[1] = getFiscalYearQuarter(year - 1, false, FOURTH_QUARTER.getCode());
		}
		
		return calendars;
	}
	
	/**
	 * Gets Start and End Date of the last month
	 * 
	 * @return calendars, with empty entries if date is null
	 */
	public static Calendar[] getStartEndDateForPreviousMonth(Date date)
	{
		Calendar[] calendars = new Calendar[2];
		
		if(date != null)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int month = calendar.get(Calendar.MONTH);
			// avoid overflowing into the next month for days the previous month lacks
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// In January this sets month -1, which the lenient calendar carries into December of
			// the previous year. January 15, 2024 gives December 1 to December 31, 2023.
			calendar.set(Calendar.MONTH, month - 1);
			calendars[0] = DateUtils.createCalendar(calendar.get(Calendar.YEAR),
															 calendar.get(Calendar.MONTH) + 1,
															 1);
			calendars[1] = DateUtils.createCalendar(calendar.get(Calendar.YEAR),
															 calendar.get(Calendar.MONTH) + 1,
															 calendar.getActualMaximum(Calendar.DAY_OF_MONTH));		
		}
		
		return calendars;
	}
	
	/**
	 * Gets Start (Sunday) and End Date (Saturday) of the last week
	 * 
	 * @return calendars, with empty entries if date is null
	 */
	public static Calendar[] getStartEndDateForPreviousWeek(Date date)
	{
		Calendar[] calendars = new Calendar[2];
		
		if(date != null)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			
			// Which Sunday this picks follows the default locale's first day of the week. For a
			// date in the month's first week the next set uses WEEK_OF_MONTH 0, which the lenient
			// calendar carries into the previous month.
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
			
			calendar.set(Calendar.WEEK_OF_MONTH, weekOfMonth - 1);
			calendars[0] = DateUtils.createCalendar(calendar.get(Calendar.YEAR),
					 								 calendar.get(Calendar.MONTH) + 1,
					 								 calendar.get(Calendar.DAY_OF_MONTH));
			
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			calendars[1] = DateUtils.createCalendar(calendar.get(Calendar.YEAR),
															 calendar.get(Calendar.MONTH) + 1,
															 calendar.get(Calendar.DAY_OF_MONTH));		
		}
		
		return calendars;
	}
	
	/**
	 * Returns current date, stripping time off of it
	 */
	public static Date getCurrentDate()
	{
		Calendar calendar = Calendar.getInstance();
		final int calYear = calendar.get(Calendar.YEAR);
		final int calMonth = calendar.get(Calendar.MONTH);
		final int calDate = calendar.get(Calendar.DAY_OF_MONTH);
		// Clearing zeroes the time fields, giving midnight of today in the default time zone.
		calendar.clear();
		calendar.set(calYear, calMonth, calDate);
		return calendar.getTime();
	}

	/**
	 * Returns the current date, moved forward when it falls on a weekend
	 */
	public static Date getWeekDate()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getCurrentDate());
		switch (calendar.get(Calendar.DAY_OF_WEEK))
		{
			case Calendar.SATURDAY:
				calendar.add(Calendar.DAY_OF_MONTH, 2);
				break;
			case Calendar.SUNDAY:
				calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		return calendar.getTime();
	}

	/**
	 * Returns current date with time
	 */
	public static Date getCurrentDateTime()
	{
		Calendar calendar = Calendar.getInstance();
		return calendar.getTime();
	}

	/**
	 * Returns yesterday's date with no time
	 */
	public static Date getYesterdayDate()
	{
		Calendar calendar = Calendar.getInstance();
		// Adding before reading the fields carries across month and year ends: March 1 gives the
		// last day of February.
		calendar.add(Calendar.DAY_OF_MONTH, -1); // subtracts one day
		final int calYear = calendar.get(Calendar.YEAR);
		final int calMonth = calendar.get(Calendar.MONTH);
		final int calDate = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.clear();
		calendar.set(calYear, calMonth, calDate);
		return calendar.getTime();
	}

	/**
	 * Returns tomorrow's date with no time
	 */
	public static Date getTomorrowDate()
	{
		Calendar calendar = Calendar.getInstance();
		// Adding first carries across month and year ends: December 31 gives January 1 of the next
		// year.
		calendar.add(Calendar.DAY_OF_MONTH, 1); // adds one day
		final int calYear = calendar.get(Calendar.YEAR);
		final int calMonth = calendar.get(Calendar.MONTH);
		final int calDate = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.clear();
		calendar.set(calYear, calMonth, calDate);
		return calendar.getTime();
	}

	public static boolean isBefore(Date date1, Date date2)
	{

		boolean compare = false;

		// Null rules: both null gives false, only date2 null gives true, only date1 null gives
		// false.
		if (date1 != null && date2 != null)
		{
			compare = date1.before(date2);
		}
		else if (date1 != null)
		{
			// If right is null consider true
			compare = true;
		}
		else if (date2 != null)
		{
			// If left is null consider false
			compare = false;
		}

		return compare;

	}

	public static boolean isBeforeIgnoreTime(Date date1, Date date2)
	{
		if (date1 == null && date2 == null)
		{
			return false;
		}
		else if (date2 == null)
		{
			// If right is null consider true
			return true;
		}
		else if (date1 == null)
		{
			// If left is null consider false
			return false;
		}
		else
		{
			// Both dates are not null
			return isBefore(truncate(date1, Calendar.DAY_OF_MONTH), truncate(date2, Calendar.DAY_OF_MONTH));
		}
	}

	public static boolean isEqualOrBeforeIgnoreTime(Date date1, Date date2)
	{
		if (date1 == null && date2 == null)
		{
			return true;
		}
		else if (date2 == null)
		{
			// If right is null consider true
			return true;
		}
		else if (date1 == null)
		{
			// If left is null consider false
			return false;
		}
		else
		{
			// Both dates are not null
			return isSameDayIgnoreTime(date1, date2) || isBeforeIgnoreTime(date1, date2);
		}
	}

	public static boolean isEqualOrBefore(Date date1, Date date2)
	{
		// Both null counts as equal, and a null date2 lets any date1 pass. For two dates,
		// isSameDay treats any times on one calendar day as equal, so 5 PM against 9 AM of that
		// day returns true.
		if (date1 == null && date2 == null)
		{
			return true;
		}
		else if (date2 == null)
		{
			// If right is null consider true
			return true;
		}
		else if (date1 == null)
		{
			// If left is null consider false
			return false;
		}
		else
		{
			// Both dates are not null
			return isSameDay(date1, date2) || isBefore(date1, date2);
		}
	}

	public static boolean isAfter(Date date1, Date date2)
	{

		boolean compare = false;

		if (date1 != null && date2 != null)
		{
			compare = date1.after(date2);
		}
		else if (date1 != null)
		{
			// If right is null consider true
			compare = true;
		}
		else if (date2 != null)
		{
			// If left is null consider false
			compare = false;
		}

		return compare;

	}

	public static boolean isAfterIgnoreTime(Date date1, Date date2)
	{
		if (date1 == null && date2 == null)
		{
			return false;
		}
		else if (date2 == null)
		{
			// If right is null consider true
			return true;
		}
		else if (date1 == null)
		{
			// If left is null consider false
			return false;
		}
		else
		{
			// Both dates are not null
			return isAfter(truncate(date1, Calendar.DAY_OF_MONTH), truncate(date2, Calendar.DAY_OF_MONTH));
		}
	}

	public static boolean isEqualOrAfterIgnoreTime(Date date1, Date date2)
	{
		if (date1 == null && date2 == null)
		{
			return true;
		}
		else if (date2 == null)
		{
			// If right is null consider true
			return true;
		}
		else if (date1 == null)
		{
			// If left is null consider false
			return false;
		}
		else
		{
			// Both dates are not null
			return isSameDayIgnoreTime(date1, date2) || isAfterIgnoreTime(date1, date2);
		}
	}

	public static boolean isSameDayIgnoreTime(Date date1, Date date2)
	{
		// Unlike the other comparisons, this one has no null handling; the library calls reject
		// null dates.
		return isSameDay(truncate(date1, Calendar.DAY_OF_MONTH), truncate(date2, Calendar.DAY_OF_MONTH));
	}

	public static boolean isEqualOrAfter(Date date1, Date date2)
	{
		// Same null rules as isEqualOrBefore. Any two times on one calendar day count as equal.
		if (date1 == null && date2 == null)
		{
			return true;
		}
		else if (date2 == null)
		{
			// If right is null consider true
			return true;
		}
		else if (date1 == null)
		{
			// If left is null consider false
			return false;
		}
		else
		{
			// Both dates are not null
			return isSameDay(date1, date2) || isAfter(date1, date2);
		}
	}

	/**
	 * Return start date for year of passed year
	 * 
	 * @param year
	 * @return
	 */
	public static Date getYearStartDate(int year)
	{
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, Calendar.JANUARY, 1);
		return cal.getTime();
	}

	/**
	 * Return end date for year of passed year
	 * 
	 * @param year
	 * @return
	 */
	public static Date getYearEndDate(int year)
	{
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// The result is midnight at the start of December 31, not its end.
		cal.set(year, Calendar.DECEMBER, 31);
		return cal.getTime();
	}

	/**
	 * Get date for current date offset of field and amount
	 * 
	 * @param field
	 * @param amount
	 * @return
	 */
	public static Date getAddedDate(int field, int amount)
	{
		Calendar time = Calendar.getInstance();
		return getAddedDate(field, amount, time);
	}

	/**
	 * Get date for current date offset of field and amount
	 * 
	 * @param field
	 * @param amount
	 * @param time
	 * @return
	 */
	public static Date getAddedDate(int field, int amount, Calendar time)
	{

		// Only fields down to seconds are copied, so milliseconds are dropped. They are read in
		// the zone of time but rebuilt in the default zone.
		GregorianCalendar calendar =
			new GregorianCalendar(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH), time
				.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND));
		calendar.add(field, amount);
		return calendar.getTime();
	}

	/**
	 * Returns the same date, but with the Hours, Minutes, Seconds and MiliSeconds set to zero.
	 * 
	 * @param date
	 * @return
	 */
	public static Date clearTime(Date date)
	{
		// A null date gives null rather than an exception.
		if (date == null)
			return null;

		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTime(date);
		// HOUR_OF_DAY is set rather than cleared. After setTime, HOUR and AM_PM are also set, and
		// clearing HOUR_OF_DAY alone can leave the hour resolved from them.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.clear(Calendar.MINUTE);
		calendar.clear(Calendar.SECOND);
		calendar.clear(Calendar.MILLISECOND);
		return calendar.getTime();
	}

	/**
	 * Return the date for today plus days
	 * 
	 * @param days
	 * @return
	 */
	public static Date getDateTodayPlusDays(int days)
	{
		Calendar calendar = Calendar.getInstance();
		final int calYear = calendar.get(Calendar.YEAR);
		final int calMonth = calendar.get(Calendar.MONTH);
		// The lenient calendar carries an overflowing or negative day: January 30 plus 5 days
		// gives February 4.
		final int calDate = calendar.get(Calendar.DAY_OF_MONTH) + days;
		calendar.clear();
		calendar.set(calYear, calMonth, calDate);
		return calendar.getTime();
	}

	/**
	 * Moves the start date forward by the given number of days,
	 * not counting the days that fall on a Saturday or Sunday
	 * @param start date
	 * @param businessDays number of business days to move forward
	 * @return the resulting date
	 */
	public static Date forwardBusinessDays(Date start, int businessDays)
	{
		if (start == null)
		{
			return null;
		}
		Calendar cld = Calendar.getInstance();
		cld.setTime(start);
		if (start != null && businessDays > 0)
		{
			for (int i = 0; i < businessDays; i++)
			{
				// The weekend test looks at the day landed on. Raising the bound adds one more
				// step for each such day, so only weekdays use up the count. A count of zero or
				// less returns start unchanged, time of day included.
				cld.add(Calendar.DAY_OF_MONTH, 1);
				if (cld.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || cld.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
				{
					businessDays++;
				}
			}
		}
		return cld.getTime();
	}

	/**
	 * Returns the business days passed from start to end date
	 * @param start date
	 * @param end date
	 * @return number of days between the two dates, exclusive of start date
	 */
	public static int getElapsedBusinessDays(Date start, Date end)
	{
		int numberOfDays = 0;
		if (start == null || end == null)
		{
			return numberOfDays;
		}
		Calendar cld = Calendar.getInstance();
		cld.setTime(start);

		// Counts each day landed on after start, while still before end, that is Monday to Friday;
		// the start day itself is never counted. From a Friday to the next Monday at the same time
		// gives 1. An end not after start gives 0.
		while (cld.getTime().before(end))
		{
			cld.add(Calendar.DAY_OF_MONTH, 1);
			if ((cld.get(Calendar.DAY_OF_WEEK) >= Calendar.MONDAY) && (cld.get(Calendar.DAY_OF_WEEK) <= Calendar.FRIDAY))
			{
				numberOfDays += 1;
			}
		}

		return numberOfDays;
	}


	/**
	 * Private constructor, use static getters for DateUtils
	 */
	private DateUtils()
	{

	}

}

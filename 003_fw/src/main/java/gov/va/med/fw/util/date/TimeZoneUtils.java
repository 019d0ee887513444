package gov.va.med.fw.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Time zone helpers: the application's time zone, and dates shown in or moved to a time zone.
 */
public class TimeZoneUtils {

	private static final String FORMAT = "MM/dd/yyyy HH:mm z";

	/**
	 * @return the application's time zone: the JVM's default
	 */
	public static TimeZone getTimeZone() {
		return TimeZone.getDefault();
	}

	/**
	 * @return the date as text in the time zone, e.g. "12/01/2026 09:00 EST"; "" for none
	 */
	public static String convertDateToTimeZone(Date date, TimeZone timeZone) {
		if (date == null)
			return "";
		// A new format is made per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat(FORMAT);
		format.setTimeZone(timeZone);
		return format.format(date);
	}

	/**
	 * Reads a date whose wall-clock time is UTC (as a database column holding UTC is read) as the
	 * instant it stands for, shown in the time zone: the result's wall-clock time in the JVM's
	 * default zone is the instant's wall-clock time in the given zone.
	 */
	public static Date convertUTCDateToSpecifiedTimeZone(Date utcDate, TimeZone timeZone) {
		if (utcDate == null)
			return null;
		long instant = utcDate.getTime() + TimeZone.getDefault().getOffset(utcDate.getTime());
		// E.g. with default EST and target PST: 14:00 UTC is read as 14:00 EST; adding -5h gives
		// 14:00Z; PST shows that as 06:00; subtracting -5h gives 11:00Z, which EST shows as 06:00.
		return new Date(instant + timeZone.getOffset(instant) - TimeZone.getDefault().getOffset(instant));
	}
}

package gov.va.med.fw.util.date;

import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

/**
 * A date and the time zone it is to be shown in.
 */
public class DateWithTimeZone implements Serializable {

	private static final long serialVersionUID = 2279658740893893137L;

	/**
	 * The zone travels with the date because a Date alone holds only an instant.
	 */
	private final Date date;
	private final TimeZone timeZone;

	public DateWithTimeZone(Date date, TimeZone timeZone) {
		this.date = date;
		this.timeZone = timeZone;
	}

	public Date getDate() {
		return date;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}
}

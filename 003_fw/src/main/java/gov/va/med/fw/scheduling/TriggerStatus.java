package gov.va.med.fw.scheduling;

import gov.va.med.fw.util.date.DateWithTimeZone;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

/**
 * The state of a scheduled trigger: its status, next fire time and time zone.
 */
public class TriggerStatus implements Serializable {

	private static final long serialVersionUID = 5207651470316213557L;

	/**
	 * The status values named here. A status may hold others.
	 */
	public static final String NORMAL_STATUS = "NORMAL";
	public static final String PAUSED_STATUS = "PAUSED";

	private String status;
	private Date nextFireTime;
	/**
	 * May be null; the next fire time is then shown in the TimeZoneUtils zone.
	 */
	private TimeZone timeZone;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getNextFireTime() {
		return nextFireTime;
	}

	public void setNextFireTime(Date nextFireTime) {
		this.nextFireTime = nextFireTime;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * @return the next fire time with the time zone it is to be shown in
	 */
	public DateWithTimeZone getNextFireTimeWithTimeZone() {
		// No next fire time gives null. A missing zone falls back to TimeZoneUtils.getTimeZone().
		return nextFireTime == null ? null
				: new DateWithTimeZone(nextFireTime, timeZone == null ? TimeZoneUtils.getTimeZone() : timeZone);
	}
}

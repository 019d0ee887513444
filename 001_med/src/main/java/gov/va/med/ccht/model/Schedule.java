package gov.va.med.ccht.model;

import gov.va.med.ccht.model.terminology.DayOfWeek;
import gov.va.med.ccht.model.terminology.Month;
import gov.va.med.ccht.model.terminology.RunFrequency;
import gov.va.med.ccht.model.terminology.WeekOfMonth;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * When a job or report runs: its run frequency and, as the frequency needs them, the date to
 * generate (once), the days of the week (daily; none: every day), the day of the week (weekly),
 * and for monthly, quarterly and yearly runs the schedule type (1: a day of the month, given by
 * dayOfMonth 1 for the first, L for the last or N for numericDayOfMonth; 2: a day of the week in a
 * week of the month), the month of the quarter (dayOfQuarter 1 to 3) or the month; always the hour
 * and minute.
 */
public class Schedule implements Serializable {

	/**
	 * Fixed, so schedules serialized before a compatible change to this class still read back.
	 */
	private static final long serialVersionUID = 5939626946474853417L;

	private RunFrequency runFrequency;
	/**
	 * Held as text, so it is compared with the strings "1" and "2", not with numbers.
	 */
	private String scheduleType;
	private String dayOfMonth;
	private WeekOfMonth weekOfMonth;
	private DayOfWeek dayOfWeek;
	private String dayOfQuarter;
	private Month month;
	private Integer numericDayOfMonth;
	private Date dateToGenerate;
	/**
	 * Boxed like minute, so a schedule with no time set holds null rather than midnight.
	 */
	private Integer hour;
	private Integer minute;
	/**
	 * Starts empty, not null. A LinkedHashSet keeps days in the order they were added and drops a
	 * day added twice.
	 */
	private Set<DayOfWeek> daysOfWeek = new LinkedHashSet<DayOfWeek>();

	public RunFrequency getRunFrequency() {
		return runFrequency;
	}

	public void setRunFrequency(RunFrequency runFrequency) {
		this.runFrequency = runFrequency;
	}

	public String getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(String scheduleType) {
		this.scheduleType = scheduleType;
	}

	public String getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(String dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public WeekOfMonth getWeekOfMonth() {
		return weekOfMonth;
	}

	public void setWeekOfMonth(WeekOfMonth weekOfMonth) {
		this.weekOfMonth = weekOfMonth;
	}

	public DayOfWeek getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(DayOfWeek dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public String getDayOfQuarter() {
		return dayOfQuarter;
	}

	public void setDayOfQuarter(String dayOfQuarter) {
		this.dayOfQuarter = dayOfQuarter;
	}

	public Month getMonth() {
		return month;
	}

	public void setMonth(Month month) {
		this.month = month;
	}

	public Integer getNumericDayOfMonth() {
		return numericDayOfMonth;
	}

	public void setNumericDayOfMonth(Integer numericDayOfMonth) {
		this.numericDayOfMonth = numericDayOfMonth;
	}

	public Date getDateToGenerate() {
		return dateToGenerate;
	}

	public void setDateToGenerate(Date dateToGenerate) {
		this.dateToGenerate = dateToGenerate;
	}

	public Integer getHour() {
		return hour;
	}

	public void setHour(Integer hour) {
		this.hour = hour;
	}

	public Integer getMinute() {
		return minute;
	}

	public void setMinute(Integer minute) {
		this.minute = minute;
	}

	public Set<DayOfWeek> getDaysOfWeek() {
		return daysOfWeek;
	}

	/**
	 * Replaces the set itself, so passing null here makes getDaysOfWeek return null instead of an
	 * empty set.
	 */
	public void setDaysOfWeek(Set<DayOfWeek> daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}
}

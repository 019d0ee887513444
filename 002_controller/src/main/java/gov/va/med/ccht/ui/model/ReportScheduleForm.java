/*
 * Carries a report or job schedule between the screens and the controllers as plain bean
 * properties with no logic of their own. The input side is the run frequency, the date parts that
 * frequency uses, and hour and minute. The output side is the cron expression, the readable
 * description and the next fire time, which validation fills in. In the report tests, a daily
 * schedule at hour 6, minute 45 comes back as cron 0 45 6 * * ? with the description Daily at
 * 06:45.
 */
package gov.va.med.ccht.ui.model;

import gov.va.med.fw.ui.model.TermType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A schedule as the screens show and post it: its terms as label and value (the values are codes),
 * and what it gives: its cron expression, description and next fire time.
 */
public class ReportScheduleForm implements Serializable {

	private static final long serialVersionUID = -2958836722311470213L;

	private TermType runFrequency;
	private TermType scheduleType;
	private TermType dayOfMonth;
	private TermType weekOfMonth;
	private TermType dayOfWeek;
	private TermType dayOfQuarter;
	private TermType month;
	/**
	 * A plain day number, held apart from the dayOfMonth term, which carries a label and a code
	 * instead.
	 */
	private Integer numericDayOfMonth;
	/**
	 * A fixed date to run on. The report tests set only its Date and leave its formatted text
	 * null, and a fixed date that has already gone by is refused as not running again.
	 */
	private FormattedDateForm dateToGenerate;
	/**
	 * Hour and minute are boxed, so an unset value stays null rather than becoming 0.
	 */
	private Integer hour;
	private Integer minute;
	/**
	 * Starts as an empty list, so a new form never returns null here. The getter hands out the
	 * live list, so adding to it changes this form, and the setter stores whatever list it is
	 * given, null included.
	 */
	private List<TermType> daysOfWeek = new ArrayList<TermType>();
	private String cronExpression;
	private String friendlyDescription;
	/**
	 * A FormattedDateForm, so the next run comes with its text already rendered for the time zone
	 * it is shown in.
	 */
	private FormattedDateForm nextFireTime;

	public TermType getRunFrequency() {
		return runFrequency;
	}

	public void setRunFrequency(TermType runFrequency) {
		this.runFrequency = runFrequency;
	}

	public TermType getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(TermType scheduleType) {
		this.scheduleType = scheduleType;
	}

	public TermType getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(TermType dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public TermType getWeekOfMonth() {
		return weekOfMonth;
	}

	public void setWeekOfMonth(TermType weekOfMonth) {
		this.weekOfMonth = weekOfMonth;
	}

	public TermType getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(TermType dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public TermType getDayOfQuarter() {
		return dayOfQuarter;
	}

	public void setDayOfQuarter(TermType dayOfQuarter) {
		this.dayOfQuarter = dayOfQuarter;
	}

	public TermType getMonth() {
		return month;
	}

	public void setMonth(TermType month) {
		this.month = month;
	}

	public Integer getNumericDayOfMonth() {
		return numericDayOfMonth;
	}

	public void setNumericDayOfMonth(Integer numericDayOfMonth) {
		this.numericDayOfMonth = numericDayOfMonth;
	}

	public FormattedDateForm getDateToGenerate() {
		return dateToGenerate;
	}

	public void setDateToGenerate(FormattedDateForm dateToGenerate) {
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

	public List<TermType> getDaysOfWeek() {
		return daysOfWeek;
	}

	public void setDaysOfWeek(List<TermType> daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	public String getFriendlyDescription() {
		return friendlyDescription;
	}

	public void setFriendlyDescription(String friendlyDescription) {
		this.friendlyDescription = friendlyDescription;
	}

	public FormattedDateForm getNextFireTime() {
		return nextFireTime;
	}

	public void setNextFireTime(FormattedDateForm nextFireTime) {
		this.nextFireTime = nextFireTime;
	}
}

/*
 * Turns the choices held by the inherited schedule into a Quartz cron expression, a readable
 * description and the next run time. Both text methods first require run frequency, hour and
 * minute, then branch on the frequency code. Monthly, quarterly and yearly runs split again on
 * schedule type, choosing between a weekday of a numbered week and a day of the month.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.ccht.model.Schedule;
import gov.va.med.ccht.model.terminology.DayOfWeek;
import gov.va.med.fw.service.InvalidScheduleException;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.fw.util.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.quartz.CronExpression;

/**
 * A schedule as Quartz runs it: its cron expression, a description for people and the next date
 * it runs.
 */
public class ReportSchedule extends Schedule {

	private static final long serialVersionUID = -1010254452223983659L;

	/**
	 * Indexed by a week or month-of-quarter number minus one, so descriptions handle only 1 to 4.
	 */
	private static final String[] ORDINALS = { "first", "second", "third", "fourth" };

	private static final String ONCE = "1", DAILY = "2", WEEKLY = "3", MONTHLY = "4", QUARTERLY = "5", YEARLY = "6";

	private String frequency() throws InvalidScheduleException {
		if (getRunFrequency() == null || getHour() == null || getMinute() == null)
			throw new InvalidScheduleException("A schedule needs its run frequency, hour and minute");
		return getRunFrequency().getCode();
	}

	private static <T> T required(T value, String what) throws InvalidScheduleException {
		if (value == null)
			throw new InvalidScheduleException("The schedule needs its " + what);
		return value;
	}

	public String getCronExpression() throws InvalidScheduleException {
		// Quartz fields run seconds (always 0), minutes, hours, day of month, month, day of week
		// and an optional year; hour 14 and minute 30 start the expression as '0 30 14 '.
		String time = "0 " + getMinute() + " " + getHour() + " ";
		String frequency = frequency();
		if (ONCE.equals(frequency)) {
			Calendar date = DateUtils.createCalendar(required(getDateToGenerate(), "date to generate"));
			// Calendar months count from 0, hence the +1: day 5 of March gives '5 3 ? ' followed
			// by the year.
			return time + date.get(Calendar.DAY_OF_MONTH) + " " + (date.get(Calendar.MONTH) + 1) + " ? "
					+ date.get(Calendar.YEAR);
		}
		if (DAILY.equals(frequency)) {
			if (getDaysOfWeek() == null || getDaysOfWeek().isEmpty())
				return time + "* * ?";
			List<String> days = new ArrayList<String>();
			for (DayOfWeek day : getDaysOfWeek())
				days.add(day.getCode());
			// Day codes go in as they are, comma-joined, with '?' for day of month because Quartz
			// rejects setting both fields.
			return time + "? * " + StringUtils.join(days, ",");
		}
		if (WEEKLY.equals(frequency))
			return time + "? * " + required(getDayOfWeek(), "day of week").getCode();
		String months;
		if (MONTHLY.equals(frequency)) {
			months = "*";
		} else if (QUARTERLY.equals(frequency)) {
			int first = Integer.parseInt(required(getDayOfQuarter(), "month of the quarter"));
			// Month 2 of the quarter gives '2,5,8,11'; only 1 to 3 keeps all four months within
			// 12.
			months = first + "," + (first + 3) + "," + (first + 6) + "," + (first + 9);
		} else if (YEARLY.equals(frequency)) {
			months = required(getMonth(), "month").getCode();
		} else {
			throw new InvalidScheduleException("Unknown run frequency " + frequency);
		}
		if ("2".equals(getScheduleType())) {
			String week = required(getWeekOfMonth(), "week of month").getCode();
			String day = required(getDayOfWeek(), "day of week").getCode();
			// '#' picks the nth weekday and 'L' picks the last one: week 3 of day code X gives
			// 'X#3'.
			return time + "? " + months + " " + day + ("L".equals(week) ? "L" : "#" + week);
		}
		String dayOfMonth = required(getDayOfMonth(), "day of month");
		// Code 'N' takes the number from getNumericDayOfMonth, so 'N' with 15 in a monthly run
		// gives '15 * ?'; other codes such as 'L' go in as written.
		return time + ("N".equals(dayOfMonth) ? String.valueOf(required(getNumericDayOfMonth(), "day of month"))
				: dayOfMonth) + " " + months + " ?";
	}

	public String getFriendlyDescription() throws InvalidScheduleException {
		String frequency = frequency();
		String at = String.format(" at %02d:%02d", getHour(), getMinute());
		if (ONCE.equals(frequency))
			return "Once on " + DateUtils.format(required(getDateToGenerate(), "date to generate"), "MM/dd/yyyy") + at;
		if (DAILY.equals(frequency)) {
			if (getDaysOfWeek() == null || getDaysOfWeek().isEmpty())
				return "Daily" + at;
			List<String> days = new ArrayList<String>();
			for (DayOfWeek day : getDaysOfWeek())
				days.add(day.getName());
			return "Every " + StringUtils.join(days, ", ") + at;
		}
		if (WEEKLY.equals(frequency))
			return "Weekly on " + required(getDayOfWeek(), "day of week").getName() + at;
		String day;
		if ("2".equals(getScheduleType())) {
			String week = required(getWeekOfMonth(), "week of month").getCode();
			// Week 'L' reads 'last'; other codes index ORDINALS, so 2 reads 'the second'.
			day = "the " + ("L".equals(week) ? "last" : ORDINALS[Integer.parseInt(week) - 1]) + " "
					+ required(getDayOfWeek(), "day of week").getName();
		} else {
			String dayOfMonth = required(getDayOfMonth(), "day of month");
			day = "L".equals(dayOfMonth) ? "the last day" : "1".equals(dayOfMonth) ? "the first day" : "day "
					+ required(getNumericDayOfMonth(), "day of month");
		}
		if (MONTHLY.equals(frequency))
			return "Monthly on " + day + at;
		if (QUARTERLY.equals(frequency))
			return "Quarterly on " + day + " of the " + ORDINALS[Integer.parseInt(getDayOfQuarter()) - 1]
					+ " month" + at;
		return "Yearly on " + day + " of " + required(getMonth(), "month").getName() + at;
	}

	/**
	 * @return the next date the schedule runs, or null when it does not run again
	 */
	public Date getNextScheduledDate() throws InvalidScheduleException {
		try {
			// Counts from now. Quartz returns null when no later time matches, as for a one-off
			// run already past, and a cron it cannot parse becomes InvalidScheduleException.
			return new CronExpression(getCronExpression()).getNextValidTimeAfter(new Date());
		} catch (ParseException e) {
			throw new InvalidScheduleException("Not a valid schedule: " + e.getMessage());
		}
	}
}

/*
 * Turns a schedule into text and back. toText writes each set field as name=value, joined by ";",
 * in a fixed order. toSchedule parses such text into a new ReportSchedule. Terms are written by
 * code and looked up in the terminology cache on reading. Numbers are read with Integer.valueOf,
 * and the date uses the DATE pattern. The days of the week travel as one comma-joined pair. A
 * field that is null on writing is left out, so it stays unset on reading.
 */
package gov.va.med.ccht.service.report.impl;

import gov.va.med.ccht.model.Schedule;
import gov.va.med.ccht.model.report.ReportSchedule;
import gov.va.med.ccht.model.terminology.DayOfWeek;
import gov.va.med.ccht.model.terminology.Month;
import gov.va.med.ccht.model.terminology.RunFrequency;
import gov.va.med.ccht.model.terminology.WeekOfMonth;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.ccht.service.report.ScheduleConversionService;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.fw.util.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored text of a schedule is its set values as name=value pairs joined by ";", terms by
 * their codes, the days of the week as codes joined by ",", the date as MM/dd/yyyy.
 */
public class ScheduleConversionServiceImpl extends AbstractComponent implements ScheduleConversionService {

	/**
	 * Both directions use this pattern; changing it makes text already stored unreadable.
	 */
	private static final String DATE = "MM/dd/yyyy";

	private TerminologyCache terminologyCache;

	public String toText(Schedule schedule) {
		// Insertion order fixes the key order, so the same schedule always gives the same text.
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("runFrequency", code(schedule.getRunFrequency()));
		values.put("scheduleType", schedule.getScheduleType());
		values.put("dayOfMonth", schedule.getDayOfMonth());
		values.put("weekOfMonth", code(schedule.getWeekOfMonth()));
		values.put("dayOfWeek", code(schedule.getDayOfWeek()));
		values.put("dayOfQuarter", schedule.getDayOfQuarter());
		values.put("month", code(schedule.getMonth()));
		values.put("numericDayOfMonth", schedule.getNumericDayOfMonth());
		values.put("dateToGenerate", DateUtils.format(schedule.getDateToGenerate(), DATE));
		values.put("hour", schedule.getHour());
		values.put("minute", schedule.getMinute());
		// The days-of-week collection is iterated without a null check, so it must not be null.
		List<String> days = new ArrayList<String>();
		for (DayOfWeek day : schedule.getDaysOfWeek())
			days.add(day.getCode());
		// An empty day list leaves the pair out rather than writing an empty value.
		values.put("daysOfWeek", days.isEmpty() ? null : StringUtils.join(days, ","));
		List<String> pairs = new ArrayList<String>();
		// Null values are dropped. Example: a schedule with run frequency code W, hour 9 and
		// minute 30, all else null, gives "runFrequency=W;hour=9;minute=30".
		for (Map.Entry<String, Object> value : values.entrySet()) {
			if (value.getValue() != null)
				pairs.add(value.getKey() + "=" + value.getValue());
		}
		return StringUtils.join(pairs, ";");
	}

	public Schedule toSchedule(String text) throws ServiceException {
		Map<String, String> values = new LinkedHashMap<String, String>();
		// Each pair is split at its first "=", so values may not contain ";".
		for (String pair : StringUtils.split(text, ';'))
			values.put(StringUtils.substringBefore(pair, "="), StringUtils.substringAfter(pair, "="));
		// A ReportSchedule is always returned, and StandardReportServiceImpl relies on this when
		// it casts the result.
		ReportSchedule schedule = new ReportSchedule();
		schedule.setRunFrequency(terminologyCache.getTermByCode(RunFrequency.class, values.get("runFrequency")));
		schedule.setScheduleType(values.get("scheduleType"));
		schedule.setDayOfMonth(values.get("dayOfMonth"));
		schedule.setWeekOfMonth(terminologyCache.getTermByCode(WeekOfMonth.class, values.get("weekOfMonth")));
		schedule.setDayOfWeek(terminologyCache.getTermByCode(DayOfWeek.class, values.get("dayOfWeek")));
		schedule.setDayOfQuarter(values.get("dayOfQuarter"));
		schedule.setMonth(terminologyCache.getTermByCode(Month.class, values.get("month")));
		// Text that is not a number throws NumberFormatException, which is not wrapped in
		// ServiceException.
		schedule.setNumericDayOfMonth(number(values.get("numericDayOfMonth")));
		schedule.setHour(number(values.get("hour")));
		schedule.setMinute(number(values.get("minute")));
		try {
			// Only a failure to parse the date is turned into a ServiceException.
			if (values.get("dateToGenerate") != null)
				schedule.setDateToGenerate(DateUtils.parseDate(values.get("dateToGenerate"), DATE));
		} catch (ParseException e) {
			throw new ServiceException("Not a schedule date: " + values.get("dateToGenerate"), e);
		}
		if (values.get("daysOfWeek") != null) {
			// Each code is looked up and added to the new schedule's day collection, in the order
			// written.
			for (String code : StringUtils.split(values.get("daysOfWeek"), ','))
				schedule.getDaysOfWeek().add(terminologyCache.getTermByCode(DayOfWeek.class, code));
		}
		return schedule;
	}

	/**
	 * Returns the code of a term, or null when no term is set.
	 */
	private static String code(Lookup term) {
		return term == null ? null : term.getCode();
	}

	/**
	 * Returns null when no value is stored.
	 */
	private static Integer number(String value) {
		return value == null ? null : Integer.valueOf(value);
	}

	public void setTerminologyCache(TerminologyCache terminologyCache) {
		this.terminologyCache = terminologyCache;
	}
}

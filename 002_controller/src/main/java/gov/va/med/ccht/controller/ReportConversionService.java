package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.Schedule;
import gov.va.med.ccht.model.report.ReportSchedule;
import gov.va.med.ccht.model.terminology.DayOfWeek;
import gov.va.med.ccht.model.terminology.Month;
import gov.va.med.ccht.model.terminology.RunFrequency;
import gov.va.med.ccht.model.terminology.WeekOfMonth;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.ccht.ui.model.FormattedDateForm;
import gov.va.med.ccht.ui.model.ReportScheduleForm;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.date.DateWithTimeZone;
import gov.va.med.fw.util.date.TimeZoneUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Turns the report model into the forms of the screens and back; terms go as name and code.
 */
@Component
public class ReportConversionService {

	@Autowired
	protected TerminologyCache terminologyCache;

	public void convert(Schedule schedule, ReportScheduleForm form) {
		form.setRunFrequency(term(schedule.getRunFrequency()));
		form.setScheduleType(code(schedule.getScheduleType()));
		form.setDayOfMonth(code(schedule.getDayOfMonth()));
		form.setWeekOfMonth(term(schedule.getWeekOfMonth()));
		form.setDayOfWeek(term(schedule.getDayOfWeek()));
		form.setDayOfQuarter(code(schedule.getDayOfQuarter()));
		form.setMonth(term(schedule.getMonth()));
		form.setNumericDayOfMonth(schedule.getNumericDayOfMonth());
		form.setDateToGenerate(schedule.getDateToGenerate() == null ? null : new FormattedDateForm(new DateWithTimeZone(
				schedule.getDateToGenerate(), TimeZoneUtils.getTimeZone())));
		form.setHour(schedule.getHour());
		form.setMinute(schedule.getMinute());
		form.getDaysOfWeek().clear();
		for (DayOfWeek day : schedule.getDaysOfWeek())
			form.getDaysOfWeek().add(term(day));
	}

	public void convert(ReportScheduleForm form, ReportSchedule schedule) throws Exception {
		schedule.setRunFrequency(lookup(RunFrequency.class, form.getRunFrequency()));
		schedule.setScheduleType(value(form.getScheduleType()));
		schedule.setDayOfMonth(value(form.getDayOfMonth()));
		schedule.setWeekOfMonth(lookup(WeekOfMonth.class, form.getWeekOfMonth()));
		schedule.setDayOfWeek(lookup(DayOfWeek.class, form.getDayOfWeek()));
		schedule.setDayOfQuarter(value(form.getDayOfQuarter()));
		schedule.setMonth(lookup(Month.class, form.getMonth()));
		schedule.setNumericDayOfMonth(form.getNumericDayOfMonth());
		schedule.setDateToGenerate(form.getDateToGenerate() == null ? null : form.getDateToGenerate().getDate());
		schedule.setHour(form.getHour());
		schedule.setMinute(form.getMinute());
		schedule.getDaysOfWeek().clear();
		if (form.getDaysOfWeek() != null) {
			for (TermType day : form.getDaysOfWeek()) {
				DayOfWeek dayOfWeek = lookup(DayOfWeek.class, day);
				if (dayOfWeek != null)
					schedule.getDaysOfWeek().add(dayOfWeek);
			}
		}
	}

	protected static TermType term(Lookup lookup) {
		return lookup == null ? null : new TermType(lookup.getName(), lookup.getCode());
	}

	private static TermType code(String code) {
		return code == null ? null : new TermType(code, code);
	}

	/**
	 * @return the value of a term, none for a blank one
	 */
	protected static String value(TermType term) {
		return term == null || StringUtils.isBlank(term.getValue()) ? null : term.getValue();
	}

	protected <T extends Lookup> T lookup(Class<T> type, TermType term) throws Exception {
		String code = value(term);
		return code == null ? null : terminologyCache.getTermByCode(type, code);
	}
}

/*
 * Copies report data between the model objects and the screen forms, in both directions. Going
 * out, each lookup becomes a TermType of its name and code, and a plain string code becomes a
 * TermType that uses the code for both parts. Coming in, each term's value is resolved through the
 * terminology cache by code, and a null or blank term gives null without a cache call. A scheduled
 * report is handled as its setup fields first and then its nested schedule.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.Schedule;
import gov.va.med.ccht.model.inventory.Facility;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.inventory.Visn;
import gov.va.med.ccht.model.report.ReportSchedule;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.ccht.model.terminology.DayOfWeek;
import gov.va.med.ccht.model.terminology.Month;
import gov.va.med.ccht.model.terminology.ReportFileType;
import gov.va.med.ccht.model.terminology.ReportFormat;
import gov.va.med.ccht.model.terminology.RunFrequency;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.ccht.model.terminology.WeekOfMonth;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.ccht.ui.model.CompletedReportForm;
import gov.va.med.ccht.ui.model.FormattedDateForm;
import gov.va.med.ccht.ui.model.ReportScheduleForm;
import gov.va.med.ccht.ui.model.ReportSetupForm;
import gov.va.med.ccht.ui.model.ScheduledReportForm;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.date.DateWithTimeZone;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Turns the report model into the forms of the screens and back; terms go as name and code.
 */
@Component
public class ReportConversionService {

	/**
	 * Used only by lookup(), which turns incoming form terms into lookups.
	 */
	@Autowired
	protected TerminologyCache terminologyCache;

	/**
	 * Fills a schedule form from the model. The form's days-of-week list must exist, and so must
	 * the schedule's, because one is cleared and the other is iterated.
	 */
	public void convert(Schedule schedule, ReportScheduleForm form) {
		form.setRunFrequency(term(schedule.getRunFrequency()));
		// Schedule type, day of month and day of quarter are plain strings, so "15" becomes
		// TermType("15", "15").
		form.setScheduleType(code(schedule.getScheduleType()));
		form.setDayOfMonth(code(schedule.getDayOfMonth()));
		form.setWeekOfMonth(term(schedule.getWeekOfMonth()));
		form.setDayOfWeek(term(schedule.getDayOfWeek()));
		form.setDayOfQuarter(code(schedule.getDayOfQuarter()));
		form.setMonth(term(schedule.getMonth()));
		form.setNumericDayOfMonth(schedule.getNumericDayOfMonth());
		// The date is shown in the time zone that TimeZoneUtils returns; a null date stays null.
		form.setDateToGenerate(date(schedule.getDateToGenerate()));
		form.setHour(schedule.getHour());
		form.setMinute(schedule.getMinute());
		// The list is cleared first, so days from an earlier fill are not kept.
		form.getDaysOfWeek().clear();
		for (DayOfWeek day : schedule.getDaysOfWeek())
			form.getDaysOfWeek().add(term(day));
	}

	/**
	 * Fills a model schedule from a form. Each term is resolved by its code, and a null or blank
	 * term leaves the field null.
	 */
	public void convert(ReportScheduleForm form, ReportSchedule schedule) throws Exception {
		schedule.setRunFrequency(lookup(RunFrequency.class, form.getRunFrequency()));
		schedule.setScheduleType(value(form.getScheduleType()));
		schedule.setDayOfMonth(value(form.getDayOfMonth()));
		schedule.setWeekOfMonth(lookup(WeekOfMonth.class, form.getWeekOfMonth()));
		schedule.setDayOfWeek(lookup(DayOfWeek.class, form.getDayOfWeek()));
		schedule.setDayOfQuarter(value(form.getDayOfQuarter()));
		schedule.setMonth(lookup(Month.class, form.getMonth()));
		schedule.setNumericDayOfMonth(form.getNumericDayOfMonth());
		// A missing date form gives a null date.
		schedule.setDateToGenerate(form.getDateToGenerate() == null ? null : form.getDateToGenerate().getDate());
		schedule.setHour(form.getHour());
		schedule.setMinute(form.getMinute());
		// The model's days are replaced, not merged. A null list from the form leaves none, and a
		// day for which the lookup gives null, such as a blank one, is skipped.
		schedule.getDaysOfWeek().clear();
		if (form.getDaysOfWeek() != null) {
			for (TermType day : form.getDaysOfWeek()) {
				DayOfWeek dayOfWeek = lookup(DayOfWeek.class, day);
				if (dayOfWeek != null)
					schedule.getDaysOfWeek().add(dayOfWeek);
			}
		}
	}

	public void convert(ReportSetupForm form, ReportSetup reportSetup) throws Exception {
		// A blank id gives null. Otherwise Long.valueOf parses it, so "12" gives 12L and
		// non-numeric text throws NumberFormatException.
		reportSetup.setId(StringUtils.isBlank(form.getId()) ? null : Long.valueOf(form.getId()));
		reportSetup.setStandardReport(lookup(StandardReport.class, form.getStandardReport()));
		reportSetup.setReportFormat(lookup(ReportFormat.class, form.getReportFormat()));
		reportSetup.setFileType(lookup(ReportFileType.class, form.getFileType()));
		reportSetup.setVisn(lookup(Visn.class, form.getVisn()));
		reportSetup.setFacility(lookup(Facility.class, form.getFacility()));
		reportSetup.setVendor(lookup(Vendor.class, form.getVendor()));
	}

	/**
	 * The setup and its schedule.
	 */
	public void convert(ReportSetupForm form, ScheduledReport scheduledReport) throws Exception {
		// The cast selects the ReportSetup overload; without it this call would resolve to this
		// same method and recurse.
		convert(form, (ReportSetup) scheduledReport);
		// A new schedule is built only when the form carries one; otherwise the report's existing
		// schedule is left as it is.
		if (form.getReportSchedule() != null) {
			ReportSchedule schedule = new ReportSchedule();
			convert(form.getReportSchedule(), schedule);
			scheduledReport.setReportSchedule(schedule);
		}
	}

	public void convert(ReportSetup reportSetup, ReportSetupForm form) {
		// A null id becomes a null string, which is the reverse of the parsing when the setup is
		// read in.
		form.setId(reportSetup.getId() == null ? null : String.valueOf(reportSetup.getId()));
		form.setStandardReport(term(reportSetup.getStandardReport()));
		form.setReportFormat(term(reportSetup.getReportFormat()));
		form.setFileType(term(reportSetup.getFileType()));
		form.setVisn(term(reportSetup.getVisn()));
		form.setFacility(term(reportSetup.getFacility()));
		form.setVendor(term(reportSetup.getVendor()));
	}

	public void convert(ScheduledReport scheduledReport, ReportSetupForm form) {
		// The cast selects the ReportSetup overload instead of calling this method again.
		convert((ReportSetup) scheduledReport, form);
		form.setReportSchedule(scheduleForm(scheduledReport.getReportSchedule()));
	}

	public void convert(ScheduledReport scheduledReport, ScheduledReportForm form) {
		form.setId(String.valueOf(scheduledReport.getId()));
		form.setUserName(scheduledReport.getUserName());
		form.setStandardReport(term(scheduledReport.getStandardReport()));
		form.setReportFormat(term(scheduledReport.getReportFormat()));
		form.setFileType(term(scheduledReport.getFileType()));
		form.setReportSchedule(scheduleForm(scheduledReport.getReportSchedule()));
	}

	/**
	 * A null schedule gives a null form, not an empty one.
	 */
	private ReportScheduleForm scheduleForm(Schedule schedule) {
		if (schedule == null)
			return null;
		ReportScheduleForm form = new ReportScheduleForm();
		convert(schedule, form);
		return form;
	}

	public void convert(SimpleCompletedReport report, CompletedReportForm form) {
		form.setId(String.valueOf(report.getId()));
		form.setUserName(report.getUserName());
		form.setReportName(report.getReportName());
		form.setStandardReport(term(report.getStandardReport()));
		form.setFileType(term(report.getFileType()));
		form.setReportParameterText(report.getReportParameterText());
		form.setCompletedDate(date(report.getCompletedDate()));
		form.setExpirationDate(date(report.getExpirationDate()));
	}

	private static FormattedDateForm date(Date date) {
		return date == null ? null : new FormattedDateForm(new DateWithTimeZone(date, TimeZoneUtils.getTimeZone()));
	}

	protected static TermType term(Lookup lookup) {
		// The name is the first part and the code the second; a null lookup gives null.
		return lookup == null ? null : new TermType(lookup.getName(), lookup.getCode());
	}

	private static TermType code(String code) {
		return code == null ? null : new TermType(code, code);
	}

	/**
	 * @return the value of a term, none for a blank one
	 */
	protected static String value(TermType term) {
		// A null term, or one with a blank value, counts as having no value.
		return term == null || StringUtils.isBlank(term.getValue()) ? null : term.getValue();
	}

	/**
	 * Returns null without calling the cache when the term has no value; otherwise whatever
	 * getTermByCode returns for that type and code.
	 */
	protected <T extends Lookup> T lookup(Class<T> type, TermType term) throws Exception {
		String code = value(term);
		return code == null ? null : terminologyCache.getTermByCode(type, code);
	}
}

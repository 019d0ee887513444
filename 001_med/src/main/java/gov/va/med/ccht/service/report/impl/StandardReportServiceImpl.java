/*
 * Builds report files from inventory rows, stores them as completed reports, and manages scheduled
 * reports and their cron triggers. generateReport first writes a heading row, then the inventory
 * rows. It renders them as CSV, tab-separated text or HTML, turns the setup's choices into
 * parameter text and inserts a CompletedReport. Scheduled reports keep their choices and schedule
 * as text. getScheduledReport and searchScheduledReports rebuild schedules from that text, and
 * saveScheduledReport can write the texts first. scheduleReport replaces the report's trigger,
 * whose job data carries the id that generateScheduledReport reads back. DAO errors become
 * ServiceException, except in getUniqueFilterValues.
 */
package gov.va.med.ccht.service.report.impl;

import gov.va.med.ccht.model.report.CompletedReport;
import gov.va.med.ccht.model.report.CompletedReportFieldType;
import gov.va.med.ccht.model.report.ReportSchedule;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.ccht.service.inventory.InventoryService;
import gov.va.med.ccht.service.report.CompletedReportsSearchQueryInfo;
import gov.va.med.ccht.service.report.ReportConstants;
import gov.va.med.ccht.service.report.ReportFilterSearchQueryInfo;
import gov.va.med.ccht.service.report.ReportParameterConversionService;
import gov.va.med.ccht.service.report.ScheduleConversionService;
import gov.va.med.ccht.service.report.StandardReportService;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.EntityKeyFactory;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.scheduling.SchedulingService;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.InvalidScheduleException;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.fw.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.quartz.CronTrigger;
import org.quartz.SchedulerException;

/**
 * StandardReportService: the DI reports come from the inventory service; completed, scheduled
 * reports and criteria are stored through the generic DAO; a scheduled report runs as the batch
 * process of the scheduler job scheduledReportJob, its id as the job parameters.
 */
public class StandardReportServiceImpl extends AbstractComponent implements StandardReportService, ReportConstants {

	/**
	 * This group, together with triggerName, gives each scheduled report id exactly one trigger
	 * name.
	 */
	private static final String TRIGGER_GROUP = "scheduled.reports";
	/**
	 * The job that the triggers fire; triggers refer to it in the "DEFAULT" group.
	 */
	private static final String JOB_NAME = "scheduledReportJob";

	private DAOOperations genericDao;
	private InventoryService inventoryService;
	private ReportParameterConversionService reportParameterConversionService;
	private ScheduleConversionService scheduleConversionService;
	private SchedulingService schedulingService;

	public CompletedReport generateReport(ReportSetup reportSetup) throws ServiceException {
		// The standard report code picks the heading row and starts the file name.
		String code = reportSetup.getStandardReport().getCode();
		List<Object[]> rows = new ArrayList<Object[]>();
		// The headings go first, so they are the first CSV or text line and the HTML th row.
		rows.add(headings(code));
		rows.addAll(inventoryService.generateInventoryReports(reportSetup));
		String fileType = reportSetup.getFileType().getCode();
		String file;
		String extension;
		// An unknown file type throws here, before anything is converted or stored.
		if (FILE_TYPE_CSV.equals(fileType)) {
			file = delimited(rows, ",", true);
			extension = ".csv";
		} else if (FILE_TYPE_TEXT.equals(fileType)) {
			file = delimited(rows, "\t", false);
			extension = ".txt";
		} else if (FILE_TYPE_HTML.equals(fileType)) {
			file = html(reportSetup.getStandardReport().getName(), rows);
			extension = ".html";
		} else {
			throw new ServiceException("No report file of type " + fileType);
		}
		// The parameter text is rebuilt from the current choices, so the stored text matches what
		// was generated.
		reportParameterConversionService.convertToText(reportSetup);
		Date now = new Date();
		CompletedReport report = new CompletedReport();
		report.setStandardReport(reportSetup.getStandardReport());
		report.setUserName(reportSetup.getSetupUser());
		report.setReportParameterText(reportSetup.getReportParameterText());
		report.setFileType(reportSetup.getFileType());
		// The name is the code, an underscore, the completion time as yyyyMMddHHmmss, then the
		// extension; for example DI2 as CSV ends in ".csv".
		report.setReportName(code + "_" + DateUtils.format(now, "yyyyMMddHHmmss") + extension);
		report.setCompletedDate(now);
		// The report expires one calendar year after it was completed.
		report.setExpirationDate(DateUtils.add(now, Calendar.YEAR, 1));
		try {
			report.setReportFile(file.getBytes("UTF-8"));
			genericDao.insertObject(report);
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
		return report;
	}

	/**
	 * Any code other than DI1, DI2 or DI3 falls through to the DI4 headings.
	 */
	private static Object[] headings(String code) {
		return "DI1".equals(code) ? DI1_HEADINGS : "DI2".equals(code) ? DI2_HEADINGS : "DI3".equals(code) ? DI3_HEADINGS
				: DI4_HEADINGS;
	}

	/**
	 * One line a row; with quoting, values holding the delimiter or a quote are quoted.
	 */
	private static String delimited(List<Object[]> rows, String delimiter, boolean quoting) {
		StringBuilder file = new StringBuilder();
		for (Object[] row : rows) {
			List<String> values = new ArrayList<String>();
			for (Object value : row) {
				String text = value == null ? "" : value.toString();
				// Quotes inside a value are doubled. Example: a,b becomes "a,b" and say"hi"
				// becomes "say""hi""". Null values are written as empty.
				if (quoting && (text.contains(delimiter) || text.contains("\"")))
					text = "\"" + text.replace("\"", "\"\"") + "\"";
				values.add(text);
			}
			file.append(StringUtils.join(values, delimiter)).append("\n");
		}
		return file.toString();
	}

	private static String html(String title, List<Object[]> rows) {
		// The title and every cell are HTML-escaped.
		StringBuilder file = new StringBuilder("<html><head><title>").append(StringEscapeUtils.escapeHtml(title))
				.append("</title></head><body><table border=\"1\">\n");
		// Only the first row, which holds the headings, uses th cells; the tag switches to td
		// after that row.
		String cell = "th";
		for (Object[] row : rows) {
			file.append("<tr>");
			for (Object value : row)
				file.append("<").append(cell).append(">")
						.append(StringEscapeUtils.escapeHtml(value == null ? "" : value.toString())).append("</")
						.append(cell).append(">");
			file.append("</tr>\n");
			cell = "td";
		}
		return file.append("</table></body></html>\n").toString();
	}

	public void generateScheduledReport(String scheduledReportId) throws ServiceException {
		// The id comes from the trigger's job parameters as text and must parse as a Long.
		// getScheduledReport also rebuilds the choices from the stored text.
		ScheduledReport report = getScheduledReport(EntityKeyFactory.createEntityKey(Long.valueOf(scheduledReportId),
				ScheduledReport.class));
		// generateReport records the setup user as the completed report's user, so the owner of
		// the scheduled report becomes its user.
		report.setSetupUser(report.getUserName());
		generateReport(report);
	}

	public List<SimpleCompletedReport> searchCompletedReports(CompletedReportsSearchQueryInfo searchQueryInfo)
			throws ServiceException {
		// Deleted reports are always excluded. The id filter applies only to a non-empty list, so
		// a null or empty list finds every report that is not deleted. Results come newest first,
		// with the id breaking ties.
		String query = "select r from SimpleCompletedReport r where r.deletedDate is null";
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		if (searchQueryInfo.getReportIds() != null && !searchQueryInfo.getReportIds().isEmpty()) {
			query += " and r.id in (:ids)";
			params.put("ids", searchQueryInfo.getReportIds());
		}
		return find(query + " order by r.completedDate desc, r.id desc", params);
	}

	/**
	 * Wraps the DAO query. The element type is whatever the caller assigns it to, unchecked.
	 */
	private <T> List<T> find(String query, Map<String, ?> params) throws ServiceException {
		try {
			return genericDao.find(query, params);
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	private <T> T get(EntityKey<T> identifier) throws ServiceException {
		try {
			return genericDao.getByKey(identifier);
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	private void save(Object entity) throws ServiceException {
		try {
			genericDao.saveObject(entity);
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public SimpleCompletedReport getSimpleCompletedReport(EntityKey<SimpleCompletedReport> identifier)
			throws ServiceException {
		return get(identifier);
	}

	/**
	 * Rebuilds a setup from a completed report, filling its lookup choices from the stored
	 * parameter text.
	 */
	public ReportSetup getCompletedReportParameters(EntityKey<SimpleCompletedReport> identifier) throws ServiceException {
		SimpleCompletedReport report = get(identifier);
		ReportSetup reportSetup = new ReportSetup();
		reportSetup.setStandardReport(report.getStandardReport());
		reportSetup.setSetupUser(report.getUserName());
		reportSetup.setReportParameterText(report.getReportParameterText());
		reportParameterConversionService.convertFromText(reportSetup);
		return reportSetup;
	}

	public void updateCompletedReport(SimpleCompletedReport completedReport) throws ServiceException {
		save(completedReport);
	}

	/**
	 * A soft delete: the row stays, stamped with the time and the user's name, and every search
	 * here filters it out. user must not be null.
	 */
	public void deleteCompletedReport(EntityKey<CompletedReport> identifier, UserPrincipal user) throws ServiceException {
		CompletedReport report = get(identifier);
		report.setDeletedDate(new Date());
		report.setDeletedBy(user.getName());
		save(report);
	}

	public LinkedHashMap<String, String> getUniqueFilterValues(CompletedReportFieldType fieldType) {
		// USER uses the user name as both key and label. FILE_TYPE uses the code and the name. Any
		// other field type falls back to the standard report's code and name.
		String field = CompletedReportFieldType.USER.equals(fieldType) ? "r.userName, r.userName"
				: CompletedReportFieldType.FILE_TYPE.equals(fieldType) ? "r.fileType.code, r.fileType.name"
						: "r.standardReport.code, r.standardReport.name";
		LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
		try {
			List<Object[]> rows = genericDao.find("select distinct " + field
					+ " from SimpleCompletedReport r where r.deletedDate is null order by 1",
					Collections.<String, Object> emptyMap());
			// Keys keep the query's order by the first column; a key seen twice keeps its last
			// label.
			for (Object[] row : rows)
				values.put((String) row[0], (String) row[1]);
		} catch (DAOException e) {
			// The method declares no checked exception, so DAO failures are rethrown unchecked.
			throw new IllegalStateException(e.getMessage(), e);
		}
		return values;
	}

	public void saveReportCriteria(ReportSetup reportSetup) throws ServiceException {
		// Text that already exists is kept as is, even if the choices have changed since.
		if (reportSetup.getReportParameterText() == null)
			reportParameterConversionService.convertToText(reportSetup);
		save(reportSetup);
	}

	public ScheduledReport saveScheduledReport(ScheduledReport scheduledReport, boolean convertToText)
			throws ServiceException {
		// With false, the parameter and schedule texts are saved exactly as they are.
		if (convertToText) {
			reportParameterConversionService.convertToText(scheduledReport);
			if (scheduledReport.getReportSchedule() != null)
				scheduledReport.setScheduleText(scheduleConversionService.toText(scheduledReport.getReportSchedule()));
		}
		try {
			// A report without an id is inserted; one with an id is saved over the existing row.
			if (scheduledReport.getId() == null)
				genericDao.insertObject(scheduledReport);
			else
				genericDao.saveObject(scheduledReport);
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
		return scheduledReport;
	}

	public void scheduleReport(ScheduledReport scheduledReport) throws ServiceException {
		ReportSchedule schedule = scheduledReport.getReportSchedule();
		// The schedule object is used when present; otherwise it is parsed from the stored text.
		if (schedule == null && scheduledReport.getScheduleText() != null)
			schedule = (ReportSchedule) scheduleConversionService.toSchedule(scheduledReport.getScheduleText());
		// A schedule with no next run date is refused before the scheduler is touched.
		if (schedule == null || schedule.getNextScheduledDate() == null)
			throw new InvalidScheduleException("The schedule of the report does not run again");
		try {
			String name = triggerName(scheduledReport.getId());
			// Any trigger already under this name is removed first, so rescheduling replaces it
			// rather than adding a second one.
			schedulingService.unschedule(name, TRIGGER_GROUP);
			CronTrigger trigger = new CronTrigger(name, TRIGGER_GROUP, JOB_NAME, "DEFAULT", schedule.getCronExpression());
			// The id goes into the job data as text under "jobParameters"; generateScheduledReport
			// parses it back.
			trigger.getJobDataMap().put("jobParameters", String.valueOf(scheduledReport.getId()));
			schedulingService.schedule(trigger);
		} catch (Exception e) {
			throw new ServiceException("Failed to schedule the report " + scheduledReport.getId(), e);
		}
	}

	/**
	 * Example: id 42 gives "scheduledReport-42".
	 */
	private static String triggerName(Long scheduledReportId) {
		return "scheduledReport-" + scheduledReportId;
	}

	/**
	 * When the report is not found, null is returned without any conversion.
	 */
	public ScheduledReport getScheduledReport(EntityKey<ScheduledReport> identifier) throws ServiceException {
		ScheduledReport report = get(identifier);
		if (report != null) {
			reportParameterConversionService.convertFromText(report);
			withSchedule(report);
		}
		return report;
	}

	/**
	 * Without schedule text, the report's schedule is left as it was loaded.
	 */
	private void withSchedule(ScheduledReport report) throws ServiceException {
		if (report.getScheduleText() != null)
			report.setReportSchedule((ReportSchedule) scheduleConversionService.toSchedule(report.getScheduleText()));
	}

	public List<ScheduledReport> searchScheduledReports(ReportFilterSearchQueryInfo searchQueryInfo)
			throws ServiceException {
		// Finds the user's reports by name, ordered by id. Each gets its schedule rebuilt, but
		// unlike getScheduledReport its parameter choices are not converted.
		List<ScheduledReport> reports = find("select r from ScheduledReport r where r.userName = :user order by r.id",
				Collections.singletonMap("user", searchQueryInfo.getUser().getName()));
		for (ScheduledReport report : reports)
			withSchedule(report);
		return reports;
	}

	public void cancelScheduledReport(EntityKey<ScheduledReport> identifier) throws ServiceException {
		try {
			// The trigger is removed before the row, so if unscheduling fails the report stays
			// stored. The key value must be a Long.
			schedulingService.unschedule(triggerName((Long) identifier.getKeyValue()), TRIGGER_GROUP);
			genericDao.removeObject(identifier);
		} catch (SchedulerException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public void setGenericDao(DAOOperations genericDao) {
		this.genericDao = genericDao;
	}

	public void setInventoryService(InventoryService inventoryService) {
		this.inventoryService = inventoryService;
	}

	public void setReportParameterConversionService(ReportParameterConversionService reportParameterConversionService) {
		this.reportParameterConversionService = reportParameterConversionService;
	}

	public void setScheduleConversionService(ScheduleConversionService scheduleConversionService) {
		this.scheduleConversionService = scheduleConversionService;
	}

	public void setSchedulingService(SchedulingService schedulingService) {
		this.schedulingService = schedulingService;
	}
}

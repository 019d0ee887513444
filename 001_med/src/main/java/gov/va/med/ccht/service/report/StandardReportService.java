package gov.va.med.ccht.service.report;

import gov.va.med.ccht.model.report.CompletedReport;
import gov.va.med.ccht.model.report.CompletedReportFieldType;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.ServiceException;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Generates the standard reports to files and keeps them as completed reports; keeps report
 * criteria and scheduled reports, and runs these on their schedules.
 */
public interface StandardReportService {

	/**
	 * Writes the report of the setup in its file type and stores it as a completed report.
	 */
	CompletedReport generateReport(ReportSetup reportSetup) throws ServiceException;

	/**
	 * Generates a scheduled report as its user set it up (what its schedule runs).
	 */
	void generateScheduledReport(String scheduledReportId) throws ServiceException;

	/**
	 * Only reports that are not deleted, newest first.
	 */
	List<SimpleCompletedReport> searchCompletedReports(CompletedReportsSearchQueryInfo searchQueryInfo)
			throws ServiceException;

	SimpleCompletedReport getSimpleCompletedReport(EntityKey<SimpleCompletedReport> identifier) throws ServiceException;

	/**
	 * Rebuilds a setup from the report's standard report, user and stored parameter text.
	 */
	ReportSetup getCompletedReportParameters(EntityKey<SimpleCompletedReport> identifier) throws ServiceException;

	void updateCompletedReport(SimpleCompletedReport completedReport) throws ServiceException;

	/**
	 * The report is marked deleted by the user and kept, and searches then skip it.
	 */
	void deleteCompletedReport(EntityKey<CompletedReport> identifier, UserPrincipal user) throws ServiceException;

	/**
	 * @return the values of the field among the completed reports that are not deleted, each with
	 *         its label
	 */
	LinkedHashMap<String, String> getUniqueFilterValues(CompletedReportFieldType fieldType);

	/**
	 * Parameter text is written from the choices only when the setup has none.
	 */
	void saveReportCriteria(ReportSetup reportSetup) throws ServiceException;

	/**
	 * @param convertToText whether the report's parameter and schedule texts are written from its
	 *        choices and schedule first
	 */
	ScheduledReport saveScheduledReport(ScheduledReport scheduledReport, boolean convertToText) throws ServiceException;

	/**
	 * Schedules the report on its schedule; a schedule that does not run again is refused with an
	 * InvalidScheduleException.
	 */
	void scheduleReport(ScheduledReport scheduledReport) throws ServiceException;

	/**
	 * Comes back with its choices and schedule read from their stored texts, or null when the
	 * report is not found.
	 */
	ScheduledReport getScheduledReport(EntityKey<ScheduledReport> identifier) throws ServiceException;

	/**
	 * Returns the user's scheduled reports, ordered by id.
	 */
	List<ScheduledReport> searchScheduledReports(ReportFilterSearchQueryInfo searchQueryInfo) throws ServiceException;

	/**
	 * Removes the report's trigger and the report.
	 */
	void cancelScheduledReport(EntityKey<ScheduledReport> identifier) throws ServiceException;
}

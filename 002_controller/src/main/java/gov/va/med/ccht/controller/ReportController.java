package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.inventory.DIReportData;
import gov.va.med.ccht.model.inventory.DeviceFailureReportData;
import gov.va.med.ccht.model.inventory.DeviceShortageReportData;
import gov.va.med.ccht.model.inventory.DeviceStatusReportData;
import gov.va.med.ccht.model.report.CompletedReport;
import gov.va.med.ccht.model.report.CompletedReportFieldType;
import gov.va.med.ccht.model.report.ReportSchedule;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.report.ScheduledReport;
import gov.va.med.ccht.model.report.SimpleCompletedReport;
import gov.va.med.ccht.model.terminology.ReportFormat;
import gov.va.med.ccht.model.terminology.ReportType;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.ccht.service.report.CompletedReportsSearchQueryInfo;
import gov.va.med.ccht.service.report.ReportConstants;
import gov.va.med.ccht.service.report.ReportFilterSearchQueryInfo;
import gov.va.med.ccht.service.report.ReportParameterConversionService;
import gov.va.med.ccht.service.report.StandardReportService;
import gov.va.med.ccht.ui.common.AbstractController;
import gov.va.med.ccht.ui.common.ControllerResult;
import gov.va.med.ccht.ui.model.CompletedReportDisplayParametersForm;
import gov.va.med.ccht.ui.model.CompletedReportForm;
import gov.va.med.ccht.ui.model.CompletedReportUniqueFilterValuesForm;
import gov.va.med.ccht.ui.model.FormattedDateForm;
import gov.va.med.ccht.ui.model.ReportForm;
import gov.va.med.ccht.ui.model.ReportScheduleForm;
import gov.va.med.ccht.ui.model.ReportSetupForm;
import gov.va.med.ccht.ui.model.ScheduledReportForm;
import gov.va.med.ccht.ui.model.StandardReportForm;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.EntityKeyFactory;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.InvalidScheduleException;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.date.DateWithTimeZone;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

/**
 * Entry points for inventory reports: listing, running, scheduling, extending and deleting them.
 * Forms are converted to model objects by reportConversionService before any call to
 * standardReportService.
 */
@Controller
	public class ReportController extends AbstractController
		implements ReportConstants {

	
	@Autowired
	private StandardReportService standardReportService;
	
	@Autowired
	private ReportConversionService reportConversionService;
	
	@Autowired
    private ReportParameterConversionService reportParameterConversionService;
	
	
	

	/**
	 * This method retrieves a list of available standard reports the form requested by the service request.
	 * Only the DI1 report is returned, and only if the user is allowed to run it.
	 * 
	 * @return List<StandardReportForm>
	 */

	public List<StandardReportForm> getStandardReports() throws Exception {

		List<StandardReportForm> standardReports = new ArrayList<StandardReportForm>();
		UserPrincipal user = getCurrentUser();

		List<StandardReport> reportsList = terminologyCache.getTerms(StandardReport.class);

		for(StandardReport stdReport : reportsList) {
			// Checked before the DI1 filter, so even DI1 is left out when the user holds none of
			// its permissions.
			if (!isAllowedRunScheduleReport(user, stdReport)) continue;     
			
			StandardReportForm stdRepForm = getStandardReportFormFromStandardReport(stdReport);
			if ((stdRepForm.getStandardReport().getValue()).equalsIgnoreCase("DI1")) {
				standardReports.add(stdRepForm);
            }
		}

		return  standardReports ;

	}

	
	/**
	 * The standard report must have a report type; a null type throws a NullPointerException here.
	 */
	private StandardReportForm getStandardReportFormFromStandardReport(
			StandardReport stdReport) {
		
		StandardReportForm stdRepForm = new StandardReportForm();
		ReportType reportType = stdReport.getReportType();

		stdRepForm.setStandardReport(new TermType(stdReport.getName(), stdReport.getCode()));
		stdRepForm.setReportType(new TermType(reportType.getName(),reportType.getCode()));

		stdRepForm.setDetailedReportPermission(stdReport.getDetailedReportPermission());
		stdRepForm.setSummaryReportPermission(stdReport.getSummaryReportPermission());
		
		return stdRepForm;
	}

	/**
	 * Method returns a specific standard report for the given key
	 * @return StandardReportForm
	 */
	public StandardReportForm getStandardReport(String code) throws Exception {
		StandardReport sr = terminologyCache.getTermByCode(StandardReport.class, code);
		return getStandardReportFormFromStandardReport(sr);
	}
	
	/**
	 * @return list of unique values for the provided field that can be
	 * used in a completed report search
	 */
	public CompletedReportUniqueFilterValuesForm getCompletedReportUniqueFilterValues(String field) {
	
		CompletedReportFieldType fieldType = 
			CompletedReportFieldType.getRequiredWithCode(field);
		
		LinkedHashMap<String, String> uniqueVals = 
			standardReportService.getUniqueFilterValues(fieldType);
		
		return new CompletedReportUniqueFilterValuesForm(field, uniqueVals);
	}
	
	/**
	 * This method retrieves a list of completed reports in the form requested by the service request.
	 * @param params
	 */
	public List<CompletedReportForm> getCompletedReports(CompletedReportDisplayParametersForm params) throws Exception {

		List<CompletedReportForm> completedReports = new ArrayList<CompletedReportForm>();

		CompletedReportsSearchQueryInfo searchQueryInfo = 
			new CompletedReportsSearchQueryInfo();
		
		// If we just want to display a single specific report, pass the ID
		// to the query object
		if(params.getSpecificReportID() != null) {
			// Without a specific ID no report IDs are set on the query.
			searchQueryInfo.setReportIds(Arrays.asList(params.getSpecificReportID()));
		}
		
		// We need to know if the user can view a report with a particular format
		// In the free text format the information is only in the StandardReport
		// object on the report, so we need to load them all.
		
		// Get the permissions for the current user so that we can check if the
		// user can view either the detailed or summary reports
		Set<String> permissions = new HashSet<String>(SecurityContextHelper.getGrantedPermissions());
		
		// We retrieve the "simple" completed reports, without the full files so
		// that we can limit the amount of data taken in to memory (since a few
		// of the files can be very large)
		List<SimpleCompletedReport> reportsList = 
			standardReportService.searchCompletedReports(searchQueryInfo);

		for(SimpleCompletedReport completedReport : reportsList) {
			Map<String,String> repParameters = importFromCSV(
				completedReport.getReportParameterText());
			String reportFormatCode = getReportFormat(repParameters); 
			StandardReport standardReport = completedReport.getStandardReport();
			
			Boolean canView = false;
			// Format "2" is checked against the detailed permission and "1" against the summary
			// permission. A null permission on the standard report lets anyone view. Any other or
			// missing format code leaves canView false, so the report is hidden.
			if ("2".equals(reportFormatCode)) {
				String detailedPermission = standardReport.getDetailedReportPermission();
				if (detailedPermission == null || permissions.contains(detailedPermission)) {
					canView = true;
				}
			} else if ("1".equals(reportFormatCode)) {
				String summaryPermission = standardReport.getSummaryReportPermission();
				if (summaryPermission == null || permissions.contains(summaryPermission)) {
					canView = true;
				}
			}
			
			// If the user cannot view this report (based on the format inside the parameters clob
			// and the stored permissions for the user and the standard report), then we
			// do not add the report to the list for the UI
			if (!canView) continue;
			
			CompletedReportForm completedRepForm = new CompletedReportForm();

			this.reportConversionService.convert(completedReport, completedRepForm);
			// When the code has no matching term, the form keeps whatever format the conversion
			// set.
			ReportFormat reportFormat = terminologyCache.getTermByCode(ReportFormat.class, reportFormatCode);
			if (reportFormat != null) {
				completedRepForm.setReportFormat(new TermType(reportFormat.getName(), 
						reportFormat.getCode()));
			}
			completedReports.add(completedRepForm);
		}

		return completedReports;
	}

	/**
	 * This method retrieves a list of scheduled reports in the form requested by the service request.
	 */
	public List<ScheduledReportForm> getScheduledReports() throws Exception {

		ReportFilterSearchQueryInfo searchQueryInfo = new ReportFilterSearchQueryInfo();
		searchQueryInfo.setUser(getCurrentUser());

		List<ScheduledReportForm> scheduledReports = new ArrayList<ScheduledReportForm>();
		
		List<ScheduledReport> reports = standardReportService.searchScheduledReports(searchQueryInfo);
		
		// A null or empty result gives an empty list, never null.
		if (reports != null && reports.size() > 0) {
			for (ScheduledReport scheduledReport:reports) {
				ScheduledReportForm scheduledReportForm = new ScheduledReportForm();
				// Runs before the form conversion, so the report's parameters are converted from
				// their stored text first.
				this.reportParameterConversionService.convertFromText(scheduledReport);
				this.reportConversionService.convert(scheduledReport, scheduledReportForm);
				scheduledReports.add(scheduledReportForm);
			}
		}

		return scheduledReports;

	}

	/**
	 * Given report parameters as input generate a report. When no file type
	 * or file type "9" is requested, the report data is returned directly.
	 * @param reportSetupForm
	 */
	public ReportForm generateReport(ReportSetupForm reportSetupForm) throws Exception {
		
		ReportSetup reportSetup = new ReportSetup();
        	
		this.reportConversionService.convert(reportSetupForm, reportSetup);
		reportSetup.setSetupUser(getCurrentUser().getUserCredentials().getUserID());
		
		ReportForm reportForm = new ReportForm();
		reportForm.reportSetup = reportSetupForm;
		
		// Without a file type, or with "9", rows are built inline and returned in reportForm.
		// Otherwise the service produces the report and reportData stays unset.
		if (reportSetup.getFileType() == null || reportSetup.getFileType().getCode().equals("9")) {
			getReportData(reportForm, reportSetup);
		}
		else {
		    this.standardReportService.generateReport(reportSetup);
		}
		return reportForm;
	}
	
	/**
	 * This method creates a report based on the criteria of a previous
	 * report.
	 * @param reportId
	 * @throws Exception
	 */
	public ReportForm generateReportData(String reportId) throws Exception {
		// new Long throws NumberFormatException for a null or non-numeric ID.
		EntityKey<SimpleCompletedReport> identifier = 
			EntityKeyFactory.createEntityKey(new Long(reportId), SimpleCompletedReport.class);

		ReportSetup reportSetup = standardReportService.getCompletedReportParameters(identifier);
		ReportSetupForm reportSetupForm = new ReportSetupForm();
		this.reportConversionService.convert(reportSetup, reportSetupForm);
		
		ReportForm reportForm = new ReportForm();
		reportForm.reportSetup = reportSetupForm;

		getReportData(reportForm, reportSetup);
		
		return reportForm;
	}

	/**
	 * Maps raw rows to typed records by standard report code, reading columns by position. A cast
	 * throws ClassCastException if a column has another type. A code other than DI1 to DI4 yields
	 * an empty list.
	 */
	private void getReportData(ReportForm reportForm, ReportSetup reportSetup) 
			throws ServiceException {
		
		List<Object[]> data = inventoryService.generateInventoryReports(reportSetup);

		List<Serializable> results = new ArrayList<Serializable>();
		
		if (reportSetup.getStandardReport().getCode().equals("DI1")) {
			for (Object[] objs:data) {
				// Only rows whose column 5 is 0 are kept; all others are dropped.
				if (0 == ((Byte)objs[5]).byteValue()) {
					DIReportData record = new DIReportData();
					record.visnName = (String)objs[0];
					record.facilityName = (String)objs[1];
					record.vendorName = (String)objs[2];
					record.deviceName = (String)objs[3];
					record.deviceCount = (Integer) objs[4];
					results.add(record);
				}
			}
		}
		else if (reportSetup.getStandardReport().getCode().equals("DI2")) {
			for (Object[] objs:data) {
				// Column 9 is also copied to glevel, so every kept record has glevel 0.
				if (0 == ((Byte)objs[9]).byteValue()) {
					DeviceStatusReportData record = new DeviceStatusReportData();
					record.location = (String)objs[0];
					record.visnName = (String)objs[0];
					record.facility = (String)objs[0];
					record.vendorName = (String)objs[1];
					record.deviceName = (String)objs[2];
					record.assigned = (Integer)objs[3];
					record.available = (Integer)objs[4];
					record.refurbish = (Integer)objs[5];
					record.repair = (Integer)objs[6];
					record.decommissioned = (Integer)objs[7];
					record.total = (Integer)objs[8];
					record.glevel = ((Byte)objs[9]).byteValue();
					results.add(record);
				}
			}
		}
		else if (reportSetup.getStandardReport().getCode().equals("DI3")) {
			for (Object[] objs:data) {
				DeviceFailureReportData record = new DeviceFailureReportData();
				record.visnName = (String)objs[0];
				record.facility = (String)objs[1];
				record.vendorName = (String)objs[2];
				record.deviceName = (String)objs[3];
				record.totalDevices = (Integer)objs[4];
				record.failedDevices = (Integer)objs[5];
				// intValue truncates toward zero: 12.7 becomes 12 and -0.4 becomes 0.
				record.failureRate = ((BigDecimal)objs[6]).intValue();
				results.add(record);

			}
		}
		else if (reportSetup.getStandardReport().getCode().equals("DI4")) {
			for (Object[] objs:data) {
				DeviceShortageReportData record = new DeviceShortageReportData();
				record.visnName = (String)objs[0];
				record.facility = (String)objs[1];
				record.vendorName = (String)objs[2];
				record.deviceName = (String)objs[3];
				record.totalDevices = (Integer)objs[4];
				// Guarded because unboxing a null Integer throws a NullPointerException. A null
				// column reads as 0.
				record.requiredDevices = objs[5] == null ? 0 : (Integer)objs[5];
				record.shortage = objs[6] == null ? 0 : (Integer)objs[6];
				results.add(record);

			}
		}
		
		reportForm.reportData = results;
	}
	
	/**
	 * Mark the completed report as deleted in the database
	 */
	public void deleteCompletedReport(String completedReportId) 
			throws Exception {
		
		EntityKey<CompletedReport> identifier = EntityKeyFactory.createEntityKey(new Long(completedReportId), CompletedReport.class);
		standardReportService.deleteCompletedReport(identifier, getCurrentUser());
		
	}	
	
	/**
	 * This method retrieves a completed report in the form requested by the service request.
	 * @param reportId
	 */
	public CompletedReportForm getCompletedReport(String reportId) 
		throws Exception {
		EntityKey<SimpleCompletedReport> identifier = 
			EntityKeyFactory.createEntityKey
			(new Long(reportId), SimpleCompletedReport.class);
		SimpleCompletedReport simpleCompletedReport = 
			standardReportService.getSimpleCompletedReport(identifier);
		CompletedReportForm completedReportForm = new CompletedReportForm();
		reportConversionService.convert(simpleCompletedReport, completedReportForm);
		return completedReportForm;
	}
	
	/**
	 * This finds the set of input parameters that were used to build a
	 * completed report.  These are usually stored for report persistence.
	 * @param simpleCompletedReportId
	 * @return the report parameters as a form
	 * @throws Exception
	 */
	public ReportSetupForm getCompletedReportParameters(String simpleCompletedReportId) 
		throws Exception {
		
		EntityKey<SimpleCompletedReport> identifier = 
			EntityKeyFactory.createEntityKey(new Long(simpleCompletedReportId), SimpleCompletedReport.class);
		
		ReportSetup reportSetup = standardReportService.getCompletedReportParameters(identifier);
		ReportSetupForm reportSetupForm = new ReportSetupForm();
		reportConversionService.convert(reportSetup, reportSetupForm);
		
		return reportSetupForm;
	}
	
	/**
	 * This method extends the expiration date for a completed
	 * report to one year from now.
	 * @param reportId
	 */
	public void extendCompletedReport(String reportId) 
		throws Exception {

		EntityKey<SimpleCompletedReport> identifier = 
			EntityKeyFactory.createEntityKey(new Long(reportId), SimpleCompletedReport.class);
		SimpleCompletedReport simpleCompletedReport = standardReportService.getSimpleCompletedReport(identifier);
		// The new date is one year from now in the default time zone, not one year past the old
		// expiration date.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, +1);
        simpleCompletedReport.setExpirationDate(cal.getTime());
        standardReportService.updateCompletedReport(simpleCompletedReport);
		
	}

	/**
	 * This method schedules a report.
	 * @param reportSetupForm
	 */
	public ControllerResult scheduleReport(ReportSetupForm reportSetupForm) throws Exception {
		
		// an edited report keeps its schedule until the new one is in place
		String previousId = reportSetupForm.getId();

		// It is possible that a form already has an id because it did
		// not first clear it when cloning an existing report form 
		reportSetupForm.setId(null);

		ScheduledReport scheduledReport = new ScheduledReport();
		
		try {
			reportConversionService.convert(reportSetupForm, scheduledReport);
			scheduledReport.setUserName(getCurrentUser().getUserCredentials().getUserID());
			if (logger.isDebugEnabled()) {
				logger.debug("Scheduled report before being saved");
				logger.debug(scheduledReport);
			}
			// This first save provides the ID that scheduling needs.
			ScheduledReport persisted = standardReportService.saveScheduledReport(scheduledReport, true);
			if (logger.isDebugEnabled()) {
				logger.debug("Scheduled report after being saved");
				logger.debug(persisted);
			}
			// Copy the id from the persisted report if it was not set on the original
			if (scheduledReport.getId() == null && persisted.getId() != null) {
				scheduledReport.setId(persisted.getId());
			}
			// The report must already have an ID when it is scheduled.
			this.standardReportService.scheduleReport(scheduledReport);
			// Persist again to catch any corrections
			this.standardReportService.saveScheduledReport(scheduledReport, false);
			if (StringUtils.isNotEmpty(previousId)) {
				// The previous schedule is cancelled only after the new one is scheduled and
				// saved.
				this.cancelScheduledReport(previousId);
			}
			return new ControllerResult("SUCCESS");
		}
		catch (InvalidScheduleException e) {
			// Cancels only the record saved in this call; the previous schedule is left running.
			// Exception types other than these two propagate without this cleanup.
			if (scheduledReport.getId() != null) {
				this.cancelScheduledReport(String.valueOf(scheduledReport.getId()));
			}
			// get the exception message to send it back to the page region flow
			return new ControllerResult("ERROR", e.getMessage());
			
		} catch (ServiceException e) 
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("Exception message ");
			}
			if (scheduledReport.getId() != null) {
				this.cancelScheduledReport(String.valueOf(scheduledReport.getId()));
			}
			return new ControllerResult("ERROR", e.getMessage());
		}
	}
	
	/**
	 * Cancel the scheduled report
	 * 
	 * @param reportId
	 * @throws Exception
	 */
	public void cancelScheduledReport(String reportId) 
		throws Exception {
		EntityKey<ScheduledReport> identifier = 
			EntityKeyFactory.createEntityKey(new Long(reportId), ScheduledReport.class);
		
		standardReportService.cancelScheduledReport(identifier);
	}
	
	/**
	 * This method retrieves a scheduled report in the form requested by the service request.
	 * @param scheduledReportId
	 */
	public ReportSetupForm getScheduledReport(String scheduledReportId) 
		throws Exception {
		
		EntityKey<ScheduledReport> identifier = 
			EntityKeyFactory.createEntityKey(new Long(scheduledReportId), ScheduledReport.class);
		ScheduledReport scheduledReport = 
			standardReportService.getScheduledReport(identifier);
		ReportSetupForm reportSetupForm = new ReportSetupForm();
		this.reportConversionService.convert(scheduledReport, reportSetupForm);
		return reportSetupForm;
	}
	
	/**
	 * Persist the report criteria to the database.
	 * @param reportSetupForm
	 */
	public void saveReportCriteria(
		ReportSetupForm reportSetupForm) throws Exception {
		
		ReportSetup reportSetup = new ReportSetup();
		
 		this.reportConversionService.convert(reportSetupForm, reportSetup);
		// Parameters are turned into their stored text form before saving.
		reportSetup.setSetupUser(getCurrentUser().getUserCredentials().getUserID());
		// save in db
		this.reportParameterConversionService.convertToText(reportSetup);
		this.standardReportService.saveReportCriteria(reportSetup);

        
		
	}
	
	/**
	 * Populate a schedule expression and description based on the current
	 * schedule defined.  This is for displaying to the user.
	 * @param reportScheduleForm
	 */
	public ReportScheduleForm validateSchedule(ReportScheduleForm reportScheduleForm) throws Exception{
		
		// Nothing is saved here. The conversion only derives the cron expression, the description
		// and the next fire time for display.
		ReportSchedule reportSchedule = new ReportSchedule();
		
		reportConversionService.convert(reportScheduleForm, reportSchedule);
		
		reportScheduleForm.setCronExpression(reportSchedule.getCronExpression());
		reportScheduleForm.setFriendlyDescription(reportSchedule.getFriendlyDescription());
		
		// The next fire time is shown in the zone from TimeZoneUtils. It is null when the schedule
		// gives no next date.
		if(reportSchedule.getNextScheduledDate() != null) {	
			reportScheduleForm.setNextFireTime(
					new FormattedDateForm(new DateWithTimeZone(reportSchedule.getNextScheduledDate(), 
							TimeZoneUtils.getTimeZone())));
		} else {
			reportScheduleForm.setNextFireTime(null);
		}

		return reportScheduleForm;
	
	}
	

	
	/**
	 * A report with no permissions, or a null set, can be run by anyone. Otherwise any one granted
	 * permission is enough.
	 */
	private boolean isAllowedRunScheduleReport(UserPrincipal user, StandardReport stdReport) {
		
		Set<Permission> rptCaps = stdReport.getPermissions();
		if (rptCaps != null && rptCaps.size() > 0) {
			for (Permission p : rptCaps) {
				String code = p.getName();                     
				if (user.isPermissionGranted(code)) {
					return true;
				}
			}
			return false;    
		} else {
			return true;
		}
	}
	
	/**
	 * This method returns the report format for a given report
	 * based on the parameters passed in.
	 * @param map
	 * @return the report format code
	 */
	private String getReportFormat(Map<String, String> map) {
		// Returns null when the key is absent, which hides the report in getCompletedReports.
		return map.get("reportFormat");
	}
	
	/**
	 * Parse the comma separated lists of key=value pairs
	 * 
	 * @param csv
	 * @return the parsed key/value map
	 */
	private Map<String,String> importFromCSV(String csv) {
		// Example: "reportFormat=2, a=b=c" gives {reportFormat=2}. "a=b=c" is dropped because it
		// splits into three parts. Keys are trimmed but values are not, so "reportFormat= 2"
		// stores " 2", which does not match "2". For a duplicate key the last value wins. Null or
		// empty input gives an empty map.
		Map<String,String> data = new HashMap<String,String>();
		if (StringUtils.isNotEmpty(csv)) { 
			String[] entries = csv.split(",");
			String[] keyValue = null;
			for (String entry:entries) {
				keyValue = entry.split("=");
				if (keyValue.length == 2) {
					// It is possible that the string was
					// not split properly.
					data.put(keyValue[0].trim(), keyValue[1]);
				}
			}
		}
		
		return data;
	}
	
}

/*
 * Inventory service that passes device, facility, vendor and network lookups, searches and reports
 * through to an InventoryDAO, and runs a weekly vendor compliance e-mail. DAO failures are
 * rethrown as ServiceException with the same message. Some wrappers catch every Exception, while
 * others catch only DAOException and let other exceptions pass through unchanged. The weekly job
 * reads the unprocessed tracker logs, builds an HTML table and a bar chart from 52 weeks of
 * history, mails them, and marks the logs complete. It then moves the Quartz trigger back to its
 * default time, or, when too few logs exist, pushes the trigger one hour later for a retry.
 */
package gov.va.med.ccht.service.inventory.impl;

import gov.va.med.ccht.model.inventory.Device;
import gov.va.med.ccht.model.inventory.DeviceDetail;
import gov.va.med.ccht.model.inventory.DeviceRequirement;
import gov.va.med.ccht.model.inventory.DeviceSearchParameters;
import gov.va.med.ccht.model.inventory.DeviceTrackerLog;
import gov.va.med.ccht.model.inventory.DeviceType;
import gov.va.med.ccht.model.inventory.Facility;
import gov.va.med.ccht.model.inventory.ReportWeek;
import gov.va.med.ccht.model.inventory.SimpleFacility;
import gov.va.med.ccht.model.inventory.SimpleVisn;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.inventory.Visn;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.persistent.InventoryDAO;
import gov.va.med.ccht.service.common.impl.AbstractBusinessService;
import gov.va.med.ccht.service.inventory.InventoryService;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.VersionedEntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.scheduling.SchedulingService;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.ServiceOptimisticLockException;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.DateUtils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.quartz.CronTrigger;
import org.quartz.Trigger;
import org.springframework.mail.SimpleMailMessage;

public class InventoryServiceImpl extends AbstractBusinessService implements InventoryService {
	private InventoryDAO inventoryDAO;
	/**
	 * Start of the report history; when left null, the getter fills in a default.
	 */
	private Date reportingStartDate;
	/**
	 * Zero means the week count is computed from the reporting start date up to now; any positive
	 * value is returned as is.
	 */
	private long numberWeeksToDisplay = 0;
	/**
	 * Mail template for the weekly compliance report; it is copied before each use, so its own
	 * text and subject keep their placeholders.
	 */
	private SimpleMailMessage weeklyVCReportMessage;
	private SchedulingService schedulingService;
	private DAOOperations genericDao;
	
	public InventoryServiceImpl(){}
	
	public InventoryDAO getInventoryDAO() {
		return inventoryDAO;
	}

	public void setInventoryDAO(InventoryDAO inventoryDAO) {
		this.inventoryDAO = inventoryDAO;
	}

	public Date getReportingStartDate() {
		if (reportingStartDate == null){
			Calendar startDate = Calendar.getInstance();
			// The default is built lazily once and cached, in the JVM's default time zone.
			startDate.set(2006, Calendar.SEPTEMBER, 3, 0, 0, 0);
			startDate.set(Calendar.MILLISECOND, 0);
			reportingStartDate = startDate.getTime();
		}
		return reportingStartDate;
	}

	public void setReportingStartDate(Date reportingStartDate) {
		this.reportingStartDate = reportingStartDate;
	}

	/**
	 * A configured positive value wins; otherwise whole weeks are counted since the start date.
	 */
	public long getNumberWeeksToDisplay() {
		if(numberWeeksToDisplay > 0){
			return numberWeeksToDisplay;
		}
		
		// Integer division truncates twice, first to whole days and then to whole weeks: 100
		// elapsed days give 100/7 = 14 weeks.
		return  (new Date().getTime() - getReportingStartDate().getTime()) / DateUtils.MILISECONDSPERDAY/7;
		
	}
	public void setNumberWeeksToDisplay(int numberWeeksToDisplay) {
		this.numberWeeksToDisplay = numberWeeksToDisplay;
	}
 
    public SimpleMailMessage getWeeklyVCReportMessage() {
		return weeklyVCReportMessage;
	}

	public void setWeeklyVCReportMessage(SimpleMailMessage weeklyVCReportMessage) {
		this.weeklyVCReportMessage = weeklyVCReportMessage;
	}
	
	public List<Device> getDevices() throws ServiceException {
		try {
			return inventoryDAO.getDevices();
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public SortedSet<Facility> getFacilities() throws ServiceException {
		try {
			// The DAO result is copied into a TreeSet, so facilities come back in their natural
			// order, and entries that compare equal collapse into one.
			return new TreeSet(inventoryDAO.getFacilities());
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	public SortedSet<Facility> getFacilities(String visnName) throws ServiceException {
		try {
			return new TreeSet(inventoryDAO.getFacilities(visnName));
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	public List<Vendor> getVendors() throws ServiceException {
		try {
			return inventoryDAO.getVendors();
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public List<Visn> getVisns() throws ServiceException {
		try {
			return inventoryDAO.getVisns();
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public Device getDevice(String name) throws ServiceException {
		try {
			return inventoryDAO.getDevice(name);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public DeviceType getDeviceType(String code) throws ServiceException {
		try {
			return inventoryDAO.getDeviceType(code);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public Facility getFacility(String stationNumber) throws ServiceException {
		try {
			return inventoryDAO.getFacility(stationNumber);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	public Vendor getVendor(String name) throws ServiceException {
		try {
			return inventoryDAO.getVendor(name);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	public Visn getVisn(String name) throws ServiceException {
		try {
			return inventoryDAO.getVisn(name);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	public SimpleVisn getSimpleVisn(String name) throws ServiceException {
		try {
			return inventoryDAO.getSimpleVisn(name);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	public List<SimpleVisn> getSimpleVisns() throws ServiceException{
		try {
			return inventoryDAO.getSimpleVisns();
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	public SimpleFacility getSimpleFacility(String stationNumber) throws ServiceException {
		try {
			return inventoryDAO.getSimpleFacility(stationNumber);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	public SortedSet<SimpleFacility> getSortedSimpleFacilities() throws ServiceException {
		try {
			return new TreeSet(inventoryDAO.getSortedSimpleFacilities());
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	public SortedSet<SimpleFacility> getSimpleFacilities() throws ServiceException {
		try {
			return new TreeSet(inventoryDAO.getSimpleFacilities());
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	public SortedSet<SimpleFacility> getSimpleFacilities(SimpleVisn visn) throws ServiceException {
		try {
			return new TreeSet(inventoryDAO.getSimpleFacilities(visn));
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	/**
	 * Builds one Sunday-to-Saturday ReportWeek per displayed week, newest first, from the last
	 * completed week backward.
	 */
	public List<ReportWeek> getReportWeeks() throws ServiceException{

		long weeks = getNumberWeeksToDisplay();
		
		Calendar weekend = getLastWeekend();

		Calendar weekstart = Calendar.getInstance();
		weekstart.setTime(weekend.getTime());
		// Week start is the Sunday six days before the Saturday returned by getLastWeekend.
		weekstart.add(Calendar.DAY_OF_MONTH,-6);
		
		List<ReportWeek> reportWeeks = new ArrayList<ReportWeek>();
		// With three weeks to show, the list holds the last completed week, then the weeks ending
		// 7 and 14 days earlier; a week count of zero gives an empty list.
		for (int i=0;i < weeks; i++){
			
			ReportWeek reportWeek = new ReportWeek(weekstart.getTime() , weekend.getTime() );
			reportWeeks.add(reportWeek);
			weekstart.add(Calendar.DAY_OF_MONTH,-7);
			weekend.add(Calendar.DAY_OF_MONTH,-7);
		
		}
		
		return reportWeeks;
	}
	
	public List<Object[]> generateInventoryReports(ReportSetup reportSetup) throws ServiceException{
		try{
			return inventoryDAO.generateInventoryReports(reportSetup);
		}catch(DAOException e){
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public List<Object[]> searchDevice(DeviceSearchParameters deviceSearchParameters) throws ServiceException{
		try{
			return inventoryDAO.searchDevice(deviceSearchParameters);
		}catch(DAOException e){
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	public List<Object[]> generateVCCurrentReport(DeviceSearchParameters deviceSearchParameters) throws ServiceException {
		try{
			return inventoryDAO.generateVCCurrentReport(deviceSearchParameters);
		}catch(DAOException e){
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	public List<Object[]> generateVCHistoryReport(DeviceSearchParameters deviceSearchParameters) throws ServiceException {
		try{
			return inventoryDAO.generateVCHistoryReport(deviceSearchParameters);
		}catch(DAOException e){
			throw new ServiceException(e.getMessage(), e);
		}
	}	
	
	public List<Object[]> generateVCReportCharts(DeviceSearchParameters deviceSearchParameters) throws ServiceException {
		try{
			return inventoryDAO.generateVCReportCharts(deviceSearchParameters);
		}catch(DAOException e){
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	/**
	 * Only DAOException is caught here, so the optimistic lock exception thrown below reaches the
	 * caller unwrapped.
	 */
	public DeviceDetail getDeviceDetail(EntityKey<DeviceDetail> entityKey) throws ServiceException {
		try {
			DeviceDetail dd = inventoryDAO.getByKey(entityKey);
			// The version check runs only for versioned keys that carry a version and only when a
			// record was found; a missing record returns null.
			if (VersionedEntityKey.class.isAssignableFrom(entityKey.getClass())){
				VersionedEntityKey vKey = (VersionedEntityKey) entityKey;
				if (dd != null && vKey.getVersion() != null && !vKey.getVersion().equals(dd.getVersion())){
					ServiceOptimisticLockException optEx = 
						new ServiceOptimisticLockException("Version number specified in Device EntityKey does not match on file Device");
					// The exception carries the record on file, so the caller can show the current
					// data.
					optEx.setEntity(dd);
					optEx.setErrorType("Device Data changed");
					throw optEx;
				}
			}
			return dd;
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	public DeviceDetail getDeviceDetail(DeviceSearchParameters deviceSearchParameters) throws ServiceException {
		try {
			return inventoryDAO.getDeviceDetail(deviceSearchParameters);
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	/**
	 * A detail that has a key is merged into the stored copy and that copy is saved, so the
	 * persistent instance is the one updated; a detail without a key is saved directly.
	 */
	public void updateDeviceDetail(DeviceDetail deviceDetail) throws ServiceException {
		try {
			if (deviceDetail.getEntityKey() != null){
				DeviceDetail onFile = inventoryDAO.getByKey(deviceDetail.getEntityKey());
				// Argument order matters: the incoming values go into onFile, which is then passed
				// to update.
				getMergeService().mergeDeviceDetail(deviceDetail, onFile);
				inventoryDAO.update(onFile);
			}else{
				inventoryDAO.update(deviceDetail);
			}

		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	public DeviceRequirement getDeviceRequirement(EntityKey<DeviceRequirement> entityKey) throws ServiceException {
		try {
			DeviceRequirement dr = inventoryDAO.getByKey(entityKey);
			if (VersionedEntityKey.class.isAssignableFrom(entityKey.getClass())){
				VersionedEntityKey vKey = (VersionedEntityKey) entityKey;
				if (dr != null && vKey.getVersion() != null && !vKey.getVersion().equals(dr.getVersion())){
					ServiceOptimisticLockException optEx = 
						new ServiceOptimisticLockException("Version number specified in Device Requirement EntityKey does not match on file Device Requirement");
					optEx.setEntity(dr);
					optEx.setErrorType("Device Data changed");
					throw optEx;
				}
			}
			return dr;
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	public List<DeviceRequirement> getDeviceRequirements(SimpleFacility simpleFacility) throws ServiceException {
		try {
			return inventoryDAO.getDeviceRequirements(simpleFacility);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	/**
	 * Each requirement is updated in list order; a DAO failure on any one stops the loop, leaving
	 * the earlier updates already issued.
	 */
	public List<DeviceRequirement> updateDeviceRequirements(List<DeviceRequirement> deviceRequirements) throws ServiceException {
		try {
			for (DeviceRequirement deviceRequirement:deviceRequirements){
				inventoryDAO.update(deviceRequirement);
			}

			return null;
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}		
	}
	
	/**
	 * Returns 1 when the report was mailed and 0 when it was postponed because the tracker logs
	 * were not all in.
	 */
	public Integer generateWeeklyVendorComplianceReport() throws ServiceException{
		logger.debug("generateWeeklyVendorComplianceReport");
		// At least two integer digits are printed: 3 of 40 devices gives 07.50, and 37 of 40 gives
		// 92.50.
		NumberFormat percentFormat = new DecimalFormat("#00.00");
		List<DeviceTrackerLog> deviceTrackerLogs =processDeviceTrackerLogs();
		
    	// An empty list from processDeviceTrackerLogs means too few vendors have reported, so the
    	// else branch reschedules instead of sending.
    	if(deviceTrackerLogs.size() > 0){
    		logger.debug("generateWeeklyVendorComplianceReport, deviceTrackerLogs.size = " + deviceTrackerLogs.size());
			Calendar weekend = getLastWeekend();

			Calendar weekstart = Calendar.getInstance();
			weekstart.setTime(weekend.getTime());
			// 363 days back from the Saturday lands on the Sunday 51 weeks before the last week's
			// Sunday, so the range spans 52 full weeks.
			weekstart.add(Calendar.DAY_OF_MONTH,-363);
			
			ReportWeek reportWeek = new ReportWeek(weekstart.getTime() , weekend.getTime() );
			
    		DeviceSearchParameters deviceSearchParameters = new DeviceSearchParameters();
    		deviceSearchParameters.setReportWeek(reportWeek);
    		StringBuilder htmlReport = new StringBuilder();
    		BufferedImage chartImage = null;
    		try {
				List<Object[]> data = inventoryDAO.generateVCHistoryReport(deviceSearchParameters);

				// The chart is built from the same rows as the table, before the table rows are
				// written.
				chartImage = createChart(data);
				String headerrow = "<tr><th>Week Ending</th><th>Vendor</th><th>% with Device Model</th><th>" +
						"% with Serial Number</th></tr>";
				htmlReport.append(headerrow);
				String row;
				// Each row holds, in order, the week-ending date, vendor name, device count, count
				// with a device model, and count with a serial number.
				for(Object[] objs : data){
					Integer deviceCount = (Integer) objs[2];
					// The percentages use double arithmetic: 100.0 times the count, divided by the
					// device count.
					row = "<tr><td>" + DateUtils.format((Date)objs[0], null) + "</td>" + "<td>" + (String)objs[1] + "</td>" + 
							"<td align=\"right\">" + percentFormat.format((100.0 * (Integer)objs[3])/deviceCount) + "</td>" + 
							"<td align=\"right\">" + percentFormat.format((100.0 *(Integer)objs[4])/deviceCount) + "</td>" + "</tr>";
					htmlReport.append(row);
				}


			} catch (DAOException e) {
				logger.error("generateWeeklyVendorComplianceReport had a dao exception:" + e.getMessage());
				throw new ServiceException(e.getMessage(), e);
				
			}
			// The copy keeps the template's addresses while its text and subject are replaced with
			// merged values, leaving the shared template unchanged for later runs.
			SimpleMailMessage template = new SimpleMailMessage(weeklyVCReportMessage);
			
		  	Map<String, Object> data = new HashMap<String, Object>();
		  	data.put("reportEndDate", DateUtils.format(weekend.getTime(), null));
		  	data.put("reportStartDate", DateUtils.format(weekstart.getTime(), null));
		  	data.put("webAppUrl", getWebAppUrl());
		  	// These keys are merged into both the template's text and its subject, using the
		  	// inherited merge method.
		  	data.put("dataTable", htmlReport);
		  	template.setText(merge(weeklyVCReportMessage.getText(), data));
		  	template.setSubject(merge(weeklyVCReportMessage.getSubject(), data));

		  	Map<String, Object> attachments = new HashMap<String, Object>();
		  	// The attachment name carries the week-ending date in MMddyyyy form, so each weekly
		  	// chart has its own file name.
		  	attachments.put( "vcchart_" + DateUtils.format(weekend.getTime(), "MMddyyyy") +  ".png", chartImage);
		  	send(template, attachments);
		  	// These steps run only after send returns; if sending throws, the logs stay
		  	// unprocessed and the trigger keeps its current time.
		  	updateVendorComplianceReportCompletion(deviceTrackerLogs );
		  	updateWeeklyVendorComplianceJob(true);
		  	logger.debug("generateWeeklyVendorComplianceReport updateWeeklyVendorComplianceJob");
			return new Integer(1);
    	}else{
    		logger.debug("deviceTrackerLogs <1, updating cron for weekly vendor compliance");
    		updateWeeklyVendorComplianceJob(false);
    		return new Integer(0);
    	}
		
	}

	public List<TermType> getModalityType(int type) throws ServiceException{
		try{
			return inventoryDAO.getModalityType(type);
		}
		catch(DAOException e)
		{
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Charts only the week of the first row, as two series of percentages per vendor: device model
	 * and serial number.
	 */
	private BufferedImage createChart(List<Object[]> data){
		String MODEL_NAME = "Device Model";
		String SERIAL_NUMBER = "Serial Number";
		
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		Date reportEndDate = (Date) data.get(0)[0];
		for(Object[] objs : data){
			// The loop stops at the first row whose date differs, so the wanted week's rows must
			// come first and be contiguous.
			if(!reportEndDate.equals((Date)objs[0])) break;
			
			String vendorName = (String)objs[1];
			Integer deviceCount = (Integer)objs[2];
			Integer modelNameCount = (Integer)objs[3];
			Integer serialNumberCount = (Integer)objs[4];

			dataset.addValue(100.0*modelNameCount/deviceCount, MODEL_NAME, vendorName);
	        dataset.addValue(100.0*serialNumberCount/deviceCount, SERIAL_NUMBER, vendorName);
		}
		
        JFreeChart chart = ChartFactory.createBarChart(
        		"Device Model and Serial Number Vendor Compliance for the week ending " + DateUtils.format(reportEndDate, null),
                "Vendor",
                "Percent of Devices Reporting Serial Number/Device Model",
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false
           );
         chart.setBackgroundPaint(Color.white);
         // Get a reference to the plot for further customisation...
         CategoryPlot plot = (CategoryPlot) chart.getPlot();

         // set the range axis to display integers only...
         final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
         // Integer tick units keep the percent axis labelled in whole numbers.
         rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
         // disable bar outlines...
         BarRenderer renderer = (BarRenderer) plot.getRenderer();
         
         renderer.setDrawBarOutline(false);

         // set up gradient paints for series...
         GradientPaint gp0 = new GradientPaint(
             0.0f, 0.0f, Color.blue,
             0.0f, 0.0f, new Color(0, 0, 64)
         );
         GradientPaint gp1 = new GradientPaint(
             0.0f, 0.0f, Color.green,
             0.0f, 0.0f, new Color(0, 64, 0)
         );
         // Series 0 is the device model series and series 1 the serial number series, in the order
         // the values were first added.
         renderer.setSeriesPaint(0, gp0);
         renderer.setSeriesPaint(1, gp1);
         
	     // The chart is drawn as a 700 by 700 pixel image for the mail attachment.
	     return chart.createBufferedImage(700,700);
		
	}
	/**
	 * Returns midnight of the most recent Saturday strictly before today, in the default time
	 * zone.
	 */
	private Calendar getLastWeekend() {
		Calendar weekend = Calendar.getInstance();
		weekend.set(Calendar.MILLISECOND,0);
		weekend.set(Calendar.SECOND, 0);
		weekend.set(Calendar.MINUTE, 0);
		weekend.set(Calendar.HOUR_OF_DAY, 0);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so stepping back that many days always
		// lands on a Saturday. A Wednesday (4) goes back 4 days, a Sunday (1) goes back 1 day, and
		// a Saturday (7) goes back a full week.
		weekend.add(Calendar.DAY_OF_MONTH,-weekend.get(Calendar.DAY_OF_WEEK));
		
		return weekend;
	}
	/**
	 * Returns the unprocessed tracker logs only when there are at least as many as there are
	 * active vendors; otherwise it returns an empty list.
	 */
	private List<DeviceTrackerLog> processDeviceTrackerLogs() throws ServiceException {

		List<DeviceTrackerLog> results = new ArrayList<DeviceTrackerLog>();
		
		logger.debug("processDeviceTrackerLogs list size:  " + results.size());
		try {
			List<Vendor> activeVendors = inventoryDAO.getActiveVendorsForComplianceReport();
			List<DeviceTrackerLog> deviceTrackerLogs = inventoryDAO.getUnprocessedDeviceTrackerLogs();
			// Only counts are compared, so which vendors the logs belong to is not checked: 5 logs
			// against 4 active vendors pass, and 3 logs fail.
			if(deviceTrackerLogs.size() >= activeVendors.size()){
				results = deviceTrackerLogs;
			}else{
				logger.error("Active vendors have not reported in device tracker log table");
			}

			return results;
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	/**
	 * With reset true, the trigger goes back to the default of 07:00 every Monday, and it is
	 * rescheduled only when it differs. With reset false, the trigger is moved one hour later so
	 * the report is retried.
	 */
	private void updateWeeklyVendorComplianceJob(boolean reset) throws ServiceException{
		try{
			String defaultExp = "0 0 7 ? * MON *";
			Trigger trigger = schedulingService.getTrigger("weeklyVendorComplianceReportCronTrigger", "common.static.triggers");
			// The trigger is cast to CronTrigger, and any failure here, including a cast or parse
			// error, is wrapped as ServiceException.
			String currentExp = ((CronTrigger) trigger).getCronExpression();
			if(reset && !currentExp.equalsIgnoreCase(defaultExp)){
				logger.debug("resetting weeekly vendor compliance cron exp to:  " + defaultExp);
				((CronTrigger) trigger).setCronExpression(defaultExp);
				schedulingService.reschedule("weeklyVendorComplianceReportCronTrigger", "common.static.triggers", (CronTrigger) trigger);					
			}else if(!reset){
				String nextCronExp = rescheduleCron(currentExp);
				logger.debug("changing weeekly vendor compliance cron exp to:  " + nextCronExp);
				((CronTrigger) trigger).setCronExpression(nextCronExp);
				schedulingService.reschedule("weeklyVendorComplianceReportCronTrigger", "common.static.triggers", (CronTrigger) trigger);					
			}
		}catch(Exception e){
			throw new ServiceException(e.getMessage(), e);
		}
		
	}
	
	private void updateVendorComplianceReportCompletion(List<DeviceTrackerLog> results) throws ServiceException {
		try {
			
			inventoryDAO.setVendorComplianceReportCompletion(results);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public SchedulingService getSchedulingService() {
		return schedulingService;
	}


	public void setSchedulingService(SchedulingService schedulingService) {
		this.schedulingService = schedulingService;
	}


	/**
	 * Increments the hour field (index 2) of a space-separated cron expression, rolling past 23 to
	 * hour 0 of the next weekday in field 5.
	 */
	private String rescheduleCron(String cron){
		String[] expArray = cron.split(" ");
		// The hour field must be a plain integer, or parseInt throws NumberFormatException.
		int hour = Integer.parseInt(expArray[2]);
		String day = expArray[5];
		
			// For example, 0 0 7 ? * MON * becomes 0 0 8 ? * MON *, and 0 0 23 ? * MON * becomes 0
			// 0 0 ? * TUE *.
			if(hour < 23){
				hour++;
			}else{
				hour = 0;
				day = getNextDay(day);
			}
			expArray[2]=hour+"";
			expArray[5]=day;
			// Arrays.toString gives [0, 0, 8, ?, *, MON, *]; stripping the commas and brackets
			// leaves the fields separated by single spaces.
			String newCron = Arrays.toString(expArray);
			newCron = newCron.replaceAll(",", "");
			newCron = newCron.replaceAll("\\[","");
			newCron = newCron.replaceAll("\\]","");
			return newCron;
		

	}
	/**
	 * Maps a three-letter day name to the next one, ignoring case and wrapping SUN to MON; any
	 * unrecognised value also becomes MON.
	 */
	private String getNextDay(String day) {
		if(day.equalsIgnoreCase("MON")){
			day = "TUE";
		}else if(day.equalsIgnoreCase("TUE")){
			day = "WED";
		}
		else if(day.equalsIgnoreCase("WED")){
			day = "THU";
		}
		else if(day.equalsIgnoreCase("THU")){
			day = "FRI";
		}
		else if(day.equalsIgnoreCase("FRI")){
			day = "SAT";
		}
		else if(day.equalsIgnoreCase("SAT")){
			day = "SUN";
		}
		else if(day.equalsIgnoreCase("SUN")){
			day = "MON";
		}else{
			day = "MON";
		}
		
		return day;
	}

	public DAOOperations getGenericDao() {
		return genericDao;
	}

	public void setGenericDao(DAOOperations genericDao) {
		this.genericDao = genericDao;
	}
}

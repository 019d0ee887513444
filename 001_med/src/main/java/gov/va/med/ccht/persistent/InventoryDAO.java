package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.inventory.Device;
import gov.va.med.ccht.model.inventory.DeviceDetail;
import gov.va.med.ccht.model.inventory.DeviceRequirement;
import gov.va.med.ccht.model.inventory.DeviceSearchParameters;
import gov.va.med.ccht.model.inventory.DeviceTrackerLog;
import gov.va.med.ccht.model.inventory.DeviceType;
import gov.va.med.ccht.model.inventory.Facility;
import gov.va.med.ccht.model.inventory.SimpleFacility;
import gov.va.med.ccht.model.inventory.SimpleVisn;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.inventory.Visn;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.fw.persistent.DAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.ui.model.TermType;

import java.util.List;

/**
 * Data access of facilities, VISNs, vendors, devices and their inventory reports.
 */
public interface InventoryDAO extends DAO {

	List<Device> getDevices() throws DAOException;

	List<Facility> getFacilities() throws DAOException;

	/**
	 * Filters by VISN name. getSimpleFacilities(SimpleVisn) filters by the VISN entity instead.
	 */
	List<Facility> getFacilities(String visnName) throws DAOException;

	List<Vendor> getVendors() throws DAOException;

	List<Visn> getVisns() throws DAOException;

	Device getDevice(String name) throws DAOException;

	DeviceType getDeviceType(String code) throws DAOException;

	/**
	 * The station number is matched against the facility's code.
	 */
	Facility getFacility(String stationNumber) throws DAOException;

	Vendor getVendor(String name) throws DAOException;

	Visn getVisn(String name) throws DAOException;

	SimpleVisn getSimpleVisn(String name) throws DAOException;

	List<SimpleVisn> getSimpleVisns() throws DAOException;

	SimpleFacility getSimpleFacility(String stationNumber) throws DAOException;

	/**
	 * Ordered by facility name. getSimpleFacilities() applies no order.
	 */
	List<SimpleFacility> getSortedSimpleFacilities() throws DAOException;

	List<SimpleFacility> getSimpleFacilities() throws DAOException;

	List<SimpleFacility> getSimpleFacilities(SimpleVisn visn) throws DAOException;

	/**
	 * @return the rows of the DI report of the setup
	 */
	List<Object[]> generateInventoryReports(ReportSetup reportSetup) throws DAOException;

	/**
	 * @return [VISN, facility, vendor, device, assigned, available, refurbish, repair,
	 *         decommissioned, total] of the device details the parameters select
	 */
	List<Object[]> searchDevice(DeviceSearchParameters deviceSearchParameters) throws DAOException;

	/**
	 * @return [week end date, vendor name, device count, count with model, count with serial] of
	 *         the newest reported week of the parameters' report week
	 */
	List<Object[]> generateVCCurrentReport(DeviceSearchParameters deviceSearchParameters) throws DAOException;

	/**
	 * @return [week end date, vendor name, device count, count with model, count with serial] of
	 *         the weeks of the report week, newest week first
	 */
	List<Object[]> generateVCHistoryReport(DeviceSearchParameters deviceSearchParameters) throws DAOException;

	/**
	 * @return [week end date, vendor name, percent with model, percent with serial] of the weeks
	 *         of the report week, oldest first
	 */
	List<Object[]> generateVCReportCharts(DeviceSearchParameters deviceSearchParameters) throws DAOException;

	/**
	 * Null when the facility has no detail for the device. If there are several, the first one
	 * found is returned.
	 */
	DeviceDetail getDeviceDetail(DeviceSearchParameters deviceSearchParameters) throws DAOException;

	List<DeviceRequirement> getDeviceRequirements(SimpleFacility simpleFacility) throws DAOException;

	List<Vendor> getActiveVendorsForComplianceReport() throws DAOException;

	List<DeviceTrackerLog> getUnprocessedDeviceTrackerLogs() throws DAOException;

	/**
	 * Marks each log processed and saves it, so getUnprocessedDeviceTrackerLogs no longer returns
	 * those logs.
	 */
	void setVendorComplianceReportCompletion(List<DeviceTrackerLog> deviceTrackerLogs) throws DAOException;

	/**
	 * @return the modalities of a type: their names, and the Facility_Activity columns as values
	 */
	List<TermType> getModalityType(int type) throws DAOException;

	/**
	 * Saves changes to an entity that is already persisted. It is declared here as well as in
	 * QIRDAO.
	 */
	void update(Object entity) throws DAOException;
}

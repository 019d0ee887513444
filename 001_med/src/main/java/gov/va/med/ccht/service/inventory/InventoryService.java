/*
 * Contract for reference lookups of devices, facilities, VISNs and vendors, for device detail and
 * device requirements, and for the inventory reports. Every method declares ServiceException. The
 * report methods return rows as Object arrays, one array per row.
 */
package gov.va.med.ccht.service.inventory;

import gov.va.med.ccht.model.inventory.Device;
import gov.va.med.ccht.model.inventory.DeviceDetail;
import gov.va.med.ccht.model.inventory.DeviceRequirement;
import gov.va.med.ccht.model.inventory.DeviceSearchParameters;
import gov.va.med.ccht.model.inventory.DeviceType;
import gov.va.med.ccht.model.inventory.Facility;
import gov.va.med.ccht.model.inventory.ReportWeek;
import gov.va.med.ccht.model.inventory.SimpleFacility;
import gov.va.med.ccht.model.inventory.SimpleVisn;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.inventory.Visn;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.ui.model.TermType;

import java.util.List;
import java.util.SortedSet;

/**
 * Reference data of facilities, VISNs, vendors and devices, the device inventory and its reports.
 */
public interface InventoryService {

	List<Device> getDevices() throws ServiceException;

	/**
	 * Results come back as a SortedSet, ordered by the element type's natural order or by the
	 * set's comparator.
	 */
	SortedSet<Facility> getFacilities() throws ServiceException;

	SortedSet<Facility> getFacilities(String visnName) throws ServiceException;

	List<Vendor> getVendors() throws ServiceException;

	List<Visn> getVisns() throws ServiceException;

	/**
	 * Single lookups take a name, a code or a station number.
	 */
	Device getDevice(String name) throws ServiceException;

	DeviceType getDeviceType(String code) throws ServiceException;

	Facility getFacility(String stationNumber) throws ServiceException;

	Vendor getVendor(String name) throws ServiceException;

	Visn getVisn(String name) throws ServiceException;

	/**
	 * The Simple lookups return SimpleVisn and SimpleFacility objects rather than Visn and
	 * Facility.
	 */
	SimpleVisn getSimpleVisn(String name) throws ServiceException;

	List<SimpleVisn> getSimpleVisns() throws ServiceException;

	SimpleFacility getSimpleFacility(String stationNumber) throws ServiceException;

	SortedSet<SimpleFacility> getSortedSimpleFacilities() throws ServiceException;

	SortedSet<SimpleFacility> getSimpleFacilities() throws ServiceException;

	SortedSet<SimpleFacility> getSimpleFacilities(SimpleVisn visn) throws ServiceException;

	List<ReportWeek> getReportWeeks() throws ServiceException;

	/**
	 * StandardReportServiceImpl puts a DI heading row in front of these rows, so each row's
	 * columns must follow the heading array of the chosen report.
	 */
	List<Object[]> generateInventoryReports(ReportSetup reportSetup) throws ServiceException;

	List<Object[]> searchDevice(DeviceSearchParameters deviceSearchParameters) throws ServiceException;

	List<Object[]> generateVCCurrentReport(DeviceSearchParameters deviceSearchParameters) throws ServiceException;

	List<Object[]> generateVCHistoryReport(DeviceSearchParameters deviceSearchParameters) throws ServiceException;

	List<Object[]> generateVCReportCharts(DeviceSearchParameters deviceSearchParameters) throws ServiceException;

	/**
	 * The detail can be fetched either by its entity key or by search parameters.
	 */
	DeviceDetail getDeviceDetail(EntityKey<DeviceDetail> entityKey) throws ServiceException;

	DeviceDetail getDeviceDetail(DeviceSearchParameters deviceSearchParameters) throws ServiceException;

	void updateDeviceDetail(DeviceDetail deviceDetail) throws ServiceException;

	DeviceRequirement getDeviceRequirement(EntityKey<DeviceRequirement> entityKey) throws ServiceException;

	List<DeviceRequirement> getDeviceRequirements(SimpleFacility simpleFacility) throws ServiceException;

	/**
	 * Returns a list of requirements after the update.
	 */
	List<DeviceRequirement> updateDeviceRequirements(List<DeviceRequirement> deviceRequirements) throws ServiceException;

	Integer generateWeeklyVendorComplianceReport() throws ServiceException;

	List<TermType> getModalityType(int type) throws ServiceException;

}

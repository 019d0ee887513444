/*
 * Answers inventory queries in two ways: entity lookups in JPQL through the inherited find and
 * findOne, and reports as native SQL built into a QueryAndParams and run through rows. The report
 * SQL is put together from shared fragments. DETAILS joins device details to facility, VISN,
 * device and vendor, LOGS joins tracker logs to vendor, and TOTAL sums the five status columns.
 * The filter helpers add conditions and also register their parameters on the same query object,
 * so a filter must be built against the query it is appended to. Each report row is an Object[] in
 * select order.
 */
package gov.va.med.ccht.persistent.hibernate;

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
import gov.va.med.fw.model.lookup.AbstractLookup;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * InventoryDAO on JPA; the reports are native SQL over the device tables.
 */
public class InventoryDAOImpl extends GenericDAOImpl implements InventoryDAO {

	/**
	 * Shared immutable empty map, passed to find for every query that has no named parameters.
	 */
	private static final Map<String, Object> NO_PARAMS = Collections.emptyMap();

	/**
	 * Sum of a detail row's five status counts. For example, 3 assigned, 2 available, 0 refurbish,
	 * 1 repair and 0 decommissioned gives 6. The parentheses keep the sum whole when it is divided
	 * or compared inside larger expressions.
	 */
	private static final String TOTAL = "(dd.ASSIGNED + dd.AVAILABLE + dd.REFURBISH + dd.REPAIR + dd.DECOMMISSIONED)";

	/**
	 * Ends with where 1 = 1 so that every filter can begin with "and", whether or not another
	 * condition comes before it.
	 */
	private static final String DETAILS = " from DEVICE_DETAIL dd join Facilities f on dd.FACILITY_ID = f.ID "
			+ "join VISN v on f.VISN_ID = v.VISN_ID join DEVICE d on dd.DEVICE_ID = d.DEVICE_ID "
			+ "join Vendor ve on d.VENDOR_ID = ve.Vendor_ID where 1 = 1";

	/**
	 * Tracker log rows joined to their vendor. The same where 1 = 1 lets the vendor and week
	 * filters append with "and".
	 */
	private static final String LOGS = " from DEVICE_TRACKER_LOG t join Vendor ve on t.VENDOR_ID = ve.Vendor_ID where 1 = 1";

	public List<Device> getDevices() throws DAOException {
		return find("select d from Device d order by d.name", NO_PARAMS);
	}

	public List<Facility> getFacilities() throws DAOException {
		return find("select f from Facility f", NO_PARAMS);
	}

	public List<Facility> getFacilities(String visnName) throws DAOException {
		return find("select f from Facility f where f.visn.name = :name", Collections.singletonMap("name", visnName));
	}

	public List<Vendor> getVendors() throws DAOException {
		return find("select v from Vendor v order by v.name", NO_PARAMS);
	}

	public List<Visn> getVisns() throws DAOException {
		return find("select v from Visn v order by v.id", NO_PARAMS);
	}

	public Device getDevice(String name) throws DAOException {
		return findOne("select d from Device d where d.name = :name", "name", name);
	}

	public DeviceType getDeviceType(String code) throws DAOException {
		return findOne("select t from DeviceType t where t.code = :code", "code", code);
	}

	public Facility getFacility(String stationNumber) throws DAOException {
		return findOne("select f from Facility f where f.code = :code", "code", stationNumber);
	}

	public Vendor getVendor(String name) throws DAOException {
		return findOne("select v from Vendor v where v.name = :name", "name", name);
	}

	public Visn getVisn(String name) throws DAOException {
		return findOne("select v from Visn v where v.name = :name", "name", name);
	}

	public SimpleVisn getSimpleVisn(String name) throws DAOException {
		return findOne("select v from SimpleVisn v where v.name = :name", "name", name);
	}

	public List<SimpleVisn> getSimpleVisns() throws DAOException {
		return find("select v from SimpleVisn v order by v.id", NO_PARAMS);
	}

	public SimpleFacility getSimpleFacility(String stationNumber) throws DAOException {
		return findOne("select f from SimpleFacility f where f.code = :code", "code", stationNumber);
	}

	public List<SimpleFacility> getSortedSimpleFacilities() throws DAOException {
		return find("select f from SimpleFacility f order by f.name", NO_PARAMS);
	}

	public List<SimpleFacility> getSimpleFacilities() throws DAOException {
		return find("select f from SimpleFacility f", NO_PARAMS);
	}

	public List<SimpleFacility> getSimpleFacilities(SimpleVisn visn) throws DAOException {
		return find("select f from SimpleFacility f where f.visn = :visn", Collections.singletonMap("visn", visn));
	}

	/**
	 * DI1 device counts and DI2 devices by status list the facilities' rows at level 0 and the
	 * VISNs' totals at level 1; DI3 gives failure rates in percent, DI4 the shortage against the
	 * facilities' requirements.
	 */
	public List<Object[]> generateInventoryReports(ReportSetup reportSetup) throws DAOException {
		// The standard report's code picks the SQL, and any code other than DI1 to DI4 ends in a
		// DAOException.
		String code = reportSetup.getStandardReport().getCode();
		QueryAndParams query = new QueryAndParams();
		// Built once and appended to both halves of each union. The parameters are bound once by
		// name and serve both halves. The device is passed as null, so these reports never narrow
		// by device.
		String filters = filters(query, reportSetup.getVisn(), reportSetup.getFacility(), reportSetup.getVendor(), null);
		if ("DI1".equals(code)) {
			// DI1 gives level-0 rows per VISN, facility, vendor and device, then one level-1 Total
			// row per VISN. Ordering by column 6 right after the VISN puts each VISN's Total after
			// its own detail rows, for example VISN 1 details, VISN 1 Total, then VISN 2 details.
			query.append("select v.VISN_NAME, f.Facility_Name, ve.Vendor_Name, d.DEVICE_NAME, sum(" + TOTAL
					+ "), cast(0 as tinyint)" + DETAILS + filters
					+ " group by v.VISN_NAME, f.Facility_Name, ve.Vendor_Name, d.DEVICE_NAME union all "
					+ "select v.VISN_NAME, 'Total', null, null, sum(" + TOTAL + "), cast(1 as tinyint)" + DETAILS
					+ filters + " group by v.VISN_NAME order by 1, 6, 2, 3, 4");
		} else if ("DI2".equals(code)) {
			// The columns both halves of DI2 share after the name: vendor, device, the five status
			// sums and their total. This makes the level flag column 10.
			String counts = ", ve.Vendor_Name, d.DEVICE_NAME, sum(dd.ASSIGNED), sum(dd.AVAILABLE), sum(dd.REFURBISH), "
					+ "sum(dd.REPAIR), sum(dd.DECOMMISSIONED), sum(" + TOTAL + ")";
			// Ordering by column 10 first lists every facility row before any VISN row. Column 1
			// holds the facility name at level 0 and the VISN name at level 1.
			query.append("select f.Facility_Name" + counts + ", cast(0 as tinyint)" + DETAILS + filters
					+ " group by f.Facility_Name, ve.Vendor_Name, d.DEVICE_NAME union all select v.VISN_NAME" + counts
					+ ", cast(1 as tinyint)" + DETAILS + filters
					+ " group by v.VISN_NAME, ve.Vendor_Name, d.DEVICE_NAME order by 10, 1, 2, 3");
		} else if ("DI3".equals(code)) {
			// DI3 gives each detail row's total, failures and failure percentage, which is 0 when
			// the total is 0 so nothing is divided by zero. The 100.0 forces decimal division, so
			// 2 failed out of 8 gives 25.00, not an integer result.
			query.append("select v.VISN_NAME, f.Facility_Name, ve.Vendor_Name, d.DEVICE_NAME, " + TOTAL
					+ ", dd.FAILED, cast(case when " + TOTAL + " = 0 then 0 else dd.FAILED * 100.0 / " + TOTAL
					+ " end as decimal(5, 2))" + DETAILS + filters + " order by 1, 2, 3, 4");
		} else if ("DI4".equals(code)) {
			// DI4 uses a left join that keeps details with no requirement row, leaving REQUIRED
			// null; the case then yields 0, because a comparison with null is not true. With 10
			// required and 7 on hand the shortage is 3; with 5 required it is 0. The replace
			// splices the join in front of the only " where" in DETAILS.
			query.append("select v.VISN_NAME, f.Facility_Name, ve.Vendor_Name, d.DEVICE_NAME, " + TOTAL
					+ ", r.REQUIRED, case when r.REQUIRED > " + TOTAL + " then r.REQUIRED - " + TOTAL + " else 0 end"
					+ DETAILS.replace(" where", " left join DEVICE_REQUIREMENT r on r.FACILITY_ID = dd.FACILITY_ID "
							+ "and r.DEVICE_ID = dd.DEVICE_ID where") + filters + " order by 1, 2, 3, 4");
		} else {
			throw new DAOException("Not an inventory report: " + code);
		}
		return rows(query);
	}

	public List<Object[]> searchDevice(DeviceSearchParameters params) throws DAOException {
		QueryAndParams query = new QueryAndParams();
		String filters = filters(query, params.getVisn(), params.getFacility(), params.getVendor(), params.getDevice());
		query.append("select v.VISN_NAME, f.Facility_Name, ve.Vendor_Name, d.DEVICE_NAME, dd.ASSIGNED, dd.AVAILABLE, "
				+ "dd.REFURBISH, dd.REPAIR, dd.DECOMMISSIONED, " + TOTAL + DETAILS + filters + " order by 1, 2, 3, 4");
		return rows(query);
	}

	public List<Object[]> generateVCCurrentReport(DeviceSearchParameters params) throws DAOException {
		QueryAndParams query = new QueryAndParams();
		String filters = vendorFilter(query, params);
		// The subquery opened here finds the newest week ending on or before the report week's
		// end, or the newest week overall when no week is given. Its closing parenthesis is added
		// in the append below.
		String latest = "(select max(WEEK_END_DATE) from DEVICE_TRACKER_LOG";
		if (params.getReportWeek() != null) {
			latest += " where WEEK_END_DATE <= :endDate";
			query.addParam("endDate", params.getReportWeek().getEndDate());
		}
		// The subquery looks at every vendor's logs, so if the chosen vendor has no log in that
		// newest week, the result is empty.
		query.append("select t.WEEK_END_DATE, ve.Vendor_Name, t.DEVICE_COUNT, t.MODEL_COUNT, t.SERIAL_COUNT" + LOGS
				+ filters + " and t.WEEK_END_DATE = " + latest + ") order by 2");
		return rows(query);
	}

	public List<Object[]> generateVCHistoryReport(DeviceSearchParameters params) throws DAOException {
		QueryAndParams query = new QueryAndParams();
		// weekFilter and vendorFilter run while the string is being built, each adding its
		// parameters to this query before append. The rows are sorted newest week first, then by
		// vendor within a week.
		query.append("select t.WEEK_END_DATE, ve.Vendor_Name, t.DEVICE_COUNT, t.MODEL_COUNT, t.SERIAL_COUNT" + LOGS
				+ weekFilter(query, params) + vendorFilter(query, params) + " order by 1 desc, 2");
		return rows(query);
	}

	public List<Object[]> generateVCReportCharts(DeviceSearchParameters params) throws DAOException {
		QueryAndParams query = new QueryAndParams();
		// Model and serial counts as percentages of the device count, or 0 when there are no
		// devices. For example, 45 with a model out of 60 gives 75.00. The rows are sorted oldest
		// week first.
		query.append("select t.WEEK_END_DATE, ve.Vendor_Name, "
				+ "cast(case when t.DEVICE_COUNT = 0 then 0 else t.MODEL_COUNT * 100.0 / t.DEVICE_COUNT end as decimal(5, 2)), "
				+ "cast(case when t.DEVICE_COUNT = 0 then 0 else t.SERIAL_COUNT * 100.0 / t.DEVICE_COUNT end as decimal(5, 2))"
				+ LOGS + weekFilter(query, params) + vendorFilter(query, params) + " order by 1, 2");
		return rows(query);
	}

	public DeviceDetail getDeviceDetail(DeviceSearchParameters params) throws DAOException {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("facility", params.getFacility());
		values.put("device", params.getDevice());
		List<DeviceDetail> found = find(
				"select dd from DeviceDetail dd where dd.facility = :facility and dd.device = :device", values);
		// Takes the first match and returns null when there is none, so a facility and device with
		// no detail row is not an error.
		return found.isEmpty() ? null : found.get(0);
	}

	public List<DeviceRequirement> getDeviceRequirements(SimpleFacility simpleFacility) throws DAOException {
		return find("select r from DeviceRequirement r where r.facility.id = :id order by r.device.name",
				Collections.singletonMap("id", simpleFacility.getId()));
	}

	public List<Vendor> getActiveVendorsForComplianceReport() throws DAOException {
		return find("select v from Vendor v where v.active = true order by v.name", NO_PARAMS);
	}

	public List<DeviceTrackerLog> getUnprocessedDeviceTrackerLogs() throws DAOException {
		return find("select t from DeviceTrackerLog t where t.processed = false", NO_PARAMS);
	}

	/**
	 * Marks and saves each log in turn, and an empty list does nothing. If a save fails part way
	 * through, the earlier logs stay saved unless an enclosing transaction rolls back.
	 */
	public void setVendorComplianceReportCompletion(List<DeviceTrackerLog> deviceTrackerLogs) throws DAOException {
		for (DeviceTrackerLog log : deviceTrackerLogs) {
			log.setProcessed(true);
			saveObject(log);
		}
	}

	public List<TermType> getModalityType(int type) throws DAOException {
		// Each row becomes a TermType of name and column name, in MODALITY_TYPE_ID order. The
		// casts expect both columns to be strings.
		QueryAndParams query = new QueryAndParams(
				"select NAME, COLUMN_NAME from MODALITY_TYPE where TYPE = :type order by MODALITY_TYPE_ID");
		query.addParam("type", type);
		List<TermType> terms = new ArrayList<TermType>();
		for (Object[] row : rows(query)) {
			terms.add(new TermType((String) row[0], (String) row[1]));
		}
		return terms;
	}

	@SuppressWarnings("unchecked")
	private List<Object[]> rows(QueryAndParams query) throws DAOException {
		return (List<Object[]>) executeSQLQuery(query);
	}

	/**
	 * @return the conditions on the device details for the terms that are set, their ids added to
	 *         the query's parameters
	 */
	private String filters(QueryAndParams query, Visn visn, Facility facility, Vendor vendor, Device device) {
		return filter(query, " and v.VISN_ID = :visnId", "visnId", visn)
				+ filter(query, " and f.ID = :facilityId", "facilityId", facility)
				+ filter(query, " and ve.Vendor_ID = :vendorId", "vendorId", vendor)
				+ filter(query, " and d.DEVICE_ID = :deviceId", "deviceId", device);
	}

	/**
	 * For a null term it returns an empty string and adds no parameter. Otherwise it binds the
	 * term's id under the given name. For example, a vendor with id 4 adds " and ve.Vendor_ID =
	 * :vendorId" with vendorId set to 4.
	 */
	private String filter(QueryAndParams query, String condition, String name, AbstractLookup term) {
		if (term == null)
			return "";
		query.addParam(name, term.getId());
		return condition;
	}

	private String vendorFilter(QueryAndParams query, DeviceSearchParameters params) {
		return filter(query, " and ve.Vendor_ID = :vendorId", "vendorId", params.getVendor());
	}

	/**
	 * Keeps the logs whose week end date falls from the report week's start to its end, with both
	 * ends included by between. When no week is given, there is no date limit.
	 */
	private String weekFilter(QueryAndParams query, DeviceSearchParameters params) {
		ReportWeek week = params.getReportWeek();
		if (week == null)
			return "";
		query.addParam("startDate", week.getStartDate());
		query.addParam("endDate", week.getEndDate());
		return " and t.WEEK_END_DATE between :startDate and :endDate";
	}
}

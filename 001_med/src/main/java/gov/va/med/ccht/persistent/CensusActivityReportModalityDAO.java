/*
 * Declares the queries behind the census activity report split by modality. There is one method
 * for each mix of one or all VISNs, one or all vendors, and subtotals by VISN, plus a facility
 * drilldown. Each method takes the same parameter object and returns modality records, and every
 * failure surfaces as DAOException.
 */
package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.car.CensusActivityModalityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.fw.persistent.DAOException;

import java.util.List;

/**
 * Census activity of a report week by modality; each report ends with its total record.
 */
public interface CensusActivityReportModalityDAO {

	List<CensusActivityModalityRecord> getSingleModalityAllVendorAllVisnReport(CensusActivityReportParameters reportParams)
			throws DAOException;

	List<CensusActivityModalityRecord> getSingleModalitySubtotaledVisnReport(CensusActivityReportParameters reportParams)
			throws DAOException;

	List<CensusActivityModalityRecord> getSingleVisnSingleModalityAllVendorVisnReport(
			CensusActivityReportParameters reportParams) throws DAOException;

	List<CensusActivityModalityRecord> getSingleVisnSingleModalitySingleVendorReport(
			CensusActivityReportParameters reportParams) throws DAOException;

	List<CensusActivityModalityRecord> getSingleVisnSingleModalitySubtotaledVisnReport(
			CensusActivityReportParameters reportParams) throws DAOException;

	List<CensusActivityModalityRecord> getSingleModalitySingleVendorVisnReport(CensusActivityReportParameters reportParams)
			throws DAOException;

	List<CensusActivityModalityRecord> getFacilityDrilldownData(CensusActivityReportParameters params) throws DAOException;
}

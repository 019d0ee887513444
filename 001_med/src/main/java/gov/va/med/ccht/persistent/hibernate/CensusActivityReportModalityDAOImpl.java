/*
 * Builds and runs weekly census activity report queries, each summing patient totals and one
 * chosen modality column of Facility_Activity. Every public method follows one path: pick an SQL
 * builder for its mix of VISN, vendor and facility filters, bind the report week and any VISN or
 * vendor ids, run the native query, and map each Object[] row by position into a
 * CensusActivityModalityRecord. Each row record is also passed to a single total record, and that
 * total record is appended after all rows. No state is kept between calls; each call creates its
 * own QueryAndParams and result list.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.car.CensusActivityModalityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.ccht.persistent.CensusActivityReportModalityDAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.List;

/**
 * Query methods depend on executeSQLQuery from GenericDAOImpl; the private builders here return
 * SQL Server text (square-bracket aliases, CONVERT, + concatenation) with named parameters such as
 * :reportWeek.
 */
public class CensusActivityReportModalityDAOImpl extends GenericDAOImpl implements CensusActivityReportModalityDAO {

  
  public CensusActivityReportModalityDAOImpl() {
  }
  
  /**
   * Returns one record per VISN for the report week across all vendors, ordered by VISN id
   * ascending, followed by the total record.
   */
  @Override
  public List<CensusActivityModalityRecord> getSingleModalityAllVendorAllVisnReport(
      CensusActivityReportParameters reportParams) throws DAOException {
    List<CensusActivityModalityRecord> retVal
        = new ArrayList<CensusActivityModalityRecord>();
    QueryAndParams queryAndParams
        = new QueryAndParams();
    // The modality value is a column name, not data, so it is spliced into the select list by the
    // SQL builder rather than bound as a parameter.
    String selectedModality = reportParams.getColumnNameForModality();
    TermType selectedVisnTermType = reportParams.getVisn();
    String selectedVisn = selectedVisnTermType.getValue();
    String sql = this.getSingleModalityAllVendorsSQL(selectedModality);

    String reportWeek = reportParams.getReportDate();
    queryAndParams.addParam("reportWeek", reportWeek);
    queryAndParams.append(sql);
    // Each row is an Object[] whose positions follow the select list: VISN id, patient total sum,
    // modality sum.
    List<?> report = this.executeSQLQuery(queryAndParams);
    int numIterations = report.size();
    // The total record carries the modality name but no VISN name; it is the last element of the
    // list even when the query returns no rows, giving a list of size one.
    CensusActivityModalityRecord totalRecord = 
        new CensusActivityModalityRecord();
    totalRecord.setSelectedModalityName(selectedModality);
    for (int j = 0; j < numIterations; j++) {
      Object[] record = (Object[]) report.get(j);
      CensusActivityModalityRecord tempRecord = new CensusActivityModalityRecord();
      // A row {7, 120, 45} yields visnId 7, patientTotals 120 and selectedModalityTotal 45; a null
      // sum becomes 0 through getIntFromDBCol.
      int visnId = this.getIntFromDBCol(record[0]);
      int patientTotal = this.getIntFromDBCol(record[1]);
      int selectedModalityTotal = this.getIntFromDBCol(record[2]);
      tempRecord.setVisnId(visnId);
      tempRecord.setVisnName(visnId);
      tempRecord.setPatientTotals(patientTotal);
      tempRecord.setSelectedModalityTotal(selectedModalityTotal);
      tempRecord.setSelectedModalityName(selectedModality);
      // Each row goes to the total record before being listed, so the total record has seen every
      // row by the time it is appended.
      totalRecord.add(tempRecord);
      retVal.add(tempRecord);
    }
    retVal.add(totalRecord);
    return retVal;
  }

  
  /**
   * Returns one record per VISN and vendor name for the report week, ordered by VISN id, then a
   * total record labelled "Total".
   */
  @Override
  public List<CensusActivityModalityRecord> getSingleModalitySubtotaledVisnReport(
      CensusActivityReportParameters reportParams) throws DAOException {
    List<CensusActivityModalityRecord> retVal
        = new ArrayList<CensusActivityModalityRecord>();
    String selectedModality = reportParams.getColumnNameForModality();
    String sql
        = this.getSingleModalityWithVendorsSubtotaledSQL(selectedModality);
    String weekEndingDate = reportParams.getReportDate();
    QueryAndParams queryAndParams
        = new QueryAndParams();
    queryAndParams.addParam("reportWeek", weekEndingDate);
    queryAndParams.append(sql);
    List<?> report = this.executeSQLQuery(queryAndParams);
    int numIterations = report.size();
    CensusActivityModalityRecord totalRecord = 
        new CensusActivityModalityRecord();
    totalRecord.setVisnName("Total");
    for (int j = 0; j < numIterations; j++) {
      Object[] record = (Object[]) report.get(j);
      CensusActivityModalityRecord tempRecord = new CensusActivityModalityRecord();
      // The subtotaled query adds Vendor_Name as the second column, shifting patient totals to
      // index 2 and the modality sum to index 3.
      int visnId = this.getIntFromDBCol(record[0]);
      int patientTotals =this.getIntFromDBCol(record[2]);
      int selectedModalityTotal = this.getIntFromDBCol(record[3]);
      tempRecord.setVisnId(visnId);
      tempRecord.setVisnName(visnId);
      // The vendor name is cast directly from the row; a null name stays null here.
      tempRecord.setVendor((String) record[1]);
      tempRecord.setPatientTotals(patientTotals);
      tempRecord.setSelectedModalityTotal(selectedModalityTotal);
      tempRecord.setSelectedModalityName(selectedModality);
      totalRecord.add(tempRecord);
      retVal.add(tempRecord);
    }
    retVal.add(totalRecord);
    return retVal;
  }

  
  /**
   * Same mapping as the all-VISN report, but the SQL restricts rows to the VISN taken from the
   * parameters, so at most one row is expected per week.
   */
  @Override
  public List<CensusActivityModalityRecord> getSingleVisnSingleModalityAllVendorVisnReport(
      CensusActivityReportParameters reportParams) throws DAOException {
    List<CensusActivityModalityRecord> retVal
        = new ArrayList<CensusActivityModalityRecord>();
    QueryAndParams queryAndParams
        = new QueryAndParams();
    String selectedModality = reportParams.getColumnNameForModality();
    TermType selectedVisnTermType = reportParams.getVisn();
    String selectedVisn = selectedVisnTermType.getValue();
    String sql = this.getSingleVisnSingleModalityAllVendorsSQL(selectedModality);

    String reportWeek = reportParams.getReportDate();
    // Both :visnId and :reportWeek appear in the chosen SQL and must both be bound.
    queryAndParams.addParam("visnId", selectedVisn);
    queryAndParams.addParam("reportWeek", reportWeek);
    queryAndParams.append(sql);
    List<?> report = this.executeSQLQuery(queryAndParams);
    int numIterations = report.size();
    CensusActivityModalityRecord totalRecord = 
        new CensusActivityModalityRecord();
    totalRecord.setSelectedModalityName(selectedModality);
    for (int j = 0; j < numIterations; j++) {
      Object[] record = (Object[]) report.get(j);
      CensusActivityModalityRecord tempRecord = new CensusActivityModalityRecord();
      int visnId = this.getIntFromDBCol(record[0]);
      int patientTotal = this.getIntFromDBCol(record[1]);
      int selectedModalityTotal = this.getIntFromDBCol(record[2]);
      tempRecord.setVisnId(visnId);
      tempRecord.setVisnName(visnId);
      tempRecord.setPatientTotals(patientTotal);
      tempRecord.setSelectedModalityTotal(selectedModalityTotal);
      tempRecord.setSelectedModalityName(selectedModality);
      totalRecord.add(tempRecord);
      retVal.add(tempRecord);
    }
    retVal.add(totalRecord);
    return retVal;
  }

  
  /**
   * Restricts to one VISN and one vendor; the vendor id comes from the vendor TermType value and
   * is bound as :vendorId alongside :visnId and :reportWeek.
   */
  @Override
  public List<CensusActivityModalityRecord> getSingleVisnSingleModalitySingleVendorReport(
      CensusActivityReportParameters reportParams) throws DAOException {
    List<CensusActivityModalityRecord> retVal
        = new ArrayList<CensusActivityModalityRecord>();
    QueryAndParams queryAndParams
        = new QueryAndParams();
    String selectedModality = reportParams.getColumnNameForModality();
    TermType selectedVisnTermType = reportParams.getVisn();
    String selectedVisn = selectedVisnTermType.getValue();
    TermType selectedVendorTermType = reportParams.getVendor();
    String selectedVendor = selectedVendorTermType.getValue();
    
    String sql = this.getSingleVisnSingleModalitySingleVendorsSQL(selectedModality);

    String reportWeek = reportParams.getReportDate();
    queryAndParams.addParam("visnId", selectedVisn);
    queryAndParams.addParam("reportWeek", reportWeek);
    queryAndParams.addParam("vendorId", selectedVendor);
    queryAndParams.append(sql);
    List<?> report = this.executeSQLQuery(queryAndParams);
    int numIterations = report.size();
    CensusActivityModalityRecord totalRecord = 
        new CensusActivityModalityRecord();
    totalRecord.setSelectedModalityName(selectedModality);
    for (int j = 0; j < numIterations; j++) {
      Object[] record = (Object[]) report.get(j);
      CensusActivityModalityRecord tempRecord = new CensusActivityModalityRecord();
      int visnId = this.getIntFromDBCol(record[0]);
      int patientTotal = this.getIntFromDBCol(record[1]);
      int selectedModalityTotal = this.getIntFromDBCol(record[2]);
      tempRecord.setVisnId(visnId);
      tempRecord.setVisnName(visnId);
      tempRecord.setPatientTotals(patientTotal);
      tempRecord.setSelectedModalityTotal(selectedModalityTotal);
      tempRecord.setSelectedModalityName(selectedModality);
      totalRecord.add(tempRecord);
      retVal.add(tempRecord);
    }
    retVal.add(totalRecord);
    return retVal;
  }

  /**
   * Like the subtotaled all-VISN report, but limited to the selected VISN, giving one row per
   * vendor name within that VISN.
   */
  @Override
  public List<CensusActivityModalityRecord> getSingleVisnSingleModalitySubtotaledVisnReport(
      CensusActivityReportParameters reportParams) throws DAOException {
    List<CensusActivityModalityRecord> retVal
      = new ArrayList<CensusActivityModalityRecord>();
    String selectedModality = reportParams.getColumnNameForModality();
    String sql
    = this.getSingleVisnSingleModalityWithVendorsSubtotaledSQL(selectedModality);
    String weekEndingDate = reportParams.getReportDate();
    TermType selectedVisnTermType = reportParams.getVisn();
    String selectedVisn = selectedVisnTermType.getValue();
  
    QueryAndParams queryAndParams
    = new QueryAndParams();
    // Columns map as in the subtotaled report: VISN id, vendor name, patient totals, modality sum.
    queryAndParams.addParam("reportWeek", weekEndingDate);
    queryAndParams.addParam("visnId", selectedVisn);
    queryAndParams.append(sql);
    List<?> report = this.executeSQLQuery(queryAndParams);
    int numIterations = report.size();
    CensusActivityModalityRecord totalRecord = 
      new CensusActivityModalityRecord();
    totalRecord.setVisnName("Total");
    for (int j = 0; j < numIterations; j++) {
      Object[] record = (Object[]) report.get(j);
      CensusActivityModalityRecord tempRecord = new CensusActivityModalityRecord();
    
      int visnId = this.getIntFromDBCol(record[0]);
      int patientTotals =this.getIntFromDBCol(record[2]);
      int selectedModalityTotal = this.getIntFromDBCol(record[3]);
      tempRecord.setVisnId(visnId);
      tempRecord.setVisnName(visnId);
      tempRecord.setVendor((String) record[1]);
      tempRecord.setPatientTotals(patientTotals);
      tempRecord.setSelectedModalityTotal(selectedModalityTotal);
      tempRecord.setSelectedModalityName(selectedModality);
      totalRecord.add(tempRecord);
      retVal.add(tempRecord);
    }
    retVal.add(totalRecord);
    return retVal;
  }

  
  /**
   * Returns one record per VISN for a single vendor across all VISNs, then a total record labelled
   * "Total".
   */
  @Override
  public List<CensusActivityModalityRecord>  getSingleModalitySingleVendorVisnReport(
      CensusActivityReportParameters reportParams) throws DAOException {
    List<CensusActivityModalityRecord> retVal
        = new ArrayList<CensusActivityModalityRecord>();
    String selectedModality = reportParams.getColumnNameForModality();
    String sql
        = this.getSingleModalitySingleVendorSQL(selectedModality);
    String weekEndingDate = reportParams.getReportDate();
    // The vendor TermType value is used as the vendor id bound to :vendorId.
    String vendorId = reportParams.getVendor().getValue();
    QueryAndParams queryAndParams
        = new QueryAndParams();
    queryAndParams.addParam("reportWeek", weekEndingDate);
    queryAndParams.addParam("vendorId", vendorId);
    queryAndParams.append(sql);
    List<?> report = this.executeSQLQuery(queryAndParams);
    int numIterations = report.size();
    CensusActivityModalityRecord totalRecord = 
        new CensusActivityModalityRecord();
    totalRecord.setVisnName("Total");
    for (int j = 0; j < numIterations; j++) {
      Object[] record = (Object[]) report.get(j);
      CensusActivityModalityRecord tempRecord
          = new CensusActivityModalityRecord();
      int visnId = this.getIntFromDBCol(record[0]);
      int patientTotals =this.getIntFromDBCol(record[1]);
      int selectedModalityTotal = this.getIntFromDBCol(record[2]);
      tempRecord.setVisnId(visnId);
      tempRecord.setVisnName(visnId);
      tempRecord.setPatientTotals(patientTotals);
      tempRecord.setSelectedModalityTotal(selectedModalityTotal);
      tempRecord.setSelectedModalityName(selectedModality);
      totalRecord.add(tempRecord);
      retVal.add(tempRecord);
    }
    retVal.add(totalRecord);
    return retVal;
  }

  
  /**
   * Lists facilities in the selected VISN for the report week, either across all vendors or for
   * one vendor, then a total record whose facility is "Totals".
   */
  @Override
  public List<CensusActivityModalityRecord> getFacilityDrilldownData(CensusActivityReportParameters params) throws DAOException {
    List<CensusActivityModalityRecord> retVal
        = new ArrayList<CensusActivityModalityRecord>();
    QueryAndParams queryAndParams
        = new QueryAndParams();
    String selectedModality = params.getColumnNameForModality();
    String reportWeek = params.getReportDate();
    String selectedVisnId = params.getVisn().getValue();
    String selectedVendorId = params.getVendor().getValue();
    String sql = null;
    //select all vendors
    if (selectedVendorId.equalsIgnoreCase("All Vendors")) {
      sql = this.getFacilityDrillDownSQL(selectedModality);
      queryAndParams.append(sql);
    //select just one vendor
    } else {
      sql = this.getFacilityDrillDownSingleVendorSQL(selectedModality);
      queryAndParams.append(sql);
      // vendorId is bound only in this branch, the only one whose SQL contains :vendorId;
      // reportWeek and visnId below are shared by both queries.
      queryAndParams.addParam("vendorId", selectedVendorId);
    }
    queryAndParams.addParam("reportWeek", reportWeek);
    queryAndParams.addParam("visnId", selectedVisnId);
    List<?> rows = this.executeSQLQuery(queryAndParams);
    int numRows = rows.size();
    CensusActivityModalityRecord totalRecord = 
      new CensusActivityModalityRecord();
    totalRecord.setFacility("Totals");
    for (int j = 0; j < numRows; j++){
      Object[] record = (Object[]) rows.get(j);
      CensusActivityModalityRecord temp 
          = new CensusActivityModalityRecord();
      // Facility rows differ in layout from the VISN reports: facility label first, then VISN id,
      // patient total sum, modality sum.
      String facility = (String) record[0];
      int visnId = this.getIntFromDBCol(record[1]);
      int totalPatientCount = this.getIntFromDBCol(record[2]);
      int selectedModalityCount = this.getIntFromDBCol(record[3]);
      // The VISN name is built here as text, so VISN id 7 becomes "VISN 7", instead of using the
      // int-based setVisnName of the other methods.
      String visnName = "VISN " + visnId;
      temp.setFacility(facility);
      temp.setVisnId(visnId);
      temp.setPatientTotals(totalPatientCount);
      temp.setSelectedModalityTotal(selectedModalityCount);
      temp.setVisnName(visnName);
      totalRecord.add(temp);
      retVal.add(temp);
    }
    retVal.add(totalRecord);
    return retVal;
  }
  
  /**
   * Maps a nullable numeric column to an Integer, returning 0 for null so callers can unbox
   * safely.
   */
  private Integer getIntFromDBCol(Object col) {
    Integer retVal = 0;
    if (col != null) {
      // The cast assumes the driver returns the column as Integer; any other numeric type raises
      // ClassCastException.
      retVal = (Integer) col;
    }
    return retVal;
  }

  /**
   * SQL for all VISNs and all vendors: joins facilities, their weekly activity and VISN, and sums
   * per VISN for the bound :reportWeek.
   */
  private String getSingleModalityAllVendorsSQL(String chosenModality) {
    StringBuilder sb = new StringBuilder();
    sb.append("select VISN.VISN_ID, ");
    sb.append("sum(Facility_Activity.Patient_Totals) AS [Patient_Totals], ");
    sb.append("sum(Facility_Activity.");
    // chosenModality must be a Facility_Activity column name; it becomes
    // sum(Facility_Activity.<column>) aliased Modality.
    sb.append(chosenModality);
    sb.append(") AS Modality ");
    sb.append("from Facilities, Facility_Activity, VISN ");
    sb.append("where Facility_Activity.Facility_ID=Facilities.ID and ");
    sb.append("Facility_Activity.Rpt_Wk=:reportWeek and ");
    sb.append("Facilities.VISN_ID=VISN.VISN_ID ");
    // "order by 1" sorts on the first select column, the VISN id.
    sb.append("group by VISN.VISN_ID  order by 1 ASC ");
    return sb.toString();
  }

  /**
   * Same as the all-VISN SQL with an extra :visnId filter, so grouping by VISN leaves at most one
   * row.
   */
  private String getSingleVisnSingleModalityAllVendorsSQL(String chosenModality) {
    StringBuilder sb = new StringBuilder();
    sb.append("select VISN.VISN_ID, ");
    sb.append("sum(Facility_Activity.Patient_Totals) AS [Patient_Totals], ");
    sb.append("sum(Facility_Activity.");
    sb.append(chosenModality);
    sb.append(") AS Modality ");
    sb.append("from Facilities, Facility_Activity, VISN ");
    sb.append("where Facility_Activity.Facility_ID=Facilities.ID and ");
    sb.append("Facility_Activity.Rpt_Wk=:reportWeek and ");
    sb.append("VISN.VISN_ID=:visnId and ");
    sb.append("Facilities.VISN_ID=VISN.VISN_ID ");
    sb.append("group by VISN.VISN_ID  order by 1 ASC ");
    return sb.toString();
  }

  
  /**
   * Adds the Vendor table and filters on both :vendorId and :visnId, summing only that vendor's
   * activity within the VISN.
   */
  private String getSingleVisnSingleModalitySingleVendorsSQL(String chosenModality) {
    StringBuilder sb = new StringBuilder();
    sb.append("select VISN.VISN_ID, ");
    sb.append("sum(Facility_Activity.Patient_Totals) AS [Patient_Totals], ");
    sb.append("sum(Facility_Activity.");
    sb.append(chosenModality);
    sb.append(") AS Modality ");
    sb.append("from Facilities, Facility_Activity, Vendor, VISN ");
    sb.append("where Facility_Activity.Facility_ID=Facilities.ID and ");
    sb.append("Facility_Activity.Rpt_Wk=:reportWeek and ");
    // Joining through Vendor ties each activity row to its vendor so the :vendorId filter applies
    // to Facility_Activity.
    sb.append("Facility_Activity.Vendor_ID=Vendor.Vendor_ID and ");
    sb.append("Vendor.Vendor_ID= :vendorId and  ");
    sb.append("VISN.VISN_ID=:visnId and ");
    sb.append("Facilities.VISN_ID=VISN.VISN_ID ");
    sb.append("group by VISN.VISN_ID  order by 1 ASC ");
    return sb.toString();
  }

  
  /**
   * Groups by VISN and vendor name, so each VISN produces one row per vendor that has activity for
   * the week.
   */
  private String getSingleModalityWithVendorsSubtotaledSQL(String chosenModality) {
    StringBuilder sb = new StringBuilder();
    sb.append("select VISN.VISN_ID, Vendor.Vendor_Name, ");
    sb.append("sum(Facility_Activity.Patient_Totals) AS [Patient_Totals], ");
    sb.append("sum(Facility_Activity.");
    sb.append(chosenModality);
    sb.append(") AS Modality ");
    sb.append("from Facilities ");
    // Inner joins drop activity rows lacking a matching facility, VISN or vendor, so they never
    // reach the sums.
    sb.append("INNER JOIN Facility_Activity ON Facilities.ID = Facility_Activity.Facility_ID ");
    sb.append("INNER JOIN VISN ON Facilities.VISN_ID = VISN.VISN_ID ");
    sb.append("INNER JOIN Vendor ON Facility_Activity.Vendor_ID = Vendor.Vendor_ID ");
    sb.append("where Facility_Activity.Facility_ID=Facilities.ID and ");
    sb.append("Facility_Activity.Rpt_Wk=:reportWeek and ");
    sb.append("Facilities.VISN_ID=VISN.VISN_ID ");
    // Rows are ordered by VISN id only; vendor order within a VISN is not fixed by this clause.
    sb.append("group by VISN.VISN_ID, Vendor.Vendor_Name order by 1 ASC ");
    return sb.toString();
  }

  
  /**
   * SQL for one vendor across all VISNs; only VISN id is selected, so callers read three columns.
   */
  private String getSingleModalitySingleVendorSQL(String chosenModality) {
    StringBuilder sb = new StringBuilder();
    sb.append("select VISN.VISN_ID, "); 
    sb.append("sum(Facility_Activity.Patient_Totals) AS [Patient_Totals], ");
    sb.append("sum(Facility_Activity.");
    sb.append(chosenModality);
    sb.append(") AS Modality ");
    sb.append("from Facilities, Facility_Activity, Vendor, VISN ");
    sb.append("where Facility_Activity.Facility_ID=Facilities.ID and ");
    sb.append("Facility_Activity.Rpt_Wk= :reportWeek and ");
    sb.append("Facility_Activity.Vendor_ID=Vendor.Vendor_ID and  ");
    sb.append("Vendor.Vendor_ID= :vendorId and  ");
    sb.append("Facilities.VISN_ID=VISN.VISN_ID ");
    // Grouping also uses Vendor_Name, which is not selected; ordering is by VISN id.
    sb.append("group by VISN.VISN_ID, Vendor.Vendor_Name  order by 1 ASC ");
    return sb.toString();
  }

  /**
   * Subtotaled vendor SQL limited to :visnId, producing one row per vendor within that VISN.
   */
  private String getSingleVisnSingleModalityWithVendorsSubtotaledSQL(String chosenModality) {
    StringBuilder sb = new StringBuilder();
    sb.append("select VISN.VISN_ID, Vendor.Vendor_Name, ");
    sb.append("sum(Facility_Activity.Patient_Totals) AS [Patient_Totals], ");
    sb.append("sum(Facility_Activity.");
    sb.append(chosenModality);
    sb.append(") AS Modality ");
    sb.append("from Facilities ");
    sb.append("INNER JOIN Facility_Activity ON Facilities.ID = Facility_Activity.Facility_ID ");
    sb.append("INNER JOIN VISN ON Facilities.VISN_ID = VISN.VISN_ID ");
    sb.append("INNER JOIN Vendor ON Facility_Activity.Vendor_ID = Vendor.Vendor_ID ");
    sb.append("where Facility_Activity.Facility_ID=Facilities.ID and ");
    sb.append("Facility_Activity.Rpt_Wk=:reportWeek and ");
    sb.append("VISN.VISN_ID=:visnId and ");
    sb.append("Facilities.VISN_ID=VISN.VISN_ID ");
    sb.append("group by VISN.VISN_ID, Vendor.Vendor_Name order by 1 ASC ");
    return sb.toString();
  }

 
  /**
   * Facility drilldown SQL for all vendors within :visnId, summing per facility for the week.
   */
  private String getFacilityDrillDownSQL(String selectedModality) {
    StringBuilder sql = new StringBuilder();
    // The facility label joins the numeric facility id, converted to text, with the name, e.g. id
    // 501 gives "501 - " followed by the facility name.
    sql.append("select CONVERT(VARCHAR(10), Facilities.Facility_ID) + ' - ' +Facilities.Facility_Name AS [Facility], ");
    sql.append("VISN.VISN_ID AS [VISN], sum(Facility_Activity.Patient_Totals) AS [Total Patients], ");
    sql.append("sum(Facility_Activity.");
    sql.append(selectedModality);
    sql.append(") AS [Modality] ");
    sql.append("from Facilities, Facility_Activity, VISN ");
    sql.append("where Facility_Activity.Facility_ID=Facilities.ID ");
    sql.append("and Facility_Activity.Rpt_Wk= :reportWeek ");
    sql.append("and VISN.VISN_ID= :visnId ");
    sql.append("and Facilities.VISN_ID=VISN.VISN_ID ");
    sql.append("group by Facilities.facility_Name,VISN.VISN_ID, Facilities.facility_id ");
    // Facilities come back ordered by name descending, unlike the VISN reports which sort by VISN
    // id.
    sql.append("order by Facilities.Facility_Name DESC");
    return sql.toString(); 
  }
  
  
  /**
   * Same facility drilldown as the all-vendor SQL, with Vendor joined in to limit sums to one
   * vendor.
   */
  private String getFacilityDrillDownSingleVendorSQL(String selectedModality) {
    StringBuilder sql = new StringBuilder();
    sql.append("select CONVERT(VARCHAR(10), Facilities.Facility_ID) + ' - ' +Facilities.Facility_Name AS [Facility], ");
    sql.append("VISN.VISN_ID AS [VISN], sum(Facility_Activity.Patient_Totals) AS [Total Patients], ");
    sql.append("sum(Facility_Activity.");
    sql.append(selectedModality);
    sql.append(") AS [Modality] ");
    sql.append("from Facilities, Facility_Activity, VISN, Vendor ");
    sql.append("where Facility_Activity.Facility_ID=Facilities.ID ");
    sql.append("and Facility_Activity.Rpt_Wk= :reportWeek ");
    sql.append("and Facility_Activity.Vendor_ID=Vendor.Vendor_ID ");
    // This :vendorId is why the caller binds vendorId only when a single vendor is selected.
    sql.append("and Vendor.Vendor_ID= :vendorId ");
    sql.append("and VISN.VISN_ID= :visnId ");
    sql.append("and Facilities.VISN_ID=VISN.VISN_ID ");
    sql.append("group by Facilities.facility_Name,VISN.VISN_ID, Facilities.facility_id ");
    sql.append("order by Facilities.Facility_Name DESC");
    return sql.toString(); 
  }
  
}

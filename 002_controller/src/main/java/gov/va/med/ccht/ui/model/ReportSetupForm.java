/*
 * Holds a report request as the report screens build it: the standard report, its format and file
 * type, the VISN, facility and vendor choices, and an optional schedule. It is a plain bean. The
 * report controller takes it to run, store or schedule a report, and returns it again when a
 * scheduled setup is loaded by id.
 */
package gov.va.med.ccht.ui.model;

import gov.va.med.fw.ui.model.TermType;
import java.io.Serializable;

/**
 * A report setup as the report screens show and post it; terms as name and code.
 */
public class ReportSetupForm implements Serializable {

	private static final long serialVersionUID = -1869349211346547437L;

	private String id;
	private TermType standardReport;
	private TermType reportFormat;
	private TermType fileType;
	private TermType visn;
	private TermType facility;
	private TermType vendor;
	/**
	 * The report tests leave this null when they run a report at once, and set it before calling
	 * scheduleReport.
	 */
	private ReportScheduleForm reportSchedule;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public TermType getStandardReport() {
		return standardReport;
	}

	public void setStandardReport(TermType standardReport) {
		this.standardReport = standardReport;
	}

	public TermType getReportFormat() {
		return reportFormat;
	}

	public void setReportFormat(TermType reportFormat) {
		this.reportFormat = reportFormat;
	}

	public TermType getFileType() {
		return fileType;
	}

	public void setFileType(TermType fileType) {
		this.fileType = fileType;
	}

	public TermType getVisn() {
		return visn;
	}

	public void setVisn(TermType visn) {
		this.visn = visn;
	}

	public TermType getFacility() {
		return facility;
	}

	public void setFacility(TermType facility) {
		this.facility = facility;
	}

	public TermType getVendor() {
		return vendor;
	}

	public void setVendor(TermType vendor) {
		this.vendor = vendor;
	}

	public ReportScheduleForm getReportSchedule() {
		return reportSchedule;
	}

	public void setReportSchedule(ReportScheduleForm reportSchedule) {
		this.reportSchedule = reportSchedule;
	}
}

/*
 * Represents one entry in the scheduled-report list: its id, the owning user name, the report,
 * format and file type, and its schedule. The report controller takes the id to load or cancel
 * that entry. The run frequency inside the schedule carries a readable label, such as Daily for
 * code 2.
 */
package gov.va.med.ccht.ui.model;

import gov.va.med.fw.ui.model.TermType;
import java.io.Serializable;

/**
 * A scheduled report as its list shows it.
 */
public class ScheduledReportForm implements Serializable {

	private static final long serialVersionUID = 6921716183829919318L;

	/**
	 * A String id, passed back unchanged to getScheduledReport and cancelScheduledReport.
	 */
	private String id;
	private String userName;
	private TermType standardReport;
	private TermType reportFormat;
	private TermType fileType;
	private ReportScheduleForm reportSchedule;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public ReportScheduleForm getReportSchedule() {
		return reportSchedule;
	}

	public void setReportSchedule(ReportScheduleForm reportSchedule) {
		this.reportSchedule = reportSchedule;
	}
}

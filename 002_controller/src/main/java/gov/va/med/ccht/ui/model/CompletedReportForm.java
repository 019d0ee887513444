/*
 * A completed report as its list shows it: id, owner, name, report and file type terms, parameter
 * text, and completion and expiry dates. Terms are TermType values and dates are FormattedDateForm
 * values, each null when unset. ReportConversionService's convert for a SimpleCompletedReport
 * fills every field except reportFormat.
 */
package gov.va.med.ccht.ui.model;

import gov.va.med.fw.ui.model.TermType;
import java.io.Serializable;

/**
 * A completed report as its list shows it.
 */
public class CompletedReportForm implements Serializable {

	private static final long serialVersionUID = -8386934719611014426L;

	/**
	 * The id is kept as a string, converted from the report's numeric id.
	 */
	private String id;
	private String userName;
	private String reportName;
	private TermType standardReport;
	private TermType fileType;
	private TermType reportFormat;
	/**
	 * The report's parameters as one text, copied as they are.
	 */
	private String reportParameterText;
	/**
	 * Like the expiration date, it is shown in the time zone that TimeZoneUtils returns.
	 */
	private FormattedDateForm completedDate;
	private FormattedDateForm expirationDate;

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

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public TermType getStandardReport() {
		return standardReport;
	}

	public void setStandardReport(TermType standardReport) {
		this.standardReport = standardReport;
	}

	public TermType getFileType() {
		return fileType;
	}

	public void setFileType(TermType fileType) {
		this.fileType = fileType;
	}

	public TermType getReportFormat() {
		return reportFormat;
	}

	public void setReportFormat(TermType reportFormat) {
		this.reportFormat = reportFormat;
	}

	public String getReportParameterText() {
		return reportParameterText;
	}

	public void setReportParameterText(String reportParameterText) {
		this.reportParameterText = reportParameterText;
	}

	public FormattedDateForm getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(FormattedDateForm completedDate) {
		this.completedDate = completedDate;
	}

	public FormattedDateForm getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(FormattedDateForm expirationDate) {
		this.expirationDate = expirationDate;
	}
}

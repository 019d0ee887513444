/*
 * Describes one standard report the screens can offer: the report term, its report type, and two
 * permission strings, one for detailed output and one for summary output. The controller lists
 * only the reports the signed-in user may see. In the tests, natadmin is offered DI1 with the
 * report type Device Inventory, and vendor1 is offered none.
 */
package gov.va.med.ccht.ui.model;

import gov.va.med.fw.ui.model.TermType;
import java.io.Serializable;

/**
 * A standard report as the report screens offer it.
 */
public class StandardReportForm implements Serializable {

	private static final long serialVersionUID = -3094478962373436960L;

	private TermType standardReport;
	private TermType reportType;
	private String detailedReportPermission;
	private String summaryReportPermission;

	public TermType getStandardReport() {
		return standardReport;
	}

	public void setStandardReport(TermType standardReport) {
		this.standardReport = standardReport;
	}

	public TermType getReportType() {
		return reportType;
	}

	public void setReportType(TermType reportType) {
		this.reportType = reportType;
	}

	public String getDetailedReportPermission() {
		return detailedReportPermission;
	}

	public void setDetailedReportPermission(String detailedReportPermission) {
		this.detailedReportPermission = detailedReportPermission;
	}

	public String getSummaryReportPermission() {
		return summaryReportPermission;
	}

	public void setSummaryReportPermission(String summaryReportPermission) {
		this.summaryReportPermission = summaryReportPermission;
	}
}

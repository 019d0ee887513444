package gov.va.med.ccht.model.car;

import gov.va.med.fw.ui.model.TermType;

import java.io.Serializable;

/**
 * The choices of a census activity report: the report week (its end date, yyyy-MM-dd), the
 * modality, whose value is its Facility_Activity column, and the VISN and vendor whose values are
 * their ids.
 */
public class CensusActivityReportParameters implements Serializable {

	private static final long serialVersionUID = -2553406587612454035L;

	/**
	 * Kept as text in yyyy-MM-dd form and not parsed here.
	 */
	private String reportDate;
	private TermType modality;
	private TermType visn;
	private TermType vendor;

	public String getColumnNameForModality() {
		// The value itself is the column name, not a label. With no modality set, this throws
		// NullPointerException.
		return modality.getValue();
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public TermType getModality() {
		return modality;
	}

	public void setModality(TermType modality) {
		this.modality = modality;
	}

	public TermType getVisn() {
		return visn;
	}

	public void setVisn(TermType visn) {
		this.visn = visn;
	}

	public TermType getVendor() {
		return vendor;
	}

	public void setVendor(TermType vendor) {
		this.vendor = vendor;
	}
}

package gov.va.med.ccht.model.dmp;

import java.io.Serializable;
import java.util.Date;

/**
 * The choices of a patient satisfaction survey report: the survey version, the date range, and the
 * VISN (its code), facility (its station number) and vendor (its code) it is limited to (none: all).
 */
public class PatientSatSurveyReportParameters implements Serializable {

	private static final long serialVersionUID = -3577542853440941101L;

	private Integer surveyVersion;
	/**
	 * Both dates are java.util.Date and may carry a time of day, which matters where the end of
	 * the range is compared.
	 */
	private Date fromDate;
	private Date toDate;
	/**
	 * These are codes, not ids: the VISN code, the station number and the vendor code. Null leaves
	 * that limit off.
	 */
	private String visn;
	private String facility;
	private String vendor;

	public Integer getSurveyVersion() {
		return surveyVersion;
	}

	public void setSurveyVersion(Integer surveyVersion) {
		this.surveyVersion = surveyVersion;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getVisn() {
		return visn;
	}

	public void setVisn(String visn) {
		this.visn = visn;
	}

	public String getFacility() {
		return facility;
	}

	public void setFacility(String facility) {
		this.facility = facility;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
}

/*
 * Carries a QIR search's filters from the search screen to the search. It holds no logic, so every
 * getter returns just what was set, and anything never set stays null.
 */
package gov.va.med.ccht.model.qir;

import gov.va.med.fw.ui.model.TermType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * What a QIR search is limited to; what is not set is not a limit. The terms' values are codes:
 * the facility's station number, the vendor's, the QIR type's and the statuses' codes. The
 * selected ids and date texts are what the search screen posts.
 */
public class QIRSearchParameters implements Serializable {

	private static final long serialVersionUID = -3985208151848470306L;

	/**
	 * Each term holds a code rather than an id; selectedFacilityId, selectedVendorId and
	 * selectedComplaintTypeId hold the posted ids for the same choices, and nothing here keeps the
	 * two forms in step.
	 */
	private TermType facility;
	private TermType vendor;
	private TermType qirType;
	/**
	 * Several status codes can be chosen together, unlike the single selectedStatusTypeId the
	 * screen posts.
	 */
	private List<String> qirStatuses;
	/**
	 * These are the parsed counterparts of fromDateAsString and toDateAsString. The class does no
	 * parsing, so setting the text leaves these dates unchanged.
	 */
	private Date submittedFromDate;
	private Date submittedToDate;
	private String selectedFacilityId;
	private String selectedVendorId;
	private String selectedComplaintTypeId;
	private String selectedStatusTypeId;
	private String fromDateAsString;
	private String toDateAsString;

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

	public TermType getQirType() {
		return qirType;
	}

	public void setQirType(TermType qirType) {
		this.qirType = qirType;
	}

	public List<String> getQirStatuses() {
		return qirStatuses;
	}

	public void setQirStatuses(List<String> qirStatuses) {
		this.qirStatuses = qirStatuses;
	}

	public Date getSubmittedFromDate() {
		return submittedFromDate;
	}

	public void setSubmittedFromDate(Date submittedFromDate) {
		this.submittedFromDate = submittedFromDate;
	}

	public Date getSubmittedToDate() {
		return submittedToDate;
	}

	public void setSubmittedToDate(Date submittedToDate) {
		this.submittedToDate = submittedToDate;
	}

	public String getSelectedFacilityId() {
		return selectedFacilityId;
	}

	public void setSelectedFacilityId(String selectedFacilityId) {
		this.selectedFacilityId = selectedFacilityId;
	}

	public String getSelectedVendorId() {
		return selectedVendorId;
	}

	public void setSelectedVendorId(String selectedVendorId) {
		this.selectedVendorId = selectedVendorId;
	}

	public String getSelectedComplaintTypeId() {
		return selectedComplaintTypeId;
	}

	public void setSelectedComplaintTypeId(String selectedComplaintTypeId) {
		this.selectedComplaintTypeId = selectedComplaintTypeId;
	}

	public String getSelectedStatusTypeId() {
		return selectedStatusTypeId;
	}

	public void setSelectedStatusTypeId(String selectedStatusTypeId) {
		this.selectedStatusTypeId = selectedStatusTypeId;
	}

	public String getFromDateAsString() {
		return fromDateAsString;
	}

	public void setFromDateAsString(String fromDateAsString) {
		this.fromDateAsString = fromDateAsString;
	}

	public String getToDateAsString() {
		return toDateAsString;
	}

	public void setToDateAsString(String toDateAsString) {
		this.toDateAsString = toDateAsString;
	}
}

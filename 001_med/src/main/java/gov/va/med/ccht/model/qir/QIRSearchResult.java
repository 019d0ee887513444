/*
 * A flat row for the QIR search page: every value is text except submittedDate, the fields are
 * public with no setters, and the getters exist for the page's property reads.
 */
package gov.va.med.ccht.model.qir;

import java.io.Serializable;
import java.util.Date;

/**
 * A row of the QIR search screen: the controller fills the fields, the page reads the getters.
 */
public class QIRSearchResult implements Serializable {

	private static final long serialVersionUID = 2430129929430717203L;

	public String id;
	public String qirType;
	public String qirStatusType;
	public String visn;
	public String facilityCode;
	public String facility;
	public String deviceType;
	public String vendor;
	public String complaint;
	public String headline;
	/**
	 * The date and its display text are set separately; nothing here derives one from the other,
	 * so they match only if whoever fills the row makes them match.
	 */
	public Date submittedDate;
	public String submittedDateAsString;
	public String submittedBy;
	public String version;
	public String submittedByName;
	/**
	 * Both are text and neither is derived from the other, so the page shows whatever the filler
	 * put in each.
	 */
	public String attachmentCount;
	public String hasAttachments;

	// read by the search page
	public String getId() {
		return id;
	}

	public String getQirType() {
		return qirType;
	}

	public String getQirStatusType() {
		return qirStatusType;
	}

	public String getVisn() {
		return visn;
	}

	public String getFacilityCode() {
		return facilityCode;
	}

	public String getFacility() {
		return facility;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getVendor() {
		return vendor;
	}

	public String getComplaint() {
		return complaint;
	}

	public String getHeadline() {
		return headline;
	}

	public Date getSubmittedDate() {
		return submittedDate;
	}

	public String getSubmittedDateAsString() {
		return submittedDateAsString;
	}

	public String getSubmittedBy() {
		return submittedBy;
	}

	public String getVersion() {
		return version;
	}

	public String getSubmittedByName() {
		return submittedByName;
	}

	public String getAttachmentCount() {
		return attachmentCount;
	}

	public String getHasAttachments() {
		return hasAttachments;
	}
}

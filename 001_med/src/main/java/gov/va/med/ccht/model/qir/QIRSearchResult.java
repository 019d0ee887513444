package gov.va.med.ccht.model.qir;

import java.io.Serializable;
import java.util.Date;

/**
 * A row of the QIR search screen.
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
	public Date submittedDate;
	public String submittedDateAsString;
	public String submittedBy;
	public String version;
	public String submittedByName;
	public String attachmentCount;
	public String hasAttachments;
}

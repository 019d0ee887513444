package gov.va.med.ccht.ui.model;

import java.io.Serializable;

/**
 * Which completed reports the list shows: one report, or all.
 */
public class CompletedReportDisplayParametersForm implements Serializable {

	private static final long serialVersionUID = 2215540734598426606L;

	/**
	 * Null when no single report is chosen.
	 */
	private Long specificReportID;

	public Long getSpecificReportID() {
		return specificReportID;
	}

	public void setSpecificReportID(Long specificReportID) {
		this.specificReportID = specificReportID;
	}
}

package gov.va.med.ccht.model.report;

import gov.va.med.ccht.model.inventory.Facility;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.inventory.Visn;
import gov.va.med.ccht.model.terminology.StandardReport;

import java.io.Serializable;

/**
 * What a user asked a report for: the report and the VISN, facility and vendor it is limited to
 * (none: all).
 */
public class ReportSetup implements Serializable {

	private static final long serialVersionUID = -5693327331718094618L;

	private StandardReport standardReport;
	private String setupUser;
	private Visn visn;
	private Facility facility;
	private Vendor vendor;

	public StandardReport getStandardReport() {
		return standardReport;
	}

	public void setStandardReport(StandardReport standardReport) {
		this.standardReport = standardReport;
	}

	public String getSetupUser() {
		return setupUser;
	}

	public void setSetupUser(String setupUser) {
		this.setupUser = setupUser;
	}

	public Visn getVisn() {
		return visn;
	}

	public void setVisn(Visn visn) {
		this.visn = visn;
	}

	public Facility getFacility() {
		return facility;
	}

	public void setFacility(Facility facility) {
		this.facility = facility;
	}

	public Vendor getVendor() {
		return vendor;
	}

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}
}

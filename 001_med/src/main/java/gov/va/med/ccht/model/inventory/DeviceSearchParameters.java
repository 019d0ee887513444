package gov.va.med.ccht.model.inventory;

import java.io.Serializable;

/**
 * What a device search or a vendor compliance report is limited to; what is not set is not a
 * limit.
 */
public class DeviceSearchParameters implements Serializable {

	private static final long serialVersionUID = 3052458306442366571L;

	private ReportWeek reportWeek;
	/**
	 * Each limit is set on its own. A facility outside the chosen VISN, or a device of another
	 * vendor, is accepted here.
	 */
	private Visn visn;
	private Facility facility;
	private Vendor vendor;
	private Device device;

	public ReportWeek getReportWeek() {
		return reportWeek;
	}

	public void setReportWeek(ReportWeek reportWeek) {
		this.reportWeek = reportWeek;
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

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}
}

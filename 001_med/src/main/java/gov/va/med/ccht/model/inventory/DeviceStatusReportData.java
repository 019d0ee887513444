package gov.va.med.ccht.model.inventory;

import java.io.Serializable;

/**
 * A row of the device status report (DI2): devices by status at a location.
 */
public class DeviceStatusReportData implements Serializable {

	private static final long serialVersionUID = 6512003338519716712L;

	public String location;
	public String visnName;
	public String facility;
	public String vendorName;
	public String deviceName;
	public Integer assigned;
	public Integer available;
	public Integer refurbish;
	public Integer repair;
	public Integer decommissioned;
	public Integer total;
	/**
	 * glevel is the only primitive field, so it is 0 unless set. The counts are boxed and may be
	 * null.
	 */
	public byte glevel;
}

/*
 * Holds one row of the shortage report in public fields, with no logic. The shortage value is
 * stored as given and is not computed from the total and required counts.
 */
package gov.va.med.ccht.model.inventory;

import java.io.Serializable;

/**
 * A row of the device shortage report (DI4).
 */
public class DeviceShortageReportData implements Serializable {

	private static final long serialVersionUID = 3322617095113908117L;

	public String visnName;
	public String facility;
	public String vendorName;
	public String deviceName;
	public Integer totalDevices;
	public Integer requiredDevices;
	public Integer shortage;
}

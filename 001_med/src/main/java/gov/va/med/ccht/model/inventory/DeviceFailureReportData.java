package gov.va.med.ccht.model.inventory;

import java.io.Serializable;

/**
 * A row of the device failure report (DI3); the failure rate in percent.
 */
public class DeviceFailureReportData implements Serializable {

	private static final long serialVersionUID = -2416092306113962385L;

	public String visnName;
	public String facility;
	public String vendorName;
	public String deviceName;
	public Integer totalDevices;
	public Integer failedDevices;
	/**
	 * An int percent drops any fraction: 3 failed of 40 is 7.5, which cannot be held as 7.5.
	 */
	public int failureRate;
}

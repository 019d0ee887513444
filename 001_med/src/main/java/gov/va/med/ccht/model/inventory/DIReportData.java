package gov.va.med.ccht.model.inventory;

import java.io.Serializable;

/**
 * A row of the device inventory report (DI1).
 */
public class DIReportData implements Serializable {

	private static final long serialVersionUID = -4020213339311542931L;

	/**
	 * These are public fields without getters, so JavaBeans introspection finds no properties
	 * here.
	 */
	public String visnName;
	public String facilityName;
	public String vendorName;
	public String deviceName;
	public Integer deviceCount;
}

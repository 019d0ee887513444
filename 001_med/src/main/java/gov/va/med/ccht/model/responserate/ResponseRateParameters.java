package gov.va.med.ccht.model.responserate;

import java.io.Serializable;
import java.util.Date;

/**
 * The choices of the response rate report: the date range, and the vendor (its code) it is limited
 * to (none: all).
 */
public class ResponseRateParameters implements Serializable {

	private static final long serialVersionUID = 6652127430330398706L;

	/**
	 * The Date objects are kept as passed, not copied, so a caller changing one afterwards changes
	 * these parameters too.
	 */
	private Date fromDate;
	private Date toDate;
	private String vendor;

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
}

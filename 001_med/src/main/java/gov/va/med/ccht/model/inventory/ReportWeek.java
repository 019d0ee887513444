/*
 * Holds the start and end dates of one report week, set once in the constructor.
 */
package gov.va.med.ccht.model.inventory;

import java.io.Serializable;
import java.util.Date;

/**
 * A report week, from its Sunday to its Saturday.
 */
public class ReportWeek implements Serializable {

	private static final long serialVersionUID = -7467064616102218813L;

	private Date startDate;
	private Date endDate;

	/**
	 * Both dates are stored as given, with no check that the start comes before the end and no
	 * copying.
	 */
	public ReportWeek(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}
}

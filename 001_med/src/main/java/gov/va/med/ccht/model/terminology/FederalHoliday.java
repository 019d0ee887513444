/*
 * Maps rows of ht.FEDERAL_HOLIDAY as lookup terms. The inherited id is stored in
 * FEDERAL_HOLIDAY_ID, and the class adds the holiday's date.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A federal holiday on its date.
 */
@Entity
@Table(name = "FEDERAL_HOLIDAY", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "FEDERAL_HOLIDAY_ID"))
public class FederalHoliday extends AbstractLookup {

	private static final long serialVersionUID = 6650009839002452914L;

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day on the Date is dropped
	 * when it is stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "HOLIDAY_DATE")
	private Date holidayDate;

	public Date getDate() {
		return holidayDate;
	}

	public void setDate(Date holidayDate) {
		this.holidayDate = holidayDate;
	}
}

package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A week of a month (codes 1 to 4, and L for the last).
 */
@Entity
@Table(name = "WEEK_OF_MONTH", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "WEEK_OF_MONTH_ID"))
public class WeekOfMonth extends AbstractLookup {

	/**
	 * The codes are strings, since L for the last week sits beside 1 to 4. The table is
	 * ht.WEEK_OF_MONTH.
	 */
	private static final long serialVersionUID = 6081337414925526473L;
}

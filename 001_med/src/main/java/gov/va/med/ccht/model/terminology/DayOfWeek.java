package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A day of the week; its code is its Quartz number, 1 for Sunday to 7 for Saturday.
 */
@Entity
@Table(name = "DAY_OF_WEEK", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "DAY_OF_WEEK_ID"))
public class DayOfWeek extends AbstractLookup {

	/**
	 * Stored in ht.DAY_OF_WEEK with the inherited id in DAY_OF_WEEK_ID. The inherited code holds
	 * the 1 to 7 number.
	 */
	private static final long serialVersionUID = -2431557210338170612L;
}

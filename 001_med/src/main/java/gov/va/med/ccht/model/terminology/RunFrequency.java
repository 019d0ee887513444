package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * How often a scheduled job or report runs (codes 1 once, 2 daily, 3 weekly, 4 monthly, 5 quarterly, 6 yearly).
 */
@Entity
@Table(name = "RUN_FREQUENCY", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "RUN_FREQUENCY_ID"))
public class RunFrequency extends AbstractLookup {

	/**
	 * Mapped to ht.RUN_FREQUENCY with its id in RUN_FREQUENCY_ID. The 1 to 6 codes sit in the
	 * inherited code field.
	 */
	private static final long serialVersionUID = -8719263441860071150L;
}

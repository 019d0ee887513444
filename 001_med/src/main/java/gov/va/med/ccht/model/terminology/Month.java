/*
 * Maps rows of ht.MONTH as lookup terms. The override points the inherited id attribute at
 * MONTH_ID, and no fields are added beyond the lookup's own.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A month; its code is its number, 1 to 12.
 */
@Entity
@Table(name = "MONTH", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "MONTH_ID"))
public class Month extends AbstractLookup {

	private static final long serialVersionUID = 4401889733018624211L;
}

/*
 * Maps the VISN table read only as a lookup, with the id, code and name columns renamed by
 * overrides. Because it is @Immutable, Hibernate does not write back changes made to loaded
 * instances.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * A VISN read only, for lists and references.
 */
@Entity
@Immutable
@Table(name = "VISN")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "VISN_ID")),
		@AttributeOverride(name = "code", column = @Column(name = "VISN_CODE")),
		@AttributeOverride(name = "name", column = @Column(name = "VISN_NAME")) })
public class SimpleVisn extends AbstractLookup {

	private static final long serialVersionUID = 2203311962366413364L;
}

package gov.va.med.ccht.model.qir;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Whether a QIR is about a disease management protocol (names Y and N).
 */
@Entity
@Table(name = "DMP_QIR_TYPE", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "DMP_QIR_TYPE_ID"))
public class DMPQIRType extends AbstractLookup {

	/**
	 * Only the id column is renamed; code and name use the lookup's own column names.
	 */
	private static final long serialVersionUID = 3052116429361017702L;
}

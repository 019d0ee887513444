package gov.va.med.ccht.model.qir;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The status of a QIR; the codes the code compares: 1 new, 3 withdrawn, 4 vendor replied, 6 closed.
 */
@Entity
@Table(name = "QIR_STATUS_TYPE", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "QIR_STATUS_TYPE_ID"))
public class QIRStatusType extends AbstractLookup {

	/**
	 * Only the id column is renamed; code and name use the lookup's own columns.
	 */
	private static final long serialVersionUID = 7815342106921837463L;
}

package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A group of users of the application, as a registration names it.
 */
@Entity
@Table(name = "USER_GROUP", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "USER_GROUP_ID"))
public class UserGroup extends AbstractLookup {

	/**
	 * Mapped to ht.USER_GROUP with its id in USER_GROUP_ID. It adds nothing to the inherited
	 * lookup fields.
	 */
	private static final long serialVersionUID = -2081957001563633871L;
}

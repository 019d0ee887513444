/*
 * Maps rows of ht.REGISTRATION_STATUS as lookup terms, with the inherited id stored in
 * REGISTRATION_STATUS_ID. The class adds no fields, so all it carries comes from the lookup base.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The state of a user's registration: 1 pending, 2 approved, 3 denied.
 */
@Entity
@Table(name = "REGISTRATION_STATUS", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "REGISTRATION_STATUS_ID"))
public class RegistrationStatus extends AbstractLookup {

	private static final long serialVersionUID = -1421848960306738990L;
}

/*
 * Maps rows of ht.JOB_DESCRIPTION as lookup terms, with the inherited id attribute mapped to the
 * JOB_DESCRIPTION_ID column. It adds no fields of its own.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The job a user registers with.
 */
@Entity
@Table(name = "JOB_DESCRIPTION", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "JOB_DESCRIPTION_ID"))
public class JobDescription extends AbstractLookup {

	private static final long serialVersionUID = 4730541937016893102L;
}

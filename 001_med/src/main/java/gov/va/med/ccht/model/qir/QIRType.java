/*
 * Maps the ht.QIR_TYPE lookup onto the shared lookup base, renaming only its id column to
 * QIR_TYPE_ID; code and name keep the base's columns.
 */
package gov.va.med.ccht.model.qir;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The kind of complaint a QIR makes.
 */
@Entity
@Table(name = "QIR_TYPE", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "QIR_TYPE_ID"))
public class QIRType extends AbstractLookup {

	private static final long serialVersionUID = -4170384575310937271L;
}

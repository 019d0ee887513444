/*
 * Maps rows of ht.REPORT_TYPE as lookup terms, with the inherited id stored in REPORT_TYPE_ID.
 * StandardReport refers to one of these through its REPORT_TYPE_ID column.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A kind of standard report.
 */
@Entity
@Table(name = "REPORT_TYPE", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "REPORT_TYPE_ID"))
public class ReportType extends AbstractLookup {

	private static final long serialVersionUID = 3320917624893125161L;
}

/*
 * Maps rows of ht.REPORT_FORMAT as lookup terms, with the inherited id stored in REPORT_FORMAT_ID.
 * Every value it holds comes from the lookup base class.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The format of a report (codes 1 summary, 2 detailed).
 */
@Entity
@Table(name = "REPORT_FORMAT", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "REPORT_FORMAT_ID"))
public class ReportFormat extends AbstractLookup {

	private static final long serialVersionUID = -6938706009836318702L;
}

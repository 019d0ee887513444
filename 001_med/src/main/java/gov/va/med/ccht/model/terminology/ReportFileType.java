package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The file a report is written to (code 9: none, the data comes back to the caller).
 */
@Entity
@Table(name = "REPORT_FILE_TYPE", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "REPORT_FILE_TYPE_ID"))
public class ReportFileType extends AbstractLookup {

	/**
	 * Mapped to ht.REPORT_FILE_TYPE with its id in REPORT_FILE_TYPE_ID. It has no fields beyond
	 * the inherited lookup ones.
	 */
	private static final long serialVersionUID = 7473893408004012117L;
}

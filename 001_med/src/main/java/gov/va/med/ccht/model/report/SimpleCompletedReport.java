package gov.va.med.ccht.model.report;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A stored report without its file, for lists and updates.
 */
@Entity
@Table(name = "COMPLETED_REPORT", schema = "ht")
public class SimpleCompletedReport extends AbstractCompletedReport<SimpleCompletedReport> {

	/**
	 * This entity maps the same table as CompletedReport but leaves the file column out, so the
	 * file is never loaded through it.
	 */
	private static final long serialVersionUID = 5106412787015604866L;
}

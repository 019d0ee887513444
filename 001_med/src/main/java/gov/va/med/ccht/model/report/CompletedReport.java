/*
 * Maps ht.COMPLETED_REPORT together with the report file, stored as a large object; every other
 * column comes from the shared base class.
 */
package gov.va.med.ccht.model.report;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * A stored report with its file.
 */
@Entity
@Table(name = "COMPLETED_REPORT", schema = "ht")
public class CompletedReport extends AbstractCompletedReport<CompletedReport> {

	private static final long serialVersionUID = -3196457960093325773L;

	@Lob
	@Column(name = "REPORT_FILE")
	private byte[] reportFile;

	public byte[] getReportFile() {
		return reportFile;
	}

	public void setReportFile(byte[] reportFile) {
		this.reportFile = reportFile;
	}
}

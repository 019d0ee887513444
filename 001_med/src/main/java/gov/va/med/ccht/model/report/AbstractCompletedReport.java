/*
 * Holds the columns shared by the entities that map a completed report's table, one with the
 * report file and one without. As a mapped superclass it has no table of its own; each concrete
 * subclass names the table and inherits these columns, with the id renamed to COMPLETED_REPORT_ID.
 * The report and the file type are joined lookups, while the requesting user and the deleting user
 * are kept only as names.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.ccht.model.terminology.ReportFileType;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * What a stored report records besides its file: the report, its user and parameter text, its
 * file type and name, when it was completed, when it expires, and who deleted it when.
 */
@MappedSuperclass
@AttributeOverride(name = "id", column = @Column(name = "COMPLETED_REPORT_ID"))
public abstract class AbstractCompletedReport<T> extends AbstractKeyedEntity<T> {

	private static final long serialVersionUID = 2656263390961870413L;

	@ManyToOne
	@JoinColumn(name = "STD_REPORT_ID")
	private StandardReport standardReport;

	/**
	 * A plain user name, not a join to a user entity.
	 */
	@Column(name = "USER_NAME")
	private String userName;

	/**
	 * Stored as a single text; this class neither builds nor parses it.
	 */
	@Column(name = "REPORT_PARAMETER_TEXT")
	private String reportParameterText;

	@ManyToOne
	@JoinColumn(name = "REPORT_FILE_TYPE_ID")
	private ReportFileType fileType;

	@Column(name = "REPORT_NAME")
	private String reportName;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "COMPLETED_DATE")
	private Date completedDate;

	/**
	 * Only stored; nothing in this class compares it with the current time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "EXPIRATION_DATE")
	private Date expirationDate;

	/**
	 * Holds the deletion time, and the field below holds who deleted it. This class sets neither,
	 * and setting them does not remove the row.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DELETED_DATE")
	private Date deletedDate;

	@Column(name = "DELETED_BY")
	private String deletedBy;

	public StandardReport getStandardReport() {
		return standardReport;
	}

	public void setStandardReport(StandardReport standardReport) {
		this.standardReport = standardReport;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getReportParameterText() {
		return reportParameterText;
	}

	public void setReportParameterText(String reportParameterText) {
		this.reportParameterText = reportParameterText;
	}

	public ReportFileType getFileType() {
		return fileType;
	}

	public void setFileType(ReportFileType fileType) {
		this.fileType = fileType;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public Date getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(Date completedDate) {
		this.completedDate = completedDate;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public Date getDeletedDate() {
		return deletedDate;
	}

	public void setDeletedDate(Date deletedDate) {
		this.deletedDate = deletedDate;
	}

	public String getDeletedBy() {
		return deletedBy;
	}

	public void setDeletedBy(String deletedBy) {
		this.deletedBy = deletedBy;
	}
}

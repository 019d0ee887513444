/*
 * Maps ht.REPORT_SETUP with joined inheritance, so a subclass such as ScheduledReport keeps its
 * extra columns in its own table keyed by the same id. Only the report, the setup user and the
 * parameter text are stored. Format, file type, VISN, facility and vendor are transient, so they
 * are null after a load and lost on save unless converted to and from that text.
 */
package gov.va.med.ccht.model.report;

import gov.va.med.ccht.model.inventory.Facility;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.inventory.Visn;
import gov.va.med.ccht.model.terminology.ReportFileType;
import gov.va.med.ccht.model.terminology.ReportFormat;
import gov.va.med.ccht.model.terminology.StandardReport;
import gov.va.med.fw.model.AbstractKeyedEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * What a user asked a report for: the report, its format and file type, and the VISN, facility
 * and vendor it is limited to (none: all). Stored as report criteria with those choices as its
 * parameter text (ReportParameterConversionService).
 */
@Entity
@Table(name = "REPORT_SETUP", schema = "ht")
@Inheritance(strategy = InheritanceType.JOINED)
@AttributeOverride(name = "id", column = @Column(name = "REPORT_SETUP_ID"))
public class ReportSetup extends AbstractKeyedEntity<ReportSetup> {

	private static final long serialVersionUID = -5693327331718094618L;

	@ManyToOne
	@JoinColumn(name = "STD_REPORT_ID")
	private StandardReport standardReport;

	/**
	 * A user name string, not a join to a user entity.
	 */
	@Column(name = "SETUP_USER")
	private String setupUser;

	/**
	 * The only stored form of the transient choices below; changing those fields alone changes
	 * nothing in the database.
	 */
	@Column(name = "REPORT_PARAMETER_TEXT")
	private String reportParameterText;

	/**
	 * Transient like the four fields after it: never read from or written to the table.
	 */
	@Transient
	private ReportFormat reportFormat;

	@Transient
	private ReportFileType fileType;

	/**
	 * These are the full inventory entities, whereas QIR joins SimpleVisn and SimpleFacility.
	 */
	@Transient
	private Visn visn;

	@Transient
	private Facility facility;

	@Transient
	private Vendor vendor;

	public StandardReport getStandardReport() {
		return standardReport;
	}

	public void setStandardReport(StandardReport standardReport) {
		this.standardReport = standardReport;
	}

	public String getSetupUser() {
		return setupUser;
	}

	public void setSetupUser(String setupUser) {
		this.setupUser = setupUser;
	}

	public String getReportParameterText() {
		return reportParameterText;
	}

	public void setReportParameterText(String reportParameterText) {
		this.reportParameterText = reportParameterText;
	}

	public ReportFormat getReportFormat() {
		return reportFormat;
	}

	public void setReportFormat(ReportFormat reportFormat) {
		this.reportFormat = reportFormat;
	}

	public ReportFileType getFileType() {
		return fileType;
	}

	public void setFileType(ReportFileType fileType) {
		this.fileType = fileType;
	}

	public Visn getVisn() {
		return visn;
	}

	public void setVisn(Visn visn) {
		this.visn = visn;
	}

	public Facility getFacility() {
		return facility;
	}

	public void setFacility(Facility facility) {
		this.facility = facility;
	}

	public Vendor getVendor() {
		return vendor;
	}

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}
}

/*
 * Maps rows of ht.STD_REPORT as lookup terms and joins each one to a report type and to a set of
 * permissions held in the STD_REPORT_PERMISSION link table. The two permission columns hold names
 * as plain strings, not Permission entities. The class has no setters; JPA fills the annotated
 * fields directly when it loads a row.
 */
package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;
import gov.va.med.fw.security.Permission;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A report the application offers, e.g. the device inventory reports DI1 to DI4: its type, the
 * permissions that may run it, and those needed to see its detailed and its summary reports.
 */
@Entity
@Table(name = "STD_REPORT", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "STD_REPORT_ID"))
public class StandardReport extends AbstractLookup {

	private static final long serialVersionUID = -2807516339290580929L;

	/**
	 * Many reports can share one report type.
	 */
	@ManyToOne
	@JoinColumn(name = "REPORT_TYPE_ID")
	private ReportType reportType;

	@Column(name = "DETAILED_REPORT_PERMISSION")
	private String detailedReportPermission;

	@Column(name = "SUMMARY_REPORT_PERMISSION")
	private String summaryReportPermission;

	/**
	 * Fetched eagerly with the report, so getPermissions can still be read after the persistence
	 * context has closed.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "STD_REPORT_PERMISSION", schema = "ht", joinColumns = @JoinColumn(name = "STD_REPORT_ID"),
			inverseJoinColumns = @JoinColumn(name = "PERMISSION_ID"))
	private Set<Permission> permissions = new HashSet<Permission>();

	public ReportType getReportType() {
		return reportType;
	}

	public String getDetailedReportPermission() {
		return detailedReportPermission;
	}

	public String getSummaryReportPermission() {
		return summaryReportPermission;
	}

	public Set<Permission> getPermissions() {
		return permissions;
	}
}

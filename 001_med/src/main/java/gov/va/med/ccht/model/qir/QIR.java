/*
 * Maps one ht.QIR row together with the rows that point back to it through QIR_ID. The lookups,
 * the VISN, the facility, the vendor and the device type are each joined by a foreign-key column
 * on this table, while attachments, remarks and vendor actions are loaded eagerly every time a
 * report is read. Remarks and vendor actions share every persistence operation of the report, so
 * saving or deleting a QIR also saves or deletes them; attachments are not cascaded and are never
 * linked from this side. The submitter's display name is computed by the database on load, and two
 * more names exist only in memory.
 */
package gov.va.med.ccht.model.qir;

import gov.va.med.ccht.model.inventory.DeviceType;
import gov.va.med.ccht.model.inventory.SimpleFacility;
import gov.va.med.ccht.model.inventory.SimpleVisn;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Formula;

/**
 * A quality improvement report: a complaint about a vendor's device, its status, the vendor's
 * response due date, remarks, vendor actions and attachments.
 */
@Entity
@Table(name = "QIR", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "QIR_ID"))
public class QIR extends AbstractKeyedEntity<QIR> {

	private static final long serialVersionUID = -8000916416834453766L;


	@ManyToOne
	@JoinColumn(name = "QIR_TYPE_ID")
	private QIRType qirType;

	@ManyToOne
	@JoinColumn(name = "QIR_STATUS_TYPE_ID")
	private QIRStatusType qirStatusType;

	@ManyToOne
	@JoinColumn(name = "DMP_QIR_TYPE_ID")
	private DMPQIRType dmpQirType;

	/**
	 * Kept as text beside the DMP type lookup above; nothing in this class ties the two together
	 * or checks the string's values.
	 */
	@Column(name = "IS_DMP_ISSUE")
	private String isDmpIssue;

	@Column(name = "HEADLINE")
	private String headline;

	@Column(name = "COMPLAINT")
	private String complaint;

	@ManyToOne
	@JoinColumn(name = "VISN_ID")
	private SimpleVisn visn;

	@ManyToOne
	@JoinColumn(name = "FACILITY_ID")
	private SimpleFacility facility;

	@ManyToOne
	@JoinColumn(name = "VENDOR_ID")
	private Vendor vendor;

	@ManyToOne
	@JoinColumn(name = "DEVICE_TYPE_ID")
	private DeviceType deviceType;

	@Column(name = "SUBMITTED_BY")
	private String submittedBy;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "SUBMITTED_DATE")
	private Date submittedDate;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "STATUS_CHANGE_DATE")
	private Date statusChangeDate;

	/**
	 * Mapped as DATE, unlike the TIMESTAMP columns around it, so any time of day set here is
	 * dropped when the row is stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "VENDOR_RESPONSE_DUE_DATE")
	private Date vendorResponseDueDate;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "EMAIL_REMINDER_SENT_DATE")
	private Date emailReminderSentDate;

	/**
	 * Because insertable and updatable are false, adding or removing an element here never writes
	 * QIR_ID, and with no cascade nothing is saved either; each attachment must carry its own
	 * qirId and be stored on its own.
	 */
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumn(name = "QIR_ID", insertable = false, updatable = false)
	private Set<QIRAttachment> attachments = new HashSet<QIRAttachment>();

	/**
	 * CascadeType.ALL persists, merges and removes remarks along with the report, and the join
	 * column lets Hibernate write their QIR_ID from this set.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	@JoinColumn(name = "QIR_ID")
	private Set<QIRRemarks> remarks = new HashSet<QIRRemarks>();

	/**
	 * Same cascade and eager loading as remarks, so a QIR read from the database brings every
	 * vendor action with it.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	@JoinColumn(name = "QIR_ID")
	private Set<QIRVendorAction> vendorActions = new HashSet<QIRVendorAction>();

	/** the submitter's name, as the QIR search shows it: not stored */
	@Formula("coalesce((select u.LAST_NAME + ', ' + u.FIRST_NAME from ht.APP_USER u where u.USER_NAME = SUBMITTED_BY), SUBMITTED_BY)")
	private String submittedByName;

	/**
	 * Not mapped: this and modifiedByName are null on every QIR loaded from the database until
	 * some caller sets them, and whatever is set is never stored.
	 */
	@Transient
	private String emailSubmittedByName;

	@Transient
	private String modifiedByName;

	public QIRType getQirType() {
		return qirType;
	}

	public void setQirType(QIRType qirType) {
		this.qirType = qirType;
	}

	public QIRStatusType getQirStatusType() {
		return qirStatusType;
	}

	public void setQirStatusType(QIRStatusType qirStatusType) {
		this.qirStatusType = qirStatusType;
	}

	public DMPQIRType getDmpQirType() {
		return dmpQirType;
	}

	public void setDmpQirType(DMPQIRType dmpQirType) {
		this.dmpQirType = dmpQirType;
	}

	public String getIsDmpIssue() {
		return isDmpIssue;
	}

	public void setIsDmpIssue(String isDmpIssue) {
		this.isDmpIssue = isDmpIssue;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getComplaint() {
		return complaint;
	}

	public void setComplaint(String complaint) {
		this.complaint = complaint;
	}

	public SimpleVisn getVisn() {
		return visn;
	}

	public void setVisn(SimpleVisn visn) {
		this.visn = visn;
	}

	public SimpleFacility getFacility() {
		return facility;
	}

	public void setFacility(SimpleFacility facility) {
		this.facility = facility;
	}

	public Vendor getVendor() {
		return vendor;
	}

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	public String getSubmittedBy() {
		return submittedBy;
	}

	public void setSubmittedBy(String submittedBy) {
		this.submittedBy = submittedBy;
	}

	public Date getSubmittedDate() {
		return submittedDate;
	}

	public void setSubmittedDate(Date submittedDate) {
		this.submittedDate = submittedDate;
	}

	public Date getStatusChangeDate() {
		return statusChangeDate;
	}

	public void setStatusChangeDate(Date statusChangeDate) {
		this.statusChangeDate = statusChangeDate;
	}

	public Date getVendorResponseDueDate() {
		return vendorResponseDueDate;
	}

	public void setVendorResponseDueDate(Date vendorResponseDueDate) {
		this.vendorResponseDueDate = vendorResponseDueDate;
	}

	public Date getEmailReminderSentDate() {
		return emailReminderSentDate;
	}

	public void setEmailReminderSentDate(Date emailReminderSentDate) {
		this.emailReminderSentDate = emailReminderSentDate;
	}

	/**
	 * Returns the set itself, so callers change the entity's collection directly; there is no
	 * setter for any of the three collections.
	 */
	public Set<QIRAttachment> getAttachments() {
		return attachments;
	}

	public Set<QIRRemarks> getRemarks() {
		return remarks;
	}

	public Set<QIRVendorAction> getVendorActions() {
		return vendorActions;
	}

	/**
	 * Filled from the Formula mapping, which takes LAST_NAME, FIRST_NAME from the APP_USER row
	 * whose USER_NAME equals SUBMITTED_BY and falls back to SUBMITTED_BY itself when no user
	 * matches; a value set through the setter is not written back.
	 */
	public String getSubmittedByName() {
		return submittedByName;
	}

	public void setSubmittedByName(String submittedByName) {
		this.submittedByName = submittedByName;
	}

	public String getEmailSubmittedByName() {
		return emailSubmittedByName;
	}

	public void setEmailSubmittedByName(String emailSubmittedByName) {
		this.emailSubmittedByName = emailSubmittedByName;
	}

	public String getModifiedByName() {
		return modifiedByName;
	}

	public void setModifiedByName(String modifiedByName) {
		this.modifiedByName = modifiedByName;
	}
}

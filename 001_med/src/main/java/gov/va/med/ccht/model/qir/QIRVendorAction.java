/*
 * Maps one ht.QIR_VENDOR_ACTION row (what the vendor did, who recorded it and when), tied to its
 * report by QIR_ID and ordered by that time alone.
 */
package gov.va.med.ccht.model.qir;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * What the vendor did about a QIR; actions sort by date.
 */
@Entity
@Table(name = "QIR_VENDOR_ACTION", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "QIR_VENDOR_ACTION_ID"))
public class QIRVendorAction extends AbstractKeyedEntity<QIRVendorAction> implements Comparable<QIRVendorAction> {

	private static final long serialVersionUID = 4533219624640329176L;

	@Column(name = "QIR_ID")
	private Long qirId;

	@Column(name = "ACTION")
	private String action;

	@Column(name = "SUBMITTED_BY_NAME")
	private String submittedByName;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "ACTION_DATE")
	private Date date;

	/**
	 * qirId has no getter; it only reaches the QIR_ID column.
	 */
	public void setQirId(Long qirId) {
		this.qirId = qirId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getSubmittedByName() {
		return submittedByName;
	}

	public void setSubmittedByName(String submittedByName) {
		this.submittedByName = submittedByName;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Same rule as for remarks: a missing date sorts first, two missing dates tie, and otherwise
	 * the earlier time comes first, so 08:00 comes before 14:30; equal times return 0.
	 */
	public int compareTo(QIRVendorAction other) {
		return date == null ? (other.date == null ? 0 : -1) : (other.date == null ? 1 : date.compareTo(other.date));
	}
}

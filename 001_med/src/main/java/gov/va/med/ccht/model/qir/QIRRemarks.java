/*
 * Maps one ht.QIR_REMARKS row, tied to its report by QIR_ID, and orders remarks by their timestamp
 * alone.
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
 * A remark on a QIR; remarks sort by date.
 */
@Entity
@Table(name = "QIR_REMARKS", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "QIR_REMARKS_ID"))
public class QIRRemarks extends AbstractKeyedEntity<QIRRemarks> implements Comparable<QIRRemarks> {

	private static final long serialVersionUID = -3126410659001470413L;

	@Column(name = "QIR_ID")
	private Long qirId;

	@Column(name = "REMARKS")
	private String remarks;

	@Column(name = "SUBMITTED_BY_NAME")
	private String submittedByName;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "REMARKS_DATE")
	private Date date;

	/**
	 * qirId has no getter; it is only carried to the QIR_ID column.
	 */
	public void setQirId(Long qirId) {
		this.qirId = qirId;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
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
	 * Undated remarks sort before dated ones, and two undated remarks compare equal; otherwise
	 * Date order applies, so one at 09:00 comes before one at 09:05. Remarks at the same instant
	 * return 0 whatever their text, and a null other throws NullPointerException.
	 */
	public int compareTo(QIRRemarks other) {
		return date == null ? (other.date == null ? 0 : -1) : (other.date == null ? 1 : date.compareTo(other.date));
	}
}

/*
 * An embeddable pair of user name and timestamp. The embedding entity overrides both column names,
 * as AbstractAuditedEntity does for its created and modified events.
 */
package gov.va.med.fw.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Who changed a record and when.
 */
@Embeddable
public class ChangeEvent implements Serializable {

	private static final long serialVersionUID = 6618473006322593745L;

	@Column(name = "CHANGE_USER")
	private String changeUser;

	/**
	 * Stored as a full timestamp, so the time of day is kept as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CHANGE_DATE")
	private Date changeDate;

	public ChangeEvent() {
	}

	public ChangeEvent(String changeUser, Date changeDate) {
		this.changeUser = changeUser;
		this.changeDate = changeDate;
	}

	public String getChangeUser() {
		return changeUser;
	}

	public Date getChangeDate() {
		return changeDate;
	}
}

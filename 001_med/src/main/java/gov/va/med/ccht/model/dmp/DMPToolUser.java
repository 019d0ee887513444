/*
 * Maps one row of DMP_TOOL_USER, which links an application user to a DMP with two persisted
 * flags, assigned and reviewer. A single row can carry either flag or both. A separate transient
 * flag, isAssigned, is never written to the table and is kept apart from the persisted assigned
 * flag.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.ccht.model.User;
import gov.va.med.fw.model.AbstractKeyedEntity;
import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A user who works on a DMP: assigned to it, reviewing it, or both; isAssigned is the screens' copy
 * of the assigned flag.
 */
@Entity
@Table(name = "DMP_TOOL_USER", schema = "dmp")
@AttributeOverride(name = "id", column = @Column(name = "DMP_TOOL_USER_ID"))
public class DMPToolUser extends AbstractKeyedEntity<DMPToolUser> {

	private static final long serialVersionUID = 6161717066342217087L;

	@ManyToOne
	@JoinColumn(name = "DMP_ID")
	private DMP dmp;

	/**
	 * The user is fetched eagerly, so the user's details are at hand whenever the row is loaded.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "APP_USER_ID")
	private User appUser;

	@Column(name = "ASSIGNED_IND")
	private boolean assigned;

	@Column(name = "REVIEWER_IND")
	private boolean reviewer;

	/**
	 * This field is transient, so its value is lost on reload. Setting it leaves the persisted
	 * assigned column unchanged.
	 */
	@Transient
	private boolean isAssigned;

	public DMP getDmp() {
		return dmp;
	}

	public void setDmp(DMP dmp) {
		this.dmp = dmp;
	}

	public User getAppUser() {
		return appUser;
	}

	public void setAppUser(User appUser) {
		this.appUser = appUser;
	}

	/**
	 * This reads the persisted assigned flag, not the transient isAssigned field, despite the
	 * name.
	 */
	public boolean isAssigned() {
		return assigned;
	}

	public void setAssigned(boolean assigned) {
		this.assigned = assigned;
	}

	public boolean isReviewer() {
		return reviewer;
	}

	public void setReviewer(boolean reviewer) {
		this.reviewer = reviewer;
	}


	/**
	 * The get/setIsAssigned pair exposes a bean property named isAssigned, which is separate from
	 * the assigned property of isAssigned()/setAssigned().
	 */
	public void setIsAssigned(boolean isAssigned) {
		this.isAssigned = isAssigned;
	}

	public boolean getIsAssigned() {
		return isAssigned;
	}
}

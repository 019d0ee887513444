/*
 * Maps a row of dmp.DMP, with audit fields from AbstractAuditedEntity, and eagerly loads its
 * status type, questions and tool users whenever a DMP is loaded. Questions follow the DMP on
 * merge and removal, while tool users are saved and deleted on their own. Two named queries list
 * all DMPs by name. Two others return user rows as Object arrays of id, user id, family name and
 * given name, sorted by family then given name: one for users whose user id is the changeUser
 * recorded as a DMP's creator, the other for users holding any role flagged dmpRole.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractAuditedEntity;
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A disease management protocol: its attributes, status and version, its questions and the tool users
 * assigned to it or reviewing it. The named queries: all DMPs, the facilitators (the users who
 * created DMPs) and the tool users (those with a DMP role), the users as [id, user id, family name,
 * given name].
 */
@Entity
@Table(name = "DMP", schema = "dmp")
@AttributeOverride(name = "id", column = @Column(name = "DMP_ID"))
@NamedQueries({ @NamedQuery(name = "findAllDmps", query = "select d from DMP d order by d.name"),
		@NamedQuery(name = "getAllDmps", query = "select d from DMP d order by d.name"),
		@NamedQuery(name = "findDmpFacilitators", query = "select distinct u.id, u.userCredentials.userID, u.familyName, u.givenName"
				+ " from User u, DMP d where d.createdBy.changeUser = u.userCredentials.userID order by u.familyName, u.givenName"),
		@NamedQuery(name = "findAllUsers", query = "select distinct u.id, u.userCredentials.userID, u.familyName, u.givenName"
				+ " from User u join u.roles r where r.role.dmpRole = true order by u.familyName, u.givenName") })
public class DMP extends AbstractAuditedEntity<DMP> {

	private static final long serialVersionUID = -3050431493557919436L;

	@Column(name = "NAME")
	private String name;

	@Column(name = "DESCRIPTION")
	private String description;

	@Column(name = "OBJECTIVE")
	private String objective;

	@Column(name = "DMP_TAG")
	private String tag;

	// A @ManyToOne with no fetch setting loads eagerly, so the status comes with each DMP.
	@ManyToOne
	@JoinColumn(name = "STATUS_TYPE_ID")
	private DMPStatusType dmpStatusType;

	@Column(name = "DMP_VERSION")
	private Integer dmpVersion;

	// merged and removed with their parent; not persisted on flush, so a part removed alone stays removed
	@OneToMany(mappedBy = "dmp", fetch = FetchType.EAGER, cascade = { CascadeType.MERGE, CascadeType.REMOVE })
	private Set<DMPQuestion> questions = new HashSet<DMPQuestion>();

	// There is no cascade, so each DMPToolUser is saved and deleted on its own. Because mappedBy
	// makes DMPToolUser the owner, its dmp field decides the link, not this set.
	@OneToMany(mappedBy = "dmp", fetch = FetchType.EAGER)
	private Set<DMPToolUser> assignees = new HashSet<DMPToolUser>();

	// This field and the next two are not persisted; on a loaded DMP they stay null or false until
	// code sets them.
	@Transient
	private String modifiedByName;

	@Transient
	private Date modifiedOn;

	@Transient
	private boolean hasComments;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getObjective() {
		return objective;
	}

	public void setObjective(String objective) {
		this.objective = objective;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public DMPStatusType getDmpStatusType() {
		return dmpStatusType;
	}

	public void setDmpStatusType(DMPStatusType dmpStatusType) {
		this.dmpStatusType = dmpStatusType;
	}

	public Integer getDmpVersion() {
		return dmpVersion;
	}

	public void setDmpVersion(Integer dmpVersion) {
		this.dmpVersion = dmpVersion;
	}

	// Returns the live set. Additions made here are merged with the DMP only if each question's
	// dmp is also set, since the question owns the foreign key.
	public Set<DMPQuestion> getQuestions() {
		return questions;
	}

	public void setQuestions(Set<DMPQuestion> questions) {
		this.questions = questions;
	}

	public Set<DMPToolUser> getAssignees() {
		return assignees;
	}

	public void setAssignees(Set<DMPToolUser> assignees) {
		this.assignees = assignees;
	}

	public String getModifiedByName() {
		return modifiedByName;
	}

	public void setModifiedByName(String modifiedByName) {
		this.modifiedByName = modifiedByName;
	}

	public Date getModifiedOn() {
		return modifiedOn;
	}

	public void setModifiedOn(Date modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public boolean isHasComments() {
		return hasComments;
	}

	public void setHasComments(boolean hasComments) {
		this.hasComments = hasComments;
	}
}

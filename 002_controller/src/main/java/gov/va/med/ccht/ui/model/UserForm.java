/*
 * Carries one user between the user screens and their controllers: name and contact fields, roles,
 * and the user group, registration, VISN, facility and vendor. Most of these appear twice, once as
 * a TermType for display and once as a separate id String that the screens post back. It is a
 * plain bean with no checks. The edit screen receives it as the command model, and the tests read
 * the vendor label and the roles still open for assignment from it.
 */
package gov.va.med.ccht.ui.model;

import gov.va.med.fw.ui.model.TermType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user as the user screens show and edit it; terms as label and value, the assigned ids as the
 * screens post them.
 */
public class UserForm implements Serializable {

	private static final long serialVersionUID = -6110263440853347150L;

	private String id;
	private String userName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String email;
	private String telephoneNumber;
	/**
	 * Both role lists start empty rather than null, and the getters return the live lists, so
	 * adding to them changes this form. The setters store the list they are given, which may be
	 * null.
	 */
	private List<TermType> roles = new ArrayList<TermType>();
	/**
	 * These are the roles offered for assignment. For vendor1, the edit screen lists 12 of them,
	 * and the Vendor role is not among them.
	 */
	private List<TermType> availableRoles = new ArrayList<TermType>();
	private TermType userGroup;
	/**
	 * Each posted id String pairs with the TermType next to it: the term is what the screen shows,
	 * and the id is what it sends. Nothing in this class keeps the two in step.
	 */
	private String assignedUserGroup;
	private TermType registrationStatus;
	private String assignedRegistrationStatusId;
	/**
	 * The registration reason has only a term, with no posted id beside it.
	 */
	private TermType registrationReason;
	/**
	 * The job description is held only as an id, with no term beside it.
	 */
	private String jobDescriptionId;
	/**
	 * The VISN, facility and vendor each follow the same pairing: a term for display and an id
	 * String for what is posted.
	 */
	private TermType visn;
	private String assignedVisnId;
	private TermType facility;
	private String assignedFacilityId;
	private TermType vendor;
	private String assignedVendorId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public List<TermType> getRoles() {
		return roles;
	}

	public void setRoles(List<TermType> roles) {
		this.roles = roles;
	}

	public List<TermType> getAvailableRoles() {
		return availableRoles;
	}

	public void setAvailableRoles(List<TermType> availableRoles) {
		this.availableRoles = availableRoles;
	}

	public TermType getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(TermType userGroup) {
		this.userGroup = userGroup;
	}

	public String getAssignedUserGroup() {
		return assignedUserGroup;
	}

	public void setAssignedUserGroup(String assignedUserGroup) {
		this.assignedUserGroup = assignedUserGroup;
	}

	public TermType getRegistrationStatus() {
		return registrationStatus;
	}

	public void setRegistrationStatus(TermType registrationStatus) {
		this.registrationStatus = registrationStatus;
	}

	public String getAssignedRegistrationStatusId() {
		return assignedRegistrationStatusId;
	}

	public void setAssignedRegistrationStatusId(String assignedRegistrationStatusId) {
		this.assignedRegistrationStatusId = assignedRegistrationStatusId;
	}

	public TermType getRegistrationReason() {
		return registrationReason;
	}

	public void setRegistrationReason(TermType registrationReason) {
		this.registrationReason = registrationReason;
	}

	public String getJobDescriptionId() {
		return jobDescriptionId;
	}

	public void setJobDescriptionId(String jobDescriptionId) {
		this.jobDescriptionId = jobDescriptionId;
	}

	public TermType getVisn() {
		return visn;
	}

	public void setVisn(TermType visn) {
		this.visn = visn;
	}

	public String getAssignedVisnId() {
		return assignedVisnId;
	}

	public void setAssignedVisnId(String assignedVisnId) {
		this.assignedVisnId = assignedVisnId;
	}

	public TermType getFacility() {
		return facility;
	}

	public void setFacility(TermType facility) {
		this.facility = facility;
	}

	public String getAssignedFacilityId() {
		return assignedFacilityId;
	}

	public void setAssignedFacilityId(String assignedFacilityId) {
		this.assignedFacilityId = assignedFacilityId;
	}

	public TermType getVendor() {
		return vendor;
	}

	public void setVendor(TermType vendor) {
		this.vendor = vendor;
	}

	public String getAssignedVendorId() {
		return assignedVendorId;
	}

	public void setAssignedVendorId(String assignedVendorId) {
		this.assignedVendorId = assignedVendorId;
	}
}

/*
 * Maps a full application user onto ht.APP_USER. Some columns are declared here as fields; the
 * others are property-mapped, with their values held in UserPrincipalImpl, so the overridden
 * getters carry the column annotations while the inherited setters store the values. Registration
 * status, VISN, both facilities and the vendor are fetched eagerly by foreign key whenever a user
 * is loaded, and so are the roles. The lock and inactive checks are worked out from stored dates;
 * no separate flags are kept.
 */
package gov.va.med.ccht.model;

import gov.va.med.ccht.model.inventory.Facility;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.inventory.Visn;
import gov.va.med.ccht.model.terminology.RegistrationStatus;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.security.UserCredentials;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.AttributeOverride;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A user of the application: account, names, registration, place (VISN, facilities, vendor),
 * roles and login bookkeeping.
 */
@Entity
@Table(name = "APP_USER", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "APP_USER_ID"))
public class User extends UserPrincipalImpl {

	private static final long serialVersionUID = 2954011470738447213L;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "REGISTRATION_STATUS_ID")
	private RegistrationStatus registrationStatus;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "VISN_ID")
	private Visn visn;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "FACILITY_ID")
	private Facility facility;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "SECONDARY_FACILITY_ID")
	private Facility secondaryFacility;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "VENDOR_ID")
	private Vendor vendor;

	/**
	 * Loaded eagerly and cascaded with every operation on the user. UserRole owns APP_USER_ID, so
	 * a role added here must also have its user set. UserRole equality is by role only, so the set
	 * keeps at most one entry per role.
	 */
	@OneToMany(mappedBy = "user", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private Set<UserRole> roles = new HashSet<UserRole>();

	@Column(name = "LOGIN_FAILED_COUNT")
	private Integer loginFailedCount;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LOGIN_FAILED_DATE")
	private Date loginFailedDate;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "ACCOUNT_LOCK_DATE")
	private Date accountLockDate;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LAST_LOGIN_DATE")
	private Date lastLoginDate;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "INACTIVE_DATE")
	private Date inactiveDate;

	/**
	 * JPA needs this constructor to build instances when loading.
	 */
	public User() {
	}

	public User(String name) {
		super(name);
	}

	/**
	 * A user with the account, names and contact details of the simple user.
	 */
	public User(SimpleUser simpleUser) {
		// Copying the id makes the new object stand for the existing row, so merging it updates
		// that row instead of inserting a new one. Roles, place and login fields stay empty.
		super(simpleUser.getName());
		setId(simpleUser.getId());
		setGivenName(simpleUser.getGivenName());
		setMiddleName(simpleUser.getMiddleName());
		setFamilyName(simpleUser.getFamilyName());
		setEmail(simpleUser.getEmail());
		setTelephoneNumber(simpleUser.getTelephoneNumber());
	}

	/**
	 * The account name is stored as the user id of the credentials (USER_NAME).
	 */
	@Access(AccessType.PROPERTY)
	@Embedded
	@AttributeOverride(name = "userID", column = @Column(name = "USER_NAME"))
	public UserCredentials getUserCredentials() {
		// Property access makes JPA read the account name through this getter and store its userID
		// in USER_NAME instead of the embedded type's default column.
		return super.getUserCredentials();
	}

	/**
	 * JPA calls this when loading. Only the userID of the given credentials is used, and it
	 * becomes the name; a null credentials object would throw.
	 */
	protected void setUserCredentials(UserCredentials userCredentials) {
		setName(userCredentials.getUserID());
	}

	@Access(AccessType.PROPERTY)
	@Column(name = "FIRST_NAME")
	public String getGivenName() {
		return super.getGivenName();
	}

	@Access(AccessType.PROPERTY)
	@Column(name = "MIDDLE_NAME")
	public String getMiddleName() {
		return super.getMiddleName();
	}

	@Access(AccessType.PROPERTY)
	@Column(name = "LAST_NAME")
	public String getFamilyName() {
		return super.getFamilyName();
	}

	@Access(AccessType.PROPERTY)
	@Column(name = "EMAIL")
	public String getEmail() {
		return super.getEmail();
	}

	@Access(AccessType.PROPERTY)
	@Column(name = "TELEPHONE_NUMBER")
	public String getTelephoneNumber() {
		return super.getTelephoneNumber();
	}

	/**
	 * Locked from the failed login that stamped the lock date on.
	 */
	public boolean isAccountLocked() {
		// Only the presence of the date counts, not its age, so the lock lasts until the date is
		// cleared.
		return accountLockDate != null;
	}

	/**
	 * Inactive from the inactive date on.
	 */
	public boolean isInactive() {
		// A date now or in the past makes the user inactive; a future date does not yet. With the
		// date set to tomorrow noon, this returns false today and true from tomorrow noon on.
		return inactiveDate != null && !inactiveDate.after(new Date());
	}

	public Date getInactiveDate() {
		return inactiveDate;
	}

	public void setInactiveDate(Date inactiveDate) {
		this.inactiveDate = inactiveDate;
	}

	public RegistrationStatus getRegistrationStatus() {
		return registrationStatus;
	}

	public void setRegistrationStatus(RegistrationStatus registrationStatus) {
		this.registrationStatus = registrationStatus;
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

	public Facility getSecondaryFacility() {
		return secondaryFacility;
	}

	public void setSecondaryFacility(Facility secondaryFacility) {
		this.secondaryFacility = secondaryFacility;
	}

	public Vendor getVendor() {
		return vendor;
	}

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}

	public Set<UserRole> getRoles() {
		return roles;
	}

	public void setRoles(Set<UserRole> roles) {
		this.roles = roles;
	}

	public Integer getLoginFailedCount() {
		return loginFailedCount;
	}

	public void setLoginFailedCount(Integer loginFailedCount) {
		this.loginFailedCount = loginFailedCount;
	}

	public Date getLoginFailedDate() {
		return loginFailedDate;
	}

	public void setLoginFailedDate(Date loginFailedDate) {
		this.loginFailedDate = loginFailedDate;
	}

	public Date getAccountLockDate() {
		return accountLockDate;
	}

	public void setAccountLockDate(Date accountLockDate) {
		this.accountLockDate = accountLockDate;
	}

	public Date getLastLoginDate() {
		return lastLoginDate;
	}

	public void setLastLoginDate(Date lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}
}

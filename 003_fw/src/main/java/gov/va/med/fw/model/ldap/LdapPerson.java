/*
 * A mutable bean holding one directory entry's distinguished name, group names and contact
 * details. Each field has a getter and a setter that store and return it with no checks or derived
 * values. Every field stays null until it is set.
 */
package gov.va.med.fw.model.ldap;

import java.io.Serializable;
import java.util.Set;

/**
 * A person as the LDAP directory holds them.
 */
public class LdapPerson implements Serializable {

	private static final long serialVersionUID = 8470519880573716306L;

	private String dn;
	/**
	 * Null until set, because no default empty set is created.
	 */
	private Set<String> cissGroups;
	private String lastName;
	private String firstName;
	private String middleName;
	private String title;
	private String department;
	private String description;
	private String office;
	/**
	 * A plain string, with no check of its format.
	 */
	private String email;
	private String telephoneNumber;

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public Set<String> getCissGroups() {
		return cissGroups;
	}

	/**
	 * Keeps the caller's set itself rather than a copy, so later changes to that set show through
	 * this bean.
	 */
	public void setCissGroups(Set<String> cissGroups) {
		this.cissGroups = cissGroups;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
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
}

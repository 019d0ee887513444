/*
 * A mutable holder of search filters: four single text criteria and four lists. Each is set and
 * read with no defaults or checks, so a new instance has every criterion null.
 */
package gov.va.med.fw.model.ldap;

import java.io.Serializable;
import java.util.List;

/**
 * What to search users by; unset criteria do not narrow the search. Several values of one
 * criterion match any of them.
 */
public class SearchCriteria implements Serializable {

	private static final long serialVersionUID = 6090313012287818040L;

	private String userID;
	/**
	 * The field is sAMAccountName, but its accessors are getSAMAccountName and setSAMAccountName,
	 * so bean introspection sees the property as SAMAccountName.
	 */
	private String sAMAccountName;
	private String firstName;
	private String lastName;
	private List<String> roles;
	private List<String> visns;
	private List<String> stations;
	private List<String> vendors;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getSAMAccountName() {
		return sAMAccountName;
	}

	public void setSAMAccountName(String sAMAccountName) {
		this.sAMAccountName = sAMAccountName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public List<String> getRoles() {
		return roles;
	}

	/**
	 * Keeps the list as passed rather than copying it, so later changes the caller makes to that
	 * list change these criteria.
	 */
	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	public List<String> getVisns() {
		return visns;
	}

	public void setVisns(List<String> visns) {
		this.visns = visns;
	}

	public List<String> getStations() {
		return stations;
	}

	public void setStations(List<String> stations) {
		this.stations = stations;
	}

	public List<String> getVendors() {
		return vendors;
	}

	public void setVendors(List<String> vendors) {
		this.vendors = vendors;
	}
}

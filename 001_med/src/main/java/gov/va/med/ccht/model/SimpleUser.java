/*
 * Maps a read-only view of the same ht.APP_USER rows that User maps, with getters only. Hibernate
 * fills the fields directly, and @Immutable makes it skip updates to loaded instances, so this
 * class cannot be used to change a user. The User(SimpleUser) constructor copies these values into
 * a full user.
 */
package gov.va.med.ccht.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * A user by account, names and contact details only, read from the users table.
 */
@Entity
@Immutable
@Table(name = "APP_USER", schema = "ht")
public class SimpleUser implements Serializable {

	private static final long serialVersionUID = 8307101587402355434L;

	@Id
	@Column(name = "APP_USER_ID")
	private Long id;

	@Column(name = "USER_NAME")
	private String name;

	@Column(name = "FIRST_NAME")
	private String givenName;

	@Column(name = "MIDDLE_NAME")
	private String middleName;

	@Column(name = "LAST_NAME")
	private String familyName;

	@Column(name = "EMAIL")
	private String email;

	@Column(name = "TELEPHONE_NUMBER")
	private String telephoneNumber;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getGivenName() {
		return givenName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getFamilyName() {
		return familyName;
	}

	public String getEmail() {
		return email;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}
}

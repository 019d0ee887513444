/*
 * Maps one row of ht.USER_ROLE linking a User to a Role. It is the owning side of User.roles, so
 * the APP_USER_ID written is the one in its user field.
 */
package gov.va.med.ccht.model;

import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.security.Role;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A role held by a user. Two are equal when they hold the same role.
 */
@Entity
@Table(name = "USER_ROLE", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "USER_ROLE_ID"))
public class UserRole extends AbstractKeyedEntity<UserRole> {

	private static final long serialVersionUID = -7013996690290180346L;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "APP_USER_ID")
	private User user;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ROLE_ID")
	private Role role;

	public UserRole() {
	}

	public UserRole(User user, Role role) {
		this.user = user;
		this.role = role;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	/**
	 * Only the role counts, not the user or the id, so a second entry for the same role in one
	 * user's set is dropped. An entry with a null role equals only itself.
	 */
	public boolean equals(Object obj) {
		return this == obj || (obj instanceof UserRole && role != null && role.equals(((UserRole) obj).getRole()));
	}

	/**
	 * Hashes the role alone to agree with equals; a null role hashes to 0.
	 */
	public int hashCode() {
		return role == null ? 0 : role.hashCode();
	}
}

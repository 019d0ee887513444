/*
 * Maps the ht.ROLE table, keyed by ROLE_ID, to a named role of an application with the set of
 * permissions read through the ROLE_PERMISSION join table. Equality and hashing use the name
 * alone, so roles are compared by name wherever they sit in sets.
 */
package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A role of an application and the permissions it grants. Roles are equal when their names
 * are.
 */
@Entity
@Table(name = "ROLE", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "ROLE_ID"))
public class Role extends AbstractKeyedEntity<Role> {

	private static final long serialVersionUID = 6669264564547911092L;

	@Column(name = "ROLE_NAME")
	private String name;

	@Column(name = "DESCRIPTION")
	private String description;

	/** Whether the role belongs to the disease management protocol tool. */
	@Column(name = "DMP_ROLE")
	private boolean dmpRole;

	@ManyToOne
	@JoinColumn(name = "APPLICATION_ID")
	private Application application;

	/**
	 * Eager fetching loads the permissions together with the role, so they can still be read after
	 * the session that read the role has closed.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "ROLE_PERMISSION", schema = "ht", joinColumns = @JoinColumn(name = "ROLE_ID"),
			inverseJoinColumns = @JoinColumn(name = "PERMISSION_ID"))
	private Set<Permission> permissions = new HashSet<Permission>();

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

	public boolean isDmpRole() {
		return dmpRole;
	}

	public void setDmpRole(boolean dmpRole) {
		this.dmpRole = dmpRole;
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public Set<Permission> getPermissions() {
		return permissions;
	}

	public void setPermissions(Set<Permission> permissions) {
		this.permissions = permissions;
	}

	/**
	 * The id and the application are ignored: roles named "admin" of two applications are equal,
	 * and a HashSet keeps only one of them. A role with a null name equals only itself.
	 */
	public boolean equals(Object obj) {
		return this == obj || (obj instanceof Role && name != null && name.equals(((Role) obj).getName()));
	}

	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}

/*
 * Maps one row of the ht.PERMISSION table, keyed by PERMISSION_ID, to a named permission tied to
 * the application that owns it; Role links to permissions through the ROLE_PERMISSION join table.
 */
package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractKeyedEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A permission of an application; roles grant permissions.
 */
@Entity
@Table(name = "PERMISSION", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "PERMISSION_ID"))
public class Permission extends AbstractKeyedEntity<Permission> {

	private static final long serialVersionUID = -2557440930580930046L;

	@Column(name = "PERMISSION_NAME")
	private String name;

	/**
	 * Many permissions may share one application, referenced through the APPLICATION_ID foreign
	 * key column.
	 */
	@ManyToOne
	@JoinColumn(name = "APPLICATION_ID")
	private Application application;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}
}

/*
 * Reads the same ht.ROLE table as Role but maps only ROLE_ID and ROLE_NAME. @Immutable makes
 * Hibernate skip updates, and with no setters the fields are filled only through field access.
 */
package gov.va.med.fw.security;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * A role by id and name only, read from the roles table.
 */
@Entity
@Immutable
@Table(name = "ROLE", schema = "ht")
public class SimpleRole implements Serializable {

	private static final long serialVersionUID = -8185296913380592283L;

	@Id
	@Column(name = "ROLE_ID")
	private Long id;

	@Column(name = "ROLE_NAME")
	private String name;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}

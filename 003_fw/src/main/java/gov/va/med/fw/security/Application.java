/*
 * Maps a row of ht.APPLICATION, keyed by APPLICATION_ID in place of the inherited ID column, with
 * its name stored in APPLICATION_NAME. The version column comes from the keyed base class.
 */
package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractKeyedEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * An application whose roles and permissions the security service keeps.
 */
@Entity
@Table(name = "APPLICATION", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "APPLICATION_ID"))
public class Application extends AbstractKeyedEntity<Application> {

	private static final long serialVersionUID = -3316826263419470283L;

	@Column(name = "APPLICATION_NAME")
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

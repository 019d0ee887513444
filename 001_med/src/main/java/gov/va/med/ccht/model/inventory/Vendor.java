/*
 * Maps a vendor from the Vendor table as a lookup, with the id, code and name columns renamed by
 * overrides. It adds a persisted Active flag that no accessor in this class exposes.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A vendor of home telehealth devices.
 */
@Entity
@Table(name = "Vendor")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "Vendor_ID")),
		@AttributeOverride(name = "code", column = @Column(name = "Vendor_Code")),
		@AttributeOverride(name = "name", column = @Column(name = "Vendor_Name")) })
public class Vendor extends AbstractLookup {

	private static final long serialVersionUID = 2519286713637954307L;

	/** Active vendors report to the device tracker every week. */
	@Column(name = "Active")
	private boolean active;
}

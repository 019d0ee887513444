/*
 * Maps a device model from the DEVICE table as a lookup. Its id, code and name columns are renamed
 * by overrides. It links many-to-one to its device type and vendor. These links have getters only,
 * so they are set by loading from the database.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A device model of a vendor.
 */
@Entity
@Table(name = "DEVICE")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "DEVICE_ID")),
		@AttributeOverride(name = "code", column = @Column(name = "DEVICE_CODE")),
		@AttributeOverride(name = "name", column = @Column(name = "DEVICE_NAME")) })
public class Device extends AbstractLookup {

	private static final long serialVersionUID = 3473520960312896717L;

	// With no fetch setting, JPA loads these many-to-one links eagerly along with the device.
	@ManyToOne
	@JoinColumn(name = "DEVICE_TYPE_ID")
	private DeviceType deviceType;

	@ManyToOne
	@JoinColumn(name = "VENDOR_ID")
	private Vendor vendor;

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public Vendor getVendor() {
		return vendor;
	}
}

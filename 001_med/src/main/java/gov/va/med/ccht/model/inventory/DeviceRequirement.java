/*
 * Maps DEVICE_REQUIREMENT: the number of devices of one model that a facility requires. The
 * facility and device are fixed many-to-one links with getters only. Only the required count can
 * be set.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * How many devices of one model a facility needs.
 */
@Entity
@Table(name = "DEVICE_REQUIREMENT")
@AttributeOverride(name = "id", column = @Column(name = "DEVICE_REQUIREMENT_ID"))
public class DeviceRequirement extends AbstractKeyedEntity<DeviceRequirement> {

	private static final long serialVersionUID = 5035338413981330349L;

	@ManyToOne
	@JoinColumn(name = "FACILITY_ID")
	private Facility facility;

	@ManyToOne
	@JoinColumn(name = "DEVICE_ID")
	private Device device;

	/**
	 * The count is a primitive int, so a new row starts at 0.
	 */
	@Column(name = "REQUIRED")
	private int required;

	public Facility getFacility() {
		return facility;
	}

	public Device getDevice() {
		return device;
	}

	public int getRequired() {
		return required;
	}

	public void setRequired(int required) {
		this.required = required;
	}
}

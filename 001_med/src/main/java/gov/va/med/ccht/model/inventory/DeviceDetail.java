/*
 * Maps DEVICE_DETAIL, one row per facility and device model. Each row holds six integer counts of
 * devices by status: assigned, available, refurbish, repair, decommissioned and failed. The
 * facility and device have getters only and come from the database. The counts have setters so
 * they can be updated. No total is kept, so a reader has to add up the counts it needs.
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
 * How many devices of one model a facility holds, by status.
 */
@Entity
@Table(name = "DEVICE_DETAIL")
@AttributeOverride(name = "id", column = @Column(name = "DEVICE_DETAIL_ID"))
public class DeviceDetail extends AbstractKeyedEntity<DeviceDetail> {

	private static final long serialVersionUID = -1822580549829858544L;

	/**
	 * Facility and device identify the row's pair and have no setters, so the pair cannot be
	 * changed after loading.
	 */
	@ManyToOne
	@JoinColumn(name = "FACILITY_ID")
	private Facility facility;

	@ManyToOne
	@JoinColumn(name = "DEVICE_ID")
	private Device device;

	/**
	 * The counts are primitive ints, so a new row starts at 0 for each. A NULL column cannot be
	 * represented in them.
	 */
	@Column(name = "ASSIGNED")
	private int assigned;

	@Column(name = "AVAILABLE")
	private int available;

	@Column(name = "REFURBISH")
	private int refurbish;

	@Column(name = "REPAIR")
	private int repair;

	@Column(name = "DECOMMISSIONED")
	private int decommissioned;

	/**
	 * The failed count is kept alongside the status counts, and the class does not relate it to
	 * them.
	 */
	@Column(name = "FAILED")
	private int failed;

	public Facility getFacility() {
		return facility;
	}

	public Device getDevice() {
		return device;
	}

	public int getAssigned() {
		return assigned;
	}

	public void setAssigned(int assigned) {
		this.assigned = assigned;
	}

	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public int getRefurbish() {
		return refurbish;
	}

	public void setRefurbish(int refurbish) {
		this.refurbish = refurbish;
	}

	public int getRepair() {
		return repair;
	}

	public void setRepair(int repair) {
		this.repair = repair;
	}

	public int getDecommissioned() {
		return decommissioned;
	}

	public void setDecommissioned(int decommissioned) {
		this.decommissioned = decommissioned;
	}

	public int getFailed() {
		return failed;
	}

	public void setFailed(int failed) {
		this.failed = failed;
	}
}

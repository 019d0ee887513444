package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * What a vendor reported for one week: its devices in use and how many of them came with the
 * device model and the serial number. Processed once the weekly compliance report included it.
 */
@Entity
@Table(name = "DEVICE_TRACKER_LOG")
@AttributeOverride(name = "id", column = @Column(name = "DEVICE_TRACKER_LOG_ID"))
public class DeviceTrackerLog extends AbstractKeyedEntity<DeviceTrackerLog> {

	private static final long serialVersionUID = -2683546541236513478L;

	@ManyToOne
	@JoinColumn(name = "VENDOR_ID")
	private Vendor vendor;

	/**
	 * Stored as a date without a time, so compare it by day, not by instant.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "WEEK_END_DATE")
	private Date weekEndDate;

	/**
	 * The model and serial counts are parts of this count. Of 100 devices, 95 with a model and 80
	 * with a serial number gives 95 and 80.
	 */
	@Column(name = "DEVICE_COUNT")
	private int deviceCount;

	@Column(name = "MODEL_COUNT")
	private int modelCount;

	@Column(name = "SERIAL_COUNT")
	private int serialCount;

	/**
	 * Set once the weekly compliance report has included this row. It is the only field here with
	 * a setter.
	 */
	@Column(name = "PROCESSED")
	private boolean processed;

	public Vendor getVendor() {
		return vendor;
	}

	public boolean isProcessed() {
		return processed;
	}

	public void setProcessed(boolean processed) {
		this.processed = processed;
	}
}

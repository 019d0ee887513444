/*
 * Maps a lookup from DEVICE_TYPE. It renames only the id column, so code and name keep the
 * inherited column names.
 */
package gov.va.med.ccht.model.inventory;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A kind of home telehealth device.
 */
@Entity
@Table(name = "DEVICE_TYPE")
@AttributeOverride(name = "id", column = @Column(name = "DEVICE_TYPE_ID"))
public class DeviceType extends AbstractLookup {

	private static final long serialVersionUID = -6504404574186262744L;
}

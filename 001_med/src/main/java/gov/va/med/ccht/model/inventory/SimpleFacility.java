/*
 * Maps the same Facilities table as Facility, but read only and linked to the read-only
 * SimpleVisn. This gives lists and references a facility that Hibernate will not write back. The
 * station number is the lookup code. Sorting is by name, then by code.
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

import org.hibernate.annotations.Immutable;

/**
 * A facility read only, for lists and references; its code is the station number. Sorts by name.
 */
@Entity
@Immutable
@Table(name = "Facilities")
@AttributeOverrides({ @AttributeOverride(name = "code", column = @Column(name = "Facility_ID")),
		@AttributeOverride(name = "name", column = @Column(name = "Facility_Name")) })
public class SimpleFacility extends AbstractLookup implements Comparable<SimpleFacility> {

	private static final long serialVersionUID = 6080129563946431372L;

	@ManyToOne
	@JoinColumn(name = "VISN_ID")
	private SimpleVisn visn;

	public String getStationNumber() {
		return getCode();
	}

	public SimpleVisn getVisn() {
		return visn;
	}

	// This uses the same rule as Facility: null names or codes compare as the text "null", and
	// equal names fall back to the code, so "501" sorts before "502".
	public int compareTo(SimpleFacility other) {
		int byName = String.valueOf(getName()).compareTo(String.valueOf(other.getName()));
		return byName != 0 ? byName : String.valueOf(getCode()).compareTo(String.valueOf(other.getCode()));
	}
}

/*
 * Maps a facility from the Facilities table as a lookup and adds its VISN link. The station number
 * is just the lookup code. Facilities sort by name, with the code breaking ties.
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
 * A facility (station) of a VISN; its code is the station number. Facilities sort by name.
 */
@Entity
@Table(name = "Facilities")
@AttributeOverrides({ @AttributeOverride(name = "code", column = @Column(name = "Facility_ID")),
		@AttributeOverride(name = "name", column = @Column(name = "Facility_Name")) })
public class Facility extends AbstractLookup implements Comparable<Facility> {

	private static final long serialVersionUID = -3867271287311004575L;

	@ManyToOne
	@JoinColumn(name = "VISN_ID")
	private Visn visn;

	public String getStationNumber() {
		return getCode();
	}

	public Visn getVisn() {
		return visn;
	}

	public void setVisn(Visn visn) {
		this.visn = visn;
	}

	// String.valueOf turns a null name or code into the text "null", so a null never throws here.
	// Example: "Alpha" sorts before "Beta". Two facilities both named "Clinic" then compare by
	// code, "501" before "502".
	public int compareTo(Facility other) {
		int byName = String.valueOf(getName()).compareTo(String.valueOf(other.getName()));
		return byName != 0 ? byName : String.valueOf(getCode()).compareTo(String.valueOf(other.getCode()));
	}
}

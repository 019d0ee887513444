package gov.va.med.ccht.model.car;

import java.io.Serializable;

/**
 * One row of a census activity report: patients in total and with the selected modality, for a
 * VISN, a VISN and vendor, or a facility; or the total of such rows.
 */
public class CensusActivityModalityRecord implements Serializable {

	private static final long serialVersionUID = 4790532155419413361L;

	private int visnId;
	private String visnName;
	private String vendor;
	private String facility;
	private int patientTotals;
	private int selectedModalityTotal;
	private String selectedModalityName;

	/**
	 * Sums the counts of a row into this one.
	 */
	public void add(CensusActivityModalityRecord record) {
		// Only the two counts are summed; this row keeps its own ids and names. A null record
		// throws NullPointerException, and the int counts wrap past Integer.MAX_VALUE.
		patientTotals += record.patientTotals;
		selectedModalityTotal += record.selectedModalityTotal;
	}

	public int getVisnId() {
		return visnId;
	}

	public void setVisnId(int visnId) {
		this.visnId = visnId;
	}

	public String getVisnName() {
		return visnName;
	}

	public void setVisnName(String visnName) {
		this.visnName = visnName;
	}

	/**
	 * Builds the label from the number, e.g. 21 gives "VISN 21". It sets only the name and leaves
	 * visnId unchanged.
	 */
	public void setVisnName(int visnId) {
		this.visnName = "VISN " + visnId;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getFacility() {
		return facility;
	}

	public void setFacility(String facility) {
		this.facility = facility;
	}

	public int getPatientTotals() {
		return patientTotals;
	}

	public void setPatientTotals(int patientTotals) {
		this.patientTotals = patientTotals;
	}

	public int getSelectedModalityTotal() {
		return selectedModalityTotal;
	}

	public void setSelectedModalityTotal(int selectedModalityTotal) {
		this.selectedModalityTotal = selectedModalityTotal;
	}

	public String getSelectedModalityName() {
		return selectedModalityName;
	}

	public void setSelectedModalityName(String selectedModalityName) {
		this.selectedModalityName = selectedModalityName;
	}
}

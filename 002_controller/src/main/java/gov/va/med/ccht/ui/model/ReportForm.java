package gov.va.med.ccht.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * A report run for the screens: its setup, and its rows when they come back to the caller.
 */
public class ReportForm implements Serializable {

	private static final long serialVersionUID = -5265402998416574446L;

	public ReportSetupForm reportSetup;
	/**
	 * This stays null when the report is stored as a completed report instead of being returned.
	 */
	public List<Serializable> reportData;
}

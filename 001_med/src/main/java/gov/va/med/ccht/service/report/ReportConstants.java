/*
 * Holds the file type codes that generateReport compares with a setup's file type code, and the
 * heading rows it writes first.
 */
package gov.va.med.ccht.service.report;

/**
 * The report file type codes and the column headings of the reports.
 */
public interface ReportConstants {

	/**
	 * Any other file type code makes generateReport throw.
	 */
	String FILE_TYPE_CSV = "1";
	String FILE_TYPE_HTML = "2";
	String FILE_TYPE_TEXT = "3";

	/**
	 * Report code DI1, DI2 or DI3 picks its own headings; any other code gets DI4_HEADINGS.
	 */
	String[] DI1_HEADINGS = { "VISN", "Facility", "Vendor", "Device", "Devices", "Level" };
	String[] DI2_HEADINGS = { "Location", "Vendor", "Device", "Assigned", "Available", "Refurbish", "Repair",
			"Decommissioned", "Total", "Level" };
	String[] DI3_HEADINGS = { "VISN", "Facility", "Vendor", "Device", "Devices", "Failed", "Failure rate (%)" };
	String[] DI4_HEADINGS = { "VISN", "Facility", "Vendor", "Device", "Devices", "Required", "Shortage" };
}

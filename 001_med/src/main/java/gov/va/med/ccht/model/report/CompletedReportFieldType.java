package gov.va.med.ccht.model.report;

import gov.va.med.fw.model.lookup.AbstractCode;

/**
 * A field of the completed reports that their list can be filtered by.
 */
public class CompletedReportFieldType extends AbstractCode {

	private static final long serialVersionUID = -4563006217045829146L;

	/**
	 * Each code is the name of a field in AbstractCompletedReport.
	 */
	public static final CompletedReportFieldType STANDARD_REPORT = new CompletedReportFieldType("standardReport");
	public static final CompletedReportFieldType USER = new CompletedReportFieldType("userName");
	public static final CompletedReportFieldType FILE_TYPE = new CompletedReportFieldType("fileType");

	private CompletedReportFieldType(String code) {
		super(code);
	}

	/**
	 * @throws IllegalArgumentException for a code that is not a field type's
	 */
	public static CompletedReportFieldType getRequiredWithCode(String code) {
		// getCode gives null for an unknown code; this turns that null into an exception.
		CompletedReportFieldType type = (CompletedReportFieldType) getCode(CompletedReportFieldType.class, code);
		if (type == null)
			throw new IllegalArgumentException("Not a completed report field: " + code);
		return type;
	}
}

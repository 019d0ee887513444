package gov.va.med.ccht.ui.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The values of a completed report field to filter the list by, each with its label.
 */
public class CompletedReportUniqueFilterValuesForm implements Serializable {

	private static final long serialVersionUID = 6409437301126018815L;

	private final String field;
	/**
	 * The caller's map is kept as given, not copied, so later changes by the caller show here. It
	 * keeps the insertion order of its labels.
	 */
	private final LinkedHashMap<String, String> values;

	public CompletedReportUniqueFilterValuesForm(String field, LinkedHashMap<String, String> values) {
		this.field = field;
		this.values = values;
	}

	public String getField() {
		return field;
	}

	public LinkedHashMap<String, String> getValues() {
		return values;
	}
}

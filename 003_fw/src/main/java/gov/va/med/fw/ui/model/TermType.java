package gov.va.med.fw.ui.model;

import java.io.Serializable;

/**
 * A term as a screen shows it: its label and the value that stands for it. Terms with the same
 * label and value are equal.
 */
public class TermType implements Serializable {

	private static final long serialVersionUID = -2293712815482233870L;

	private String label;
	private String value;

	public TermType() {
	}

	public TermType(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof TermType))
			return false;
		TermType other = (TermType) obj;
		// String.valueOf makes a null field equal to another null field, and also to the text
		// "null". A TermType never equals null.
		return String.valueOf(label).equals(String.valueOf(other.label))
				&& String.valueOf(value).equals(String.valueOf(other.value));
	}

	public int hashCode() {
		// Hashes the same strings that equals compares, so equal terms hash alike.
		return String.valueOf(label).hashCode() * 31 + String.valueOf(value).hashCode();
	}

	public String toString() {
		return label + "=" + value;
	}
}

package gov.va.med.fw.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Base of the domain objects; subclasses add their fields to the string form in
 * buildToString.
 */
public abstract class AbstractEntity implements Serializable {

	private static final long serialVersionUID = 3353373420416340546L;

	/**
	 * Empty here. Overrides should call super so that the parents' fields stay in the string.
	 */
	protected void buildToString(ToStringBuilder tsb) {
	}

	public String toString() {
		ToStringBuilder tsb = new ToStringBuilder(this);
		buildToString(tsb);
		return tsb.toString();
	}
}

package gov.va.med.fw.model.lookup;

/**
 * A coded term of a lookup table.
 */
public interface Lookup {

	/**
	 * The code is what AbstractLookup compares in equals and hashCode.
	 */
	String getCode();

	String getName();
}

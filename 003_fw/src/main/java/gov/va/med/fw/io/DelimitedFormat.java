package gov.va.med.fw.io;

/**
 * A format whose columns are separated by a delimiter.
 */
public interface DelimitedFormat {

	/**
	 * Formats that implement this expose the text that separates their columns.
	 */
	String getDelimiter();
}

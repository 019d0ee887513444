package gov.va.med.fw.util;

/**
 * Thrown when a component is configured in a way it cannot work with.
 */
public class InvalidConfigurationException extends Exception {

	private static final long serialVersionUID = 4526163410786384311L;

	/**
	 * Checked, so callers must catch or declare it.
	 */
	public InvalidConfigurationException(String message) {
		super(message);
	}

	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}

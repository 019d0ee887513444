package gov.va.med.fw.util.builder;

/**
 * Thrown when a builder cannot build its result.
 */
public class BuilderException extends Exception {

	private static final long serialVersionUID = -3306525870245441409L;

	/**
	 * Its only constructor takes the cause of the failed build.
	 */
	public BuilderException(String message, Throwable cause) {
		super(message, cause);
	}
}

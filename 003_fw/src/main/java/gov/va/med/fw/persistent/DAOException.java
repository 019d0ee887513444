package gov.va.med.fw.persistent;

/**
 * Thrown when a data access operation fails.
 */
public class DAOException extends Exception {

	private static final long serialVersionUID = -4937335340567406271L;

	public DAOException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, so the underlying failure stays in the stack trace.
	 */
	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}
}

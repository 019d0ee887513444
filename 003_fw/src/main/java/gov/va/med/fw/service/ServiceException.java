package gov.va.med.fw.service;

/**
 * Thrown when a service operation fails.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 2389270356245432171L;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @return the message followed by the messages of its causes
	 */
	public String getDetailedMessage() {
		// String.valueOf turns a null message into "null". Each cause is added by its toString,
		// e.g. "x; caused by java.io.IOException: y".
		StringBuilder message = new StringBuilder(String.valueOf(getMessage()));
		for (Throwable cause = getCause(); cause != null; cause = cause.getCause())
			message.append("; caused by ").append(cause);
		return message.toString();
	}
}

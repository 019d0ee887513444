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
}

package gov.va.med.fw.security;

import javax.security.auth.login.LoginException;

/**
 * Refuses a login because the user's registration awaits approval.
 */
public class RegistrationPendingException extends LoginException {

	private static final long serialVersionUID = 1L;

	/**
	 * Being a LoginException, it is caught wherever login failures are.
	 */
	public RegistrationPendingException(String message) {
		super(message);
	}
}

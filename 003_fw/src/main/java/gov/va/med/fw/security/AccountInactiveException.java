package gov.va.med.fw.security;

import javax.security.auth.login.LoginException;

/**
 * Refuses a login because the account is inactive.
 */
public class AccountInactiveException extends LoginException {

	private static final long serialVersionUID = 1L;

	/**
	 * A LoginException, so code that catches those catches this one too.
	 */
	public AccountInactiveException(String message) {
		super(message);
	}
}

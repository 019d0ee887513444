package gov.va.med.fw.security;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.providers.AbstractAuthenticationToken;

/**
 * The authentication of a user: the name and password given, the authorities granted, whether
 * the user is logged in and the application's user principal.
 */
public class AuthenticationToken extends AbstractAuthenticationToken {

	private static final long serialVersionUID = 1878290925380431463L;

	private final Object principal;
	private final Object credentials;
	/**
	 * Kept in step with the base class's authenticated flag by setLoggedIn.
	 */
	private boolean loggedIn;
	private UserPrincipal userPrincipal;

	public AuthenticationToken(Object principal, Object credentials, GrantedAuthority[] authorities) {
		super(authorities);
		this.principal = principal;
		this.credentials = credentials;
	}

	public Object getPrincipal() {
		return principal;
	}

	public Object getCredentials() {
		return credentials;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Also sets the base class's authenticated flag, so Spring Security treats the token as
	 * authenticated exactly when the user is logged in.
	 */
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
		setAuthenticated(loggedIn);
	}

	public UserPrincipal getUserPrincipal() {
		return userPrincipal;
	}

	public void setUserPrincipal(UserPrincipal userPrincipal) {
		this.userPrincipal = userPrincipal;
	}
}

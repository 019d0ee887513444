/*
 * Turns the username and password of a login request into an unauthenticated AuthenticationToken
 * and hands it to the authentication manager, whose result or AuthenticationException goes
 * straight back to the caller.
 */
package gov.va.med.fw.security;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.ui.webapp.AuthenticationProcessingFilter;

/**
 * The login form's filter: hands the name and password to the authentication providers as an
 * AuthenticationToken.
 */
public class AuthenticationTokenProcessingFilter extends AuthenticationProcessingFilter {

	public Authentication attemptAuthentication(HttpServletRequest request) throws AuthenticationException {
		String username = obtainUsername(request);
		String password = obtainPassword(request);
		// Missing values become empty strings, and only the username is trimmed, so spaces in a
		// password still count; null authorities leave the token unauthenticated.
		AuthenticationToken token = new AuthenticationToken(username == null ? "" : username.trim(),
				password == null ? "" : password, null);
		token.setDetails(authenticationDetailsSource.buildDetails(request));
		return getAuthenticationManager().authenticate(token);
	}
}

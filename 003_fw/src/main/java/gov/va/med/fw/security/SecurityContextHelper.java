package gov.va.med.fw.security;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.Authentication;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;

/**
 * The signed-in user of the current thread and what was granted to it.
 */
public class SecurityContextHelper {

	/**
	 * @return the user principal of the current authentication, or null when no one is signed in
	 */
	public static UserPrincipal getCurrentUser() {
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// An AuthenticationToken keeps the user principal apart from getPrincipal, which holds the
		// typed name. Other authentications count only when their principal is a UserPrincipal.
		if (auth instanceof AuthenticationToken)
			return ((AuthenticationToken) auth).getUserPrincipal();
		return auth != null && auth.getPrincipal() instanceof UserPrincipal ? (UserPrincipal) auth.getPrincipal() : null;
	}

	/**
	 * @return the names of the authorities granted to the current authentication
	 */
	public static List<String> getGrantedPermissions() {
		List<String> permissions = new ArrayList<String>();
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// No authentication, or no authorities, gives an empty list, never null.
		if (auth != null && auth.getAuthorities() != null) {
			for (GrantedAuthority authority : auth.getAuthorities())
				permissions.add(authority.getAuthority());
		}
		return permissions;
	}
}

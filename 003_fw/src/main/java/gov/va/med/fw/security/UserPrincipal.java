/*
 * Describes the signed-in user that security code reads: credentials, name parts, permission
 * checks and the inactive and locked account state. SecurityContextHelper returns it for the
 * current thread.
 */
package gov.va.med.fw.security;

import java.io.Serializable;
import java.security.Principal;
import java.util.Date;

/**
 * The signed-in user: credentials, granted permissions and account state.
 */
public interface UserPrincipal extends Principal, Serializable {

	UserCredentials getUserCredentials();

	String getPassword();

	String getGivenName();

	String getMiddleName();

	String getFamilyName();

	String getFullName();

	boolean isPermissionGranted(String permission);

	Date getInactiveDate();

	String getInactiveMessage();

	boolean isAccountLocked();

	boolean isInactive();
}

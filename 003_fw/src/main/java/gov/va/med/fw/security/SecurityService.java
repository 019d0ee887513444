package gov.va.med.fw.security;

import gov.va.med.fw.service.ServiceException;

/**
 * The user, role and login bookkeeping that authentication needs.
 */
public interface SecurityService {

	UserPrincipal getUser(String userName) throws ServiceException;

	Role getRole(String roleName) throws ServiceException;

	/**
	 * Counts a failed login.
	 * 
	 * @return whether the account is locked now
	 */
	boolean updateFailedLogin(String userName) throws ServiceException;

	/**
	 * Called after a login succeeds; updateRoles says whether the user's roles are updated as
	 * well.
	 */
	void updateSuccessFulLogin(UserPrincipal userPrincipal, boolean updateRoles) throws ServiceException;
}

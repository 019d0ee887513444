package gov.va.med.fw.security;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.terminology.RegistrationStatus;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.config.EnvironmentParamService;
import gov.va.med.fw.service.ldap.LdapPersonService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.login.AccountLockedException;
import javax.security.auth.login.AccountNotFoundException;
import javax.security.auth.login.CredentialException;
import javax.security.auth.login.LoginException;

import org.springframework.ldap.CommunicationException;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.providers.AuthenticationProvider;

/**
 * Implementation of Spring AuthenticationProvider interface that talks to security back end
 * to authenticate the user being authenticated.
 * 
 */
public class CchtAuthenticationProviderImpl extends AbstractComponent implements
		AuthenticationProvider {
	
	private LdapPersonService ldapPersonService=null;
	private SecurityService securityService=null;
	private boolean cacheModeAlwaysSupported=false;
	private EnvironmentParamService environmentParamService;
	private String defaultRole="Default_Role";
	/**
	 * The prefix includes its trailing space, so "Login SystemFoo" does not match.
	 */
	private String subsystemPrefixToCheck="Login System ";  // if cached roles act as subsystems, then find any matching this prefix
	private String subsystemSuffixToAdd="_USER";   // append this to found subsystem roles
	private boolean restrictInactiveUsers=false;

	/**
	 * Core method that, if possible, uses a provided credential (credentials must exist in Authentication parameter) to
	 * authenticate the user.  If they are authenticated, granted authorities are populated from the matching application user
	 * record.  This application user record is stored in the returned AuthenticationToken.
	 * @param auth contains user credentials, typically a name and password
	 * @return an Authentication containing the application's user name
	 * @throws AuthenticationException if the user is unable to login.
	 */
	public Authentication authenticate(Authentication auth) throws AuthenticationException {
		// Tokens of any other type fall through to the null return below.
		if (auth instanceof AuthenticationToken) {
			AuthenticationToken authToken = (AuthenticationToken) auth;
			// A token already marked logged in is returned unchanged, skipping every account,
			// registration and password check.
			if (authToken.isLoggedIn()) {
				return auth;
			} else {

				try{
					// Check for existence and locked status of Account in the application db
					UserPrincipalImpl authUser = (UserPrincipalImpl)securityService.getUser(auth.getName());		
					if (authUser == null) {
						throw new AccountNotFoundException("Account Not Found." );						
					}
	
					if (authUser.isAccountLocked()) {
						throw new AccountLockedException("Account locked." );
						
					}
					// Inactive accounts are refused only when restrictInactiveUsers is set; it is
					// false by default.
					if (restrictInactiveUsers && authUser.isInactive()){
						throw new AccountInactiveException("Account Inactive." );
					}
					
					// check for registration deny or pending
						User user = (User)authUser;
						RegistrationStatus regStatus=user.getRegistrationStatus();
						// A missing registration status is refused the same way as code "3", code
						// "1" is refused as pending, and any other code passes on to the password
						// check.
						if (regStatus==null || "3".equalsIgnoreCase(regStatus.getCode())){
							throw new RegistrationDeniedException("Registration denied.");
						} else if ("1".equalsIgnoreCase(regStatus.getCode())){
							throw new RegistrationPendingException("Registration approval pending.");
						}
	
					// Attempt to authenticate this user using configured authentication service
					boolean ldapDown=false;
					try{				
						// handleFailedLogin always throws, so a rejected password never reaches
						// the authority building below.
						if (!ldapPersonService.authenticate(authUser.getUserDn(), (String)auth.getCredentials())) {
							handleFailedLogin(auth.getName(),null);				
						}
					} catch (CommunicationException e){
						ldapDown=true;
				        // Log exception server side
						logger.error("** LDAP is down; reported exception: "+e.getMessage());
						// The password cannot be verified while LDAP is down, so the login is refused
						throw e;
					}
	
					// Update the user principal with the login name and credentials
					authUser.setName(auth.getName().toUpperCase());
					authUser.setPassword((String)auth.getCredentials());
					
					
					// create authorities (roles and permissions) that itself includes username.  This list will be stored in the authorities collection in the 
					// Authentication token established below
					GrantedAuthority[] roles=null;
					{
						// first, gather the cached role names and the default role
						Set<String> masterRoles = authUser.getCachedRoles();  // These could either be shorthand roles or permissions, so accept either
						if (masterRoles==null) {
							masterRoles=new HashSet<String>();
						}
						// Every authenticated user gets at least the default role, even with no
						// cached roles.
						if (!masterRoles.contains(defaultRole)) {
							masterRoles.add(defaultRole);
						}
						
						// then tack the set of permission names associated with any cached roles
						// NOTE: if the cached roles, instead, represent subsystems and their permissions
						// we will add that subsystem name to the set of names.
						// We are only going to add this subsystem name if it starts with a given string.  That is, a look up of a subsystem is 
						// conditional upon that subsystem starting with a given string (needed because other roles are not subsystems)
						Set<String> permissions = new HashSet<String>();  // the cumulative set of permissions and permission equivalents like roles
						for (Iterator roleIterator=masterRoles.iterator();roleIterator.hasNext();) {					
							// For each potential role, lookup the role, then add its permissions
							String roleName = (String)roleIterator.next();
							
							Role role = securityService.getRole(roleName);
							if (role!=null && role.getPermissions()!=null) {
								for (Iterator permissionIterator=role.getPermissions().iterator();permissionIterator.hasNext();) {							
									Permission permission = (Permission)permissionIterator.next();
									permissions.add(permission.getName());
								}
							}
							
						}
						// Cached names are kept as authorities themselves, including names with no
						// matching role record.
						permissions.addAll(masterRoles);					
						
						// now add a permission name for each name that starts with subsystemPrefixToCheck,
						// using the remainder of the name plus subsystemSuffixToAdd
						Set<String> transientPermissions = new HashSet<String>();  // roles to be added as permissions, if in subsystemPrefixToCheck
						// One pass only: a derived name that itself starts with the prefix is not
						// expanded again. Example with the defaults: "Login System Foo" adds
						// "Foo_USER".
						for (Iterator permissionNameIterator=permissions.iterator();permissionNameIterator.hasNext();) {											
							String permName = (String)permissionNameIterator.next();
							// now check if contains ID pattern
							if (permName.startsWith(subsystemPrefixToCheck)) {
								// add subsystem name
								transientPermissions.add(permName.substring(subsystemPrefixToCheck.length(),permName.length())+subsystemSuffixToAdd);
							}
						}	
						permissions.addAll(transientPermissions);					
						
						
						// finally add user name itself as both role & permission
						permissions.add(auth.getName().toUpperCase());
						
						// store the collection of permissions
						roles=new GrantedAuthority[permissions.size()];
						// The array is sized from the finished set, so the loop fills every slot
						// exactly once.
						int location=0;
						for (Iterator permissionIterator=permissions.iterator();permissionIterator.hasNext();) {					
							GrantedAuthorityImpl impl=new GrantedAuthorityImpl((String)permissionIterator.next());
							roles[location++]=impl;	
						}
					}
	
					// Add these computed roles to the auth user 
					authUser.setAuthorities(roles);
					
					// The new token keeps the incoming principal and credentials. Only its
					// authorities and user principal are newly computed.
					AuthenticationToken result = new AuthenticationToken(authToken.getPrincipal(), authToken.getCredentials(), 
																			roles);
					// set the user details into the return object so that spring security will have access to it later
					result.setUserPrincipal(authUser);
					result.setLoggedIn(true);
					// Runs only after every check has passed. Its failures are logged and
					// swallowed, so the successful result is still returned.
					updateSuccessFulLogin(authUser, !ldapDown);
					return result;
				} catch (Exception e) {
					// any failure is reported as an authentication service failure
					authToken.setLoggedIn(false);
					// Every failure in this block, including not-found, locked, inactive,
					// registration and bad-password errors, is rethrown as an
					// AuthenticationServiceException with the original exception as its cause.
					throw new AuthenticationServiceException(e.getMessage(),e);
				}
			}
		}
		// Returning null instead of throwing lets Spring Security try other providers for tokens
		// this one does not handle.
		return null;
	}


	/**
	 * Always ends by throwing: AccountLockedException when recording the failure reports a lock,
	 * otherwise CredentialException. A ServiceException while recording is only logged and still
	 * ends in CredentialException.
	 */
	private void handleFailedLogin(String userName, String failureMessage) throws LoginException {
		
		try {
			//Log security failure
			if (securityService.updateFailedLogin(userName)) {
				throw new AccountLockedException("Account locked." );
			}
		}catch (ServiceException se) {
			logger.error("handleFailedLogin encountered a ServiceException  " );
		
		}

		// A null message falls back to the generic id-or-password text.
		if(failureMessage == null)
			failureMessage = "Invalid User Id or Password.";
		throw new CredentialException(failureMessage);
	}


	public boolean supports(Class aClass) {
		// Must agree with the instanceof check in authenticate, which also accepts
		// AuthenticationToken subclasses.
		return AuthenticationToken.class.isAssignableFrom(aClass); 
	}
	
	public LdapPersonService getLdapPersonService() {
		return ldapPersonService;
	}
	public void setLdapPersonService(LdapPersonService ldapPersonService) {
		this.ldapPersonService = ldapPersonService;
	}
	public SecurityService getSecurityService() {
		return securityService;
	}
	public void setSecurityService(SecurityService securityService) {
		this.securityService = securityService;
	}

	
	
	public String getDefaultRole() {
		return defaultRole;
	}
	public void setDefaultRole(String defaultRole) {
		this.defaultRole = defaultRole;
	}

	private void updateSuccessFulLogin(UserPrincipal userPrincipal, boolean updateRoles) {

		try {

			securityService.updateSuccessFulLogin(userPrincipal, updateRoles);

		} catch (ServiceException se) {
			logger.error("updateSuccessFulLogin ServiceException for :" + userPrincipal.getUserCredentials().getUserID());
			logger.error(se.getDetailedMessage());
		}

	}

	public String getSubsystemPrefixToCheck() {
		return subsystemPrefixToCheck;
	}
	public void setSubsystemPrefixToCheck(String subsystemPrefixToCheck) {
		this.subsystemPrefixToCheck = subsystemPrefixToCheck;
	}
	public String getSubsystemSuffixToAdd() {
		return subsystemSuffixToAdd;
	}
	public void setSubsystemSuffixToAdd(String subsystemSuffixToAdd) {
		this.subsystemSuffixToAdd = subsystemSuffixToAdd;
	}
	

	public boolean isRestrictInactiveUsers() {
		return restrictInactiveUsers;
	}
	public void setRestrictInactiveUsers(boolean restrictInactiveUsers) {
		this.restrictInactiveUsers = restrictInactiveUsers;
	}
	public boolean isCacheModeAlwaysSupported() {
		return cacheModeAlwaysSupported;
	}
	public void setCacheModeAlwaysSupported(boolean cacheModeAlwaysSupported) {
		this.cacheModeAlwaysSupported = cacheModeAlwaysSupported;
	}	
	public EnvironmentParamService getEnvironmentParamService() {
		return environmentParamService;
	}
	public void setEnvironmentParamService(
			EnvironmentParamService environmentParamService) {
		this.environmentParamService = environmentParamService;
	}


}

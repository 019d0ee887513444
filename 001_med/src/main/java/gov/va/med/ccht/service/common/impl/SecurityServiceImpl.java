/*
 * Serves as the security service over a SecurityDAO for users, roles, permissions, applications
 * and holidays, and over an LdapPersonService for directory lookups and password checks. Most
 * methods make one DAO call and rethrow DAOException as ServiceException. User reads load the
 * stored user and then add LDAP data; if the directory cannot be reached, they return the stored
 * user with its name as the DN. Role and user updates load the on-file entity, reconcile the
 * incoming one into it through MergeService, and save the on-file copy. Login tracking counts
 * failures, stamps a lock date once a user reaches three failures, and resets the count on
 * success.
 */
package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.model.SimpleUser;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.ccht.service.common.MergeService;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.VersionedEntityKey;
import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.ServiceOptimisticLockException;
import gov.va.med.fw.service.ldap.LdapPersonService;
import gov.va.med.fw.service.transaction.TransactionTimestampManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.Validate;
import org.springframework.ldap.CommunicationException;

/**
 * SecurityService implemenation
 * 
 */
public class SecurityServiceImpl extends AbstractComponent implements
		SecurityService {

	
	/**
	 * Directory lookups for getUser, getLdapUser and authenticateLdapUser; a
	 * CommunicationException from it is treated as the directory being unreachable.
	 */
	private LdapPersonService ldapPersonService = null;
	/**
	 * Persistence for users, roles, permissions, applications and holidays; injected through its
	 * setter before any service call.
	 */
	private SecurityDAO securityDAO = null;
	private TransactionTimestampManager timestampManager;

	/**
	 * Copies incoming user or role state onto the on-file instance in updateUser and updateRole.
	 */
	private MergeService mergeService = null;
	
	public SecurityServiceImpl() {

	}

	/**
	 * @param entityKey
	 * @return the role, checked against the key's version if one is given
	 * @throws ServiceException
	 */
	@Override
	public Role getRole(final EntityKey<?> entityKey) throws ServiceException {

		Validate.notNull(entityKey);

		try {
			Role role = (Role) securityDAO.getByKey(entityKey);
			// Only versioned keys get the optimistic-lock check; a plain EntityKey returns
			// whatever the DAO found, null included.
			if (VersionedEntityKey.class.isAssignableFrom(entityKey.getClass())) {
				VersionedEntityKey<?> vKey = (VersionedEntityKey<?>) entityKey;

				// A missing role or a key without a version skips the check. For example, key
				// version 3 against stored version 4 throws, with the stored role attached so the
				// caller can show current data.
				if (role != null && vKey.getVersion() != null && !vKey.getVersion().equals(role.getVersion())) {
					ServiceOptimisticLockException optEx = new ServiceOptimisticLockException("Version number specified in Role EntityKey does not match on file Role");
					optEx.setEntity((AbstractKeyedEntity) role);
					optEx.setErrorType("ROLE_DATA_CHANGED_ERROR");
					throw optEx;
				}
			}

			return role;

		} catch (DAOException e) {
			throw new ServiceException(
					"SecurityServiceImpl.getRole: Error while retrieving Role",
					e);
		}
	}

	/**
	 * @param roleName
	 * @return the role with the given name
	 */
	@Override
	public Role getRole(final String roleName) throws ServiceException {
		Validate.notNull(roleName);

		try {
			return securityDAO.getRoleByName(roleName);
		} catch (DAOException e) {
			throw new ServiceException(
					"SecurityServiceImpl.getRole: Error while retrieving Role",
					e);
		}
	}

	/**
	 * @param entityKey
	 * @return the user, checked against the key's version if one is given
	 * @throws ServiceException
	 */
	@Override
	public User getUser(final EntityKey entityKey) throws ServiceException {

		Validate.notNull(entityKey);
		try {
			User user = securityDAO.getUserByKey(entityKey);
			
			// Same version check as getRole(EntityKey), but it raises USER_DATA_CHANGED_ERROR.
			if (VersionedEntityKey.class.isAssignableFrom(entityKey.getClass())) {
				VersionedEntityKey<?> vKey = (VersionedEntityKey<?>) entityKey;

				if ( user != null && vKey.getVersion() != null && !vKey.getVersion().equals(user.getVersion()) ) {
					ServiceOptimisticLockException optEx = new ServiceOptimisticLockException("Version number specified in User EntityKey does not match on file User");
					optEx.setEntity(user);
					optEx.setErrorType("USER_DATA_CHANGED_ERROR");
					throw optEx;
				}
			}

			if (user != null) {
				try {
					// When the directory knows the account, its telephone and email overwrite the
					// stored values on the returned user.
					LdapPerson ldapPerson = ldapPersonService.findBySamAccountName(user.getName());
					if ( ldapPerson != null) {
						user.setTelephoneNumber(ldapPerson.getTelephoneNumber());
						user.setEmail(ldapPerson.getEmail());
						
						user.setLdapPerson(ldapPerson);
					}
				} catch (CommunicationException e) {
	                // Only CommunicationException is absorbed; the user is still returned, without
	                // LDAP data, and the account name stands in as its DN.
	                logger.error("LDAP is down, unable to retrieve full user info from LDAP for: " + user.getName());
	                user.setUserDn(user.getName());
	                
				} 
			}
			return user;
		} catch (DAOException e) {
			throw new ServiceException(
					"SecurityServiceImpl.getUser: Error while retrieving User",
					e);
		}

	}

	@Override
	public User getUser(String userName) throws ServiceException {
			
		Validate.notNull(userName);
		try {
			User user = securityDAO.getUserByName(userName);
			
			if (user != null) {
				try {
					// Unlike the by-key lookup, this sets the LdapPerson even when it is null and
					// does not copy telephone or email onto the user.
					LdapPerson ldapPerson = ldapPersonService.findBySamAccountName(userName);
					user.setLdapPerson(ldapPerson);
				} catch (CommunicationException e) {
	                logger.error("LDAP is down, unable to retrieve full user info from LDAP ");
	                user.setUserDn(userName);
				} 
			}
			return user;
		} catch (DAOException e) {
			throw new ServiceException(
					"SecurityServiceImpl.getUser: Error while retrieving User",
					e);
		}

	}

	@Override
	public LdapPerson getLdapUser(String samAccountName) throws ServiceException {
		// No exception translation here, unlike authenticateLdapUser.
		return ldapPersonService.findBySamAccountName(samAccountName);
	}
	
	@Override
	public Boolean authenticateLdapUser(String userDn, String password) throws ServiceException {
		try {
			// A false result means the directory rejected the credentials; an unreachable
			// directory becomes a ServiceException instead, so callers can tell the two apart.
			if ( ldapPersonService.authenticate(userDn, password)) {
				return true;
			} else {
				return false;
			}
		} catch (CommunicationException e) {
			throw new ServiceException("Authentication Failed", e);
		} 
	}
	
	
	/**
	 * @param user
	 */
	@Override
	public void createUser(final User user) throws ServiceException {

		try {
			securityDAO.createUser(user);

		} catch (DAOException e) {
			throw new ServiceException(
					"SecurityServiceImpl.createUser: Error while creating the User",
					e);
		}

	}

	/**
	 * @param user
	 */
	@Override
	public void updateUser(final User user) throws ServiceException {
		
		try {
			
			// Loading by the incoming key applies the version check, so a stale user raises
			// ServiceOptimisticLockException before any role is touched.
			User onFile = getUser(user.getEntityKey());
			
			// now fix all the userids on the roles so the merge service doesnt have a mismatch on the ids
			// first lets set them
			for(UserRole role: user.getRoles()) {
				logger.debug("These are the userids from the incoming roles: " + role.getUser().getId());
				// Points each incoming role back at the incoming user so both role sets refer to
				// their own owner before comparison and merge.
				role.setUser(user);
			}
			
			
			// now set them on the onFile
			for(UserRole role: onFile.getRoles()) {
				logger.debug("These are the userids from the onfile roles " + role.getUser().getId());
				role.setUser(onFile);
			}
			
			// delete the on-file roles that the incoming user no longer has
			for(UserRole role: onFile.getRoles() ) {
				// Membership relies on UserRole equality; an on-file role absent from the incoming
				// set is deleted in the DAO before the merge.
				if(!user.getRoles().contains(role)) {
					 securityDAO.deleteRole(role.getEntityKey());
				}
			}
			// now do the merge of the remaining roles 
			
			this.mergeService.mergeUser(user, onFile);
			
			// sets the user on all the new incoming roles
			for(UserRole role: onFile.getRoles()) {
				logger.debug("These are the new userids from the onfile roles " + role.getUser().getId());
				// Roles the merge added to onFile may still reference the incoming user, so they
				// are re-pointed to onFile before it is saved.
				role.setUser(onFile);
			}
			
			
			// The merged on-file instance is persisted, not the incoming object.
			securityDAO.updateUser(onFile);
			
		} catch (DAOException e) {
			
		    logger.error("Error while saving User " + user.getUsername() + " ID: "
					+ user.getId(), e);

			throw new ServiceException("Error while saving User "
					+ user.getUsername() + " ID: " + user.getId(), e);

		}

	}

	@Override
	public void updateRole(final Role role) throws ServiceException {
                
        try {
                // A role without a key is treated as new and saved exactly as given, with no
                // merge.
                if ( role.getEntityKey() == null ) {
                    securityDAO.updateRole(role);
                } else {
                        
                    // Goes through getRole so a stale version raises
                    // ServiceOptimisticLockException before the merge.
                    Role onFile = getRole(role.getEntityKey());
                    
                    mergeService.mergeRole(role, onFile);
                    
                    securityDAO.updateRole(onFile);
                }
                
        } catch (DAOException e) {
                throw new ServiceException("SecurityServiceImpl.updateRole: failed", e);
        } 

}


	@Override
	public void deleteRole(final Role role) throws ServiceException {
	try {

		// Catches every Exception, runtime ones included, and wraps each in ServiceException.
		securityDAO.remove(role);

	} catch (Exception e) {

		throw new ServiceException("SecurityServiceImpl.deletRole failed", e);
	}

}

	@Override
	public List<Role> getAllRoles(final Application application) throws ServiceException {
		try {

			// A null application is passed in by the no-argument overload; the DAO decides what it
			// matches.
			return securityDAO.findAllRoles(application);

		} catch (DAOException e) {
			throw new ServiceException("getAvailableRoleNames failed", e);

		}
	}
	
	@Override
	public Set<String> getAvailableRoleNames(final Application application) throws ServiceException {
		try {
	
			List<String> roles  =  securityDAO.getAvailableRoleNames(application);

			Set<String> roleNames	 = new HashSet<String>();
			// Copying into a HashSet drops duplicate names and ordering.
			roleNames.addAll(roles);

			return roleNames;

		} catch (DAOException e) {
			throw new ServiceException("getAvailableRoleNames failed", e);

		}
	}

	@Override
	public List<FederalHoliday> getHolidays(int year) throws ServiceException {
		try {
	
			 return securityDAO.findHolidays(year);

		} catch (DAOException e) {
			throw new ServiceException("getHolidays failed", e);

		}
	}

	@Override
	public List<SimpleRole> getAllSimpleRoles() throws ServiceException {
		try {
			return securityDAO.findAllSimpleRoles();

		} catch (DAOException e) {
			throw new ServiceException("getAvailableRoles failed", e);

		}

	}

	@Override
	public List<SimpleRole> getAllDMPRoles() throws ServiceException {
		try {
			return securityDAO.findAllDMPRoles();

		} catch (DAOException e) {
			throw new ServiceException("getAvailableRoles failed", e);

		}

	}

	public Set<String> getRolePermissionNames(Set<Role> roles) throws ServiceException {
		
		Set<String> permissionNames	 = new HashSet<String>();

		// A null set yields an empty result without touching the DAO.
		if(roles == null){
		     return permissionNames;
		}
		try {
			
			// Runs one DAO query per role and returns the union. For example, roles with {view,
			// edit} and {edit, admin} give {view, edit, admin}.
			for (Role role :roles){
			    List<String> permissions = securityDAO.getRolePermissionNames(role.getName());
			    permissionNames.addAll(permissions);
			}
			
			return permissionNames;

		} catch (DAOException e) { 
			throw new ServiceException("getAvailableRoleNames failed", e);

		}
	}
	
	
	@Override
	public List<Permission> getAllPermissions(final Application application) throws ServiceException {
		try {

			return securityDAO.findAllPermissions(application);

		} catch (DAOException e) {
			throw new ServiceException("Get All Permissions Failed", e);

		}
	}
	
	public Application getApplication(final String  applicationName) throws ServiceException {
		// A null name fails fast with IllegalArgumentException from Validate rather than a DAO
		// error.
		Validate.notNull(applicationName);

		try {
			return securityDAO.getApplicationByName(applicationName);
		} catch (DAOException e) {
			throw new ServiceException(
					"SecurityServiceImpl.getapplicationName: Error while retrieving Application",
					e);
		}
	}

	
	/* (non-Javadoc)
	 * @see gov.va.med.ccht.service.common.SecurityService#updateFailedLogin(java.lang.String)
	 */
	@Override
	public boolean updateFailedLogin(String userName)
			throws ServiceException {

		try {
			User user = securityDAO.getUserByName(userName);
			
			// An unknown or unsaved user returns false and nothing is written.
			if ( user == null || user.getId() == null) return false;
			
			user.setLoginFailedDate(new Date());
			// A null count counts as zero: null becomes 1, and 2 becomes 3.
			int failedCount = (user.getLoginFailedCount() == null) ? 1 : user.getLoginFailedCount() +1;
			user.setLoginFailedCount(failedCount);
			
			// The lock date is stamped only when the count reaches three and the account is not
			// already locked, so later failures keep the first lock date.
			if (user.getLoginFailedCount() >= 3 && !user.isAccountLocked()) {
				user.setAccountLockDate(new Date());
			}
					
			securityDAO.updateUser(user);

			// Returns the user's own lock state as it stands after this update.
			return user.isAccountLocked();

		} catch (DAOException e) {
			throw new ServiceException("Get All Permissions Failed", e);

		}
		
	}
	
	
	public void updateSuccessFulLogin(String userName) throws ServiceException {
		// A null credential leaves the stored password untouched.
		updateSuccessFulLogin(userName, null);
	}

	public void updateSuccessFulLogin(String userName, String credential) throws ServiceException {
		try {
			User user = securityDAO.getUserByName(userName);
			
			// An unknown name produces a new User, which updateUser then saves.
			if (user == null) {
				user = new User(userName);
			}
			
			if ( credential != null) {
				// The plain credential is set and then hashed before the save.
				user.setPassword(credential);
				user.getUserCredentials().hashUserCredentials();
			}
			
			updateLoginDate(user);
					
			securityDAO.updateUser(user);

		} catch (Exception e) {
			throw new ServiceException("updateSuccessFulLogin Failed", e);

		}
	}

	/**
	 * Clears the failure count but not the account lock date, so a locked account stays locked
	 * after a successful login.
	 */
	private void updateLoginDate(User user) {
		user.setLastLoginDate(new Date());
		user.setLoginFailedCount(0);
	}
	
	@Override
	public void updateSuccessFulLogin(UserPrincipal userPrincipal, boolean updateRoles) throws ServiceException {
	
		Validate.notNull(userPrincipal);
		
		try {
			User user = securityDAO.getUserByName(userPrincipal.getName());
			// no user on file: use the principal itself when it is a User
			if (user == null && User.class.isInstance(userPrincipal) ){
				user = (User)userPrincipal;
			}else {
				// any other principal with no user on file creates the user here on save
				if (user == null) {
					user = new User(userPrincipal.getName());
				}
				// A stored user, or one newly built from the name, takes password and names from
				// the principal.
				user.getUserCredentials().setPassword(userPrincipal.getPassword());
				user.setGivenName(userPrincipal.getGivenName());
				user.setMiddleName(userPrincipal.getMiddleName());
				user.setFamilyName(userPrincipal.getFamilyName());
			}
				
		    // Hashing runs on both branches, just before the login date is stamped and the user
		    // saved.
		    user.getUserCredentials().hashUserCredentials();
		    updateLoginDate(user);
			securityDAO.updateUser(user);

		} catch (Exception e) {
			throw new ServiceException("updateSuccessFulLogin Failed", e);

		}
	}


	
	@Override
	public List<Permission> getAllPermissions(String applicationName) throws ServiceException {
	    // Resolves the name first; if the lookup yields null, this behaves like the no-argument
	    // overload.
	    return getAllPermissions(getApplication(applicationName));
	}


	@Override
	public List<Role> getAllRoles(String applicationName) throws ServiceException {
	    return getAllRoles(getApplication(applicationName));
	}


	@Override
	public Set<String> getAvailableRoleNames(String applicationName) throws ServiceException {
	    return getAvailableRoleNames(getApplication(applicationName));
	}

	@Override
	public List<Permission> getAllPermissions() throws ServiceException {
	    // The cast selects the Application overload; the String one would fail Validate.notNull.
	    return getAllPermissions((Application)null);
	}


	@Override
	public List<Role> getAllRoles() throws ServiceException {
	    return getAllRoles((Application)null);
	}


	@Override
	public Set<String> getAvailableRoleNames() throws ServiceException {
	    return getAvailableRoleNames((Application)null);
	}

	@Override
	public List<User> findAppUsers(SearchCriteria searchCriteria) throws ServiceException {
		try {
			List<User> appUsers = new ArrayList<User>();
			List<SimpleUser> users = securityDAO.findAppUsers(searchCriteria);

			// A null or empty DAO result gives an empty list; each SimpleUser is wrapped in a new
			// User.
			if (users != null && users.size() > 0) {
				for (SimpleUser person : users) {
					appUsers.add(new User(person));
				}
			}
			return appUsers;
		} catch (DAOException e) {
			throw new ServiceException("Securityservice:findAppUsers failed", e);
		}
	}
	
	public UserPrincipal getAuditUser(String userName) throws ServiceException {	
		try {
			return securityDAO.getAuditUser(userName);
		} catch (DAOException e) {
			throw new ServiceException("Securityservice:getAuditUser failed", e);
		}			
	}
	
	@Override
	public List<String> getUserIds() throws ServiceException {
	    
	    try {
	        // Every exception is logged and then wrapped, not only DAOException.
	        return securityDAO.getUserIds();
	    } catch (Exception e) {
	        logger.error("SecurityService.getUserIds() failed", e);
	        throw new ServiceException("SecurityService.getUserIds() failed", e);
	    }
	}
	
	@Override
	public int updateUsers(List<String> userIds) throws ServiceException {
	    
	    int updateCount = 0;
	    try {
	        // A null or empty list returns 0 with no lookups.
	        if(userIds != null && userIds.size() > 0) {
	            
	            for (String userId : userIds) {
	                // Each user is loaded by name, with LDAP data, and then re-saved through
	                // updateUser against a fresh on-file copy. The first failure ends the loop and
	                // throws, so the count is not returned.
	                User user = getUser(userId);
	                if (user != null) {
	                    updateUser(user);
	                    // Counts only users that were found and saved; unknown ids are logged and
	                    // skipped.
	                    updateCount++;
	                } else {
	                    logger.info("SecurityService.updateUsers(): User not found for UserId = " + userId);
	                }
	            }
	            
	        }
	    } catch (Exception e) {
	        logger.error("SecurityService.updateUsers(): failed", e);
            throw new ServiceException("SecurityService.updateUsers(): failed", e);
	    }
	    return updateCount;
	}
	
	@Override
	public List<User> getSubmittedRegistrations(Long visnId, Long facilityId) throws ServiceException {	
		try {
			// Passes the VISN and facility filters straight to the DAO; any exception is logged
			// and wrapped.
			return securityDAO.getSubmittedRegistrations(visnId, facilityId);
		} catch (Exception e) {
			logger.error("SecurityService.getSubmittedRegistrations(): failed", e);
			throw new ServiceException("SecurityService.getSubmittedRegistrations(): failed", e);
		}			
	}

	@Override
	public List<User> getSubmittedRegistrationsForDmp(Long visnId, Long facilityId) throws ServiceException {	
		try {
			// Same as getSubmittedRegistrations, but uses the DAO's DMP query.
			return securityDAO.getSubmittedRegistrationsForDmp(visnId, facilityId);
		} catch (Exception e) {
			logger.error("SecurityService.getSubmittedRegistrationsForDmp(): failed", e);
			throw new ServiceException("SecurityService.getSubmittedRegistrationsForDmp(): failed", e);
		}			
	}

	
	/**
	 * @return the securityDAO
	 */
	public SecurityDAO getSecurityDAO() {
		return securityDAO;
	}

	/**
	 * @param securityDAO
	 *            the securityDAO to set
	 */
	public void setSecurityDAO(SecurityDAO securityDAO) {
		// Dependency injection point; every data-access method here fails with a
		// NullPointerException until this is set.
		this.securityDAO = securityDAO;
	}

	public LdapPersonService getLdapPersonService() {
		return ldapPersonService;
	}

	public void setLdapPersonService(LdapPersonService ldapPersonService) {
		this.ldapPersonService = ldapPersonService;
	}

	public TransactionTimestampManager getTimestampManager() {
		return timestampManager;
	}

	public void setTimestampManager(
			TransactionTimestampManager timestampManager) {
		this.timestampManager = timestampManager;
	}

	public MergeService getMergeService() {
		return mergeService;
	}

	public void setMergeService(MergeService mergeService) {
		this.mergeService = mergeService;
	}

	
}

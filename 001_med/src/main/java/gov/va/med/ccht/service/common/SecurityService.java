/*
 * Declares the application's security operations on top of the framework's SecurityService, with
 * users, roles and permissions found by key or by name and saved or removed. It also covers
 * directory (LDAP) lookup and password checks, the federal holidays of a year, user searches, and
 * lists of pending registrations. Most role and permission queries come in three overloads: by
 * Application object, by application name, and for all applications.
 */
package gov.va.med.ccht.service.common;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.ServiceException;

import java.util.List;
import java.util.Set;

/**
 * Users, roles, permissions and login bookkeeping of the application. Applications are given
 * by object or name; the variants without one cover all applications.
 */
public interface SecurityService extends gov.va.med.fw.security.SecurityService {

	/**
	 * Finds a role by its entity key.
	 */
	Role getRole(EntityKey<?> entityKey) throws ServiceException;

	/**
	 * Finds a role by its unique name.
	 */
	Role getRole(String roleName) throws ServiceException;

	User getUser(EntityKey entityKey) throws ServiceException;

	User getUser(String userName) throws ServiceException;

	/**
	 * Finds the directory entry of a SAM account name.
	 */
	LdapPerson getLdapUser(String samAcountName) throws ServiceException;

	/**
	 * Checks a password against the directory entry named by its distinguished name.
	 */
	Boolean authenticateLdapUser(String userDn, String password) throws ServiceException;

	void createUser(User user) throws ServiceException;

	/**
	 * Saves the user: roles it no longer has are deleted, the rest merged into the stored user.
	 */
	void updateUser(User user) throws ServiceException;

	void updateRole(Role role) throws ServiceException;

	void deleteRole(Role role) throws ServiceException;

	List<Role> getAllRoles(Application application) throws ServiceException;

	/**
	 * Same as the Application overload, with the application given by its name.
	 */
	List<Role> getAllRoles(String applicationName) throws ServiceException;

	/**
	 * Roles of all applications.
	 */
	List<Role> getAllRoles() throws ServiceException;

	Set<String> getAvailableRoleNames(Application application) throws ServiceException;

	Set<String> getAvailableRoleNames(String applicationName) throws ServiceException;

	Set<String> getAvailableRoleNames() throws ServiceException;

	List<Permission> getAllPermissions(Application application) throws ServiceException;

	List<Permission> getAllPermissions(String applicationName) throws ServiceException;

	List<Permission> getAllPermissions() throws ServiceException;

	/**
	 * The permission names the given roles grant, together, each name once as a Set holds it.
	 */
	Set<String> getRolePermissionNames(Set<Role> roles) throws ServiceException;

	/**
	 * The federal holidays of the given calendar year.
	 */
	List<FederalHoliday> getHolidays(int year) throws ServiceException;

	List<SimpleRole> getAllSimpleRoles() throws ServiceException;

	List<SimpleRole> getAllDMPRoles() throws ServiceException;

	/**
	 * Users matching the search criteria.
	 */
	List<User> findAppUsers(SearchCriteria searchCriteria) throws ServiceException;

	UserPrincipal getAuditUser(String userName) throws ServiceException;

	List<String> getUserIds() throws ServiceException;

	int updateUsers(List<String> userIds) throws ServiceException;

	/**
	 * Registrations still pending, limited to a VISN and facility.
	 */
	List<User> getSubmittedRegistrations(Long visnId, Long facilityId) throws ServiceException;

	/**
	 * As getSubmittedRegistrations, but only users holding a DMP role.
	 */
	List<User> getSubmittedRegistrationsForDmp(Long visnId, Long facilityId) throws ServiceException;
}

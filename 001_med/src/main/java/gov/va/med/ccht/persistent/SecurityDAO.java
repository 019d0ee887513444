package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.SimpleUser;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.DAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;

import java.util.List;

/**
 * Data access of users, roles, permissions, applications and holidays. A null application
 * stands for all applications.
 */
public interface SecurityDAO extends DAO {

	/**
	 * Takes a wildcard key, so a key of any type compiles here, unlike DMPDAO's deletes.
	 */
	User getUserByKey(EntityKey<?> key) throws DAOException;

	User getUserByName(String userName) throws DAOException;

	Role getRoleByName(String roleName) throws DAOException;

	void createUser(User user) throws DAOException;

	void updateUser(User user) throws DAOException;

	/**
	 * Deletes the user role of the key.
	 */
	void deleteRole(EntityKey<?> userRoleKey) throws DAOException;

	void updateRole(Role role) throws DAOException;

	/**
	 * Removes the role itself. deleteRole, by contrast, takes the key of a user role.
	 */
	void remove(Role role) throws DAOException;

	List<Role> findAllRoles(Application application) throws DAOException;

	List<String> getAvailableRoleNames(Application application) throws DAOException;

	List<Permission> findAllPermissions(Application application) throws DAOException;

	List<String> getRolePermissionNames(String roleName) throws DAOException;

	Application getApplicationByName(String applicationName) throws DAOException;

	List<FederalHoliday> findHolidays(int year) throws DAOException;

	List<SimpleRole> findAllSimpleRoles() throws DAOException;

	List<SimpleRole> findAllDMPRoles() throws DAOException;

	/**
	 * The criteria type comes from the ldap model package. It returns lightweight SimpleUser rows.
	 */
	List<SimpleUser> findAppUsers(SearchCriteria searchCriteria) throws DAOException;

	UserPrincipal getAuditUser(String userName) throws DAOException;

	List<String> getUserIds() throws DAOException;

	/**
	 * @return the users whose registration is pending, of the VISN and facility when given
	 */
	List<User> getSubmittedRegistrations(Long visnId, Long facilityId) throws DAOException;

	/**
	 * @return the same for users who hold a DMP role
	 */
	List<User> getSubmittedRegistrationsForDmp(Long visnId, Long facilityId) throws DAOException;
}

/*
 * Answers security queries and saves users and roles with JPQL through the inherited
 * GenericDAOImpl helpers. Several finders build their JPQL text and a parameter map side by side,
 * adding a condition only when its input is given, then hand both to find. The
 * pending-registration finders share one builder that takes an extra condition, and the role and
 * permission finders share one that can limit results to an application.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.SimpleUser;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.EntityKeyFactory;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.fw.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * SecurityDAO on JPA.
 */
public class SecurityDAOImpl extends GenericDAOImpl implements SecurityDAO {

	/**
	 * The registration status code that findRegistrations matches.
	 */
	private static final String PENDING_REGISTRATION = "1";

	/**
	 * @return the query with a condition on the application when one is given
	 */
	private <T> List<T> findForApplication(String query, String order, Application application) throws DAOException {
		Map<String, Object> params = new HashMap<String, Object>();
		if (application != null) {
			query += " where x.application = :application";
			params.put("application", application);
		}
		return find(query + order, params);
	}

	public User getUserByKey(EntityKey<?> key) throws DAOException {
		// The cast holds only when the key names a User.
		return (User) getByKey(key);
	}

	public User getUserByName(String userName) throws DAOException {
		// Users are matched on the login ID inside their credentials, not on their display name.
		return findOne("select u from User u where u.userCredentials.userID = :name", "name", userName);
	}

	public Role getRoleByName(String roleName) throws DAOException {
		return findOne("select r from Role r where r.name = :name", "name", roleName);
	}

	public void createUser(User user) throws DAOException {
		insertObject(user);
	}

	public void updateUser(User user) throws DAOException {
		saveObject(user);
	}

	public void deleteRole(EntityKey<?> userRoleKey) throws DAOException {
		removeObject(userRoleKey);
	}

	public void updateRole(Role role) throws DAOException {
		saveObject(role);
	}

	public void remove(Role role) throws DAOException {
		// Builds a key from the role's id so the role is removed through the same key-based path
		// as deleteRole.
		removeObject(EntityKeyFactory.createEntityKey(role.getId(), Role.class));
	}

	public List<Role> findAllRoles(Application application) throws DAOException {
		return findForApplication("select x from Role x", " order by x.name", application);
	}

	public List<String> getAvailableRoleNames(Application application) throws DAOException {
		return findForApplication("select x.name from Role x", " order by x.name", application);
	}

	public List<Permission> findAllPermissions(Application application) throws DAOException {
		return findForApplication("select x from Permission x", " order by x.name", application);
	}

	/**
	 * A role with no permissions, or an unknown name, gives an empty list.
	 */
	public List<String> getRolePermissionNames(String roleName) throws DAOException {
		return find("select p.name from Role r join r.permissions p where r.name = :name",
				java.util.Collections.singletonMap("name", roleName));
	}

	public Application getApplicationByName(String applicationName) throws DAOException {
		return findOne("select a from Application a where a.name = :name", "name", applicationName);
	}

	public List<FederalHoliday> findHolidays(int year) throws DAOException {
		Map<String, Object> params = new HashMap<String, Object>();
		// Both ends of the year come from DateUtils, and "between" includes them both.
		params.put("start", DateUtils.getYearStartDate(year));
		params.put("end", DateUtils.getYearEndDate(year));
		return find("select h from FederalHoliday h where h.holidayDate between :start and :end order by h.holidayDate", params);
	}

	public List<SimpleRole> findAllSimpleRoles() throws DAOException {
		return find("select r from SimpleRole r order by r.name", new HashMap<String, Object>());
	}

	public List<SimpleRole> findAllDMPRoles() throws DAOException {
		// SimpleRole and Role rows share an id, so this pairs each simple role with its full role
		// to filter on the DMP flag.
		return find("select s from SimpleRole s, Role r where s.id = r.id and r.dmpRole = true order by s.name",
				new HashMap<String, Object>());
	}

	/**
	 * The left joins keep users with no VISN, facility, secondary facility or vendor until a
	 * filter on one of them is given.
	 */
	public List<SimpleUser> findAppUsers(SearchCriteria criteria) throws DAOException {
		StringBuilder query = new StringBuilder("select s from SimpleUser s, User u left join u.visn v"
				+ " left join u.facility f left join u.secondaryFacility sf left join u.vendor vd where s.id = u.id");
		Map<String, Object> params = new HashMap<String, Object>();
		// A user ID takes precedence over the SAM account name; either one is matched exactly.
		String name = StringUtils.isNotEmpty(criteria.getUserID()) ? criteria.getUserID() : criteria.getSAMAccountName();
		if (StringUtils.isNotEmpty(name)) {
			query.append(" and u.userCredentials.userID = :name");
			params.put("name", name);
		}
		if (StringUtils.isNotEmpty(criteria.getLastName())) {
			query.append(" and u.familyName like :lastName");
			// The trailing % makes this a prefix match, so "Sm" finds "Smith".
			params.put("lastName", criteria.getLastName() + "%");
		}
		if (StringUtils.isNotEmpty(criteria.getFirstName())) {
			query.append(" and u.givenName like :firstName");
			params.put("firstName", criteria.getFirstName() + "%");
		}
		if (criteria.getRoles() != null && !criteria.getRoles().isEmpty()) {
			// Using exists rather than a join means a user holding two of the roles is still
			// listed once.
			query.append(" and exists (select ur from UserRole ur where ur.user = u and ur.role.name in (:roles))");
			params.put("roles", criteria.getRoles());
		}
		if (criteria.getVisns() != null && !criteria.getVisns().isEmpty()) {
			query.append(" and v.code in (:visns)");
			params.put("visns", criteria.getVisns());
		}
		if (criteria.getStations() != null && !criteria.getStations().isEmpty()) {
			// One station list matches either the primary or the secondary facility.
			query.append(" and (f.code in (:stations) or sf.code in (:stations))");
			params.put("stations", criteria.getStations());
		}
		if (criteria.getVendors() != null && !criteria.getVendors().isEmpty()) {
			query.append(" and vd.name in (:vendors)");
			params.put("vendors", criteria.getVendors());
		}
		return find(query.append(" order by s.familyName, s.givenName").toString(), params);
	}

	public UserPrincipal getAuditUser(String userName) throws DAOException {
		// The audit user is the same User entity that the name lookup finds.
		return getUserByName(userName);
	}

	public List<String> getUserIds() throws DAOException {
		return find("select u.userCredentials.userID from User u order by u.userCredentials.userID", new HashMap<String, Object>());
	}

	public List<User> getSubmittedRegistrations(Long visnId, Long facilityId) throws DAOException {
		return findRegistrations(visnId, facilityId, "");
	}

	public List<User> getSubmittedRegistrationsForDmp(Long visnId, Long facilityId) throws DAOException {
		// Keeps only pending users who hold at least one DMP role.
		return findRegistrations(visnId, facilityId,
				" and exists (select ur from UserRole ur where ur.user = u and ur.role.dmpRole = true)");
	}

	/**
	 * The condition must begin with " and"; it is placed after the optional VISN and facility
	 * filters and before the order by. A null visnId or facilityId leaves that filter out.
	 */
	private List<User> findRegistrations(Long visnId, Long facilityId, String condition) throws DAOException {
		StringBuilder query = new StringBuilder("select u from User u where u.registrationStatus.code = :pending");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pending", PENDING_REGISTRATION);
		if (visnId != null) {
			query.append(" and u.visn.id = :visnId");
			params.put("visnId", visnId);
		}
		if (facilityId != null) {
			query.append(" and u.facility.id = :facilityId");
			params.put("facilityId", facilityId);
		}
		return find(query.append(condition).append(" order by u.familyName, u.givenName").toString(), params);
	}
}

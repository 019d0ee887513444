/*
 * Runs SecurityService against the Spring context, where user data combines database rows with a
 * directory server reached through TestStandIns.ldap(). Lookups by name return directory details
 * such as DN, roles and contact data, and lookups by key also check the key's version. Searches,
 * user creation and update with roles, role and permission queries, holidays and pending
 * registrations are each checked against stored data. One test stops the directory and restarts it
 * in a finally block, so later tests find it running again.
 */
package gov.va.med.ccht.service.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.ccht.TestStandIns;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.fw.model.EntityKeyFactory;
import gov.va.med.fw.model.UserPrincipalImpl;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.security.SimpleRole;
import gov.va.med.fw.service.ServiceOptimisticLockException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-med.xml")
public class SecurityServiceTest {

	@BeforeClass
	public static void standIns() throws Exception {
		TestStandIns.start();
	}

	@Autowired
	private SecurityService securityService;

	/**
	 * Keeps the service's order, since the assertions compare ordered name lists.
	 */
	private List<String> names(SearchCriteria criteria) throws Exception {
		List<String> names = new ArrayList<String>();
		for (User user : securityService.findAppUsers(criteria))
			names.add(user.getName());
		return names;
	}

	@Test
	public void getsUsersWithTheirDirectoryDetails() throws Exception {
		User byName = securityService.getUser("facadmin");
		assertEquals("cn=facadmin,ou=people,dc=ccht,dc=local", byName.getUserDn());
		// Role names come from the directory entry and are cached on the returned user.
		assertTrue(byName.getCachedRoles().contains("Facility Administrator"));
		assertEquals("Bedford", byName.getSecondaryFacility().getName());

		User byKey = securityService.getUser(byName.getEntityKey());
		assertEquals("555-0100", byKey.getTelephoneNumber());
		assertEquals("facadmin@ccht.local", byKey.getEmail());
		try {
			// A key whose version is one ahead of the stored row is refused with error type
			// USER_DATA_CHANGED_ERROR instead of returning the user.
			securityService.getUser(EntityKeyFactory.createEntityKey(byName.getId(), byName.getVersion() + 1, User.class));
			fail();
		} catch (ServiceOptimisticLockException e) {
			assertEquals("USER_DATA_CHANGED_ERROR", e.getErrorType());
		}

		// With the directory stopped, getUser still answers: the DN falls back to the plain user
		// name and no roles are cached.
		TestStandIns.ldap().shutDown(false);
		try {
			User whileDown = securityService.getUser("facadmin");
			assertEquals("facadmin", whileDown.getUserDn());
			assertTrue(whileDown.getCachedRoles().isEmpty());
		} finally {
			TestStandIns.ldap().startListening();
		}
	}

	@Test
	public void findsUsersByEachCriterion() throws Exception {
		SearchCriteria criteria = new SearchCriteria();
		criteria.setRoles(Arrays.asList("National Administrator", "NAC POC"));
		// The result order is not the order in which the roles were given.
		assertEquals(Arrays.asList("nacpoc", "natadmin"), names(criteria));
		criteria = new SearchCriteria();
		criteria.setVisns(Collections.singletonList("1"));
		assertEquals(Arrays.asList("facadmin", "dmpadmin", "visnadmin"), names(criteria));
		criteria = new SearchCriteria();
		criteria.setStations(Collections.singletonList("518"));
		assertEquals(Arrays.asList("facadmin"), names(criteria));
		criteria = new SearchCriteria();
		criteria.setVendors(Collections.singletonList("Alpha Health"));
		assertEquals(Arrays.asList("vendor1"), names(criteria));
		criteria = new SearchCriteria();
		// The account-name criterion matches regardless of case.
		criteria.setSAMAccountName("VISNADMIN");
		assertEquals(Arrays.asList("visnadmin"), names(criteria));
		criteria = new SearchCriteria();
		criteria.setLastName("p");
		assertEquals(Arrays.asList("pending1", "dmpadmin"), names(criteria));
		// Criteria set on one SearchCriteria combine: the last-name filter alone matches two
		// users, and adding a first name leaves one.
		criteria.setFirstName("Da");
		assertEquals(Arrays.asList("dmpadmin"), names(criteria));
		assertEquals("dmpadmin@ccht.local", securityService.findAppUsers(criteria).get(0).getEmail());
	}

	@Test
	public void createsAndUpdatesUsersWithTheirRoles() throws Exception {
		User user = new User("newuser");
		user.setFamilyName("Newman");
		user.getRoles().add(new UserRole(user, securityService.getRole("Care Coordinator")));
		user.getRoles().add(new UserRole(user, securityService.getRole("QIR Originator")));
		securityService.createUser(user);

		User stored = securityService.getUser("newuser");
		assertEquals(2, stored.getRoles().size());
		stored.setFamilyName("Newer");
		// Iterates over a copy so the role can be removed from the live collection without a
		// ConcurrentModificationException.
		for (UserRole role : new ArrayList<UserRole>(stored.getRoles()))
			if (role.getRole().getName().equals("Care Coordinator"))
				stored.getRoles().remove(role);
		stored.getRoles().add(new UserRole(stored, securityService.getRole("Management")));
		securityService.updateUser(stored);

		User updated = securityService.getUser("newuser");
		assertEquals("Newer", updated.getFamilyName());
		List<String> roles = new ArrayList<String>();
		for (UserRole role : updated.getRoles())
			roles.add(role.getRole().getName());
		Collections.sort(roles);
		assertEquals(Arrays.asList("Management", "QIR Originator"), roles);
		try {
			// stored still carries the version from before the first update, so updating it again
			// is refused by the optimistic lock check.
			securityService.updateUser(stored);
			fail();
		} catch (ServiceOptimisticLockException e) {
		}

		assertTrue(securityService.getUserIds().contains("newuser"));
		// Of the two names passed, the test expects exactly one to be counted.
		assertEquals(1, securityService.updateUsers(Arrays.asList("newuser", "nobody")));
		assertEquals("newuser", securityService.getAuditUser("newuser").getName());

		// After a successful login is recorded for the principal, its user can be read with a last
		// login date set.
		securityService.updateSuccessFulLogin(new UserPrincipalImpl("principaluser", "secret1"), true);
		assertNotNull(securityService.getUser("principaluser").getLastLoginDate());
	}

	@Test
	public void rolesPermissionsAndRoleNames() throws Exception {
		// The stored data holds 13 roles, all in the CCHT application, and 8 permissions; the
		// first role's application yields the same 8.
		assertEquals(13, securityService.getAllRoles().size());
		assertEquals(13, securityService.getAllRoles("CCHT").size());
		assertEquals(8, securityService.getAllPermissions(securityService.getAllRoles().get(0).getApplication()).size());
		assertEquals(8, securityService.getAllPermissions().size());
		assertTrue(securityService.getAvailableRoleNames("CCHT").contains("Vendor"));
		assertEquals(13, securityService.getAvailableRoleNames().size());
		// The permission names of several roles come back as one set, so a permission both roles
		// grant appears only once.
		assertEquals(new HashSet<String>(Arrays.asList("View QIRs", "Edit QIRs", "Edit DMPs")),
				securityService.getRolePermissionNames(new HashSet<Role>(Arrays.asList(
						securityService.getRole("Vendor"), securityService.getRole("DMP Contributor")))));
		assertEquals(13, securityService.getAllSimpleRoles().size());
		List<String> dmpRoles = new ArrayList<String>();
		for (SimpleRole role : securityService.getAllDMPRoles())
			dmpRoles.add(role.getName());
		assertEquals(Arrays.asList("DMP Administrator", "DMP Contributor"), dmpRoles);
		Role vendor = securityService.getRole("Vendor");
		assertEquals(vendor, securityService.getRole(vendor.getEntityKey()));
		// An unknown role name gives null.
		assertNull(securityService.getRole("No Such Role"));
	}

	@Test
	public void holidaysAndSubmittedRegistrations() throws Exception {
		List<FederalHoliday> holidays = securityService.getHolidays(2027);
		assertEquals(11, holidays.size());
		assertEquals("NY27", holidays.get(0).getCode());

		// There is one submitted registration, pending1; the test expects the arguments 2 and 3 to
		// keep it and 1 to drop it, and the DMP variant to find it for 2 but nothing for 4.
		assertEquals(1, securityService.getSubmittedRegistrations(null, null).size());
		assertEquals("pending1", securityService.getSubmittedRegistrations(2L, 3L).get(0).getName());
		assertTrue(securityService.getSubmittedRegistrations(1L, null).isEmpty());
		assertEquals(1, securityService.getSubmittedRegistrationsForDmp(2L, null).size());
		assertFalse(securityService.getSubmittedRegistrationsForDmp(null, 4L).size() > 0);
	}
}

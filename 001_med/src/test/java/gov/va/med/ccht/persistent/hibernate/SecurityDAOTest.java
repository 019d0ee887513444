/*
 * Checks SecurityDAO's generic persistence calls on User through the Spring context: insert,
 * lookup by key, save, remove and named-query find, and how a failed save is reported.
 */
package gov.va.med.ccht.persistent.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.ccht.TestStandIns;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.persistent.SecurityDAO;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.EntityKeyFactory;
import gov.va.med.fw.persistent.DAOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-med.xml")
public class SecurityDAOTest {

	@BeforeClass
	public static void standIns() throws Exception {
		TestStandIns.start();
	}

	@Autowired
	private SecurityDAO securityDAO;

	@Test
	public void insertsGetsSavesAndRemoves() throws Exception {
		User user = new User("daouser");
		securityDAO.insertObject(user);
		// insertObject's result is not used, so the key is built from the id read back by user
		// name.
		EntityKey<User> key = EntityKeyFactory.createEntityKey(securityDAO.getUserByName("daouser").getId(), User.class);
		User stored = securityDAO.getByKey(key);
		stored.setGivenName("Dao");
		securityDAO.saveObject(stored);
		assertEquals("Dao", securityDAO.getByKey(key).getGivenName());
		// saveObject returns the persisted entity, whose id matches the one found by name.
		User saved = (User) securityDAO.saveObject(new User("saveduser"));
		assertEquals(saved.getId(), securityDAO.getUserByName("saveduser").getId());
		securityDAO.removeObject(EntityKeyFactory.createEntityKey(saved.getId(), User.class));
		securityDAO.removeObject(key);
		assertNull(securityDAO.getByKey(key));
		// Removing a key whose row is already gone does not throw.
		securityDAO.removeObject(key);
		// An unknown named query yields null.
		assertNull(securityDAO.find("noSuchNamedQuery"));
	}

	@Test
	public void failedSaveNamesTheEntityAndKeepsTheCause() throws Exception {
		try {
			// A User built without a name cannot be persisted; the DAOException names the entity
			// class and keeps the underlying cause.
			securityDAO.saveObject(new User());
			fail();
		} catch (DAOException e) {
			assertEquals("Failed to persist an entity " + User.class.getName(), e.getMessage());
			assertTrue(e.getCause() != null);
		}
	}
}

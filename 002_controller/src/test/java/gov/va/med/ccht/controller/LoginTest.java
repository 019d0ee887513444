/*
 * Drives the login form through the security filter chain and checks what a sign-in leaves behind.
 * That means the authorities on the session's token, the user's last login date and failure count,
 * and the messages for refused logins. refusal expects the redirect to the login error page and
 * returns the stored exception's message up to its first semicolon. One test stops the LDAP
 * directory started by TestStandIns and restarts it before it ends.
 */
package gov.va.med.ccht.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import gov.va.med.ccht.TestStandIns;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.fw.security.AuthenticationToken;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.ui.AbstractProcessingFilter;

public class LoginTest extends AbstractWebTest {

	@Autowired
	private SecurityService securityService;

	/**
	 * The message is cut at the first ';' so only its leading text is compared. A message without
	 * ';' makes indexOf return -1, and substring then throws.
	 */
	private String refusal(String user, String password) throws Exception {
		MockHttpSession session = login(user, password, "/login.jsp?login_error=1");
		String message = ((Exception) session.getAttribute(AbstractProcessingFilter.SPRING_SECURITY_LAST_EXCEPTION_KEY)).getMessage();
		return message.substring(0, message.indexOf(';'));
	}

	@Test
	public void logsInWithRolesPermissionsAndSubsystems() throws Exception {
		// Before login, a protected page redirects to the login page, which shows that the filter
		// chain is active.
		mvc.perform(get("/searchAllQirs.html")).andExpect(redirectedUrl("http://localhost/login.jsp"));

		MockHttpSession session = login("natadmin", "natadminPass1", "/searchAllQirs.html");
		AuthenticationToken token = (AuthenticationToken) ((SecurityContext) session.getAttribute("SPRING_SECURITY_CONTEXT")).getAuthentication();
		assertTrue(token.isLoggedIn());
		Set<String> authorities = new HashSet<String>();
		for (GrantedAuthority authority : token.getAuthorities())
			authorities.add(authority.getAuthority());
		assertTrue(authorities.containsAll(java.util.Arrays.asList("National Administrator", "Login System CCHT", "Default_Role",
				"CCHT_USER", "NATADMIN", "View QIRs", "Manage Users", "Manage Scheduled Jobs")));
		// The eight named authorities are checked as a subset, and the total of 12 pins down the
		// rest, so any role or permission gained or lost shows up here.
		assertEquals(12, authorities.size());
		assertTrue(token.getUserPrincipal().isPermissionGranted("Run Detailed Reports"));

		User user = securityService.getUser("natadmin");
		assertNotNull(user.getLastLoginDate());
		assertEquals(Integer.valueOf(0), user.getLoginFailedCount());
	}

	@Test
	public void wrongPasswordsLockTheAccount() throws Exception {
		// Two wrong passwords raise the failure count without locking the account. The third wrong
		// password locks it, and after that even the right password is refused as locked.
		assertEquals("Invalid User Id or Password.", refusal("nacpoc", "wrong"));
		assertEquals(Integer.valueOf(1), securityService.getUser("nacpoc").getLoginFailedCount());
		assertEquals("Invalid User Id or Password.", refusal("nacpoc", "wrong"));
		assertNull(securityService.getUser("nacpoc").getAccountLockDate());
		assertEquals("Account locked.", refusal("nacpoc", "wrong"));
		assertNotNull(securityService.getUser("nacpoc").getAccountLockDate());
		assertEquals("Account locked.", refusal("nacpoc", "nacpocPass1"));
	}

	@Test
	public void refusesUnknownPendingAndDeniedUsers() throws Exception {
		assertEquals("Account Not Found.", refusal("nobody", "x"));
		assertEquals("Registration approval pending.", refusal("pending1", "pending1Pass1"));
		assertEquals("Registration denied.", refusal("denied1", "denied1Pass1"));
	}

	@Test
	public void refusesWhileTheDirectoryIsDownEvenWithLoginCheckDisabled() throws Exception {
		// shutDown(false) stops the directory. The finally block clears the property and restarts
		// listening, so later tests get the directory back.
		TestStandIns.ldap().shutDown(false);
		try {
			assertFalse(refusal("visnadmin", "visnadminPass1").isEmpty());
			// Setting ccht.disableLogin must not let a wrong password through while the directory
			// is unreachable.
			System.setProperty("ccht.disableLogin", "true");
			assertFalse(refusal("visnadmin", "anything").isEmpty());
		} finally {
			System.clearProperty("ccht.disableLogin");
			TestStandIns.ldap().startListening();
		}
	}
}

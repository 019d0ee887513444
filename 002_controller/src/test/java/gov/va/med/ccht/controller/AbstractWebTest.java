/*
 * Serves as the base for the web tests. It loads the root context, including its security setup,
 * as the parent and the servlet context as the child. Before each test it builds a new MockMvc
 * with the springSecurityFilterChain in front, so requests go through login and access checks. The
 * test services are started in a static @BeforeClass step, once per test class.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.TestStandIns;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import javax.servlet.Filter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The web application's own contexts, with its security filter chain in front of MockMvc.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
		@ContextConfiguration({ "classpath:applicationContext-med.xml", "file:src/main/webapp/WEB-INF/applicationContext-security.xml" }),
		@ContextConfiguration("file:src/main/webapp/WEB-INF/ccht-servlet.xml") })
public abstract class AbstractWebTest {

	@Autowired
	protected WebApplicationContext context;

	protected MockMvc mvc;

	@BeforeClass
	public static void standIns() throws Exception {
		TestStandIns.start();
	}

	/**
	 * Logs in through the login form.
	 */
	protected MockHttpSession login(String user, String password, String expectedUrl) throws Exception {
		// The same session goes into the login post and is returned, so afterwards it holds either
		// the security context or, on refusal, the last exception for the caller to read.
		MockHttpSession session = new MockHttpSession();
		mvc.perform(post("/j_spring_security_check").session(session).param("j_username", user).param("j_password", password))
				.andExpect(redirectedUrl(expectedUrl));
		return session;
	}

	@Before
	public void setUpMvc() {
		// The filter chain bean is defined in the parent context, where the security file sits in
		// the hierarchy, so it is looked up through getParent() rather than in the servlet
		// context.
		mvc = MockMvcBuilders.webAppContextSetup(context)
				.addFilters(context.getParent().getBean("springSecurityFilterChain", Filter.class)).build();
	}
}

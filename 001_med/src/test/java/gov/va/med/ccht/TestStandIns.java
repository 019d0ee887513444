/*
 * Starts an in-memory LDAP directory and a GreenMail SMTP server once per JVM, each on a free port
 * written to system properties just before it starts. The application context built afterwards
 * reads those properties to reach the servers.
 */
package gov.va.med.ccht;

import java.net.ServerSocket;

import stubs.ldap.LdapDirectoryStandIn;
import stubs.mail.SmtpStandIn;

import com.icegreen.greenmail.util.GreenMail;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/**
 * Starts the stand-ins the application context needs, once per test run, on free ports that
 * the settings then point at.
 */
public final class TestStandIns {

	private static InMemoryDirectoryServer ldap;
	private static GreenMail mail;

	private TestStandIns() {
	}

	public static synchronized void start() throws Exception {
		// A non-null ldap means start already ran; synchronized keeps concurrent callers from
		// starting twice.
		if (ldap != null)
			return;
		int port = freePort();
		System.setProperty(LdapDirectoryStandIn.PORT_SETTING, String.valueOf(port));
		// ldap.url reuses the directory's port so the URL setting points at the same server.
		System.setProperty("ldap.url", "ldap://localhost:" + port);
		ldap = LdapDirectoryStandIn.start();
		System.setProperty(SmtpStandIn.PORT_SETTING, String.valueOf(freePort()));
		mail = SmtpStandIn.start();
	}

	public static GreenMail mail() {
		return mail;
	}

	public static InMemoryDirectoryServer ldap() {
		return ldap;
	}

	static int freePort() throws Exception {
		// Port 0 lets the OS choose a free port; the socket is closed and only the number is kept.
		ServerSocket socket = new ServerSocket(0);
		try {
			return socket.getLocalPort();
		} finally {
			socket.close();
		}
	}
}

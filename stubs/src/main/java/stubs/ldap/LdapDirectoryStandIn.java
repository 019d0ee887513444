package stubs.ldap;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

/**
 * Stand-in for the LDAP directory that signs users in: an in-memory directory loaded with the
 * sample people of stubs/ldap/people.ldif, passwords included, on the port of the setting
 * ldap.port.
 */
public class LdapDirectoryStandIn {

	public static final String PORT_SETTING = "ldap.port";
	public static final int DEFAULT_PORT = 10389;
	public static final String BASE = "dc=ccht,dc=local";

	public static InMemoryDirectoryServer start() throws Exception {
		int port = Integer.getInteger(PORT_SETTING, DEFAULT_PORT);
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
		// Entries are not checked against any schema, as a real directory's are.
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", port));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.importFromLDIF(true, new LDIFReader(LdapDirectoryStandIn.class.getResourceAsStream("/stubs/ldap/people.ldif")));
		server.startListening();
		System.out.println("LDAP directory stand-in at ldap://localhost:" + server.getListenPort() + "/" + BASE);
		return server;
	}
}

/*
 * Runs PrepareDomainCreationScript on files in a temporary folder and checks the scripts it
 * writes. It reads <environment>.<properties name>, fills the @domainCreationScript@ marker in
 * <prefix>_Template.sh and .cmd, and writes <prefix>.sh and <prefix>.cmd. The Unix script carries
 * each line as is, while the Windows one echoes each line into %SOUT%.
 */
package gov.va.med.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrepareDomainCreationScriptTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private void write(String name, String text) throws Exception {
		Files.write(new File(dir.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir.getRoot(), name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void writesUnixAndWindowsScripts() throws Exception {
		write("test.domain.properties", "# comment\nAdminServer.Name=Admin\nCluster.Name=C1\n\nJMSServer.Name=J1\nJMSServer.Store.Name=S1\nJMSServer.Store.Enabled=true\n");
		write("install_Template.sh", "#!/bin/sh\n@domainCreationScript@\n");
		write("install_Template.cmd", "@ECHO OFF\n@domainCreationScript@\n");

		// The arguments are environment, folder, properties name and script prefix.
		PrepareDomainCreationScript.main(new String[] { "test", dir.getRoot().getPath(), "domain.properties", "install" });

		String unix = read("install.sh");
		assertTrue(unix.startsWith("#!/bin/sh\n/////"));
		assertTrue(unix.contains("\n//      <Unix>    = ./config.sh"));
		assertTrue(unix.contains("\nread template from \"${TEMPLATE_HOME}/${TEMPLATE_FILENAME}\";\n"));
		// An AdminServer key becomes a find of an existing Server, not a create.
		assertTrue(unix.contains("\n// Configure Server Admin\nfind Server \"Admin\" as Server_Admin;\nset Server_Admin.Name \"Admin\";\n"));
		assertTrue(unix.contains("\ncreate Cluster \"C1\" as Cluster_C1;\n\n"));
		// A nested JMSServer.Store key is created under "J1.J1" and gets its own Name setting.
		assertTrue(unix.contains("\ncreate JMSServer.Store \"J1.J1\" as JMSServer_J1_Store;\nset JMSServer_J1_Store.Name \"S1\";\n\n"));
		assertTrue(unix.endsWith("\nclose template;\n"));

		String[] windows = read("install.cmd").split("\n");
		assertEquals("@ECHO OFF", windows[0]);
		// The first Windows line starts %SOUT% with >, and later lines append with >>.
		assertEquals(">  %SOUT% ECHO /////////////////////////////////////////////////////////////////////////////////////////", windows[1]);
		// Angle brackets are escaped with ^ so cmd echoes them instead of redirecting.
		assertTrue(read("install.cmd").contains("\n>> %SOUT% ECHO //      ^<Windows^> = config.cmd"));
		assertTrue(read("install.cmd").contains("\n>> %SOUT% ECHO write domain to \"%BEA_HOME%\\user_projects\\domains\\EdbDevDomain2\";\n"));
	}

	@Test
	public void propertyWithoutInnerDotIsReported() throws Exception {
		write("bad.domain.properties", "Cluster.Name=C1\nCluster=C2\n");
		try {
			// The constructor alone reads the properties, and a key with no dot makes it throw
			// with that key named.
			new PrepareDomainCreationScript("bad", dir.getRoot().getPath(), "domain.properties", "install");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().startsWith("Illegal property found: 'Cluster'"));
		}
	}
}

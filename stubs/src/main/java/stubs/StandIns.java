package stubs;

import stubs.ars.AggregateReportingServiceStandIn;
import stubs.ldap.LdapDirectoryStandIn;
import stubs.mail.SmtpStandIn;

/**
 * Starts the stand-ins of the outside servers for a manual run, and keeps them running until
 * the process is stopped.
 */
public class StandIns {

	public static void main(String[] args) throws Exception {
		LdapDirectoryStandIn.start();
		SmtpStandIn.start();
		AggregateReportingServiceStandIn.start();
		Thread.currentThread().join();
	}
}

package stubs;

import stubs.ars.AggregateReportingServiceStandIn;
import stubs.ldap.LdapDirectoryStandIn;

/**
 * Starts the stand-ins of the outside servers for a manual run, and keeps them running until
 * the process is stopped.
 */
public class StandIns {

	public static void main(String[] args) throws Exception {
		LdapDirectoryStandIn.start();
		AggregateReportingServiceStandIn.start();
		Thread.currentThread().join();
	}
}

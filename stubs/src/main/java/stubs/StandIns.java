package stubs;

import stubs.ars.AggregateReportingServiceStandIn;

/**
 * Starts the stand-ins of the outside servers for a manual run, and keeps them running until
 * the process is stopped.
 */
public class StandIns {

	public static void main(String[] args) throws Exception {
		AggregateReportingServiceStandIn.start();
		Thread.currentThread().join();
	}
}

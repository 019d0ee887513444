/*
 * Starts the aggregate reporting web service on a free local port and calls it through the
 * generated ARService client. It checks that the service reports itself alive, answers a known
 * report and returns an error element for an unknown one. It then stops the endpoint and expects
 * the next call to fail with a WebServiceException.
 */
package gov.va.med.cds.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceException;

import org.junit.Test;

import stubs.ars.AggregateReportingServiceStandIn;

public class ARServiceTest {

	@Test
	public void callsTheServiceWhileItRuns() throws Exception {
		// Port 0 has the operating system choose a free port; the socket is closed at once so that
		// the endpoint can bind that port.
		ServerSocket socket = new ServerSocket(0);
		String url = "http://localhost:" + socket.getLocalPort() + "/AggregateReportingService/ARService";
		socket.close();
		// The URL goes into the system property that AggregateReportingServiceStandIn names, and
		// this happens ahead of start().
		System.setProperty(AggregateReportingServiceStandIn.URL_SETTING, url);
		Endpoint endpoint = AggregateReportingServiceStandIn.start();

		// The client reads the WSDL from the URL with "?WSDL" added, so the endpoint must already
		// be running here.
		AggregateReportingServiceInterface port = new ARService(new URL(url + "?WSDL"),
				new QName("http://cds.med.DNS   /", "ARService")).getAggregateReportingServicePort();
		assertTrue(port.isAlive());
		String answer = port.readAggregateData("<filter/>", "HTReport", "ccht", "7");
		// The filter comes back escaped inside the request element, so "<filter/>" appears as
		// "&lt;filter/&gt;". Only the start of the answer is checked.
		assertTrue(answer, answer.startsWith("<response reportId=\"HTReport\" clientId=\"ccht\" requestId=\"7\"><request>&lt;filter/&gt;</request><report"));
		// An unknown report id produces an error element that carries the request id, here 8,
		// rather than a fault.
		assertEquals("<error requestId=\"8\"><message>Unknown report id: NoSuchReport</message></error>",
				port.readAggregateData("<filter/>", "NoSuchReport", "ccht", "8"));

		endpoint.stop();
		// After stop(), isAlive() must throw a WebServiceException; reaching fail() means the call
		// still went through.
		try {
			port.isAlive();
			fail();
		} catch (WebServiceException e) {
		}
	}
}

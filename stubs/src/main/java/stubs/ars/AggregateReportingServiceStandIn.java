package stubs.ars;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

/**
 * Stand-in for the aggregate reporting service: published with JAX-WS under the service and
 * port names its client uses. Reports come from its own store, the files
 * stubs/ars/reports/{reportId}.xml on the class path.
 */
@WebService(endpointInterface = "stubs.ars.AggregateReportingService", serviceName = "ARService",
		portName = "AggregateReportingServicePort", targetNamespace = "http://cds.med.DNS   /")
public class AggregateReportingServiceStandIn implements AggregateReportingService {

	/** The setting that holds the service URL. */
	public static final String URL_SETTING = "ars.url";
	public static final String DEFAULT_URL = "http://localhost:8089/AggregateReportingService/ARService";

	/** JAX-WS warns about the spaces of the namespaces; held here so the levels stay set. */
	private static final Logger[] QUIET = { Logger.getLogger("com.sun.metro.assembler"),
			Logger.getLogger("com.sun.xml.ws.wsdl.writer") };

	public static void quietenJaxWs() {
		for (Logger logger : QUIET)
			logger.setLevel(Level.SEVERE);
	}

	/**
	 * Publishes the service at the URL of the setting.
	 */
	public static Endpoint start() {
		quietenJaxWs();
		String url = System.getProperty(URL_SETTING, DEFAULT_URL);
		Endpoint endpoint = Endpoint.publish(url, new AggregateReportingServiceStandIn());
		System.out.println("Aggregate reporting service stand-in at " + url + "?WSDL");
		return endpoint;
	}

	public boolean isAlive() {
		return true;
	}

	public String readAggregateData(String reportRequest, String reportId, String clientId, String requestId) {
		String report = reportId == null || !reportId.matches("\\w+") ? null : readReport(reportId);
		if (report == null)
			return "<error requestId=\"" + escape(requestId) + "\"><message>Unknown report id: " + escape(reportId)
					+ "</message></error>";
		return "<response reportId=\"" + escape(reportId) + "\" clientId=\"" + escape(clientId) + "\" requestId=\""
				+ escape(requestId) + "\"><request>" + escape(reportRequest) + "</request>" + report + "</response>";
	}

	private static String readReport(String reportId) {
		InputStream in = AggregateReportingServiceStandIn.class.getResourceAsStream("/stubs/ars/reports/" + reportId + ".xml");
		if (in == null)
			return null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer))
				out.write(buffer, 0, n);
			in.close();
			return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read report " + reportId, e);
		}
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}

package gov.va.med.cds.ars;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

/**
 * Example: calls both operations of the aggregate reporting service at the given URL and
 * prints the answers.
 * 
 * Usage: ARServiceExample <service URL> [reportId]
 */
public class ARServiceExample {

    /** JAX-WS warns about the spaces of the namespaces; held here so the level stays set. */
    private static final Logger ASSEMBLER_LOGGER = Logger.getLogger("com.sun.metro.assembler");

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("Usage: ARServiceExample <service URL> [reportId]");
            return;
        }
        // Set before the service is built, so its warnings are already held back when the WSDL is
        // read.
        ASSEMBLER_LOGGER.setLevel(Level.SEVERE);
        // The WSDL is fetched at construction, so the service URL must answer here.
        ARService service = new ARService(new URL(args[0] + "?WSDL"), new QName("http://cds.med.DNS   /", "ARService"));
        AggregateReportingServiceInterface port = service.getAggregateReportingServicePort();
        System.out.println("isAlive: " + port.isAlive());
        String reportId = args.length > 1 ? args[1] : "HTReport";
        // The filter and the last two arguments are fixed; only the report id changes between
        // runs.
        System.out.println("readAggregateData: " + port.readAggregateData("<filter visn=\"1\"/>", reportId, "ccht", "1"));
    }
}

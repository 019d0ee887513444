/*
 * Builds a JAX-WS client for the aggregate reporting service. The static block fixes the WSDL
 * location once at class load; the no-argument constructor pairs it with the service's qualified
 * name, while the other constructor takes both from the caller. Each port getter then asks the
 * base Service for a dynamic proxy typed as AggregateReportingServiceInterface, so callers invoke
 * remote operations through that interface.
 */
package gov.va.med.cds.ars;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * JAX-WS client for the aggregate reporting service.
 * 
 */
@WebServiceClient(name = "ARService", targetNamespace = "http://cds.med.DNS   /", wsdlLocation = "http://IP              /AggregateReportingService/ARService?WSDL")
public class ARService
    extends Service
{

    /**
     * Assigned exactly once, in the static block below, which is what lets it be final; it stays
     * null if URL construction fails.
     */
    private final static URL ARSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(gov.va.med.cds.ars.ARService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = gov.va.med.cds.ars.ARService.class.getResource(".");
            // The spec string is an absolute URL, so the class-relative base only serves as
            // context and the result is the spec itself.
            url = new URL(baseUrl, "http://IP              /AggregateReportingService/ARService?WSDL");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://IP              /AggregateReportingService/ARService?WSDL', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned after the try so the final field gets a value on both paths: the parsed URL, or
        // null after a MalformedURLException.
        ARSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller point at another WSDL copy or service name instead of the built-in location.
     */
    public ARService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ARService() {
        // This namespace must match the targetNamespace in the class annotation, or the service
        // name is not found in the WSDL.
        super(ARSERVICE_WSDL_LOCATION, new QName("http://cds.med.DNS   /", "ARService"));
    }

    /**
     * 
     * @return
     *     returns AggregateReportingServiceInterface
     */
    @WebEndpoint(name = "AggregateReportingServicePort")
    public AggregateReportingServiceInterface getAggregateReportingServicePort() {
        // The port's qualified name must match the WSDL port element; the returned proxy sends
        // each interface call as a SOAP request.
        return super.getPort(new QName("http://cds.med.DNS   /", "AggregateReportingServicePort"), AggregateReportingServiceInterface.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code>
     *     parameter will have their default values.
     * @return
     *     returns AggregateReportingServiceInterface
     */
    @WebEndpoint(name = "AggregateReportingServicePort")
    public AggregateReportingServiceInterface getAggregateReportingServicePort(WebServiceFeature... features) {
        // Same port as the getter above, but the given features are applied to the proxy; features
        // left out keep their defaults.
        return super.getPort(new QName("http://cds.med.DNS   /", "AggregateReportingServicePort"), AggregateReportingServiceInterface.class, features);
    }

}

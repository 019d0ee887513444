/*
 * Declares the remote contract the proxies from ARService implement: a liveness check returning a
 * boolean, and readAggregateData, which sends four strings and returns one string. The wrapper
 * annotations bind each call to request and response bean classes, such as ReadAggregateData,
 * whose fields carry the parameters in the order declared here. All operation elements use the ars
 * namespace, which differs from the namespace of the ARService service name.
 */
package gov.va.med.cds.ars;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Service endpoint interface of the aggregate reporting service.
 * 
 */
@WebService(name = "AggregateReportingServiceInterface", targetNamespace = "http://ars.cds.med.DNS   /")
@XmlSeeAlso({
    // Pulls every type that ObjectFactory can create into the JAXB context, so the wrapper beans
    // and report types can be marshalled when this interface is bound.
    ObjectFactory.class
})
public interface AggregateReportingServiceInterface {


    /**
     * 
     * @return
     *     returns boolean
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "isAlive", targetNamespace = "http://ars.cds.med.DNS   /", className = "gov.va.med.cds.ars.IsAlive")
    @ResponseWrapper(localName = "isAliveResponse", targetNamespace = "http://ars.cds.med.DNS   /", className = "gov.va.med.cds.ars.IsAliveResponse")
    public boolean isAlive();

    /**
     * 
     * @param reportRequest
     * @param reportId
     * @param clientId
     * @param requestId
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "readAggregateData", targetNamespace = "http://ars.cds.med.DNS   /", className = "gov.va.med.cds.ars.ReadAggregateData")
    @ResponseWrapper(localName = "readAggregateDataResponse", targetNamespace = "http://ars.cds.med.DNS   /", className = "gov.va.med.cds.ars.ReadAggregateDataResponse")
    public String readAggregateData(
        @WebParam(name = "reportRequest", targetNamespace = "")
        String reportRequest,
        @WebParam(name = "reportId", targetNamespace = "")
        String reportId,
        @WebParam(name = "clientId", targetNamespace = "")
        String clientId,
        @WebParam(name = "requestId", targetNamespace = "")
        String requestId);

}

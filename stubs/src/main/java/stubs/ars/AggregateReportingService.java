/*
 * Declares the SOAP port type of the aggregate reporting service: a liveness check and a report
 * read taking four string parameters.
 */
package stubs.ars;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Stand-in: the port type of the aggregate reporting service as its client
 * (gov.va.med.cds.ars.AggregateReportingServiceInterface) calls it.
 */
@WebService(name = "AggregateReportingServiceInterface", targetNamespace = AggregateReportingService.NAMESPACE)
public interface AggregateReportingService {

	String NAMESPACE = "http://ars.cds.med.DNS   /";

	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "isAlive", targetNamespace = NAMESPACE)
	@ResponseWrapper(localName = "isAliveResponse", targetNamespace = NAMESPACE)
	boolean isAlive();

	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "readAggregateData", targetNamespace = NAMESPACE)
	@ResponseWrapper(localName = "readAggregateDataResponse", targetNamespace = NAMESPACE)
	String readAggregateData(@WebParam(name = "reportRequest", targetNamespace = "") String reportRequest,
			@WebParam(name = "reportId", targetNamespace = "") String reportId,
			@WebParam(name = "clientId", targetNamespace = "") String clientId,
			@WebParam(name = "requestId", targetNamespace = "") String requestId);
}

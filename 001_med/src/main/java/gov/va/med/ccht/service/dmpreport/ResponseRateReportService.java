package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.fw.service.ServiceException;

/**
 * The survey response rate: surveys sent and returned in a date range, per VISN and nationally.
 */
public interface ResponseRateReportService {

	/**
	 * The whole report comes back in one result, for the date range of the parameters.
	 */
	ResponseRateResults getNationalReport(ResponseRateParameters reportParams) throws ServiceException;
}

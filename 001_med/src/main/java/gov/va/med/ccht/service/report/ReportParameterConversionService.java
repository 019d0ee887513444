package gov.va.med.ccht.service.report;

import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.fw.service.ServiceException;

/**
 * Turns the choices of a report setup into its parameter text, "key=value,..." (reportFormat,
 * fileType, visn, facility, vendor, by their codes), and back.
 */
public interface ReportParameterConversionService {

	/**
	 * Choices that are not set are left out of the text.
	 */
	void convertToText(ReportSetup reportSetup) throws ServiceException;

	/**
	 * Sets every choice from the text, including choices that are absent from it.
	 */
	void convertFromText(ReportSetup reportSetup) throws ServiceException;
}

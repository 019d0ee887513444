package gov.va.med.ccht.service.common;

import gov.va.med.fw.service.ServiceException;

/**
 * Lookup terms could not be had: an unknown lookup class, or its table could not be read.
 */
public class TerminologyException extends ServiceException {

	/**
	 * This is kept fixed so serialized instances stay readable when the class changes.
	 */
	private static final long serialVersionUID = -4460766707525829566L;

	public TerminologyException(String message, Throwable cause) {
		super(message, cause);
	}
}

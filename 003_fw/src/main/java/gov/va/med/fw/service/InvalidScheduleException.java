package gov.va.med.fw.service;

/**
 * A schedule that gives no valid time to run.
 */
public class InvalidScheduleException extends ServiceException {

	private static final long serialVersionUID = -5386926426087007213L;

	/**
	 * A ServiceException, so service callers catch it with other service failures.
	 */
	public InvalidScheduleException(String message) {
		super(message);
	}
}

package gov.va.med.ccht.service.report;

import gov.va.med.ccht.model.Schedule;
import gov.va.med.fw.service.ServiceException;

/**
 * Turns a schedule into the text it is stored as, and back.
 */
public interface ScheduleConversionService {

	/**
	 * The text toText returns is what toSchedule reads back.
	 */
	String toText(Schedule schedule) throws ServiceException;

	/**
	 * A date that will not parse fails with ServiceException.
	 */
	Schedule toSchedule(String text) throws ServiceException;
}

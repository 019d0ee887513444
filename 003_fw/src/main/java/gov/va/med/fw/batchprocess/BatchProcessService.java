package gov.va.med.fw.batchprocess;

import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.service.ServiceException;

/**
 * Stored configuration and results of the batch processes.
 */
public interface BatchProcessService {

	JobConfig getJobConfig(String jobName, String jobGroup) throws ServiceException;
}

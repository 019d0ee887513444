package gov.va.med.fw.batchprocess;

import gov.va.med.fw.model.batchprocess.BatchJobExecution;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

import org.springframework.batch.core.BatchStatus;

/**
 * The stored settings of the scheduled jobs and the results of the batch processes' runs.
 */
public interface BatchProcessService {

	/**
	 * @return the settings of the job, or null
	 */
	JobConfig getJobConfig(String jobName, String jobGroup) throws ServiceException;

	/**
	 * The saved settings are found again by getJobConfig using their job name and group.
	 */
	void saveJobConfig(JobConfig jobConfig) throws ServiceException;

	/**
	 * @return the runs of every batch process that have the status, newest first
	 */
	List<BatchJobExecution> getJobResults(BatchStatus status) throws ServiceException;

	/**
	 * @return the finished runs of the batch process of the scheduler's job, newest first
	 */
	List<BatchJobExecution> getFinishedJobResults(String jobName, String jobGroup) throws ServiceException;
}

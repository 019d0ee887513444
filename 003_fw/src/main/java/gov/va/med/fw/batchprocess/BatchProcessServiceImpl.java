/*
 * Reads and saves job settings through the generic DAO, and reads run results from the Spring
 * Batch job explorer, turning each run into a BatchJobExecution through result. The scheduler is
 * used only by getFinishedJobResults, to find which batch process a scheduler job launches. DAO
 * and scheduler failures are rethrown as ServiceException with the cause's message. The DAO,
 * explorer and scheduler are set through setters, and each must be set before the methods that use
 * it are called.
 */
package gov.va.med.fw.batchprocess;

import gov.va.med.fw.model.batchprocess.BatchJobExecution;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobInstance;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.explore.JobExplorer;

/**
 * BatchProcessService: job settings in the JOB_CONFIG table, run results from the Spring Batch job
 * repository.
 */
public class BatchProcessServiceImpl extends AbstractComponent implements BatchProcessService {

	private DAOOperations genericDao;
	private JobExplorer jobExplorer;
	private Scheduler scheduler;

	public JobConfig getJobConfig(String jobName, String jobGroup) throws ServiceException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("name", jobName);
		params.put("group", jobGroup);
		try {
			List<JobConfig> found = genericDao.find(
					"select c from JobConfig c where c.jobName = :name and c.jobGroup = :group", params);
			// No match gives null rather than an exception. If several rows share the name and
			// group, the first one the DAO returns is used.
			return found.isEmpty() ? null : found.get(0);
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public void saveJobConfig(JobConfig jobConfig) throws ServiceException {
		try {
			genericDao.saveObject(jobConfig);
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public List<BatchJobExecution> getJobResults(BatchStatus status) throws ServiceException {
		List<BatchJobExecution> results = new ArrayList<BatchJobExecution>();
		// Covers every process name the explorer knows, so the work grows with the whole run
		// history. Results are grouped by process, and within each group they keep the order that
		// executions returns.
		for (String jobName : jobExplorer.getJobNames()) {
			for (JobExecution execution : executions(jobName)) {
				// Enum constants compare by identity, so only runs whose status is exactly the
				// given one are kept.
				if (execution.getStatus() == status)
					results.add(result(execution));
			}
		}
		return results;
	}

	/**
	 * The batch process of a scheduler job is the one its data map names "jobName"; a job the
	 * scheduler does not hold stands for the process of its own name.
	 */
	public List<BatchJobExecution> getFinishedJobResults(String jobName, String jobGroup) throws ServiceException {
		// Defaults to the given name, so a job the scheduler does not hold, or one without a
		// "jobName" entry, reads the runs of the process with that name.
		String processName = jobName;
		try {
			JobDetail job = scheduler.getJobDetail(jobName, jobGroup);
			// For example, scheduler job "nightly" with data map jobName=purge reads the runs of
			// process "purge", not "nightly".
			if (job != null && job.getJobDataMap().containsKey("jobName"))
				processName = job.getJobDataMap().getString("jobName");
		} catch (SchedulerException e) {
			throw new ServiceException(e.getMessage(), e);
		}
		List<BatchJobExecution> results = new ArrayList<BatchJobExecution>();
		for (JobExecution execution : executions(processName)) {
			// A run still in progress is left out, and every other run counts as finished,
			// whatever its status.
			if (!execution.isRunning())
				results.add(result(execution));
		}
		return results;
	}

	/**
	 * @return the runs of a process, newest first
	 */
	private List<JobExecution> executions(String processName) {
		List<JobExecution> executions = new ArrayList<JobExecution>();
		// The range 0 to Integer.MAX_VALUE fetches every instance. All executions of each instance
		// are then appended, so a process with no runs gives an empty list.
		for (JobInstance instance : jobExplorer.getJobInstances(processName, 0, Integer.MAX_VALUE))
			executions.addAll(jobExplorer.getJobExecutions(instance));
		return executions;
	}

	/**
	 * The message of a run is its exit description, or else those of its steps (a failed step's
	 * tells its failure).
	 */
	private static BatchJobExecution result(JobExecution execution) {
		// The run's own exit description is used when it is not empty. Step descriptions are
		// gathered only as a fallback.
		String message = execution.getExitStatus().getExitDescription();
		if (StringUtils.isEmpty(message)) {
			List<String> steps = new ArrayList<String>();
			for (StepExecution step : execution.getStepExecutions()) {
				if (StringUtils.isNotEmpty(step.getExitStatus().getExitDescription()))
					steps.add(step.getExitStatus().getExitDescription());
			}
			// Only non-empty step descriptions are joined. For example, two failed steps with
			// descriptions A and B give "A; B".
			message = StringUtils.join(steps, "; ");
		}
		// "userId" is present only when the caller gave a user to BatchProcessInvoker. Scheduled
		// runs from BatchProcessJob pass null, so they carry no user.
		return new BatchJobExecution(execution.getId(), execution.getJobInstance().getJobName(),
				execution.getStatus().name(), execution.getStartTime(), execution.getEndTime(), message,
				execution.getJobParameters().getString("userId"));
	}

	public void setGenericDao(DAOOperations genericDao) {
		this.genericDao = genericDao;
	}

	public void setJobExplorer(JobExplorer jobExplorer) {
		this.jobExplorer = jobExplorer;
	}

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}
}

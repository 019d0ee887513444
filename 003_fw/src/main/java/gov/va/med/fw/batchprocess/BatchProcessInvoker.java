package gov.va.med.fw.batchprocess;

import gov.va.med.fw.service.AbstractComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.launch.JobLauncher;

/**
 * Launches the batch processes, each a Spring Batch job of the application context under its
 * process name, and lists them: the scheduler's jobs whose data map names a process ("jobName").
 */
public class BatchProcessInvoker extends AbstractComponent {

	public static final String JOB_NAME = "jobName";
	public static final String JOB_PARAMETERS = "jobParameters";
	public static final String USER_ID = "userId";

	private JobLauncher jobLauncher;
	private Scheduler scheduler;

	/**
	 * Only scheduler jobs whose data map holds "jobName" are listed. The result follows the
	 * scheduler's group and name order.
	 */
	public Collection<BatchProcessDetail> getBatchProcessDetails() throws SchedulerException {
		Collection<BatchProcessDetail> details = new ArrayList<BatchProcessDetail>();
		for (String group : scheduler.getJobGroupNames()) {
			for (String name : scheduler.getJobNames(group)) {
				JobDetail job = scheduler.getJobDetail(name, group);
				if (!job.getJobDataMap().containsKey(JOB_NAME))
					continue;
				Trigger[] triggers = scheduler.getTriggersOfJob(name, group);
				// Only the first trigger of a job is reported. With none, the detail's trigger
				// name and group stay null.
				Trigger trigger = triggers.length == 0 ? null : triggers[0];
				details.add(new BatchProcessDetail(job.getJobDataMap().getString(JOB_NAME), name, group,
						job.getDescription(), trigger == null ? null : trigger.getName(),
						trigger == null ? null : trigger.getGroup()));
			}
		}
		return details;
	}

	/**
	 * Runs the process a run-batch-job message names: {jobName, jobParameters, userId}.
	 */
	public JobExecution invokeBatchProcess(Map<String, ?> payload) throws Exception {
		// A missing key gives null. A value of the map that is not a String fails here with
		// ClassCastException.
		return invokeBatchProcess((String) payload.get(JOB_NAME), (String) payload.get(JOB_PARAMETERS),
				(String) payload.get(USER_ID));
	}

	/**
	 * Runs a process now, in the calling thread, as a new run in the job repository.
	 */
	public JobExecution invokeBatchProcess(String processName, String jobParameters, String userId) throws Exception {
		// The time and nanos make every launch's parameters distinct, so the repository starts a
		// new instance instead of refusing a rerun of a completed one.
		JobParametersBuilder parameters = new JobParametersBuilder().addDate("run.time", new Date())
				.addLong("run.nanos", System.nanoTime());
		// Null values are left out. BatchProcessServiceImpl reads "userId" back from these
		// parameters.
		if (jobParameters != null)
			parameters.addString(JOB_PARAMETERS, jobParameters);
		if (userId != null)
			parameters.addString(USER_ID, userId);
		// processName must be the name of a Job bean, or getBean throws.
		return jobLauncher.run(getApplicationContext().getBean(processName, Job.class), parameters.toJobParameters());
	}

	public void setJobLauncher(JobLauncher jobLauncher) {
		this.jobLauncher = jobLauncher;
	}

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}
}

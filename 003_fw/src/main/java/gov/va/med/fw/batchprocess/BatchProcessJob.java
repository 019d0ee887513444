package gov.va.med.fw.batchprocess;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * The Quartz job of a scheduled batch process: runs the process its data map names ("jobName"),
 * with the job parameters its trigger's data map may hold ("jobParameters"), through the
 * application's BatchProcessInvoker, which the scheduler context's application context holds.
 */
public class BatchProcessJob extends QuartzJobBean {

	/**
	 * QuartzJobBean fills these through their setters, matching property names against the merged
	 * job and trigger data maps and the scheduler context.
	 */
	private String jobName;
	private String jobParameters;
	private ApplicationContext applicationContext;

	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		try {
			// Scheduled runs carry no user id. Any failure is rethrown as JobExecutionException so
			// Quartz sees the run as failed.
			applicationContext.getBean(BatchProcessInvoker.class).invokeBatchProcess(jobName, jobParameters, null);
		} catch (Exception e) {
			throw new JobExecutionException(e);
		}
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setJobParameters(String jobParameters) {
		this.jobParameters = jobParameters;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
}

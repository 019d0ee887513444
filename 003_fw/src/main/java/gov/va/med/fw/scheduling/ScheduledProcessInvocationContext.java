package gov.va.med.fw.scheduling;

import java.io.Serializable;

/**
 * What to run at once: the job detail bean, the name and group to run it under, and the
 * arguments and execution context handed to the process.
 */
public class ScheduledProcessInvocationContext implements Serializable {

	private static final long serialVersionUID = -8095932429393962307L;

	/**
	 * The name of the job detail bean to run.
	 */
	private String jobDetailBeanName;
	private String jobName;
	private String jobGroup;
	/**
	 * Both this and the execution context must themselves be serializable for this object to
	 * serialize.
	 */
	private Object invocationArguments;
	private Object executionContext;

	public String getJobDetailBeanName() {
		return jobDetailBeanName;
	}

	public void setJobDetailBeanName(String jobDetailBeanName) {
		this.jobDetailBeanName = jobDetailBeanName;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobGroup() {
		return jobGroup;
	}

	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
	}

	public Object getInvocationArguments() {
		return invocationArguments;
	}

	public void setInvocationArguments(Object invocationArguments) {
		this.invocationArguments = invocationArguments;
	}

	public Object getExecutionContext() {
		return executionContext;
	}

	public void setExecutionContext(Object executionContext) {
		this.executionContext = executionContext;
	}
}

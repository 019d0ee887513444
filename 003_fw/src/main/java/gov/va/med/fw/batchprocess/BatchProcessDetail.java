/*
 * Holds one scheduled batch process as an immutable, serializable value.
 * BatchProcessInvoker.getBatchProcessDetails builds one for each scheduler job whose data map has
 * a "jobName" entry. It takes the code from that entry and the job name, group and description
 * from the scheduler job.
 */
package gov.va.med.fw.batchprocess;

import java.io.Serializable;

/**
 * A configured batch process: its code (the process name), the scheduler's job name and group,
 * its description and its trigger.
 */
public class BatchProcessDetail implements Serializable {

	private static final long serialVersionUID = 8836036339129869395L;

	private final String code;
	private final String jobName;
	private final String groupName;
	private final String jobDescription;
	/**
	 * Trigger name and group come from the job's first trigger, and both are null when the job has
	 * none.
	 */
	private final String triggerName;
	private final String triggerGroup;

	/**
	 * Stores each argument as given, without null checks.
	 */
	public BatchProcessDetail(String code, String jobName, String groupName, String jobDescription, String triggerName,
			String triggerGroup) {
		this.code = code;
		this.jobName = jobName;
		this.groupName = groupName;
		this.jobDescription = jobDescription;
		this.triggerName = triggerName;
		this.triggerGroup = triggerGroup;
	}

	public String getCode() {
		return code;
	}

	public String getJobName() {
		return jobName;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public String getTriggerName() {
		return triggerName;
	}

	public String getTriggerGroup() {
		return triggerGroup;
	}
}

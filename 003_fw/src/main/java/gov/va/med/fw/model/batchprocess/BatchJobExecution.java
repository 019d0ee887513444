/*
 * A read-only snapshot of one batch run. Every value is set once through the constructor and only
 * getters follow, so recording a changed run needs a new instance. Status and exit message are
 * plain strings, not a checked set of values.
 */
package gov.va.med.fw.model.batchprocess;

import java.io.Serializable;
import java.util.Date;

/**
 * A run of a batch process as the job repository records it.
 */
public class BatchJobExecution implements Serializable {

	private static final long serialVersionUID = -1530317391232211003L;

	private Long executionId;
	private String jobName;
	private String status;
	private Date startTime;
	private Date endTime;
	private String exitMessage;
	private String userId;

	/**
	 * Stores each argument as given with no checks, so any of them may be null.
	 */
	public BatchJobExecution(Long executionId, String jobName, String status, Date startTime, Date endTime,
			String exitMessage, String userId) {
		this.executionId = executionId;
		this.jobName = jobName;
		this.status = status;
		this.startTime = startTime;
		this.endTime = endTime;
		this.exitMessage = exitMessage;
		this.userId = userId;
	}

	public Long getExecutionId() {
		return executionId;
	}

	public String getJobName() {
		return jobName;
	}

	public String getStatus() {
		return status;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public String getExitMessage() {
		return exitMessage;
	}

	public String getUserId() {
		return userId;
	}
}

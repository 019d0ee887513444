package gov.va.med.fw.model.batchprocess;

import java.io.Serializable;

/**
 * The stored configuration of a batch job: its name, group and schedule.
 */
public class JobConfig implements Serializable {

	private static final long serialVersionUID = -6599045851325049283L;

	private String jobName;
	private String jobGroup;
	private String jobSchedule;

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

	public String getJobSchedule() {
		return jobSchedule;
	}

	public void setJobSchedule(String jobSchedule) {
		this.jobSchedule = jobSchedule;
	}
}

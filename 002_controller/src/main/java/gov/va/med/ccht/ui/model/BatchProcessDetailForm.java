/*
 * A row of the scheduled jobs screen. It holds the job and its trigger by name and group, the
 * job's status and next fire time, its schedule as text and a description of it, a report schedule
 * form and an e-mail distribution list. The fields are plain values with getters and setters and
 * no checks. Rows order first by job description and then by job name.
 */
package gov.va.med.ccht.ui.model;

import java.io.Serializable;

/**
 * A scheduled job as the scheduled jobs screen lists it; jobs sort by description, then name.
 */
public class BatchProcessDetailForm implements Serializable, Comparable<BatchProcessDetailForm> {

	/**
	 * Fixed so that serialized rows keep matching this class as long as its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 5398601719474745270L;

	private String id;
	private String jobName;
	private String groupName;
	private String jobDescription;
	private String triggerName;
	private String triggerGroup;
	private String status;
	/**
	 * Kept as a formatted date form rather than a raw Date.
	 */
	private FormattedDateForm nextFireTime;
	private String jobSchedule;
	private String jobScheduleDescription;
	private ReportScheduleForm reportSchedule;
	private String emailDistributionList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public String getTriggerName() {
		return triggerName;
	}

	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}

	public String getTriggerGroup() {
		return triggerGroup;
	}

	public void setTriggerGroup(String triggerGroup) {
		this.triggerGroup = triggerGroup;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public FormattedDateForm getNextFireTime() {
		return nextFireTime;
	}

	public void setNextFireTime(FormattedDateForm nextFireTime) {
		this.nextFireTime = nextFireTime;
	}

	public String getJobSchedule() {
		return jobSchedule;
	}

	public void setJobSchedule(String jobSchedule) {
		this.jobSchedule = jobSchedule;
	}

	public String getJobScheduleDescription() {
		return jobScheduleDescription;
	}

	public void setJobScheduleDescription(String jobScheduleDescription) {
		this.jobScheduleDescription = jobScheduleDescription;
	}

	public ReportScheduleForm getReportSchedule() {
		return reportSchedule;
	}

	public void setReportSchedule(ReportScheduleForm reportSchedule) {
		this.reportSchedule = reportSchedule;
	}

	public String getEmailDistributionList() {
		return emailDistributionList;
	}

	public void setEmailDistributionList(String emailDistributionList) {
		this.emailDistributionList = emailDistributionList;
	}

	public int compareTo(BatchProcessDetailForm other) {
		// String.valueOf turns a null description into the text "null", so nulls do not throw.
		// Because lowercase sorts after uppercase, a null description lands after "Scheduled
		// reports".
		int byDescription = String.valueOf(jobDescription).compareTo(String.valueOf(other.jobDescription));
		// Job names break ties, again with null read as "null"; rows equal in both compare as 0.
		return byDescription != 0 ? byDescription : String.valueOf(jobName).compareTo(String.valueOf(other.jobName));
	}
}

/*
 * Maps a row of ht.JOB_CONFIG to plain string settings plus a set of Permission entities linked
 * through the ht.JOB_CONFIG_PERMISSION join table. Its key column, JOB_CONFIG_ID, replaces the
 * inherited ID column, and the version column comes from the keyed base class. The permissions
 * load eagerly together with the config, so they can be read without a later lazy fetch.
 */
package gov.va.med.fw.model.batchprocess;

import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.security.Permission;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * The stored settings of a scheduled job, by job name and group: its cron expression (which
 * replaces the configured one), the schedule's description and text, who gets its mail, and the
 * permissions that may see and run it (none: everyone).
 */
@Entity
@Table(name = "JOB_CONFIG", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "JOB_CONFIG_ID"))
public class JobConfig extends AbstractKeyedEntity<JobConfig> {

	private static final long serialVersionUID = -6599045851325049283L;

	@Column(name = "JOB_NAME")
	private String jobName;

	@Column(name = "JOB_GROUP")
	private String jobGroup;

	/**
	 * Holds a cron expression as plain text; nothing here checks its syntax.
	 */
	@Column(name = "JOB_SCHEDULE")
	private String jobSchedule;

	@Column(name = "JOB_SCHEDULE_DESCRIPTION")
	private String jobScheduleDescription;

	@Column(name = "JOB_SCHEDULE_TEXT")
	private String jobScheduleText;

	/**
	 * The whole list is kept in one string, and nothing here sets or checks how the addresses are
	 * separated.
	 */
	@Column(name = "EMAIL_DISTRIBUTION_LIST")
	private String emailDistributionList;

	/**
	 * Starts as an empty set, so callers can add to it without a null check. There is no setter,
	 * so changes are made through the set the getter returns.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "JOB_CONFIG_PERMISSION", schema = "ht", joinColumns = @JoinColumn(name = "JOB_CONFIG_ID"),
			inverseJoinColumns = @JoinColumn(name = "PERMISSION_ID"))
	private Set<Permission> permissions = new HashSet<Permission>();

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

	public String getJobScheduleDescription() {
		return jobScheduleDescription;
	}

	public void setJobScheduleDescription(String jobScheduleDescription) {
		this.jobScheduleDescription = jobScheduleDescription;
	}

	public String getJobScheduleText() {
		return jobScheduleText;
	}

	public void setJobScheduleText(String jobScheduleText) {
		this.jobScheduleText = jobScheduleText;
	}

	public String getEmailDistributionList() {
		return emailDistributionList;
	}

	public void setEmailDistributionList(String emailDistributionList) {
		this.emailDistributionList = emailDistributionList;
	}

	/**
	 * Returns the live set, not a copy, so adding or removing permissions through it changes what
	 * is persisted with the config.
	 */
	public Set<Permission> getPermissions() {
		return permissions;
	}
}

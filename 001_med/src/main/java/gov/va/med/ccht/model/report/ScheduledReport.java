/*
 * Extends a report setup with a SCHEDULED_REPORT row joined on REPORT_SETUP_ID, so each scheduled
 * report is one row in each table.
 */
package gov.va.med.ccht.model.report;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A report setup that runs on a schedule for its user; the schedule is stored as its text
 * (ScheduleConversionService).
 */
@Entity
@Table(name = "SCHEDULED_REPORT", schema = "ht")
@PrimaryKeyJoinColumn(name = "REPORT_SETUP_ID")
public class ScheduledReport extends ReportSetup {

	private static final long serialVersionUID = 1409851562632286359L;

	/**
	 * Stored apart from the inherited setupUser; nothing here keeps the two alike.
	 */
	@Column(name = "USER_NAME")
	private String userName;

	@Column(name = "SCHEDULE_TEXT")
	private String scheduleText;

	/**
	 * Transient: only scheduleText is stored, so this is null after a load until rebuilt from the
	 * text, and changes made here are not saved.
	 */
	@Transient
	private ReportSchedule reportSchedule;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getScheduleText() {
		return scheduleText;
	}

	public void setScheduleText(String scheduleText) {
		this.scheduleText = scheduleText;
	}

	public ReportSchedule getReportSchedule() {
		return reportSchedule;
	}

	public void setReportSchedule(ReportSchedule reportSchedule) {
		this.reportSchedule = reportSchedule;
	}
}

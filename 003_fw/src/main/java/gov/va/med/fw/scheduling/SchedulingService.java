/*
 * The scheduling layer's contract over a Quartz Scheduler, which can be read or replaced through
 * its accessors. Jobs can be scheduled with a trigger or after a delay, fired at once from several
 * kinds of request, paused and resumed singly or together, and listed by group and name. Every
 * operation except the two scheduler accessors and isClustered may throw SchedulerException.
 */
package gov.va.med.fw.scheduling;

import gov.va.med.fw.service.trigger.TriggerEvent;

import java.util.Date;
import java.util.List;

import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Schedules, fires, pauses and inspects the application's jobs.
 */
public interface SchedulingService {

	boolean isClustered();

	Scheduler getScheduler();

	void setScheduler(Scheduler scheduler);

	Date schedule(JobDetail jobDetail, Trigger trigger) throws SchedulerException;

	/**
	 * The delay is a count of hours held as a double, so fractions such as 0.5 can be given. The
	 * list carries data for this trigger only.
	 */
	Date schedule(JobDetail jobDetail, List contextDataForThisTrigger, double numberOfHoursDelayed,
			String triggerName, String triggerGroup) throws SchedulerException;

	Date schedule(Trigger trigger) throws SchedulerException;

	void fireJobWithImmediateTrigger(ScheduledProcessInvocationContext invocationContext) throws SchedulerException;

	void fireJobWithImmediateTrigger(JobDetail job) throws SchedulerException;

	void fireJobWithImmediateTrigger(TriggerEvent event) throws SchedulerException;

	boolean unschedule(String triggerName, String groupName) throws SchedulerException;

	Date reschedule(String triggerName, String groupName, Trigger newTrigger) throws SchedulerException;

	boolean interrupt(String jobName, String groupName) throws SchedulerException;

	boolean interrupt(JobDetail jobDetail) throws SchedulerException;

	String[] getJobGroupNames() throws SchedulerException;

	String[] getJobNames(String groupName) throws SchedulerException;

	String[] getTriggerGroupNames() throws SchedulerException;

	String[] getTriggerNames(String groupName) throws SchedulerException;

	JobDetail getJobDetail(String jobName, String jobGroup) throws SchedulerException;

	Trigger getTrigger(String triggerName, String triggerGroup) throws SchedulerException;

	/**
	 * Returns the trigger's status, next fire time and time zone together in one TriggerStatus.
	 */
	TriggerStatus getTriggerStatus(String triggerName, String triggerGroup) throws SchedulerException;

	void pauseJob(String jobName, String jobGroup) throws SchedulerException;

	void pauseAllJobs() throws SchedulerException;

	void resumeJob(String jobName, String jobGroup) throws SchedulerException;

	void resumeAllJobs() throws SchedulerException;

	void pauseTriggerGroup(String triggerGroup) throws SchedulerException;

	void resumeTriggerGroup(String triggerGroup) throws SchedulerException;
}

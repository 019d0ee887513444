package gov.va.med.fw.scheduling;

import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.trigger.TriggerEvent;
import gov.va.med.fw.util.InvalidConfigurationException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.JobPersistenceException;
import org.quartz.ObjectAlreadyExistsException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.springframework.beans.factory.InitializingBean;

/**
 * An implementation of the SchedulingService interface which uses Quartz to
 * schedule jobs.
 *
 * @see org.quartz.Scheduler
 *
 */
public class QuartzSchedulingService extends AbstractComponent
                                      implements Serializable, SchedulingService
{
    private static final long serialVersionUID = 3171280925841379597L;

    /** The maximum trigger name length. */
    private static int TRIGGER_NAME_MAX_LENGTH = 80;

    /** The scheduler in which you want to schedule the Jobs. */
    private Scheduler scheduler = null;

    /** The bean key to retrieve a trigger when wanting it to be triggered immediately. */
    private String immediateTriggerKey;

    /** The bean key to retrieve a trigger when wanting it to be triggered for some future time. */
    private String futureTriggerKey;
    
    /** Flag indicating if the framework is configured to be clustered. */
    private boolean isClustered = false;
    
    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.service.AbstractComponent#afterPropertiesSet()
     */
    public void afterPropertiesSet() throws Exception
    {
        // Startup fails if the scheduler or either trigger bean key is missing, because every
        // scheduling path below dereferences them.
        super.afterPropertiesSet();
        Validate.notNull(this.scheduler, "A scheduler must be configured");
        Validate.notNull(this.immediateTriggerKey, "A immediateTriggerKey must be configured");
        Validate.notNull(this.futureTriggerKey, "A futureTriggerKey must be configured");
    }
    
    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#isClustered()
     */
    public boolean isClustered()
    {
        return this.isClustered;
    }
    
    public void setIsClustered(boolean flag)
    {
        this.isClustered = flag;
    }
    
    /**
     * Getter for instance of the Quartz scheduler.
     *
     * @return scheduler The scheduler for scheduling Jobs.
     */
    public Scheduler getScheduler()
    {
        return scheduler;
    }

    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#setScheduler(Scheduler)
     */
    public void setScheduler(Scheduler scheduler)
    {
        this.scheduler = scheduler;
    }

    /**
     * The bean key to retrieve a trigger when wanting it to be triggered for some future time.
     *
     * @return String the bean key to retrieve a trigger
     */
    public String getFutureTriggerKey()
    {
        return futureTriggerKey;
    }

    /**
     * Method to set the bean key to retrieve a trigger, future time, from the
     * spring bean factory.
     *
     * @param futureTriggerKey
     *      The key in the application context that can be used to retrieve a trigger into place.
     */
    public void setFutureTriggerKey(String futureTriggerKey)
    {
        this.futureTriggerKey = futureTriggerKey;
    }

    /**
     * The bean key to retrieve a trigger when wanting it to be triggered immediately.
     *
     * @return String the bean key to retrieve a trigger
     */
    public String getImmediateTriggerKey()
    {
        return immediateTriggerKey;
    }
    /**
     * Method to set the bean key to retrieve a trigger for immediate execution of a job.
     *
     * @param immediateTriggerKey The key in the application context that can be used to retrieve a trigger into place.
     */
    public void setImmediateTriggerKey(String immediateTriggerKey)
    {
        this.immediateTriggerKey = immediateTriggerKey;
    }

    /**
     * Schedules a job that is described with the specified JobDetails and Trigger.
     *
     * @param jobDetail the Job to schedule
     * @param trigger the Trigger to set the job's schedule time/group
     * @return the next scheduling date.
     * @throws SchedulerException This method will throw a scheduler exception if the Trigger cannot validate.
     */
    public Date schedule(JobDetail jobDetail, Trigger trigger) throws SchedulerException
    {
        return scheduleJob(jobDetail, trigger);
    }

    /**
     * Schedules a job that is defined by the Trigger given.
     *
     * @param trigger the Trigger to set the job's schedule time/group
     * @return the next scheduling date.
     * @throws SchedulerException This method will throw a scheduler exception if the Trigger cannot validate.
     */
    private Date scheduleJob(Trigger trigger) throws SchedulerException
    {
        return scheduleJob(null, trigger);
    }

    /**
     * Schedules a job that is described with the specified JobDetails and Trigger.
     *
     * @param job the Job details to use in combination with the trigger
     * @param trigger the Trigger to set the job's schedule time/group
     * @return the next scheduling date.
     * @throws SchedulerException This method will throw a scheduler exception if the Trigger cannot validate.
     */
    private Date scheduleJob(JobDetail job, Trigger trigger) throws SchedulerException
    {
        boolean ok = false;
        Date date = null;
        int i = 1;
        // Captured before any trimming, so each retry name is built from the full original name
        // rather than an already trimmed one.
        String baseTriggerName = trigger.getName();
        // Loops for as long as the scheduler reports a persistence conflict: a stored job is used
        // as it is, a trigger name in use is renamed. Any other SchedulerException, a missing job
        // or a failing job store among them, leaves the loop and propagates to the caller.
        while (!ok)
        {
            try
            {
                // trim trigger name to its maximum length
                if (trigger.getName().length() > TRIGGER_NAME_MAX_LENGTH)
                {
                    // Keeps the last 80 characters and drops the head, so a retry suffix such as
                    // "-3" survives the cut. A 95-character name loses its first 15 characters.
                    trigger.setName(
                        StringUtils.substring(trigger.getName(), 
                                              (trigger.getName().length() - TRIGGER_NAME_MAX_LENGTH),
                                              trigger.getName().length()));
                }
                
                // Schedule job and get any set trigger date
                if (job != null)
                {
                  // With a job detail, the job and trigger are stored together. Without one, the
                  // trigger must name a job the scheduler already holds.
                  date = getScheduler().scheduleJob(job, trigger);
                }
                else
                {
                  date = getScheduler().scheduleJob(trigger);
                }
                ok = true;
            }
            catch(JobPersistenceException e)
            {
                if (job != null && getScheduler().getJobDetail(job.getName(), job.getGroup()) != null)
                {
                    // The job is stored already: the trigger is scheduled against the stored job.
                    job = null;
                }
                else if (e instanceof ObjectAlreadyExistsException)
                {
                    // Suffixes count up from 1, giving "name-1", then "name-2", and so on. Each is
                    // appended to the untrimmed base name.
                    trigger.setName(baseTriggerName + "-" + i++);
                }
                else
                {
                    throw e;
                }
            }
        }

        return date;
    }

    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#schedule(org.quartz.JobDetail, java.util.List, double, java.lang.String, java.lang.String)
     */
    public Date schedule(JobDetail jobDetail,
                         List contextDataForThisTrigger,
                         double numberOfHoursDelayed,
                         String triggerName,
                         String triggerGroup) throws SchedulerException
    {
        String jobName = jobDetail.getName();
        String jobGroup = jobDetail.getGroup();

        // get the desired trigger
        SimpleTrigger trigger = getSimpleTrigger(this.futureTriggerKey, jobDetail, triggerName, triggerGroup, false);
        
        // set all the trigger options in the trigger
        trigger.setJobName(jobName);
        trigger.setJobGroup(jobGroup);
        // Replaces the timestamped unique name set by getSimpleTrigger with the caller's exact
        // name. A clash with an existing trigger is resolved later by the numbered retry in
        // scheduleJob.
        trigger.setName(triggerName);
        trigger.setGroup(triggerGroup);

        // set the delay that we were given in hours to minutes to millis
        long millis = (Math.round(numberOfHoursDelayed * 60) * 60) * 1000;

        // set the start of this job to some number of minutes in the future (millis )
        trigger.setStartTime(new Date(System.currentTimeMillis() + millis));

        // if the context data is null or empty, remove the method arguments key from the map.  If the client did not pass
        // in a non-null and non-empty list, then we just want to make sure we do not pass in anything.
        if (contextDataForThisTrigger == null || contextDataForThisTrigger.isEmpty())
        {
            trigger.getJobDataMap().remove("methodArguments");
        }
        else
        {
            // Stored as an array under the same key that the context-based getSimpleTrigger fills
            // with invocation arguments.
            trigger.getJobDataMap().put("methodArguments", contextDataForThisTrigger.toArray());
        }

        return schedule(jobDetail, trigger);
    }
    
    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#schedule(org.quartz.Trigger)
     */
    public Date schedule(Trigger trigger) throws SchedulerException
    {
        return scheduleJob(trigger);
    }
    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#fireJobWithImmediateTrigger
     */
    public void fireJobWithImmediateTrigger(ScheduledProcessInvocationContext invocationContext) throws SchedulerException
    {
        if (this.logger.isInfoEnabled())
        {
            this.logger.info(
                "Scheduling job[" + invocationContext.getJobName() + "] " +
                "in group [" + invocationContext.getJobGroup() + "] for immediate execution");
        }
        // The helper has already stored the job with overwrite set, so the trigger alone can be
        // scheduled against it.
        this.schedule(this.getSimpleTrigger(immediateTriggerKey, invocationContext));
    }

    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#fireJobWithImmediateTrigger
     */
    public void fireJobWithImmediateTrigger(JobDetail job) throws SchedulerException
    {
        Validate.notNull(job, "A job must not be null");
        if (this.logger.isInfoEnabled())
        {
            this.logger.info(
                "Scheduling job[" + job.getName() + "] " +
                "in group [" + job.getGroup() + "] for immediate execution");
        }
        // With a null name and group, the name is built from the trigger bean name and the job
        // name. Passing true stores the job first and replaces any job with the same name and
        // group.
        this.schedule(this.getSimpleTrigger(immediateTriggerKey, job, null, null, true));
    }

    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#fireJobWithImmediateTrigger
     */
    public void fireJobWithImmediateTrigger(TriggerEvent event) throws SchedulerException
    {
        // The event payload must be a ScheduledProcessInvocationContext. Any other payload type
        // fails here with a ClassCastException.
        this.fireJobWithImmediateTrigger((ScheduledProcessInvocationContext) event.getPayload());
    }

    /**
     * Unschedules(deletes) the Job.
     *
     * @param triggerName the name of the Trigger you wish to delete
     * @param groupName the name of the Group you wish to delete
     * @return <code>true</code> if a Job found and it's Trigger were deleted.
     * @throws SchedulerException if it fails to communicate with the Quartz Scheduler indicating the job may not exist.
     */
    public boolean unschedule(String triggerName, String groupName) throws SchedulerException
    {
        // Existence is checked first, so an unknown trigger yields false without asking the
        // scheduler to remove anything.
        Trigger t = getTrigger(triggerName, groupName);
        return (t != null) && getScheduler().unscheduleJob(triggerName, groupName);
    }

    /**
     * Deletes the trigger for the specified job and then re-creates the job with the new job details.
     *
     * @param groupName the name of the group to schedule.
     * @param triggerName the name of the trigger to use.
     * @param newTrigger the description of the job to schedule.
     * @return the scheduled date. null if the job was not scheduled.
     * @throws SchedulerException if the rescheduling fails.
     */
    public Date reschedule(String triggerName, String groupName, Trigger newTrigger) throws SchedulerException
    {
        // Delegates directly. Neither name trimming nor the collision retry in scheduleJob is
        // applied to newTrigger.
        return this.getScheduler().rescheduleJob(triggerName, groupName, newTrigger);
    }

    /**
     * Interrupts all instances of the identified
     * <code>{@link org.quartz.Job}</code> (if they implement <code>{@link org.quartz.InterruptableJob}</code>).
     *
     * @param groupName the name of the group.
     * @param jobName the name of the job.
     * @return false if no job is found
     * @throws SchedulerException if the identified job was not found
     */
    public boolean interrupt(String jobName, String groupName) throws SchedulerException
    {
        Validate.notNull(jobName, "JobName must not be null.");
        if (this.logger.isInfoEnabled()) {
            this.logger.info("Interrupting a job[" + jobName +  "]" + " in group [" + groupName + "] .");
        }
        return this.getScheduler().interrupt(jobName, groupName);
    }

    /**
     * Interrupts all instances of the identified
     * <code>{@link org.quartz.Job}</code> (if they implement <code>{@link org.quartz.InterruptableJob}</code>).
     *
     * @param jobDetail the Job's JobDetail to interrupt.
     * @return false if no job is found
     * @throws SchedulerException if the identified job was not found
     */
    public boolean interrupt(JobDetail jobDetail) throws SchedulerException
    {
        Validate.notNull(jobDetail, "JobDetail must not be null.");
        return this.interrupt(jobDetail.getName(), jobDetail.getGroup());
    }
    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#getJobGroupNames()
     */
    public String[] getJobGroupNames() throws SchedulerException
    {
        return this.scheduler.getJobGroupNames();
    }

    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#getJobNames(java.lang.String)
     */
    public String[] getJobNames(String groupName) throws SchedulerException
    {
        return this.scheduler.getJobNames(groupName);
    }
 
    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#getTriggerGroupNames()
     */
    public String[] getTriggerGroupNames() throws SchedulerException
    {
        return this.scheduler.getTriggerGroupNames();
    }

    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#getTriggerNames()
     */
    public String[] getTriggerNames(String groupName) throws SchedulerException
    {
        return this.scheduler.getTriggerNames(groupName);
    }

    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#getJobDetail(java.lang.String, java.lang.String)
     */
    public JobDetail getJobDetail(String jobName, String jobGroup) throws SchedulerException
    {
        return this.scheduler.getJobDetail(jobName, jobGroup);
    }
 
    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#getTrigger(java.lang.String, java.lang.String)
     */
    public Trigger getTrigger(String triggerName, String triggerGroup) throws SchedulerException
    {        
        return this.scheduler.getTrigger(triggerName, triggerGroup);
    }
 
    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#getTriggerStatus(java.lang.String, java.lang.String)
     */
    public TriggerStatus getTriggerStatus(String triggerName, String triggerGroup) throws SchedulerException
    {
        // When no trigger matches, an empty TriggerStatus is returned with no status, time zone or
        // next fire time set.
        Trigger trigger = this.getTrigger(triggerName, triggerGroup);
        TriggerStatus status = new TriggerStatus();
        
        if (trigger != null)
        {
            // The next fire time is computed relative to now, so a trigger that will not fire
            // again reports null.
            status.setNextFireTime(trigger.getFireTimeAfter(new Date()));
            if (trigger instanceof CronTrigger)
            {
                CronTrigger cronTrigger = (CronTrigger)trigger;
                // Only cron triggers contribute a time zone; for other trigger types it stays
                // unset.
                status.setTimeZone(cronTrigger.getTimeZone());
            }
            int quartzStatus = scheduler.getTriggerState(triggerName, triggerGroup);
            
            // translate trigger state to our status markers
            if (quartzStatus == Trigger.STATE_NORMAL)
            {
                status.setStatus(TriggerStatus.NORMAL_STATUS);
            } 
            else if (quartzStatus == Trigger.STATE_ERROR)
            {
                status.setStatus("ERROR");
            }
            else if (quartzStatus == Trigger.STATE_COMPLETE)
            {
                status.setStatus("COMPLETE");
            }
            else if (quartzStatus == Trigger.STATE_PAUSED)
            {
                status.setStatus(TriggerStatus.PAUSED_STATUS);
            }
            else if (quartzStatus == Trigger.STATE_BLOCKED)
            {
                status.setStatus("BLOCKED");
            }
            else
            {
                // Any state not mapped above is recorded as its numeric value in text form.
                status.setStatus("" + quartzStatus);
            }
        }
        
        return status;
    }

    /**
     * Fetches the simple trigger for the passed in trigger key and the job
     * described in the context.  Sets the job name and group to this context's
     * job details.  If the context specifies no method arguments, then this ensures
     * they are not set on the new trigger.
     * 
     * @param triggerKey the bean name of the trigger to retrieve from the application context
     * @param context the context whose job details are to be assigned to the trigger
     * @return the simple trigger
     * @throws SchedulerException if the method was not able to calculate a trigger.
     */
    private SimpleTrigger getSimpleTrigger(String triggerKey, ScheduledProcessInvocationContext context)
        throws SchedulerException
    {
        try
        {
            // Fetch the trigger for immediate execution
            SimpleTrigger trigger;

            // Now get the job for the context, set the context's name and group
            JobDetail job = null;
            // The job detail bean is looked up by name. A lookup result that is not a JobDetail is
            // treated the same as a missing bean.
            Object jobObj = this.getComponent(context.getJobDetailBeanName(), JobDetail.class);
            if (jobObj instanceof JobDetail) job = (JobDetail) jobObj;
            if (job == null)
            {
                throw new SchedulerException(
                    "Unable to trigger task immediately job detail is null");
            }
            
            // The job detail is given the context's name and group before the trigger is bound to
            // it. The trigger and the stored job then refer to the same identity.
            job.setName(context.getJobName());
            job.setGroup(context.getJobGroup());
            
            // pass in the appropriate parameters to retrieve the
            // trigger from application context
            trigger = this.getSimpleTrigger(triggerKey, job, null, null, true);

            // Configure method arguments in the context data map for
            // retrieval by processes later
            if (context.getInvocationArguments() != null)
            {
                trigger.getJobDataMap().put(
                    "methodArguments",
                    context.getInvocationArguments());
            }
            else
            {
                // Removing the key ensures the trigger carries no methodArguments entry when the
                // context supplies none.
                trigger.getJobDataMap().remove("methodArguments");
            }

            // Configure execution context in the context data map for
            // retrieval by processes later
            trigger.getJobDataMap().put(
                "executionContext",
                context.getExecutionContext());

            return trigger;
        }
        catch(Throwable t)
        {
            // Every failure, including the missing job detail above, reaches the caller as a
            // SchedulerException wrapping an InvalidConfigurationException.
            InvalidConfigurationException e = new InvalidConfigurationException("Unable to get a SimpleTrigger for job", t);
            throw new SchedulerException("Unable to trigger task immediately", e);
        }
    }

    /**
     * Fetches a trigger and initializes it with the job passed in.
     *
     * @param job the job which this simple trigger will trigger.
     * @return the trigger
     * @throws SchedulerException if something goes wrong in creating the simple trigger.
     */
    private SimpleTrigger getSimpleTrigger(String triggerKey,
                                           JobDetail job,
                                           String triggerName,
                                           String triggerGroup,
                                           boolean addJob)
        throws SchedulerException
    {
        try
        {
            // Fetch this task's trigger for immediate/delayed execution
            SimpleTrigger newTrigger = (SimpleTrigger) this.getComponent(triggerKey, SimpleTrigger.class);

            // If the trigger name is not set explicit, set the name of this trigger to the trigger
            // name passed in followed by the job name (both are set explicitly up stack via the
            // batch processes configuration.  But if there is a collision, we need this to be unique
            String baseName = null;
            // An explicit name is used as given. Otherwise the trigger bean's own name and the job
            // name are joined with a hyphen.
            if (triggerName != null)
            {
                baseName = triggerName;
            }
            else
            {
                baseName = newTrigger.getName() + "-" + job.getName();
            }
            // A millisecond timestamp is appended. For example, base "t" at time 1000 gives
            // "t-1000".
            newTrigger.setName(baseName + "-" + System.currentTimeMillis());

            // Set name of the trigger group
            if (triggerGroup != null)
            {
                newTrigger.setGroup(triggerGroup);
            }

            // Make sure the name is unique
            Trigger existingTrigger = this.scheduler.getTrigger(newTrigger.getName(), newTrigger.getGroup());
            // The probe repeats with a fresh timestamp until no trigger of that name exists in the
            // group. Calls within the same millisecond produce the same name, so it keeps probing
            // until the clock advances.
            while (existingTrigger != null)
            {
                newTrigger.setName(baseName + "-" + System.currentTimeMillis());
                existingTrigger = this.scheduler.getTrigger(newTrigger.getName(), newTrigger.getGroup());
            }

            // Set the job detail and group
            newTrigger.setJobName(job.getName());
            newTrigger.setJobGroup(job.getGroup());

            // Make sure this trigger is ready to be used
            if (newTrigger instanceof InitializingBean)
            {
                ((InitializingBean)newTrigger).afterPropertiesSet();
            }
            
            // Stores the job with overwrite set, replacing any job of the same name and group, so
            // a later trigger-only schedule can find it.
            if (addJob)  // Add the job to the scheduler, overwriting if it already there
            {
                this.scheduler.addJob(job, true);
            }
            return newTrigger;
        }
        catch(Exception e)
        {
            // Only Exception is caught, so an Error raised during the lookup propagates unwrapped.
            InvalidConfigurationException cause = new InvalidConfigurationException("Unable to get a SimpleTrigger for job", e);
            throw new SchedulerException("Unable to trigger task immediately", cause);
        }
    }
    
    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#pauseJob(java.lang.String, java.lang.String)
     */
    public void pauseJob(String jobName, String jobGroup) throws SchedulerException
    {
        this.scheduler.pauseJob(jobName, jobGroup);
    }
    
    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#pauseAllJobs()
     */
    public void pauseAllJobs() throws SchedulerException
    {
        this.scheduler.pauseAll();
    }

    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#resumeJob(java.lang.String, java.lang.String)
     */
    public void resumeJob(String jobName, String jobGroup) throws SchedulerException
    {
        this.scheduler.resumeJob(jobName, jobGroup);
    }
    
    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#resumeAllJobs()
     */
    public void resumeAllJobs() throws SchedulerException
    {
        this.scheduler.resumeAll();
    }

    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#pauseTriggerGroup(java.lang.String)
     */
    public void pauseTriggerGroup(String triggerGroup) throws SchedulerException
    {
        this.scheduler.pauseTriggerGroup(triggerGroup);
    }
    
    /*
     * (non-JavaDoc)
     * @see gov.va.med.fw.scheduling.SchedulingService#resumeTriggerGroup(java.lang.String)
     */
    public void resumeTriggerGroup(String triggerGroup) throws SchedulerException
    {
        this.scheduler.resumeTriggerGroup(triggerGroup);
    }
}

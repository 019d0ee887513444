package gov.va.med.fw.scheduling;

import gov.va.med.fw.batchprocess.BatchProcessService;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.StringUtils;

import org.apache.commons.lang.Validate;
import org.quartz.JobDetail;
import org.quartz.ObjectAlreadyExistsException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.springframework.scheduling.quartz.CronTriggerBean;
import org.springframework.scheduling.quartz.JobDetailAwareTrigger;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Bean that encapsulates a Quartz Scheduler, triggers and jobs configuration.
 * Specify the triggers and jobs details that are to be registered upon configuration.
 *
 */
public class SchedulerConfigurator extends AbstractComponent
{
    /** The scheduler in which you want to schedule the Jobs. */
    private Scheduler scheduler = null;
    
    /** List of triggers to schedule. */
    private Trigger[] triggers = null;
    
    /** List of JobDetails to schedule. */
    private JobDetail[] jobDetails = null;
    
    /** override trigger with new definition if needed */
    private boolean overwriteExistingJobs = true;

    /** default name of transaction for trigger/bean loading */
    private String transactionName = "scheduleTriggersAndJobs";

    /** default propagation for trigger/bean loading */
    private int transactionAttribute =
        TransactionDefinition.PROPAGATION_REQUIRED;

    /**
     * default transaction timeout for trigger/bean loading.
     */
    private int transactionTimeout = 600;

    /** transaction manager for triggers/bean load. */
    private PlatformTransactionManager transactionManager;

    /** Batch Process Service that provides access to app config configuration. */
    private BatchProcessService batchProcessService;

    /**
     * Determine if overwrite of existing jobs is enabled or disabled.
     *
     * @return true if jobs can be overwritten, false if not.
     */
    public boolean isOverwriteExistingJobs()
    {
       return overwriteExistingJobs;
    }

    /**
     * Allows you to control whether or not existing triggers/jobs will be
     * overwritten when their definitions change.
     *
     * @param overwriteExistingJobs true to overwrite existing jobs
     */
    public void setOverwriteExistingJobs(boolean overwriteExistingJobs)
    {
       this.overwriteExistingJobs = overwriteExistingJobs;
    }

    /**
     * This specifies the Quartz Scheduler to register triggers/jobs to.
     * 
     * @param scheduler
     *            the scheduler to register trigger/job s to
     */
    public void setScheduler(Scheduler scheduler)
    {
        this.scheduler = scheduler;
    }

    /**
     * Sets the triggers to be scheduled.
     *
     * @param triggers the triggers to schedule
     */
    public void setTriggers(Trigger[] triggers)
    {
        this.triggers = triggers;
    }

    /**
     * Sets the job details to be registered.
     *
     * @param jobDetails the jobs to schedule
     */
    public void setJobDetails(JobDetail[] jobDetails)
    {
        this.jobDetails = jobDetails;
    }

    /**
     * Transaction attribute to use. Valid values are any of the
     * <code>TransactionDefinition.PROPAGATION</code> fields.
     * Default is PROPAGATION_REQUIRED.
     *
     * @param transactionAttribute - new transaction attribute integer value
     */
    public void setTransactionAttribute(int transactionAttribute)
    {
        this.transactionAttribute = transactionAttribute;
    }

    /**
     * Set name of transaction to use.
     * Default is "scheduleTriggersAndJobs".
     *
     * @param transactionName - new transaction name
     */
    public void setTransactionName(String transactionName)
    {
        this.transactionName = transactionName;
    }

    /**
     * Set the transaction timeout to use.
     * Default is 600 seconds (ten minutes).
     *
     * @param transactionTimeout - new transaction timeout in seconds
     */
    public void setTransactionTimeout(int transactionTimeout)
    {
        this.transactionTimeout = transactionTimeout;
    }

    /**
     * Registers job details first and triggers second, so a trigger finds its job stored. When a
     * transaction manager is set, both run in one transaction that commits only if both succeed.
     */
    public void afterPropertiesSet() throws Exception
    {
        super.afterPropertiesSet();
        Validate.notNull(this.scheduler, "A scheduler is required");
        // Stays null without a transaction manager, which disables both the rollback and the
        // commit below.
        TransactionStatus transactionStatus = null;
        // if transaction manager defined
        if(transactionManager != null)
        {
            DefaultTransactionDefinition dtf =
                new DefaultTransactionDefinition();
            dtf.setName(this.transactionName);
            dtf.setTimeout(this.transactionTimeout);
            dtf.setPropagationBehavior(this.transactionAttribute);
            // Propagation, timeout (600 seconds by default) and name all come from the setters
            // above.
            transactionStatus = transactionManager.getTransaction(dtf);
        }

        try
        {
            // register any jobs
            if((jobDetails != null) && (jobDetails.length > 0))
            {
                scheduleJobDetails(jobDetails);
            }

            // register any triggers
            if((triggers != null) && (triggers.length > 0))
            {
                scheduleTriggers(triggers);
            }
        }
        catch (Throwable ex)
        {
            // an error occurred during registration
            // rollback transaction if transaction manager defined
            if (transactionStatus != null)
            {
                    // If the rollback itself fails, the registration error is only logged and the
                    // rollback exception is the one thrown.
                    try
                    {
                        transactionManager.rollback(transactionStatus);
                    }
                    catch (TransactionException tex)
                    {
                        logger.error("Job registration exception " +
                            "overridden by rollback exception", ex);
                        throw tex;
                    }
            }
            // throw exception
            if (ex instanceof SchedulerException)
            {
                // Scheduler errors pass through unchanged. Other checked and runtime exceptions
                // are wrapped with their cause kept.
                throw (SchedulerException) ex;
            }
            if (ex instanceof Exception)
            {
                throw new SchedulerException("Registration of jobs and " +
                    "triggers failed: " + ex.getMessage(), (Exception) ex);
            }
            // An Error cannot be attached as the cause here, so only its message survives.
            throw new SchedulerException("Registration of jobs and " +
                "triggers failed: " + ex.getMessage());
        }
        if (transactionStatus != null)
        {
            // commit if transaction manager defined
            transactionManager.commit(transactionStatus);
        }
    }

    /**
     * For each trigger, any stored cron override is applied first. The trigger is then added if
     * new, or rescheduled under the overwrite rules if it exists.
     */
    protected void scheduleTriggers(Trigger[] triggers)
        throws SchedulerException
    {
        Trigger trigger = null;
        JobDetail jobDetail = null;
        JobConfig jobConfig = null;
        for (int i = 0; i < triggers.length; i++)
        {
            trigger = triggers[i];
            jobDetail =
                ((trigger instanceof JobDetailAwareTrigger) ?
                    ((JobDetailAwareTrigger) trigger).getJobDetail() : null);
            try
            {
                // Check to see if cron expression have already been customized
                // for DB. If so, take the DB expression otherwise use the bean expression
                if((trigger instanceof CronTriggerBean) && (jobDetail != null))
                {
                    CronTriggerBean cronTrigger = (CronTriggerBean) trigger;
                    jobConfig = batchProcessService.getJobConfig(jobDetail.getName(),
                            jobDetail.getGroup());

                    this.logger.debug("Trigger " + jobDetail.getName() + " set for conExp:  "
                            + cronTrigger.getCronExpression());
                    // A non-empty schedule from the job configuration replaces the bean's cron
                    // expression. An empty or identical schedule leaves it as is.
                    if (jobConfig != null)
                    {
                        String jobSchedule = jobConfig.getJobSchedule();

                        if (StringUtils.isNotEmpty(jobSchedule) &&
                            !jobSchedule.equals(
                                cronTrigger.getCronExpression()))
                        {
                            cronTrigger.setCronExpression(jobSchedule);
                        }
                    }
                }
            }
            catch(Exception e)
            {
                // A failed configuration lookup or a rejected stored expression is only logged.
                // The trigger is still registered with whatever expression it holds.
                this.logger.error(e);
            }
            Trigger existingTrigger =
                scheduler.getTrigger(trigger.getName(), trigger.getGroup());
            // The state is read before any registration, so the paused check below reflects the
            // trigger as already stored.
            int existingTriggerStatus =
                scheduler.getTriggerState(trigger.getName(), trigger.getGroup());
            if (existingTrigger == null)
            {
                // The job must be stored before scheduleJob(trigger), which refers to the job only
                // by name and group.
                if (jobDetail != null)
                {
                    // Register JobDetail for trigger, if not already registered.
                    addJobDetailToScheduler(jobDetail);
                }
                try {
                    // register trigger
                    scheduler.scheduleJob(trigger);
                }
                catch (ObjectAlreadyExistsException e)
                {
                    // we found an existing trigger; any other job persistence exception propagates.
                    // This could be a race condition in a cluster
                    // The solution is to reschedule
                    if(logger.isDebugEnabled())
                    {
                        logger.debug( "Unexpectedly found existing job, " +
                                      "assumably due to cluster race condition", e);
                    }

                    // Overwrite only if overwriting is enabled and the trigger
                    // is not an ImmutableInitTrigger.
                    if(overwriteExistingJobs && !(trigger instanceof ImmutableInitTrigger))
                    {
                        // A trigger that appeared between the existence check and scheduleJob is
                        // replaced under the overwrite and ImmutableInitTrigger rules. Its paused
                        // state is not checked here.
                        scheduler.rescheduleJob(trigger.getName(), trigger.getGroup(), trigger);
                    }
                }
            }
            else if (overwriteExistingJobs &&
                    !(trigger instanceof ImmutableInitTrigger) &&
                     existingTriggerStatus != Trigger.STATE_PAUSED )
            {
                    // Paused triggers and ImmutableInitTrigger instances keep their stored
                    // definition. Every other existing trigger is replaced with the bean's
                    // definition.
                    if (jobDetail != null)
                    {
                        // Register JobDetail for trigger, if not already registered.
                        addJobDetailToScheduler(jobDetail);
                    }
                    // Reschedule existing Trigger. Ignore if triggers are paused.
                    scheduler.rescheduleJob(
                        trigger.getName(), trigger.getGroup(), trigger);
            }
        }
    }
        
    
    /**
     * Register the specified JobDetail objects with the Scheduler, if needed.
     * @throws SchedulerException if there is an internal Scheduler error
     */
    protected void scheduleJobDetails(JobDetail[] jobDetails) throws SchedulerException
    {
        // Register each job detail.
        for (int i = 0; i < jobDetails.length; i++)
        {
            addJobDetailToScheduler(jobDetails[i]);
        }
    }

    /**
     * Add JobDetail to scheduler if not already registered.
     */
    private void addJobDetailToScheduler(JobDetail job) throws SchedulerException
    {
        // The add below is attempted only for jobs not yet stored. It can still fail if another
        // node stores the job first.
        if (scheduler.getJobDetail(job.getName(), job.getGroup()) == null)
        {
            try {
                // overwritten whether the job is durable or not
                scheduler.addJob(job, true);
            }
            catch (SchedulerException e)
            {
                // we found a job persistence exception.  This could be a race condition in a cluster
                if(logger.isDebugEnabled())
                {
                    logger.debug("Unexpectedly found existing job, assumably due to " +
                                    "cluster race condition", e);
                }
                // A ClusterAwareJobDetailBean that lost the race keeps the stored copy, and the
                // error is swallowed. Other jobs are retried with overwrite only when overwriting
                // is enabled; otherwise the error is swallowed too.
                if(overwriteExistingJobs && !(job instanceof ClusterAwareJobDetailBean))
                {
                    scheduler.addJob(job, true);
                }
            }
        }
        else if (overwriteExistingJobs)     // job exists, overwrite it
        {
            // An already stored ClusterAwareJobDetailBean is never overwritten, even when
            // overwriting is enabled.
            if (!(job instanceof ClusterAwareJobDetailBean))
            {
                scheduler.addJob(job, overwriteExistingJobs);
            }
        }
    }
    
    public PlatformTransactionManager getTransactionManager()
    {
        return transactionManager;
    }

    public void setTransactionManager(
        PlatformTransactionManager transactionManager)
    {
        this.transactionManager = transactionManager;
    }

    public BatchProcessService getBatchProcessService()
    {
        return batchProcessService;
    }

    public void setBatchProcessService(
            BatchProcessService batchProcessService)
    {
        this.batchProcessService = batchProcessService;
    }
}

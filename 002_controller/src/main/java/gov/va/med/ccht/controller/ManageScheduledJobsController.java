/*
 * Serves the scheduled batch jobs page and its JSON endpoints. These list jobs with trigger status
 * and stored configuration, list running and finished executions, update email lists and pause or
 * resume state, queue a job for an immediate run over JMS, preview a schedule built from form
 * fields, and store a cron schedule on the job's trigger. Listing and execution use the same
 * permission check, and a job whose JobConfig carries no permissions is open to every user.
 * Schedule editing has two steps: scheduleValidate turns form fields into a cron expression,
 * description and CSV text, and scheduleUpdate takes values of those kinds and saves them to the
 * JobConfig before rescheduling or creating the trigger. The injected application context supplies
 * job detail, trigger and JMS payload beans by name.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.Schedule;
import gov.va.med.ccht.model.report.ReportSchedule;
import gov.va.med.ccht.model.terminology.DayOfWeek;
import gov.va.med.ccht.model.terminology.Month;
import gov.va.med.ccht.model.terminology.RunFrequency;
import gov.va.med.ccht.model.terminology.WeekOfMonth;
import gov.va.med.ccht.ui.model.BatchProcessDetailForm;
import gov.va.med.ccht.ui.model.FormattedDateForm;
import gov.va.med.ccht.ui.model.ReportScheduleForm;
import gov.va.med.fw.batchprocess.BatchProcessDetail;
import gov.va.med.fw.model.batchprocess.BatchJobExecution;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.scheduling.TriggerStatus;
import gov.va.med.fw.security.Permission;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.jms.JMSPayload;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.date.DateWithTimeZone;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.springframework.batch.core.BatchStatus;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.scheduling.quartz.CronTriggerBean;
import org.springframework.scheduling.quartz.JobDetailBean;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.SessionAttributes;

/**
 * Allows the user to see the batch jobs that are viewable by them. 
 * The user can view/update tabled information about the job and trigger status and configuration.
 */
@Controller
@SessionAttributes("command")
public class ManageScheduledJobsController extends CommonCchtController implements ApplicationContextAware {
	/**
	 * Keys of the map that submitExecuteJob puts on the batch queue.
	 */
	public static final String JOB_NAME = "jobName";
	public static final String JOB_PARAMETERS = "jobParameters";
	public static final String USER_ID = "userId";
	/**
	 * Limit for the Message_Initiater property: a 35-character user ID is sent as its first 30
	 * characters.
	 */
	public static final int MAX_USER_ID_LENGTH = 30;
	
	/**
	 * Set by Spring through setApplicationContext and used for every by-name bean lookup below.
	 */
	private ApplicationContext applicationContext;
	
	@Value("runBatchJobJMSPayload")
    private String runBatchJobJMSPayloadName;

	/**
	 * Builds one form per batch process detail, adds trigger status and stored schedule, drops
	 * jobs the current user may not see, then sorts. Returns {"jobs": list}.
	 */
	@RequestMapping("/scheduledJobs")
    public @ResponseBody Map<String,Object> getScheduledJobs()
    		throws Exception {
        Map<String, Object> results = new HashMap<String, Object>();
        
        UserPrincipal user = getCurrentUser();
        
        List<BatchProcessDetailForm> jobAndTriggerStatus = new ArrayList<BatchProcessDetailForm>();
        Collection<BatchProcessDetail> batchProcessDetails = batchProcessInvoker.getBatchProcessDetails();
        for (BatchProcessDetail detail : batchProcessDetails) {
	        BatchProcessDetailForm form = new BatchProcessDetailForm();
	        form.setId(detail.getCode());
	        form.setJobName(detail.getJobName());
	        form.setGroupName(detail.getGroupName());
	        form.setJobDescription(detail.getJobDescription());
	        form.setTriggerName(detail.getTriggerName());
	        form.setTriggerGroup(detail.getTriggerGroup());
	        
	        // Starts as true, so a job with no stored JobConfig is always listed.
	        boolean canExecuteOrView = true;
	        
	        // A detail without a trigger name gets no status or next fire time, and those form
	        // fields stay unset.
	        if (StringUtils.isNotEmpty(detail.getTriggerName())) {
		        TriggerStatus triggerStatus = schedulingService.getTriggerStatus(detail.getTriggerName(), detail.getTriggerGroup());
		        if (triggerStatus != null) {
		        	form.setStatus(triggerStatus.getStatus());
		        	form.setNextFireTime(new FormattedDateForm(triggerStatus.getNextFireTimeWithTimeZone()));
		        }
	        }
	        
	        JobConfig jobConfig = batchProcessService.getJobConfig(detail.getJobName(), detail.getGroupName());
	        
	        if (jobConfig != null) {
	        	if (jobConfig.getJobSchedule() != null) {
	        		form.setJobSchedule(jobConfig.getJobSchedule());
	        		form.setJobScheduleDescription(jobConfig.getJobScheduleDescription());
	        		
	        		// Only a stored schedule text is turned back into ReportScheduleForm fields so
	        		// the page can refill the editor. A cron schedule saved without text yields no
	        		// report schedule.
	        		if (StringUtils.isNotEmpty(jobConfig.getJobScheduleText())) {
	        			Schedule schedule = scheduleConversionService.toSchedule(jobConfig.getJobScheduleText());
		        		ReportScheduleForm rsForm = new ReportScheduleForm();
		        		reportConversionService.convert(schedule, rsForm);
		        		form.setReportSchedule(rsForm);
	        		}
	        	}
	        	
	        	form.setEmailDistributionList(jobConfig.getEmailDistributionList());
	        	
	        	canExecuteOrView = isAllowedToExecuteOrViewBatchJob(user, jobConfig.getPermissions());
	        }
	        
	        if (canExecuteOrView) {
	        	jobAndTriggerStatus.add(form);
	        }
        }
        
        // Uses the natural ordering of BatchProcessDetailForm.
        Collections.sort(jobAndTriggerStatus);
        
        results.put("jobs", jobAndTriggerStatus);

        return results;
    }
    
    @RequestMapping("/scheduledJobs/active")
    public @ResponseBody Map<String,Object> getActiveJobs()
    		throws Exception {
        Map<String, Object> results = new HashMap<String, Object>();
        
        // Only executions in the STARTED state, as the service returns them.
        List activeJobs = batchProcessService.getJobResults(BatchStatus.STARTED);
                
        results.put("jobs", activeJobs);

        return results;
    }
    
    /**
     * Creates the JobConfig if none exists and saves the email list first. State changes only when
     * jobStatus is non-empty and differs from previousJobStatus. For example, jobStatus equal to
     * PAUSED_STATUS with a previous NORMAL_STATUS calls pauseJob. Any other status value changes
     * nothing.
     */
    @RequestMapping("/scheduledJobs/configUpdate")
    public @ResponseBody boolean submitConfigUpdate(
    		@RequestParam String jobName,
    		@RequestParam String groupName,
    		@RequestParam String emails,
    		@RequestParam String jobStatus,
    		@RequestParam String previousJobStatus)
    		throws Exception {
    	
    	JobConfig jobConfig = batchProcessService.getJobConfig(jobName, groupName);
    	
    	if (jobConfig == null) {
    		jobConfig = new JobConfig();
    		jobConfig.setJobName(jobName);
    		jobConfig.setJobGroup(groupName);
    	}
    	
    	// Overwrites the stored list with exactly what was sent, including an empty string.
    	jobConfig.setEmailDistributionList(emails);
    	
    	batchProcessService.saveJobConfig(jobConfig);
		
    	if (StringUtils.isNotEmpty(jobStatus) && ! jobStatus.equals(previousJobStatus)) {
	    	if (TriggerStatus.NORMAL_STATUS.equals(jobStatus)) {
	    		schedulingService.resumeJob(jobName, groupName);
	    	}
	    	else if (TriggerStatus.PAUSED_STATUS.equals(jobStatus)) {
	    		schedulingService.pauseJob(jobName, groupName);
	    	}	
    	}
    	
        return true;
    }
    
    /**
     * jobName here is a bean name. The casted JobDetailBean supplies the batch job name from its
     * JobDataMap "jobName" entry, and a bean of any other type fails the cast.
     */
    @RequestMapping("/scheduledJobs/execute")
    public @ResponseBody boolean submitExecuteJob(
    		@RequestParam String jobName)
    		throws Exception {
        
        JobDetailBean jobDetailsBean = (JobDetailBean)this.applicationContext.getBean(jobName);
        String jobNameFromBean = (String)jobDetailsBean.getJobDataMap().get("jobName");
        
        // the same permissions as for listing the job
        JobConfig jobConfig = batchProcessService.getJobConfig(jobDetailsBean.getName(), jobDetailsBean.getGroup());
        // Returns false without queuing anything. A job with no JobConfig passes.
        if (jobConfig != null && !isAllowedToExecuteOrViewBatchJob(getCurrentUser(), jobConfig.getPermissions())) {
        	return false;
        }
        
    	// set up the JMS payload that will be placed on the queue
        HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(JOB_NAME, jobNameFromBean);
		// Jobs started from this page run without parameters.
		map.put(JOB_PARAMETERS, "");
		map.put(USER_ID, getCurrentUser().getUserCredentials().getUserID());
    	// The payload bean is looked up on each call, and the queued map is set on it.
    	JMSPayload jmsPayLoad = applicationContext.getBean(this.runBatchJobJMSPayloadName, JMSPayload.class);
    	jmsPayLoad.setPayload(map);

    	Map<String, Serializable> props = new HashMap<String, Serializable>();
    	// Message properties give the type from the payload's target service descriptor, the
    	// initiating user ID, and that user's time zone ID from TimeZoneUtils.
    	props.put("Message_Type", jmsPayLoad.getTargetServiceDescriptor());
    	props.put("Message_Initiater", StringUtils.left(getCurrentUser().getUserCredentials().getUserID(), MAX_USER_ID_LENGTH));
		props.put("Message_Initiater_Timezone", TimeZoneUtils.getTimeZone().getID());
		
		// put payload on queue
		this.batchProcessMessageService.send(jmsPayLoad.getPayload(), props);
        
        return true;
    }
    
    /**
     * Preview only; nothing is saved. Each string field becomes a TermType carrying the submitted
     * code. The ReportSchedule filled by the conversion is then read back for the cron expression,
     * description and next date.
     */
    @RequestMapping("/scheduledJobs/scheduleValidate")
    public @ResponseBody Map<String,Object> validateJobSchedule(
    		@RequestParam String jobName,
    		@RequestParam String runFrequency,
    		@RequestParam String scheduleType,
    		@RequestParam String dayOfMonth,
    		@RequestParam String weekOfMonth,
    		@RequestParam String dayOfWeek,
    		@RequestParam String dayOfQuarter,
    		@RequestParam String month,
    		@RequestParam Integer numericDayOfMonth,
    		@DateTimeFormat(pattern="MM/dd/yyyy") @RequestParam Date dateToGenerate,
    		@RequestParam Integer hour,
    		@RequestParam Integer minute,
    		@RequestParam String daysOfWeekCSV)
    		throws Exception {
    	ReportSchedule reportSchedule = new ReportSchedule();
    	ReportScheduleForm reportScheduleForm = new ReportScheduleForm();
    	reportScheduleForm.setRunFrequency(new TermType("", runFrequency));
    	reportScheduleForm.setScheduleType(new TermType("", scheduleType));
    	reportScheduleForm.setDayOfMonth(new TermType("", dayOfMonth));
    	reportScheduleForm.setWeekOfMonth(new TermType("", weekOfMonth));
    	reportScheduleForm.setDayOfWeek(new TermType("", dayOfWeek));
    	reportScheduleForm.setDayOfQuarter(new TermType("", dayOfQuarter));
    	reportScheduleForm.setMonth(new TermType("", month));
    	reportScheduleForm.setNumericDayOfMonth(numericDayOfMonth);
    	FormattedDateForm dateToGenerateForm = new FormattedDateForm();
    	dateToGenerateForm.setDate(dateToGenerate);
    	reportScheduleForm.setDateToGenerate(dateToGenerateForm);
    	reportScheduleForm.setHour(hour);
    	reportScheduleForm.setMinute(minute);
    	List<TermType> daysOfWeek = new ArrayList<TermType>();
    	// Splits on commas, so "A,B" gives two entries. An empty string still gives one entry with
    	// an empty code, because String.split returns [""].
    	for (String code : daysOfWeekCSV.split(",")) {
    		daysOfWeek.add(new TermType("", code));
    	}
    	reportScheduleForm.setDaysOfWeek(daysOfWeek);
    	
    	reportConversionService.convert(reportScheduleForm, reportSchedule);
    	reportScheduleForm.setCronExpression(reportSchedule.getCronExpression());
    	reportScheduleForm.setFriendlyDescription(reportSchedule.getFriendlyDescription());
    	// The next fire time is shown in the zone TimeZoneUtils returns. With no next date the
    	// field is cleared.
    	if (reportSchedule.getNextScheduledDate() != null) {
    		reportScheduleForm.setNextFireTime(new FormattedDateForm(new DateWithTimeZone(reportSchedule.getNextScheduledDate(), TimeZoneUtils.getTimeZone())));
    	}
    	else {
    		reportScheduleForm.setNextFireTime(null);
    	}
    	
    	Map<String, Object> results = new HashMap<String, Object>();
    	results.put("reportSchedule", reportScheduleForm);
    	// The text form of the schedule, which getScheduledJobs later parses with toSchedule once
    	// it is stored as the job schedule text.
    	results.put("jobScheduleParamsCSV", scheduleConversionService.toText(reportSchedule));
    	
        return results;
    }
    
    /**
     * Stores the cron expression, description and schedule text, then updates the scheduler. If a
     * cron trigger exists, its expression is replaced in place. Otherwise a CronTriggerBean is
     * fetched from the context by name and scheduled.
     */
    @RequestMapping("/scheduledJobs/scheduleUpdate")
    public @ResponseBody boolean submitJobScheduleUpdate(
    		@RequestParam String jobName,
    		@RequestParam String groupName,
    		@RequestParam String scheduleJobCronInput,
    		@RequestParam String jobScheduleDescription,
    		@RequestParam String scheduleJobScheduleParamsCSV,
    		@RequestParam String triggerName,
    		@RequestParam String triggerGroup)
    		throws Exception {

    	JobConfig jobConfig = batchProcessService.getJobConfig(jobName, groupName);
    	
    	if (jobConfig == null) {
    		jobConfig = new JobConfig();
    		jobConfig.setJobName(jobName);
    		jobConfig.setJobGroup(groupName);
    	}
    	
    	// Returns before saving, so a JobConfig created just above is not stored either.
    	if (StringUtils.isEmpty(scheduleJobCronInput)) {
    		// nothing to schedule without a cron expression
    		return true;
    	}
    	
    	jobConfig.setJobSchedule(scheduleJobCronInput);
    	jobConfig.setJobScheduleDescription(jobScheduleDescription);
    	jobConfig.setJobScheduleText(scheduleJobScheduleParamsCSV);

    	// Saved before the scheduler is touched, so the stored schedule remains even if scheduling
    	// below throws.
    	batchProcessService.saveJobConfig(jobConfig);

        Trigger trigger = this.schedulingService.getTrigger(triggerName, triggerGroup);
        // A missing trigger or one that is not a CronTrigger falls to the bean lookup path.
        if ((trigger != null) && (trigger instanceof CronTrigger)) {
	        ((CronTrigger)trigger).setCronExpression(jobConfig.getJobSchedule());
	        this.schedulingService.reschedule(triggerName, triggerGroup, (CronTrigger) trigger);
        }
        else {
        	// Derived name: job "NightlyLoad" gives trigger bean "nightlyLoadCronTrigger".
        	if (StringUtils.isEmpty(triggerName)) {
        		// make the trigger name something reasonable
        		triggerName = jobName.substring(0, 1).toLowerCase() + jobName.substring(1) + "CronTrigger";
        	}
        	// Any failure in the lookup or scheduling, such as no bean of that name or type, is
        	// rethrown as one generic Exception naming the job.
        	try {
	        	// get the cronTriggerBean from the Spring Application Context and assign it the new cron string
	        	CronTriggerBean cronTriggerBean = this.applicationContext.getBean(triggerName, CronTriggerBean.class);
	        	if (cronTriggerBean != null) {
		        	JobDetail jobDetail = cronTriggerBean.getJobDetail();
		        	cronTriggerBean.setCronExpression(jobConfig.getJobSchedule());
		        	// With a JobDetail, the job and trigger are scheduled together. Otherwise only
		        	// the trigger is passed.
		        	if (jobDetail != null) {
		        		this.schedulingService.schedule(jobDetail, cronTriggerBean);
		        	}
		        	else {
		        		this.schedulingService.schedule(cronTriggerBean);
		        	}
	        	}
        	}
        	catch (Exception e) {
        		throw new Exception("Missing or invalid configuration, could not schedule the batch job for " + jobName);
        	}
        }

        return true;
    }
    
    @RequestMapping("/scheduledJobs/resumeAll")
    public @ResponseBody boolean submitResumeAll()
    		throws SchedulerException {
   		// Affects only triggers in the "common.static.triggers" group.
   		this.schedulingService.resumeTriggerGroup(
   				"common.static.triggers");

        return true;
    }
    
    @RequestMapping("/scheduledJobs/pauseAll")
    public @ResponseBody boolean submitPauseAll()
    		throws SchedulerException {
   		// Same group as resumeAll; triggers in other groups keep their state.
   		this.schedulingService.pauseTriggerGroup(
   				"common.static.triggers");
    	
        return true;
    }
    
    /**
     * Renders the page with the two settable statuses and the terminology lists for the schedule
     * editor. Job rows come later from the JSON endpoints.
     */
    @RequestMapping(value = "/manageScheduledJobs.html", method = RequestMethod.GET)
    public String showManageScheduledJobs(Model model)
    		throws Exception {
    	
    	model.addAttribute("allJobStatuses", Arrays.asList(TriggerStatus.NORMAL_STATUS, TriggerStatus.PAUSED_STATUS));
        model.addAttribute("allRunFrequencies", terminologyCache.getTerms(RunFrequency.class));
        model.addAttribute("allWeekOfMonthTypes", terminologyCache.getTerms(WeekOfMonth.class));
        model.addAttribute("allDayOfWeekTypes", terminologyCache.getTerms(DayOfWeek.class));
        model.addAttribute("allMonths", terminologyCache.getTerms(Month.class));
    	
        return "manageScheduledJobs";
    }
    
    /**
     * One granted permission is enough. For example, with permissions {A, B} and a user holding
     * only B, the method returns true. A null or empty set allows everyone.
     */
    private boolean isAllowedToExecuteOrViewBatchJob(UserPrincipal user, Set<Permission> permissions) {
    	
    	if (permissions != null && permissions.size() > 0) {
    		for (Permission permission : permissions) {
    			String code = permission.getName();
    			if (user.isPermissionGranted(code)) {
    				return true;
    			}
    		}
    		return false;
    	}
    	else {
    		return true;
    	}
    }
    
    @RequestMapping("/scheduledJobs/jobHistory")
    public @ResponseBody Map<String,Object> getJobHistory(@RequestParam String jobName, @RequestParam String jobGroup)
    		throws Exception {
        
        Map<String, Object> results = new HashMap<String, Object>();
        
        // Only finished executions of the named job and group.
        List<BatchJobExecution> jobResults = batchProcessService.getFinishedJobResults(jobName, jobGroup);
        
        results.put("history", jobResults);

        return results;
    }	
    
	/**
	 * Called by Spring because the class implements ApplicationContextAware.
	 */
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}	
}

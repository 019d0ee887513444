/*
 * Runs QuartzSchedulingService and SchedulerConfigurator against a real Quartz scheduler in a
 * fresh Spring context for each test. start() wires three things: a SchedulerFactoryBean, two
 * one-shot prototype trigger beans whose names the service gets as its immediate and future
 * trigger keys, and the service itself. stop() closes the context. One test takes a cron trigger
 * through schedule, pause, resume, reschedule, an immediate run and unschedule. The others check
 * how repeated configurator runs replace, keep or reject triggers.
 */
package gov.va.med.fw.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobPersistenceException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.scheduling.quartz.CronTriggerBean;
import org.springframework.scheduling.quartz.JobDetailBean;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.scheduling.quartz.SimpleTriggerBean;

public class QuartzSchedulingServiceTest {

	/**
	 * Quartz creates a new job instance for each run, so the latch a test waits on lives in a
	 * static field. A test must assign runs before firing, because execute counts it down.
	 */
	public static class CountingJob implements Job {
		static CountDownLatch runs;
		public void execute(JobExecutionContext context) {
			runs.countDown();
		}
	}

	private GenericApplicationContext context;
	private QuartzSchedulingService service;
	private Scheduler scheduler;

	@Before
	public void start() {
		context = new GenericApplicationContext();
		// The scheduler is a singleton, and refresh() starts it, so jobs can fire while a test
		// runs.
		context.registerBeanDefinition("scheduler", BeanDefinitionBuilder.rootBeanDefinition(SchedulerFactoryBean.class).getBeanDefinition());
		// Both trigger names share one definition. Prototype scope gives a new SimpleTriggerBean
		// on each lookup, and repeatCount 0 makes each fire once.
		for (String name : new String[] { "immediateTrigger", "futureTrigger" })
			context.registerBeanDefinition(name, BeanDefinitionBuilder.rootBeanDefinition(SimpleTriggerBean.class)
					.setScope("prototype").addPropertyValue("repeatCount", 0).getBeanDefinition());
		context.registerBeanDefinition("schedulingService", BeanDefinitionBuilder.rootBeanDefinition(QuartzSchedulingService.class)
				.addPropertyReference("scheduler", "scheduler").addPropertyValue("immediateTriggerKey", "immediateTrigger")
				.addPropertyValue("futureTriggerKey", "futureTrigger").getBeanDefinition());
		context.refresh();
		service = context.getBean(QuartzSchedulingService.class);
		scheduler = service.getScheduler();
	}

	@After
	public void stop() {
		// Closing the context destroys the SchedulerFactoryBean, which shuts its scheduler down so
		// nothing carries into the next test.
		context.close();
	}

	/**
	 * afterPropertiesSet finishes the bean's setup from the properties set above, so it has to
	 * come last.
	 */
	private static CronTriggerBean cronTrigger(JobDetail job, String cron) throws Exception {
		CronTriggerBean trigger = new CronTriggerBean();
		trigger.setBeanName("weeklyTrigger");
		trigger.setGroup("common.static.triggers");
		trigger.setJobDetail(job);
		trigger.setCronExpression(cron);
		trigger.afterPropertiesSet();
		return trigger;
	}

	private static JobDetailBean job() {
		JobDetailBean job = new JobDetailBean();
		job.setBeanName("weeklyJob");
		job.setJobClass(CountingJob.class);
		job.afterPropertiesSet();
		return job;
	}

	@Test
	public void schedulesPausesReschedulesAndFires() throws Exception {
		// The cron fields are second, minute, hour, day of month, month, day of week and year, so
		// this trigger fires every Monday at 07:00:00.
		JobDetail job = new JobDetail("job", "group", CountingJob.class);
		CronTrigger trigger = new CronTrigger("trigger", "group", "job", "group", "0 0 7 ? * MON *");
		service.schedule(job, trigger);

		TriggerStatus status = service.getTriggerStatus("trigger", "group");
		assertEquals(TriggerStatus.NORMAL_STATUS, status.getStatus());
		// No zone was given, so the trigger reports the JVM default, and the fire time is read in
		// that zone.
		assertEquals(TimeZone.getDefault(), status.getTimeZone());
		Calendar next = Calendar.getInstance();
		next.setTime(status.getNextFireTime());
		assertEquals(Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK));
		assertEquals(7, next.get(Calendar.HOUR_OF_DAY));

		service.pauseJob("job", "group");
		assertEquals(TriggerStatus.PAUSED_STATUS, service.getTriggerStatus("trigger", "group").getStatus());
		service.resumeJob("job", "group");
		assertEquals(TriggerStatus.NORMAL_STATUS, service.getTriggerStatus("trigger", "group").getStatus());

		// The replacement keeps the trigger's name and group, and moves the next fire time to
		// Tuesday 08:30.
		service.reschedule("trigger", "group", new CronTrigger("trigger", "group", "job", "group", "0 30 8 ? * TUE *"));
		next.setTime(service.getTriggerStatus("trigger", "group").getNextFireTime());
		assertEquals(Calendar.TUESDAY, next.get(Calendar.DAY_OF_WEEK));
		assertEquals(30, next.get(Calendar.MINUTE));

		CountingJob.runs = new CountDownLatch(1);
		// The cron trigger is not due for days, so only the one-shot immediate trigger can open
		// the latch within ten seconds.
		service.fireJobWithImmediateTrigger(job);
		assertTrue(CountingJob.runs.await(10, TimeUnit.SECONDS));

		assertTrue(service.unschedule("trigger", "group"));
		// A status object still comes back for the removed trigger, but its status is null.
		assertNull(service.getTriggerStatus("trigger", "group").getStatus());
	}

	@Test
	public void configuratorRegistersTriggersAndKeepsPausedOnes() throws Exception {
		JobDetailBean job = job();
		SchedulerConfigurator configurator = new SchedulerConfigurator();
		configurator.setScheduler(scheduler);
		configurator.setTriggers(new org.quartz.Trigger[] { cronTrigger(job, "0 0 7 ? * MON *") });
		configurator.setJobDetails(new JobDetail[] { job });
		configurator.afterPropertiesSet();
		assertEquals("0 0 7 ? * MON *", ((CronTrigger) scheduler.getTrigger("weeklyTrigger", "common.static.triggers")).getCronExpression());
		assertEquals(CountingJob.class, scheduler.getJobDetail("weeklyJob", null).getJobClass());

		// Registering a trigger with the same name and group again replaces its cron expression,
		// so the hour goes from 7 to 9.
		configurator.setTriggers(new org.quartz.Trigger[] { cronTrigger(job, "0 0 9 ? * MON *") });
		configurator.afterPropertiesSet();
		assertEquals("0 0 9 ? * MON *", ((CronTrigger) scheduler.getTrigger("weeklyTrigger", "common.static.triggers")).getCronExpression());

		// While the group is paused, a further registration leaves the trigger alone: it keeps
		// hour 9 rather than 10 and stays paused.
		service.pauseTriggerGroup("common.static.triggers");
		configurator.setTriggers(new org.quartz.Trigger[] { cronTrigger(job, "0 0 10 ? * MON *") });
		configurator.afterPropertiesSet();
		assertEquals("0 0 9 ? * MON *", ((CronTrigger) scheduler.getTrigger("weeklyTrigger", "common.static.triggers")).getCronExpression());
		assertEquals(TriggerStatus.PAUSED_STATUS, service.getTriggerStatus("weeklyTrigger", "common.static.triggers").getStatus());
	}

	@Test(timeout = 20000)
	public void triggersFindTheListedJobsAndFailWithoutOne() throws Exception {
		SchedulerConfigurator configurator = new SchedulerConfigurator();
		configurator.setScheduler(scheduler);
		configurator.setTriggers(new Trigger[] { new CronTrigger("listedJobTrigger", "group", "weeklyJob", null, "0 0 7 ? * MON *") });
		configurator.setJobDetails(new JobDetail[] { job() });
		configurator.afterPropertiesSet();
		assertNotNull(scheduler.getTrigger("listedJobTrigger", "group"));

		// This trigger names missingJob, and no job details are given, so registration must throw.
		configurator.setTriggers(new Trigger[] { new CronTrigger("orphanTrigger", "group", "missingJob", null, "0 0 7 ? * MON *") });
		configurator.setJobDetails(null);
		try {
			configurator.afterPropertiesSet();
			fail("a trigger without its job");
		} catch (SchedulerException e) {
		}
		try {
			// The service rejects the same orphan trigger with a JobPersistenceException.
			service.schedule(new CronTrigger("orphanTrigger", "group", "missingJob", null, "0 0 7 ? * MON *"));
			fail("a trigger without its job");
		} catch (JobPersistenceException e) {
		}
	}
}

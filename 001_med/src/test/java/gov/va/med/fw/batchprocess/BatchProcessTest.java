/*
 * Integration test of the batch process service, the invoker and the scheduler, running against
 * applicationContext-med.xml after TestStandIns.start(). It runs a job by firing its trigger and
 * by sending a run-batch-job message. It holds a run in its mail step to see it listed as STARTED
 * and then FAILED. It also stores a job config, lists the configured processes and schedules an
 * extra trigger. The tests share one database and scheduler, so counts are taken relative to a
 * baseline, and finished() polls until a new finished run appears.
 */
package gov.va.med.fw.batchprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gov.va.med.ccht.TestStandIns;
import gov.va.med.fw.model.batchprocess.BatchJobExecution;
import gov.va.med.fw.model.batchprocess.JobConfig;
import gov.va.med.fw.scheduling.SchedulingService;
import gov.va.med.fw.service.jms.JMSPayload;
import gov.va.med.fw.service.jms.MessageProducerService;

import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.springframework.batch.core.BatchStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.scheduling.quartz.CronTriggerBean;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-med.xml")
public class BatchProcessTest {

	/**
	 * Static and run once for the class, before any test method.
	 */
	@BeforeClass
	public static void standIns() throws Exception {
		TestStandIns.start();
	}

	@Autowired
	private ApplicationContext context;

	@Autowired
	private BatchProcessService batchProcessService;

	@Autowired
	private BatchProcessInvoker batchProcessInvoker;

	@Autowired
	private SchedulingService schedulingService;

	@Autowired
	private DataSource dataSource;

	/** the finished runs of a scheduler job with the status, waiting up to ten seconds for one more than before */
	private List<BatchJobExecution> finished(String job, String status, int before) throws Exception {
		List<BatchJobExecution> runs = new ArrayList<BatchJobExecution>();
		// Polls up to 100 times at 100 ms, which is ten seconds in all. It stops as soon as more
		// than `before` matching runs exist; for example, with before = 3 it stops at the fourth.
		// If the count never grows, it returns the last list it read, so callers assert on its
		// size.
		for (int wait = 0; wait < 100 && runs.size() <= before; wait++) {
			Thread.sleep(100);
			// Each pass rebuilds the list from the service, so no run is counted twice.
			runs.clear();
			for (BatchJobExecution run : batchProcessService.getFinishedJobResults(job, "DEFAULT")) {
				// The status is matched as text, for example "COMPLETED" or "FAILED".
				if (run.getStatus().equals(status))
					runs.add(run);
			}
		}
		return runs;
	}

	@Test
	public void runsAProcessOnItsTriggerAndOnARunBatchJobMessage() throws Exception {
		// With Integer.MAX_VALUE the exit condition never holds, so this waits the full ten
		// seconds and returns the settled count as a baseline.
		int before = finished("vendorResponseDueNotificationsJob", "COMPLETED", Integer.MAX_VALUE).size();
		// Fires the job at once through its name and the DEFAULT group.
		schedulingService.getScheduler().triggerJob("vendorResponseDueNotificationsJob", "DEFAULT");
		// Exactly one more completed run must appear.
		assertEquals(before + 1, finished("vendorResponseDueNotificationsJob", "COMPLETED", before).size());

		// as the scheduled jobs screen sends it
		JMSPayload payload = context.getBean("runBatchJobJMSPayload", JMSPayload.class);
		// The job is named by its process code, without the "Job" suffix, and carries empty
		// parameters and the id of the user who asked for the run.
		HashMap<String, Object> run = new HashMap<String, Object>();
		run.put(BatchProcessInvoker.JOB_NAME, "vendorResponseDueNotifications");
		run.put(BatchProcessInvoker.JOB_PARAMETERS, "");
		run.put(BatchProcessInvoker.USER_ID, "natadmin");
		payload.setPayload(run);
		Map<String, Serializable> props = new HashMap<String, Serializable>();
		// The message goes out with its Message_Type property set to the payload's target service
		// descriptor.
		props.put("Message_Type", payload.getTargetServiceDescriptor());
		context.getBean("common.jms.producer.batchProcessEvents", MessageProducerService.class).send(payload.getPayload(),
				props);
		// Waits for a count above before + 1, which is the run that the message started.
		List<BatchJobExecution> runs = finished("vendorResponseDueNotificationsJob", "COMPLETED", before + 1);
		// The first run listed is expected to be the one from the message, so it carries the user
		// id that was sent.
		assertEquals("natadmin", runs.get(0).getUserId());
		// The test checks ">=" because other tests can also leave completed runs behind.
		assertTrue(batchProcessService.getJobResults(BatchStatus.COMPLETED).size() >= before + 2);
		// After both runs, none may still be listed as started.
		assertTrue(batchProcessService.getJobResults(BatchStatus.STARTED).isEmpty());
	}

	@Test
	public void showsARunAsStartedWhileItRunsAndAFailedOneWithItsMessage() throws Exception {
		// Marks every DEVICE_TRACKER_LOG row as unprocessed before the run.
		new JdbcTemplate(dataSource).update("update DEVICE_TRACKER_LOG set PROCESSED = 0");
		// a mail server that takes the connection and never answers holds the run in its mail step
		final ServerSocket silentServer = new ServerSocket(0);
		JavaMailSenderImpl mailSender = context.getBean(JavaMailSenderImpl.class);
		// The configured port is kept so that the finally block can put it back.
		int port = mailSender.getPort();
		mailSender.setPort(silentServer.getLocalPort());
		// The run goes on its own thread because it blocks in the mail step. An exception there
		// only ends that thread, wrapped in an IllegalStateException.
		Thread run = new Thread(new Runnable() {
			public void run() {
				try {
					batchProcessInvoker.invokeBatchProcess("weeklyVendorComplianceReport", null, "natadmin");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		try {
			run.start();
			// accept() returns once the run connects for mail, so the STARTED query below sees the
			// run while it is held.
			Socket connection = silentServer.accept();
			List<BatchJobExecution> started = batchProcessService.getJobResults(BatchStatus.STARTED);
			assertEquals(1, started.size());
			assertEquals("weeklyVendorComplianceReport", started.get(0).getJobName());
			// Closing the connection makes the mail send fail; join() then waits up to ten seconds
			// for the run to end.
			connection.close();
			run.join(10000);
		} finally {
			// Closes the listener and restores the mail port even when an assertion fails, so
			// later tests use the configured port.
			silentServer.close();
			mailSender.setPort(port);
		}
		assertTrue(batchProcessService.getJobResults(BatchStatus.STARTED).isEmpty());
		List<BatchJobExecution> failed = batchProcessService.getJobResults(BatchStatus.FAILED);
		// The first failed run is expected to be this one, with the mail failure in its exit
		// message.
		assertTrue(failed.get(0).getExitMessage(), failed.get(0).getExitMessage().contains("Failed to send the mail"));
		// With before = 0 this waits for at least one FAILED run of the job. The count must equal
		// the FAILED runs that the service lists.
		assertEquals(failed.size(), finished("weeklyVendorComplianceReportJob", "FAILED", 0).size());
	}

	@Test
	public void storesJobConfigsWhoseCronReplacesTheConfiguredOne() throws Exception {
		// The configured trigger fires at 06:00 on Quartz days 2 to 6, which are Monday to Friday.
		assertEquals("0 0 6 ? * 2,3,4,5,6", ((CronTrigger) schedulingService.getTrigger(
				"vendorResponseDueNotificationsJobCronTrigger", "common.static.triggers")).getCronExpression());
		assertEquals(1, batchProcessService.getJobConfig("vendorResponseDueNotificationsJob", "DEFAULT").getPermissions()
				.size());

		JobConfig config = new JobConfig();
		config.setJobName("weeklyVendorComplianceReportJob");
		config.setJobGroup("DEFAULT");
		config.setEmailDistributionList("natadmin@ccht.local");
		// The config is saved and then read back under the same job name and group. The same job
		// under another group finds nothing.
		batchProcessService.saveJobConfig(config);
		assertEquals("natadmin@ccht.local",
				batchProcessService.getJobConfig("weeklyVendorComplianceReportJob", "DEFAULT").getEmailDistributionList());
		assertEquals(null, batchProcessService.getJobConfig("weeklyVendorComplianceReportJob", "other"));
	}

	@Test
	public void listsTheConfiguredProcessesWithTheirTriggers() throws Exception {
		List<String> details = new ArrayList<String>();
		// Each process is joined into one colon-separated line and the lines are sorted, so the
		// order the invoker returns does not matter. A process with no trigger prints "null:null".
		for (BatchProcessDetail detail : batchProcessInvoker.getBatchProcessDetails())
			details.add(detail.getCode() + ":" + detail.getJobName() + ":" + detail.getGroupName() + ":"
					+ detail.getJobDescription() + ":" + detail.getTriggerName() + ":" + detail.getTriggerGroup());
		Collections.sort(details);
		assertEquals(3, details.size());
		assertEquals("generateScheduledReport:scheduledReportJob:DEFAULT:Scheduled reports:null:null", details.get(0));
		assertEquals("vendorResponseDueNotifications:vendorResponseDueNotificationsJob:DEFAULT:"
				+ "Vendor response due notifications:vendorResponseDueNotificationsJobCronTrigger:common.static.triggers",
				details.get(1));
		assertEquals("weeklyVendorComplianceReport:weeklyVendorComplianceReportJob:DEFAULT:"
				+ "Weekly vendor compliance report:weeklyVendorComplianceReportCronTrigger:common.static.triggers",
				details.get(2));
	}

	/**
	 * The timeout fails the test if scheduling blocks for more than ten seconds.
	 */
	@Test(timeout = 10000)
	public void schedulesATriggerWithAJobDetailTheSchedulerAlreadyHolds() throws Exception {
		// Uses the job detail that the scheduler already stores, not a new one.
		JobDetail stored = schedulingService.getJobDetail("weeklyVendorComplianceReportJob", "DEFAULT");
		CronTriggerBean trigger = new CronTriggerBean();
		trigger.setBeanName("extraWeeklyTrigger");
		trigger.setJobDetail(stored);
		trigger.setCronExpression("0 0 9 ? * TUE");
		// afterPropertiesSet() builds the trigger from its bean name, job detail and cron; this
		// cron fires at 09:00 on Tuesdays. No group is set, so the trigger is looked up under
		// DEFAULT.
		trigger.afterPropertiesSet();
		assertNotNull(schedulingService.schedule(stored, trigger));
		assertEquals("weeklyVendorComplianceReportJob",
				schedulingService.getTrigger("extraWeeklyTrigger", "DEFAULT").getJobName());
		// Removes the extra trigger so that it does not stay in the shared scheduler.
		schedulingService.unschedule("extraWeeklyTrigger", "DEFAULT");
	}
}

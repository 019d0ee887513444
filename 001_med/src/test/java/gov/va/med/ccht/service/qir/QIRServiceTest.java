/*
 * Exercises QIRService in the Spring context loaded from applicationContext-med.xml. It covers
 * searching QIRs by each filter and by the caller's roles, loading a QIR with its optimistic
 * version check, saving new and stored QIRs with their due dates and mail, attachment ownership,
 * and the vendor-response reminder. A test that needs a caller first calls logIn, which puts an
 * AuthenticationToken for a stored user into the SecurityContextHolder. logOut clears that token
 * after every test so no login carries into the next one. Mail is checked by polling the messages
 * received by TestStandIns.mail() until a matching subject arrives, because mail can arrive after
 * the service call returns.
 */
package gov.va.med.ccht.service.qir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.ccht.TestStandIns;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRAttachment;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.ccht.service.inventory.InventoryService;
import gov.va.med.ccht.model.qir.QIRStatusType;
import gov.va.med.fw.model.EntityKeyFactory;
import gov.va.med.fw.security.AuthenticationToken;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.ServiceOptimisticLockException;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.mail.Address;
import javax.mail.internet.MimeMessage;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.icegreen.greenmail.util.GreenMailUtil;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-med.xml")
public class QIRServiceTest {

	/**
	 * Runs once for the class, before any test; the mail helpers below read what
	 * TestStandIns.mail() has received.
	 */
	@BeforeClass
	public static void standIns() throws Exception {
		TestStandIns.start();
	}

	@Autowired
	private QIRService qirService;

	@Autowired
	private SecurityService securityService;

	@Autowired
	private InventoryService inventoryService;

	@Autowired
	private TerminologyCache terminologyCache;

	@Autowired
	private DataSource dataSource;

	/**
	 * This is the sender the services use. One test points it at a failing port and must put the
	 * port back in a finally block, or every later mail check would fail too.
	 */
	@Autowired
	private JavaMailSenderImpl mailSender;

	/**
	 * The security context is held per thread, so without this a user logged in by one test would
	 * still be the caller in the next.
	 */
	@After
	public void logOut() {
		SecurityContextHolder.clearContext();
	}

	/**
	 * Builds the caller the way the services read it. It loads the stored user, turns each role
	 * into a GrantedAuthority named after that role, and sets a token that carries those
	 * authorities and has the User as its principal. The credentials are null because nothing here
	 * authenticates the token again.
	 */
	private void logIn(String name) throws Exception {
		User user = securityService.getUser(name);
		List<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
		for (UserRole role : user.getRoles())
			authorities.add(new GrantedAuthorityImpl(role.getRole().getName()));
		user.setAuthorities(authorities.toArray(new GrantedAuthority[0]));
		AuthenticationToken token = new AuthenticationToken(name, null, user.getAuthorities());
		token.setUserPrincipal(user);
		SecurityContextHolder.getContext().setAuthentication(token);
	}

	/** the sample QIRs found (others tests add) */
	private List<String> ids(QIRSearchParameters params) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (Object[] row : qirService.searchQIR(params)) {
			// row[0] is the QIR id as some Number. Ids above 3 come from QIRs that other tests
			// insert into the shared database, so they are dropped. The order of the service's
			// rows is kept, which makes a result such as 3, 2, 1 comparable as a list.
			if (((Number) row[0]).intValue() <= 3)
				ids.add(String.valueOf(row[0]));
		}
		return ids;
	}

	/** the last mail whose subject starts so, waiting for it up to ten seconds */
	private static MimeMessage mail(String subject) throws Exception {
		// Up to 100 rounds with a 100 ms sleep between them. Each round scans from the newest
		// message backwards, so when a subject repeats across tests (QIR 1's reminder is sent in
		// more than one run, for example) the latest copy wins. startsWith lets a caller pass only
		// the leading part of a subject.
		for (int wait = 0; wait < 100; wait++) {
			MimeMessage[] mails = TestStandIns.mail().getReceivedMessages();
			for (int i = mails.length - 1; i >= 0; i--) {
				if (mails[i].getSubject().startsWith(subject))
					return mails[i];
			}
			Thread.sleep(100);
		}
		// An AssertionError makes a missing mail count as a test failure, and its message names
		// the subject that was awaited.
		throw new AssertionError("no mail " + subject);
	}

	/**
	 * Collecting into a set makes the comparison with addresses() ignore order and duplicates.
	 * getAllRecipients covers To, Cc and Bcc together.
	 */
	private static Set<String> recipients(String subject) throws Exception {
		Set<String> to = new HashSet<String>();
		for (Address address : mail(subject).getAllRecipients())
			to.add(address.toString());
		return to;
	}

	/**
	 * Appends the same mail domain to each account name, giving the exact strings recipients()
	 * produces.
	 */
	private static Set<String> addresses(String... accounts) {
		Set<String> to = new HashSet<String>();
		for (String account : accounts)
			to.add(account + "@ccht.local");
		return to;
	}

	@Test
	public void searchesByEachFilterAndKeepsVendorsToTheirOwnQIRs() throws Exception {
		logIn("natadmin");
		// With no filter, the national admin sees all three sample QIRs in descending id order.
		assertEquals(Arrays.asList("3", "2", "1"), ids(new QIRSearchParameters()));
		QIRSearchParameters byFacility = new QIRSearchParameters();
		byFacility.setFacility(new TermType("523", "523"));
		assertEquals(Arrays.asList("1"), ids(byFacility));
		List<Object[]> rows = qirService.searchQIR(byFacility);
		// Takes the last row because rows come in descending id order, and QIRs that other tests
		// add for facility 523 sort ahead of sample QIR 1. Columns 1 to 7 hold display labels, 11
		// the submitter account, 12 a Short, 13 the submitter's name as last name then first name,
		// and 14 an Integer.
		Object[] row = rows.get(rows.size() - 1);
		assertEquals(Arrays.asList("Device", "Submitted", "VISN 1", "523", "Boston HCS", "Messaging device",
				"Alpha Health"), Arrays.asList(row).subList(1, 8));
		assertEquals("facadmin", row[11]);
		assertTrue(row[12] instanceof Short);
		assertEquals("Facility, Fiona", row[13]);
		assertEquals(Integer.valueOf(1), row[14]);

		QIRSearchParameters byVendor = new QIRSearchParameters();
		byVendor.setVendor(new TermType("B", "B"));
		assertEquals(Arrays.asList("2"), ids(byVendor));
		QIRSearchParameters byType = new QIRSearchParameters();
		byType.setQirType(new TermType("2", "2"));
		assertEquals(Arrays.asList("2"), ids(byType));
		QIRSearchParameters byStatus = new QIRSearchParameters();
		// Several status codes act as alternatives; QIR 3 is the only sample QIR that has one of
		// these two.
		byStatus.setQirStatuses(Arrays.asList("6", "3"));
		assertEquals(Arrays.asList("3"), ids(byStatus));
		QIRSearchParameters byDates = new QIRSearchParameters();
		// The submitted-date range keeps QIRs 2 and 1 and leaves out QIR 3.
		byDates.setSubmittedFromDate(DateUtils.parseDate("11/02/2026", "MM/dd/yyyy"));
		byDates.setSubmittedToDate(DateUtils.parseDate("11/20/2026", "MM/dd/yyyy"));
		assertEquals(Arrays.asList("2", "1"), ids(byDates));

		logIn("vendor1");
		// The same vendor filter that gave only QIR 2 for the national admin gives 3 and 1 for
		// vendor1, so a vendor user's own vendor decides the result rather than the filter.
		assertEquals(Arrays.asList("3", "1"), ids(byVendor));
		logIn("pending1");
		// Changes the authorities on the principal itself after logIn, leaving pending1 with only
		// the Vendor authority; with that, none of the sample QIRs are returned.
		User noVendor = (User) ((AuthenticationToken) SecurityContextHolder.getContext().getAuthentication()).getUserPrincipal();
		noVendor.setAuthorities(new GrantedAuthority[] { new GrantedAuthorityImpl("Vendor") });
		assertTrue(ids(new QIRSearchParameters()).isEmpty());
	}

	@Test
	public void getsAQIRWithItsVersionCheckAndAnAttachment() throws Exception {
		// Loading by id alone, with no version, skips the version check. QIR 2 comes with its one
		// vendor action and its one remark.
		QIR qir = qirService.getQIR(EntityKeyFactory.createEntityKey(2L, QIR.class));
		assertEquals("Protocol questions skipped", qir.getHeadline());
		assertEquals(1, qir.getVendorActions().size());
		assertEquals(1, qir.getRemarks().size());
		try {
			// A key whose version is one above the stored version is refused with
			// ServiceOptimisticLockException, and its error type names the changed data.
			qirService.getQIR(EntityKeyFactory.createEntityKey(2L, qir.getVersion() + 1, QIR.class));
			fail("a stale version must be refused");
		} catch (ServiceOptimisticLockException e) {
			assertEquals("QIR Data changed", e.getErrorType());
		}
		QIRAttachment attachment = qirService.getQIRAttachment(EntityKeyFactory.createEntityKey(1L, QIRAttachment.class));
		// The attachment's document is stored as raw bytes, so it is decoded as UTF-8 before it is
		// compared.
		assertEquals("dark screen", new String(attachment.getDocument(), "UTF-8"));
		// The QIR id is passed here as a String. A null id gives null rather than an exception.
		assertEquals(DateUtils.parseDate("12/04/2026", "MM/dd/yyyy"), qirService.getDueDateFromHistory("2"));
		assertNull(qirService.getDueDateFromHistory(null));
	}

	@Test
	public void savesNewAndMergesStoredQIRsWithDueDatesAndNotifies() throws Exception {
		logIn("facadmin");
		QIR created = new QIR();
		created.setHeadline("Cuff leaks");
		created.setQirStatusType(terminologyCache.getTermByCode(QIRStatusType.class, "1"));
		created.setVisn(inventoryService.getSimpleVisn("VISN 1"));
		created.setFacility(inventoryService.getSimpleFacility("523"));
		created.setVendor(inventoryService.getVendor("Alpha Health"));
		created.setSubmittedBy("facadmin");
		// Saving a QIR that has no id assigns the id on the same object; the expected mail subject
		// is built from that id.
		qirService.updateQIR(created);
		assertNotNull(created.getId());
		// The mail for a new QIR goes to the national, VISN and facility admins. Its body gives
		// the submitter's first name before the last name, unlike search column 13.
		assertEquals(addresses("natadmin", "visnadmin", "facadmin"), recipients("QIR " + created.getId() + " New"));
		assertTrue(GreenMailUtil.getBody(mail("QIR " + created.getId() + " New")).contains("submitted by Fiona Facility,"));

		QIR stored = qirService.getQIR(EntityKeyFactory.createEntityKey(3L, QIR.class));
		stored.setHeadline("Video freezes again");
		// A reminder date is set on purpose before saving with true; the reload shows it cleared.
		stored.setEmailReminderSentDate(new Date());
		qirService.updateQIR(stored, true);
		QIR updated = qirService.getQIR(EntityKeyFactory.createEntityKey(3L, QIR.class));
		assertEquals("Video freezes again", updated.getHeadline());
		assertNull(updated.getEmailReminderSentDate());
		// The expected due date is ten business days after getWeekDate, then moved one more
		// business day for each federal holiday of the current year that falls in that span. For
		// example, one holiday inside the span gives eleven business days in all.
		Date start = DateUtils.getWeekDate();
		Date end = DateUtils.forwardBusinessDays(start, 10);
		int holidays = 0;
		for (FederalHoliday holiday : securityService.getHolidays(Calendar.getInstance().get(Calendar.YEAR))) {
			if (DateUtils.isDateBetweenIgnoreTime(holiday.getDate(), start, end))
				holidays++;
		}
		// isSameDay compares only the calendar day, so the time at which the due date was computed
		// does not matter.
		assertTrue(DateUtils.isSameDay(DateUtils.forwardBusinessDays(end, holidays), updated.getVendorResponseDueDate()));
		// The update mail carries the new headline in its subject. It goes to vendor1 and nacpoc
		// as well as the three admins.
		assertEquals(addresses("natadmin", "visnadmin", "facadmin", "vendor1", "nacpoc"),
				recipients("QIR 3 Closed: Video freezes again"));
	}

	@Test
	public void updatesAttachmentsAndLetsOnlyTheirCreatorDeleteThem() throws Exception {
		logIn("facadmin");
		QIRAttachment attachment = new QIRAttachment();
		attachment.setQirId(3L);
		attachment.setDocumentName("log.txt");
		attachment.setDocument("frozen at 10:02".getBytes("UTF-8"));
		// An attachment with no id is created for QIR 3. The caller is recorded as its creator,
		// which later decides who may delete it.
		qirService.updateQIRAttachment(attachment);
		QIR qir = qirService.getQIR(EntityKeyFactory.createEntityKey(3L, QIR.class));
		// Exactly one attachment is expected, so this relies on QIR 3 having no attachments from
		// other runs.
		assertEquals(1, qir.getAttachments().size());
		QIRAttachment stored = qir.getAttachments().iterator().next();
		assertEquals("facadmin", stored.getCreatedBy().getChangeUser());
		stored.setDocumentName("video-log.txt");
		// Saving the already stored attachment again updates it in place; the new name is read
		// back further down.
		qirService.updateQIRAttachment(stored);

		logIn("natadmin");
		// Even the national admin is refused, because deletion is tied to the creating account
		// rather than to rank. The message has to contain "not authorized".
		try {
			qirService.deleteQIRAttachment(stored.getId());
			fail("only the creator may delete an attachment");
		} catch (ServiceException e) {
			assertTrue(e.getMessage().contains("not authorized"));
		}
		logIn("facadmin");
		assertEquals("video-log.txt", qirService.getQIRAttachment(stored.getEntityKey()).getDocumentName());
		qirService.deleteQIRAttachment(stored.getId());
		// After the creator deletes it, loading it by id gives null instead of throwing.
		assertNull(qirService.getQIRAttachment(EntityKeyFactory.createEntityKey(stored.getId(), QIRAttachment.class)));
	}

	@Test
	public void remindsOfDueVendorResponsesThroughTheMessageQueue() throws Exception {
		// Clears the sent date of QIR 1 directly in the table, so the reminder is due whatever
		// earlier tests or runs left behind.
		new JdbcTemplate(dataSource).update("update ht.QIR set EMAIL_REMINDER_SENT_DATE = null where QIR_ID = 1");
		// The return value is an Integer count of the reminders queued, one here.
		assertEquals(Integer.valueOf(1), qirService.generateVendorResponseDueNotifications());
		assertEquals(addresses("natadmin", "visnadmin", "facadmin", "vendor1", "nacpoc"),
				recipients("Vendor response due for QIR 1"));
		// The sent date appears some time after generation returns, because the mail goes through
		// the message queue. The loop therefore polls for up to about ten seconds.
		for (int wait = 0; wait < 100 && qirService.getQIR(EntityKeyFactory.createEntityKey(1L, QIR.class))
				.getEmailReminderSentDate() == null; wait++)
			Thread.sleep(100);
		assertNotNull(qirService.getQIR(EntityKeyFactory.createEntityKey(1L, QIR.class)).getEmailReminderSentDate());
		// Once its sent date is set, QIR 1 is no longer due, so a second run queues nothing.
		assertEquals(Integer.valueOf(0), qirService.generateVendorResponseDueNotifications());

		new JdbcTemplate(dataSource).update("update ht.QIR set EMAIL_REMINDER_SENT_DATE = null where QIR_ID = 1");
		int port = mailSender.getPort();
		// Port 1 makes the send fail. The original port is restored in finally so later mail tests
		// still work.
		mailSender.setPort(1);
		try {
			// Calls the sending step directly with the message map the queue would pass. A failed
			// send has to raise ServiceException and leave the sent date null, so the reminder
			// stays due.
			qirService.sendVendorResponseDueEMail(Collections.singletonMap("QIR_ID", "1"));
			fail("a reminder that could not be sent");
		} catch (ServiceException e) {
		} finally {
			mailSender.setPort(port);
		}
		assertNull(qirService.getQIR(EntityKeyFactory.createEntityKey(1L, QIR.class)).getEmailReminderSentDate());
	}
}

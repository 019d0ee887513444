/*
 * Exercises DMPDAO end to end through the Spring context loaded from applicationContext-med.xml,
 * against stored rows the tests take as given: DMPs 1 and 2, users 5 and 7, standard library
 * entries 1 and 2, and the questions, responses and reviews of DMP 1. Tests that save audited rows
 * first put an AuthenticationToken into SecurityContextHolder, and logOut clears it after every
 * test so no identity carries over. Small helpers flatten results into strings or name lists, so
 * one assertEquals checks both order and content. Rows written straight through JdbcTemplate are
 * deleted again in a finally block.
 */
package gov.va.med.ccht.persistent.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gov.va.med.ccht.TestStandIns;
import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.dmp.DMP;
import gov.va.med.ccht.model.dmp.DMPContents;
import gov.va.med.ccht.model.dmp.DMPFindReplaceCriteria;
import gov.va.med.ccht.model.dmp.DMPFindResults;
import gov.va.med.ccht.model.dmp.DMPQuestion;
import gov.va.med.ccht.model.dmp.DMPResponse;
import gov.va.med.ccht.model.dmp.DMPReview;
import gov.va.med.ccht.model.dmp.DMPSearch;
import gov.va.med.ccht.model.dmp.DMPSearchParameters;
import gov.va.med.ccht.model.dmp.DMPStandLibEntry;
import gov.va.med.ccht.model.dmp.DMPToolUser;
import gov.va.med.ccht.model.dmp.DMPVendorDeployment;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.persistent.DMPDAO;
import gov.va.med.ccht.persistent.InventoryDAO;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.EntityKeyFactory;
import gov.va.med.fw.security.AuthenticationToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-med.xml")
public class DMPDAOTest {

	/**
	 * Runs once before any test instance exists, and so before the runner builds the Spring
	 * context and injects the fields below.
	 */
	@BeforeClass
	public static void standIns() throws Exception {
		TestStandIns.start();
	}

	@Autowired
	private DMPDAO dmpDAO;

	@Autowired
	private InventoryDAO inventoryDAO;

	@Autowired
	private DataSource dataSource;

	/**
	 * Without this, an authentication set by one test would still sit in the thread's security
	 * context when the next test saves or reads audited rows.
	 */
	@After
	public void logOut() {
		SecurityContextHolder.clearContext();
	}

	/**
	 * Takes a raw Class so that one helper builds keys for every DMP entity type the delete
	 * methods accept; the unchecked conversion to EntityKey<Object> is why the warnings are
	 * suppressed.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static EntityKey<Object> key(Long id, Class type) {
		return EntityKeyFactory.createEntityKey(id, type);
	}

	/**
	 * Keeps the DAO's order, since the assertions compare ordered lists of account names.
	 */
	private static List<String> names(List<DMPToolUser> users) {
		List<String> names = new ArrayList<String>();
		for (DMPToolUser user : users)
			names.add(user.getAppUser().getName());
		return names;
	}

	@Test
	public void savesFindsAndDeletesDmpsAndTheirParts() throws Exception {
		// Saves below record the authenticated name as their creator, which the assertion after
		// saveDMP reads back through getCreatedBy().getChangeUser().
		SecurityContextHolder.getContext().setAuthentication(new AuthenticationToken("dmpadmin", null, new GrantedAuthority[0]));
		DMP dmp = new DMP();
		dmp.setName("COPD");
		dmp.setTag("COPD");
		dmp.setDmpVersion(1);
		// The status type is taken from the stored DMP 2 rather than built by hand, so the new DMP
		// points at an existing status row.
		dmp.setDmpStatusType(dmpDAO.findDMPById("2").getDmpStatusType());
		dmp = dmpDAO.saveDMP(dmp);
		assertEquals("dmpadmin", dmpDAO.findDMPById(String.valueOf(dmp.getId())).getCreatedBy().getChangeUser());

		DMPQuestion question = new DMPQuestion();
		question.setDmp(dmp);
		question.setContent("Do you cough more than usual?");
		question.setContentOrder(1);
		question.setContentTypeId(1001);
		question = dmpDAO.saveDMPQuestion(question);
		DMPResponse response = new DMPResponse();
		response.setQuestion(question);
		response.setResponseContent("Yes");
		response = dmpDAO.saveDMPResponse(response);
		DMPResponse other = new DMPResponse();
		other.setQuestion(question);
		other.setResponseContent("No");
		other = dmpDAO.saveDMPResponse(other);
		// Both responses point at the same question, so re-reading it shows two; each check
		// re-reads through findQuestionById to see the stored state rather than the objects held
		// here.
		assertEquals(2, dmpDAO.findQuestionById(String.valueOf(question.getId())).getResponses().size());
		// Deletion is exercised both by key and by a list of entities, and the response count
		// drops from 2 to 1 to 0 accordingly.
		dmpDAO.deleteDMPResponse(key(response.getId(), DMPResponse.class));
		assertEquals(1, dmpDAO.findQuestionById(String.valueOf(question.getId())).getResponses().size());
		dmpDAO.deleteDMPResponses(Arrays.asList(other));
		assertTrue(dmpDAO.findQuestionById(String.valueOf(question.getId())).getResponses().isEmpty());
		dmpDAO.deleteDMPQuestion(key(question.getId(), DMPQuestion.class));
		// A deleted question is reported as null by findQuestionById rather than by an exception.
		assertNull(dmpDAO.findQuestionById(String.valueOf(question.getId())));

		Vendor vendor = inventoryDAO.getVendor("Alpha Health");
		DMPVendorDeployment deployment = new DMPVendorDeployment();
		deployment.setDmp(dmp);
		deployment.setVendor(vendor.getId());
		deployment.setDmpVersion(1);
		deployment.setDeployedDate(new Date());
		dmpDAO.saveDMPVendorDeployment(deployment);
		// The deployment lookup matches on both DMP and vendor: the same DMP paired with the other
		// vendor gives null.
		assertNotNull(dmpDAO.findDMPVendorDeployment(dmp, vendor));
		assertNull(dmpDAO.findDMPVendorDeployment(dmp, inventoryDAO.getVendor("Beta Monitoring")));

		// Changes the stored content of library entry 2 and reads it back by id to confirm the
		// save reached the store.
		DMPStandLibEntry entry = dmpDAO.findDMPStanLibEntryById(2L);
		entry.setSlContent("Take your medicines every day");
		dmpDAO.saveDMPStandLibEntry(entry);
		assertEquals("Take your medicines every day", dmpDAO.findDMPStanLibEntryById(2L).getSlContent());

		User user = dmpDAO.findUserById("5");
		assertEquals("dmpadmin", user.getName());
		DMPToolUser toolUser = new DMPToolUser();
		toolUser.setDmp(dmp);
		toolUser.setAppUser(user);
		toolUser.setAssigned(true);
		toolUser = dmpDAO.saveDMPToolUser(toolUser);
		// findDMPToolUsers is called with the id as a string here and with the DMP object after
		// the delete, so both overloads are covered.
		assertEquals(1, dmpDAO.findDMPToolUsers(String.valueOf(dmp.getId())).size());
		dmpDAO.deleteDMPToolUser(key(toolUser.getId(), DMPToolUser.class));
		assertTrue(dmpDAO.findDMPToolUsers(dmp).isEmpty());
	}

	@Test
	public void keepsAssigneesAndReviewersApart() throws Exception {
		DMP heartFailure = dmpDAO.findDMPById("1");
		DMPToolUser assignee = new DMPToolUser();
		assignee.setDmp(heartFailure);
		assignee.setAppUser(dmpDAO.findUserById("5"));
		assignee.setAssigned(true);
		assignee.setIsAssigned(true);
		// The second argument of saveDMPToolUser does not limit the saved roles: whether it is
		// true for this assignee or false for the reviewer below, the returned user has both
		// isAssigned and isReviewer set.
		DMPToolUser saved = dmpDAO.saveDMPToolUser(assignee, true);
		assertTrue(saved.isAssigned());
		assertTrue(saved.isReviewer());

		DMPToolUser reviewer = new DMPToolUser();
		reviewer.setDmp(heartFailure);
		reviewer.setAppUser(dmpDAO.findUserById("7"));
		reviewer.setReviewer(true);
		saved = dmpDAO.saveDMPToolUser(reviewer, false);
		assertTrue(saved.isAssigned());
		assertTrue(saved.isReviewer());

		// Heart Failure is assigned to dmpadmin; both the assigned-DMP query and its fuller
		// variant return it first, and only the fuller variant's result is checked for comments.
		assertEquals("Heart Failure", dmpDAO.findAssigedDmps("dmpadmin").get(0).getDmp().getName());
		assertEquals("Heart Failure", dmpDAO.getAllMyAssigedDmps("dmpadmin").get(0).getDmp().getName());
		assertTrue(dmpDAO.getAllMyAssigedDmps("dmpadmin").get(0).getDmp().isHasComments());
		// containsAll rather than equality, because another test in this class may have created an
		// extra DMP for the same user.
		assertTrue(dmpNames(dmpDAO.findCreatedDmps("dmpadmin")).containsAll(Arrays.asList("Diabetes", "Heart Failure")));
		List<DMP> created = dmpDAO.getAllMyCreatedDmps("dmpadmin");
		// The index is looked up by name, since the order of created DMPs is not relied on here.
		DMP diabetes = created.get(dmpNames(created).indexOf("Diabetes"));
		assertEquals("Draft", diabetes.getDmpStatusType().getName());
		assertEquals("Protocol, Dana E", diabetes.getModifiedByName());
		// The expected lists fix the order of tool users: the pending registrant before dmpadmin,
		// in both the per-DMP and the all-users query.
		assertEquals(Arrays.asList("pending1", "dmpadmin"), names(dmpDAO.findDMPToolUsers(heartFailure)));
		assertEquals(2, dmpDAO.findDMPReviewers("1").size());
		assertEquals(Arrays.asList("dmpadmin"), names(dmpDAO.findDmpFacilitators()));
		assertEquals(Arrays.asList("pending1", "dmpadmin"), names(dmpDAO.findAllDMPToolUsers()));
	}

	private static List<String> dmpNames(List<DMP> dmps) {
		List<String> names = new ArrayList<String>();
		for (DMP dmp : dmps)
			names.add(dmp.getName());
		return names;
	}

	/**
	 * Encodes each hit as name, status name and comment flag joined by colons, so a single list
	 * comparison checks all three and the order of the hits.
	 */
	private List<String> search(DMPSearchParameters params) throws Exception {
		List<String> found = new ArrayList<String>();
		for (DMPSearch dmp : dmpDAO.searchAllDmps(params))
			found.add(dmp.getName() + ":" + dmp.getDmpStatusType().getName() + ":" + dmp.isHasComments());
		return found;
	}

	@Test
	public void searchesTheDmps() throws Exception {
		// At least two, not exactly two, because the first test in this class saves a further DMP
		// and the order of tests is not fixed.
		assertTrue(dmpDAO.getAllDmps().size() >= 2);
		DMPSearchParameters byName = new DMPSearchParameters();
		byName.setDmpName("Heart");
		assertEquals(Arrays.asList("Heart Failure:In Review:true"), search(byName));
		DMPSearchParameters byQuestion = new DMPSearchParameters();
		byQuestion.setDmpQuestion("blood sugar");
		byQuestion.setDmpTag("HF");
		// Diabetes matches only on the question text (its one question is about blood sugar, as
		// the export test shows), yet Heart Failure is listed too, so a DMP matching either the
		// question or the tag is returned.
		assertEquals(Arrays.asList("Diabetes:Draft:false", "Heart Failure:In Review:true"), search(byQuestion));
		DMPSearchParameters byResponse = new DMPSearchParameters();
		byResponse.setDmpResponse("Yes");
		byResponse.setStatus("1");
		byResponse.setFacilitatorId("dmpadmin");
		// Heart Failure also has Yes responses, as the export test shows, so it is the status or
		// facilitator filter that leaves only Diabetes.
		assertEquals(Arrays.asList("Diabetes:Draft:false"), search(byResponse));
		DMPSearchParameters byAssignee = new DMPSearchParameters();
		// Both DMP names contain "e", so the name filter keeps both and only the assignee filter
		// decides.
		byAssignee.setDmpName("e");
		byAssignee.setAssigneeId("7");
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Gives DMP 2 an assignee other than user 7, so the assignee filter has a row it must
		// exclude.
		jdbc.update("INSERT INTO ht.APP_USER (APP_USER_ID, USER_NAME, FIRST_NAME, LAST_NAME) VALUES (17, 'other17', 'Olga', 'Other')");
		jdbc.update("INSERT INTO dmp.DMP_TOOL_USER (DMP_ID, APP_USER_ID, ASSIGNED_IND) VALUES (2, 17, 1)");
		try {
			assertEquals(Arrays.asList("Heart Failure:In Review:true"), search(byAssignee));
			// getAssignee returns the assignee's display name as last name, comma, first name.
			assertEquals("Pending, Paul", dmpDAO.searchAllDmps(byAssignee).get(0).getAssignee());
		} finally {
			// The cleanup runs even when an assertion fails, and removes the tool-user row before
			// the user row it refers to.
			jdbc.update("DELETE FROM dmp.DMP_TOOL_USER WHERE APP_USER_ID = 17");
			jdbc.update("DELETE FROM ht.APP_USER WHERE APP_USER_ID = 17");
		}
	}

	/**
	 * Joins location label, matched text and lock flag, where the lock flag reads Yes or No.
	 */
	private List<String> found(List<DMPFindResults> results) {
		List<String> found = new ArrayList<String>();
		for (DMPFindResults result : results)
			found.add(result.getFindLocation() + ":" + result.getContents() + ":" + result.getLocked());
		return found;
	}

	@Test
	public void findsATermInAttributesContentAndResponses() throws Exception {
		DMPFindReplaceCriteria criteria = new DMPFindReplaceCriteria();
		criteria.setFindTerm("fluid");
		// Each find method labels its hits with where they were found: a DMP attribute such as the
		// objective, question content, or a named field of a response.
		assertEquals(Arrays.asList("DMP Objective:Catch fluid gain early:No"), found(dmpDAO.findTermInDMPAttributes(criteria)));
		criteria.setFindTerm("weight");
		assertEquals(Arrays.asList("DMP Content:Did you gain weight since yesterday?:Yes"), found(dmpDAO
				.findTermInDMPContent(criteria)));
		assertEquals(Arrays.asList("DMP Response Vendor Instruction:Flag weight gain:Yes"), found(dmpDAO
				.findTermInDMPResponses(criteria)));
		criteria.setFindTerm("coordinator");
		// One response search covers more than one response field: the vendor instruction matched
		// "weight" above, the educational content matches "coordinator" here.
		assertEquals(Arrays.asList("DMP Response Educational Content:Call your care coordinator:No"), found(dmpDAO
				.findTermInDMPResponses(criteria)));
	}

	/**
	 * Flattens each exported row into order, question, response, alert status, go-to value and DMP
	 * name separated by pipes.
	 */
	private List<String> exported(String dmpId) throws Exception {
		List<String> rows = new ArrayList<String>();
		for (DMPContents row : dmpDAO.exportDmp(dmpId).getDmpComponentList())
			rows.add(row.getQStmtOrder() + "|" + row.getQStmtIdDesc() + "|" + row.getResponse() + "|" + row.getAlertStatus()
					+ "|" + row.getGotoValue() + "|" + row.getName());
		return rows;
	}

	@Test
	public void exportsADmpInQuestionOrder() throws Exception {
		// A question with several responses exports one row per response; only the first carries
		// the order and question text, and the later ones leave both blank.
		List<String> heartFailure = Arrays.asList("1|Did you gain weight since yesterday?|Yes|Red alert|2|Heart Failure",
				"||No|None|2|Heart Failure", "2|Are you short of breath?|Yes|Red alert||Heart Failure");
		List<String> diabetes = Arrays.asList("1|Did you check your blood sugar today?|Yes|None||Diabetes");
		assertEquals(heartFailure, exported("1"));
		assertEquals(diabetes, exported("2"));

		// Two threads run 80 exports at once, submitted in pairs, so even positions in the list
		// hold DMP 1 exports and odd ones DMP 2; each must equal its single-threaded result, which
		// catches exports that mix up rows under concurrent use.
		ExecutorService users = Executors.newFixedThreadPool(2);
		try {
			List<Future<List<String>>> exports = new ArrayList<Future<List<String>>>();
			for (int i = 0; i < 40; i++) {
				exports.add(users.submit(() -> exported("1")));
				exports.add(users.submit(() -> exported("2")));
			}
			for (int i = 0; i < exports.size(); i++)
				assertEquals(i % 2 == 0 ? heartFailure : diabetes, exports.get(i).get());
		} finally {
			// shutdown lets queued tasks finish but takes no more, and runs even if an assertion
			// fails so the threads are released.
			users.shutdown();
		}
	}

	@Test
	public void savesChangesAndDeletesReviewsAndLocksQuestions() throws Exception {
		// The review's creator comes from this authentication; getCreatedByName later returns that
		// user's display name.
		SecurityContextHolder.getContext().setAuthentication(new AuthenticationToken("dmpadmin", null, new GrantedAuthority[0]));
		DMPReview review = new DMPReview();
		review.setDmpId(1);
		review.setDmpContentId("2");
		review.setDmpToolUserId("dmpadmin");
		review.setDmpReviewStatusTypeId("2");
		review.setContentComment("Ask how short of breath");
		// saveDMPReview returns the review with the tool user and status replaced by their stored
		// ids, as the next two assertions expect: "dmpadmin" comes back as "2" and "2" as "20002".
		review = dmpDAO.saveDMPReview(review);
		assertEquals("2", review.getDmpToolUserId());
		assertEquals("20002", review.getDmpReviewStatusTypeId());
		// The user name must be set again before the second save, because the first save replaced
		// it with the id.
		review.setDmpToolUserId("dmpadmin");
		review.setDmpReviewStatusTypeId("5");
		review.setContentComment("Fine now");
		// Saving the same review again updates it rather than adding one, so the question still
		// has a single comment, now with the new text and status.
		dmpDAO.saveDMPReview(review);
		List<DMPReview> comments = dmpDAO.getDMPQuestionComments("1", "2");
		assertEquals(1, comments.size());
		assertEquals("Fine now", comments.get(0).getContentComment());
		assertEquals("20005", comments.get(0).getDmpReviewStatusTypeId());
		assertEquals("Protocol, Dana E", comments.get(0).getCreatedByName());
		dmpDAO.deleteDMPReview(comments.get(0));
		assertTrue(dmpDAO.getDMPQuestionComments("1", "2").isEmpty());

		// The second argument sets the lock state of every listed question: 1 locks them and 0
		// unlocks them.
		dmpDAO.updateDmpQuestionsLockStatus(Arrays.asList(2L, 3L), 1);
		assertTrue(dmpDAO.findQuestionById("2").isLocked());
		dmpDAO.updateDmpQuestionsLockStatus(Arrays.asList(2L, 3L), 0);
		assertFalse(dmpDAO.findQuestionById("3").isLocked());
	}

	@Test
	public void listsTheStandardLibraryAndFindsDuplicates() throws Exception {
		// Entries come back ordered so that the Cardiac category precedes General.
		List<DMPStandLibEntry> library = dmpDAO.getAllStandardLibs();
		assertEquals("Cardiac", library.get(0).getSlCategoryType().getName());
		assertEquals("General", library.get(1).getSlCategoryType().getName());
		DMPStandLibEntry stored = dmpDAO.findDMPStanLibEntryById(1L);
		// The stored entry is not counted as a duplicate of itself, while an unsaved copy with the
		// same category, content type and content is; changing only the content ends the match.
		assertFalse(dmpDAO.isDMPStandLibEntryDuplicate(stored));
		DMPStandLibEntry copy = new DMPStandLibEntry();
		copy.setSlCategoryType(stored.getSlCategoryType());
		copy.setSlContentType(stored.getSlContentType());
		copy.setSlContent(stored.getSlContent());
		assertTrue(dmpDAO.isDMPStandLibEntryDuplicate(copy));
		copy.setSlContent("Something else");
		assertFalse(dmpDAO.isDMPStandLibEntryDuplicate(copy));
	}
}

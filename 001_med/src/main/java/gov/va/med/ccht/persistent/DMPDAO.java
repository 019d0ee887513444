/*
 * Declares persistence for disease management protocols on top of the generic DAO. It offers saves
 * that return the stored entity, lookups by string or Long id, deletes by entity key, and queries
 * for search, term finding and export. Ids of DMPs, questions and users are passed as strings,
 * while a standard library entry is looked up by a Long. Every method can fail with DAOException,
 * so callers handle a single checked type.
 */
package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.dmp.DMP;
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
import gov.va.med.ccht.util.DMPExport;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAO;
import gov.va.med.fw.persistent.DAOException;

import java.util.Collection;
import java.util.List;

/**
 * Data access of the disease management protocols: DMPs, their questions, responses, tool users
 * and reviews, the standard library, vendor deployments, search, find and export.
 */
public interface DMPDAO extends DAO {

	/**
	 * Returns the saved DMP. Keep the returned reference, because the contract does not promise
	 * that it is the argument.
	 */
	DMP saveDMP(DMP dmp) throws DAOException;

	DMPStandLibEntry saveDMPStandLibEntry(DMPStandLibEntry dmpStandLibEntry) throws DAOException;

	Boolean isDMPStandLibEntryDuplicate(DMPStandLibEntry dmpStandLibEntry) throws DAOException;

	/**
	 * There are two overloads. The second adds a flag that says whether the save assigns a DMP,
	 * and the one-argument form leaves that choice to the implementation.
	 */
	DMPToolUser saveDMPToolUser(DMPToolUser assignee) throws DAOException;

	DMPToolUser saveDMPToolUser(DMPToolUser assignee, boolean isAssignDMP) throws DAOException;

	DMPQuestion saveDMPQuestion(DMPQuestion question) throws DAOException;

	DMPResponse saveDMPResponse(DMPResponse response) throws DAOException;

	DMP findDMPById(String dmpId) throws DAOException;

	DMPStandLibEntry findDMPStanLibEntryById(Long id) throws DAOException;

	DMPVendorDeployment findDMPVendorDeployment(DMP dmp, Vendor vendor) throws DAOException;

	DMPVendorDeployment saveDMPVendorDeployment(DMPVendorDeployment dmpVendorDeployment) throws DAOException;

	DMPQuestion findQuestionById(String questionId) throws DAOException;

	User findUserById(String userId) throws DAOException;

	List<DMP> findAllDmps() throws DAOException;

	List<DMPToolUser> findAssigedDmps(String userId) throws DAOException;

	List<DMP> findCreatedDmps(String userId) throws DAOException;

	/**
	 * The three single deletes take a generic entity key instead of an entity, so a caller needs
	 * only the identifier, not a loaded object.
	 */
	void deleteDMPToolUser(EntityKey<Object> identifier) throws DAOException;

	void deleteDMPQuestion(EntityKey<Object> identifier) throws DAOException;

	void deleteDMPResponse(EntityKey<Object> identifier) throws DAOException;

	/**
	 * Bulk form of deleteDMPResponse, taking a whole collection of response objects.
	 */
	void deleteDMPResponses(Collection<DMPResponse> responses) throws DAOException;

	/**
	 * Overloaded on the DMP entity and on its string id.
	 */
	List<DMPToolUser> findDMPToolUsers(DMP dmp) throws DAOException;

	List<DMPToolUser> findDMPToolUsers(String dmpId) throws DAOException;

	DMPExport exportDmp(String dmpId) throws DAOException;

	List<DMPToolUser> findDmpFacilitators() throws DAOException;

	List<DMPToolUser> findAllDMPToolUsers() throws DAOException;

	List<DMPSearch> getAllDmps() throws DAOException;

	List<DMPSearch> searchAllDmps(DMPSearchParameters dmpSearchParameters) throws DAOException;

	/**
	 * The three find methods share one criteria type and differ only in where the term is looked
	 * for: DMP attributes, content or responses.
	 */
	List<DMPFindResults> findTermInDMPAttributes(DMPFindReplaceCriteria criteria) throws DAOException;

	List<DMPFindResults> findTermInDMPContent(DMPFindReplaceCriteria criteria) throws DAOException;

	List<DMPFindResults> findTermInDMPResponses(DMPFindReplaceCriteria criteria) throws DAOException;

	List<DMP> getAllMyCreatedDmps(String userId) throws DAOException;

	List<DMPStandLibEntry> getAllStandardLibs() throws DAOException;

	List<DMPToolUser> getAllMyAssigedDmps(String userId) throws DAOException;

	DMPReview saveDMPReview(DMPReview dmpReview) throws DAOException;

	DMPReview deleteDMPReview(DMPReview dmpReview) throws DAOException;

	List<DMPReview> getDMPQuestionComments(String dmpId, String dmpContentId) throws DAOException;

	List<DMPToolUser> findDMPReviewers(String dmpId) throws DAOException;

	/**
	 * Applies one Integer lock value to every question id in the list.
	 */
	void updateDmpQuestionsLockStatus(List<Long> questionIds, Integer lockDmpContent) throws DAOException;
}

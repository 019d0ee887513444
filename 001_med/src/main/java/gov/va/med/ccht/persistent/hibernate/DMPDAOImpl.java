/*
 * Data access for DMPs (surveys of questions and responses), their tool users, reviews, vendor
 * deployments and standard-library entries, built on the JPA template of GenericDAOImpl. Saves
 * merge the argument, flush at once so database errors surface inside the try, and return the
 * managed copy. Errors are rethrown as DAOException. Lookups either run JPQL with named
 * parameters, or run native SQL through executeSQLQuery and map each Object[] row by column index
 * into new model objects. List results then get a hasComments flag from one DMP_REVIEW query
 * (setHasComments via getDMPComments). The export path keeps its per-row state in instance fields
 * shared by convertContentsToList, processOrder, processNextQ and processResponse, and exportDmp
 * is synchronized on this object.
 */
package gov.va.med.ccht.persistent.hibernate;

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
import gov.va.med.ccht.model.dmp.DMPStandLibCatType;
import gov.va.med.ccht.model.dmp.DMPStandLibContentType;
import gov.va.med.ccht.model.dmp.DMPStandLibEntry;
import gov.va.med.ccht.model.dmp.DMPStatusType;
import gov.va.med.ccht.model.dmp.DMPToolUser;
import gov.va.med.ccht.model.dmp.DMPVendorDeployment;
import gov.va.med.ccht.model.dmp.FindDMPAttributes;
import gov.va.med.ccht.model.dmp.FindDMPContent;
import gov.va.med.ccht.model.dmp.FindDMPResponseContent;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.persistent.DMPDAO;
import gov.va.med.ccht.util.DMPExport;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;
import gov.va.med.fw.persistent.hibernate.AbstractDAOImpl;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.jpa.JpaCallback;

/**
 * This class implements the DMP DAO
 */
public class DMPDAOImpl extends GenericDAOImpl implements DMPDAO
{
	private static final long serialVersionUID = 4297939088035071869L;

	/** export list */
	private List dmpExportList;

	/** goto Value  */
	private String gotoValue;
	/** content type id */
	private String dmpContentTypeId;
	/** q statement order  */
	private String qStmtOrder;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DMP saveDMP(DMP dmp) throws DAOException 
	{
		// merge returns a managed copy and leaves the argument detached, so callers must keep the
		// returned instance. The flush makes constraint errors happen here, where they are
		// wrapped, rather than at commit.
		try
		{
			DMP persisted = super.getJpaTemplate().merge(dmp);
			super.getJpaTemplate().flush();
			return persisted;
		}
		catch (Exception e)
		{
			throw new DAOException(e.getMessage(), e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public DMPStandLibEntry saveDMPStandLibEntry(DMPStandLibEntry dmpStandLibEntry) throws DAOException 
	{
		// Same merge-then-flush pattern as saveDMP; the returned instance is the one the
		// persistence context manages.
		try
		{
			DMPStandLibEntry persisted = super.getJpaTemplate().merge(dmpStandLibEntry);
			super.getJpaTemplate().flush();
			return persisted;
		}
		catch (Exception e)
		{
			throw new DAOException(e.getMessage(), e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean isDMPStandLibEntryDuplicate(DMPStandLibEntry dmpStandLibEntry) throws DAOException
	{
		try
		{
			// Only these three values decide a match: category type, content type and exact
			// content text. Names, ids and other fields play no part.
			DMPStandLibCatType catType = dmpStandLibEntry.getSlCategoryType();
			DMPStandLibContentType contentType = dmpStandLibEntry.getSlContentType();
			String content = dmpStandLibEntry.getSlContent();

			String query = "select l from " + DMPStandLibEntry.class.getName() + " l where l.slCategoryType = :catType and l.slContentType =:contentType and l.slContent =:content";
			
			Map map = new HashMap();	
			map.put("catType", catType);
			map.put("contentType",contentType);
			map.put("content", content);
			List<DMPStandLibEntry> list = (List<DMPStandLibEntry>) getJpaTemplate().findByNamedParams(query, map);
			
			// Only the first match is examined. An entry that already has an id and matches itself
			// is not a duplicate. Example: editing entry 12 with unchanged text finds entry 12 and
			// returns false. A new entry with a null id that matches anything returns true.
			if (list != null && list.size() > 0)
			{
				DMPStandLibEntry matchingStandLibEntry = list.get(0);
				
				if (dmpStandLibEntry.getId() != null && matchingStandLibEntry.getId().longValue() == dmpStandLibEntry.getId().longValue())
				{
					return false;
				}
				else 
				{
					return true;
				}
			}
			return false;
		}
		catch (Exception e)
		{
			throw new DAOException(e.getMessage(), e);
		}
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public DMPToolUser saveDMPToolUser(DMPToolUser assignee) throws DAOException 
	{
		// The one-argument form treats the save as an assignment change, so the stored reviewer
		// flag is the one kept (see mergeDMPToolUser).
		return saveDMPToolUser(assignee, true);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public DMPToolUser saveDMPToolUser(DMPToolUser assignee, boolean isAssignDMP) throws DAOException 
	{
		try
		{
			// mergeDMPToolUser already wraps its own errors; this catch also covers runtime errors
			// thrown before it.
			return mergeDMPToolUser(assignee, isAssignDMP);
		}
		catch (Exception e)
		{
			throw new DAOException(e.getMessage(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DMPQuestion saveDMPQuestion(DMPQuestion question) throws DAOException 
	{
		try
		{
			// merge plus flush, so a failed insert or update surfaces here as DAOException.
			DMPQuestion persisted = super.getJpaTemplate().merge(question);
			super.getJpaTemplate().flush();
			return persisted;
		}
		catch (Exception e)
		{
			throw new DAOException(e.getMessage(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DMPResponse saveDMPResponse(DMPResponse response) throws DAOException 
	{
		try
		{
			// merge plus flush, as in saveDMPQuestion.
			DMPResponse persisted = super.getJpaTemplate().merge(response);
			super.getJpaTemplate().flush();
			return persisted;
		}
		catch (Exception e)
		{
			throw new DAOException(e.getMessage(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public DMP findDMPById(String dmpId) throws DAOException 
	{
		try
		{
			// A null or non-numeric id makes Long.valueOf throw NumberFormatException, which the
			// catch turns into DAOException instead of a null result.
			Long id = Long.valueOf(dmpId);
			String query = "select l from " + DMP.class.getName() + " l where l.id = :id";
			List<DMP> list = (List<DMP>) getJpaTemplate().findByNamedParams(query, Collections.singletonMap("id", id));
			// An empty result means no DMP has that id, and the caller gets null.
			if (list!=null && list.size() > 0)
				return list.get(0);
			else
				return null;
			
		}
		catch (Exception e)
		{
			throw new DAOException("getDMPById failed", e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public DMPStandLibEntry findDMPStanLibEntryById(Long id) throws DAOException 
	{
		try
		{
			// The id is already a Long here, so no parsing step can fail; the method returns null
			// when nothing matches.
			String query = "select l from " + DMPStandLibEntry.class.getName() + " l where l.id = :id";
			List<DMPStandLibEntry> list = (List<DMPStandLibEntry>) getJpaTemplate().findByNamedParams(query, Collections.singletonMap("id", id));
			if (list!=null && list.size() > 0)
				return list.get(0);
			else
				return null;
			
		}
		catch (Exception e)
		{
			throw new DAOException("findDMPStanLibEntryById failed", e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public DMPVendorDeployment findDMPVendorDeployment(DMP dmp, Vendor vendor) throws DAOException
	{
		try
		{
			// A deployment matches only for the DMP's current dmpVersion. A row for the same DMP
			// and vendor under an earlier version is not returned, and the method gives null.
			String query = "select l from " + DMPVendorDeployment.class.getName() + " l where l.dmp.id = :dmpId and l.vendor= :vendorId and l.dmpVersion=:dmpVersion";
			
			Map map = new HashMap();	
			map.put("dmpId", dmp.getId());
			map.put("vendorId",vendor.getId());
			map.put("dmpVersion",dmp.getDmpVersion());
			
			List<DMPVendorDeployment> list = (List<DMPVendorDeployment>) getJpaTemplate().findByNamedParams(query, map);
			
			if (list!=null && list.size() > 0)
				return list.get(0);
			else
				return null;
		}
		catch (Exception e)
		{
			throw new DAOException("findDMPVendorDeployment failed", e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public DMPVendorDeployment saveDMPVendorDeployment(DMPVendorDeployment dmpVendorDeployment) throws DAOException 
	{
		try
		{
			DMPVendorDeployment persisted = super.getJpaTemplate().merge(dmpVendorDeployment);
			super.getJpaTemplate().flush();
			return persisted;
		}
		catch (Exception e)
		{
			throw new DAOException(e.getMessage(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public DMPQuestion findQuestionById(String questionId) throws DAOException 
	{
		try
		{
			// A null or non-numeric question id fails in Long.valueOf and comes back as
			// DAOException.
			Long id = Long.valueOf(questionId);
			String query = "select l from " + DMPQuestion.class.getName() + " l where l.id = :id";
			List<DMPQuestion> list = (List<DMPQuestion>) getJpaTemplate().findByNamedParams(query, Collections.singletonMap("id", id));
			if (list!=null && list.size() > 0)
				 return list.get(0);
			else
				return null;
			
		}
		catch (Exception e)
		{
			throw new DAOException("findCreatedDmps failed", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public User findUserById(String userId) throws DAOException 
	{
		try
		{
			// userId is the numeric key of User, parsed from text, unlike the login name used by
			// findAssigedDmps.
			Long id = Long.valueOf(userId);
			String query = "select l from " + User.class.getName() + " l where l.id = :id";
			List<User> list = (List<User>) getJpaTemplate().findByNamedParams(query, Collections.singletonMap("id", id));
			if (list!=null && list.size() > 0)
				 return list.get(0);
			else
				return null;
			
		}
		catch (Exception e)
		{
			throw new DAOException("findUserById failed", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<DMP> findAllDmps() throws DAOException 
	{
		List<DMP> results = new ArrayList();
		try
		{
			// The empty list assigned above is replaced by the named query result. On failure
			// nothing is returned; the error is logged and rethrown.
			results = (List<DMP>) getJpaTemplate().findByNamedQuery("findAllDmps");
			return results;

		}
		catch (Exception e)
		{
			logger.error("***DMPDAO error:  " + e.getMessage());
			throw new DAOException(e.getMessage(), e);
		}
	}
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPToolUser> findAssigedDmps(String userId) throws DAOException 
	{
		try
		{
			// userId is compared with the login id under appUser.userCredentials. A user is
			// included for a DMP when either the assigned or the reviewer flag is set, and rows
			// are ordered by DMP name.
			String query = "select l from " + DMPToolUser.class.getName() + " l where l.appUser.userCredentials.userID = :userId" +
					" and (l.assigned = true or l.reviewer = true) order by l.dmp.name asc";
			return (List<DMPToolUser>) getJpaTemplate().findByNamedParams(query, Collections.singletonMap("userId", userId));
		}
		catch (Exception e)
		{
			throw new DAOException("getDMPById failed", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DMP> findCreatedDmps(String userId) throws DAOException 
	{
		try
		{
			// userId here is matched against the createdBy change-user value of the DMP, so it
			// must be the same kind of user name that was recorded on creation.
			String query = "select l from " + DMP.class.getName() + " l where l.createdBy.changeUser = :userId" +
					" order by l.name asc";
			return (List<DMP>) getJpaTemplate().findByNamedParams(query, Collections.singletonMap("userId", userId));
		}
		catch (Exception e)
		{
			throw new DAOException("findCreatedDmps failed", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteDMPToolUser(EntityKey<Object> identifier) throws DAOException 
	{
		// Validate.notNull throws IllegalArgumentException, not DAOException, so a missing key
		// fails before any database work.
		Validate.notNull(identifier, "DMPToolUser identifier can not be null.");
		Validate.notNull(identifier.getKeyValue(), "DMPToolUser identifier key can not be null.");
		
		removeObject(identifier);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteDMPQuestion(EntityKey<Object> identifier) throws DAOException 
	{
		// Same two preconditions as deleteDMPToolUser, checked before removeObject is called.
		Validate.notNull(identifier, "DMPQuestion identifier can not be null.");
		Validate.notNull(identifier.getKeyValue(), "DMPQuestion identifier key can not be null.");
		
		removeObject(identifier);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteDMPResponse(EntityKey<Object> identifier) throws DAOException 
	{
		// Both the key holder and its value must be non-null; the entity is loaded by that value
		// next.
		Validate.notNull(identifier, "DMPResponse identifier can not be null.");
		Validate.notNull(identifier.getKeyValue(), "DMPResponse identifier key can not be null.");
		
		// load the response and remove the attached instance
		DMPResponse attached = getJpaTemplate().find(DMPResponse.class, identifier.getKeyValue());
		// merge returns the instance the entity manager manages, and remove is applied to that
		// instance. A null result from find would make the merge fail.
		getJpaTemplate().getEntityManager().remove(getJpaTemplate().getEntityManager().merge(attached));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteDMPResponses(Collection<DMPResponse> responses) throws DAOException
	{
		// The collection is handed to the inherited deleteAll without per-item checks.
		deleteAll(responses);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPToolUser> findDMPToolUsers(DMP dmp) throws DAOException 
	{
		// dmp and its id must be non-null. The id is read outside the try, so a
		// NullPointerException here reaches the caller unwrapped. Results are sorted by the user's
		// family name.
		Long id = dmp.getId();
		try
		{
			String query = "select l from " + DMPToolUser.class.getName() + " l where l.dmp.id = " + id.toString() +
					" order by l.appUser.familyName asc";
			return (List<DMPToolUser>) getJpaTemplate().find(query);
		}
		catch (Exception e)
		{
			throw new DAOException("getDMPById failed", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPToolUser> findDMPToolUsers(String dmpId) throws DAOException 
	{
		try
		{
			// Unlike the DMP overload, the id arrives as text and is parsed to Long. A bad value
			// fails as DAOException, and the results are unsorted.
			String qry = "select l from " + DMPToolUser.class.getName() + " l where l.dmp.id = :dmpId";
			return (List<DMPToolUser>) getJpaTemplate().findByNamedParams(qry, Collections.singletonMap("dmpId", Long.valueOf(dmpId)));
		}
		catch (Exception e)
		{
			throw new DAOException("getDMPById failed", e);
		}
	}


	/**
	 * This method exports the contents of a DMP.
	 * @param dmpId
	 * @return DMPExport
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	@Override
	public synchronized DMPExport exportDmp(String dmpId) throws DAOException {
	  logger.info(" CCHTExportDaoImpl ::: getListOfDMPsAvailable");

	  // Each result row is one content item of the DMP, joined to each of its responses and each
	  // response's alert type. The outer joins keep content with no response, leaving those
	  // columns null. Column indexes 0 to 15 follow the select list and are read by position in
	  // convertContentsToList. Ordering by CONTENT_ORDER puts every row of one question next to
	  // each other, which processOrder depends on.
	  StringBuilder qString = new StringBuilder();
	  qString.append("SELECT dc.CONTENT_ORDER,");
      qString.append("dc.CONTENT," );
      qString.append("dr.RESPONSE_CONTENT,");
      qString.append("at.NAME,");
      qString.append("dc.FREQUENCY ,");
      qString.append("dr.EDU_CONTENT ,");
      qString.append("dr.NXT_QUESTION_ID,");
      qString.append("dr.VNDR_I_CONTENT as \"VENDOR INSTRUCTIONS\",");
      qString.append("dmp.DMP_ID,");
      qString.append("dmp.NAME,");
      qString.append("dmp.DESCRIPTION,");
      qString.append("dmp.OBJECTIVE,");
      qString.append("dmp.DMP_TAG,");
      qString.append("dc.DMP_CONTENT_ID,");
      qString.append("dc.CONTENT_TYPE_ID,");
      qString.append("dc.RSPNSE_TYPE_ID ");
      qString.append("FROM dmp.DMP dmp, dmp.DMP_CONTENT dc " );
      qString.append("LEFT OUTER JOIN dmp.DMP_RESPONSE dr " );
      qString.append("ON dc.DMP_CONTENT_ID = dr.DMP_CONTENT_ID ");
      qString.append("LEFT OUTER JOIN dmp.DMP_ALERT_TYPE at " );
      qString.append("ON dr.ALERT_LEVEL_ID = at.ID ");
      qString.append("WHERE dmp.DMP_ID = :dmpId AND dmp.DMP_ID = dc.DMP_ID ");
      qString.append("ORDER BY dc.CONTENT_ORDER, dc.CONTENT_TYPE_ID" ); 

	   try {  	    
	  	  // dmpId is bound as a parameter in the main query. The goto lookups in the loop below
	  	  // build their SQL from the row value instead.
	  	  QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
	  	  queryAndParams.addParam("dmpId", dmpId);
	  	  // The rows are kept in the field, not a local, because processNextQ reads the last row
	  	  // from it to find the highest content order.
	  	  dmpExportList = executeSQLQuery(queryAndParams);

	  /**
	   *  NOTE: Need to do this to convert the qStmtId (dmpContentId) in the goto field to qStmtOrder (content_order)
	   */
	  	  List<DMPContents> dmpComponentList = new ArrayList<DMPContents>();
	  	  // Column 6 holds the next question as a DMP_CONTENT_ID. Each real id is replaced by that
	  	  // content's CONTENT_ORDER, so the export refers to question positions. sanitizeString
	  	  // turns null, "null", "0" and empty into "", so those and "-1" are left untouched.
	  	  // Example: a goto of 5123 whose content has order 7 becomes "7".
	  	  for(int i=0; i< dmpExportList.size(); i++)
	  	  {
	  		  Object[] o = (Object []) dmpExportList.get(i);
	  		  String goTo = sanitizeString(String.valueOf(o[6]));
	  		  if((goTo.length() > 0) && (!goTo.equalsIgnoreCase("-1"))){
	  			  String goToSelect = "Select CONTENT_ORDER from dmp.DMP_CONTENT where DMP_CONTENT_ID="+goTo;
	  	  	  	  QueryAndParams qp = new QueryAndParams(goToSelect);
	  		      List resultList = executeSQLQuery(qp);
	  		      // get(0) needs the lookup to return a row. If no content has that id, the
	  		      // exception fails the whole export with DAOException.
	  		      String newGoToValue = sanitizeString(String.valueOf(resultList.get(0)));
	 
	  	  		  // The rewritten value is a String rather than a number. processNextQ reads it
	  	  		  // through String.valueOf, so both forms are accepted.
	  	  		  o[6] = newGoToValue;
	  	  		  dmpExportList.set(i, o);
	  	  	  }
	  	  }
	  		 // With no rows, the empty list created above is exported.
	  		 if(dmpExportList!= null && dmpExportList.size() > 0 )
	  		 {
	  			 dmpComponentList = convertContentsToList(dmpExportList);
	  		 }

	  	DMPExport dmpExport = new DMPExport();
	    dmpExport.setDmpComponentList(dmpComponentList);
	    return dmpExport;
	  } catch (Exception e) {
	      throw new DAOException("getDMPById failed", e);
	  }
	}

	/**
	 * Content order of the previous row, compared in processOrder to spot repeated rows of one
	 * question. It is reset to "0" at the start of each conversion.
	 */
	private String previousOrder = "0";
    /**
     * Question text of the current row. processOrder blanks it on repeated rows, so the text is
     * shown only once per question.
     */
    String qStmtIdDesc;

	/**
	 * Turns the raw rows into DMPContents in query order. Each row's values go into fields, then
	 * three helpers change them in a fixed order. processNextQ needs qStmtOrder already set.
	 * processResponse needs dmpContentTypeId and may clear gotoValue or drop the row. processOrder
	 * runs last and may blank the order and text or drop the row. A DMPContents is built only from
	 * the values that remain.
	 */
	private List<DMPContents> convertContentsToList(List dmpExportList) {
		List<DMPContents> contentList = new ArrayList<DMPContents>();
		 // The reset stops a new export from comparing its first row with the last row of an
		 // earlier export.
		 previousOrder = "0";
		for(int i=0; i< dmpExportList.size(); i++)
		{
			// Each row starts as included, and any helper may turn it off.
			includeContent = true;
		  	Object[] o = (Object []) dmpExportList.get(i);
		  	
		  	// Kept in a field, not a local, because processNextQ parses it and processOrder may
		  	// blank it.
		  	qStmtOrder = sanitizeString(String.valueOf(o[0]));
		  	qStmtIdDesc = sanitizeString((String) o[1]); // content
			String alertStatus = sanitizeString((String) o[3]); // level_name
			String freqQuestion = sanitizeString((String) o[4]);// frequency
			String feedbackEdu = sanitizeString((String) o[5]); // edu_content
			// The raw column 6 value is passed, not a sanitized one, so processNextQ sees "-1" and
			// can turn it into the next order number.
			gotoValue = processNextQ(String.valueOf(o[6])); // nxt_question_id
			String vendorInst = sanitizeString((String) o[7]); //// vendor_i_content
			String dmpId = sanitizeString(String.valueOf(o[8])); //  DMP_ID
			String name = sanitizeString((String) o[9]); // NAME
			String description = sanitizeString((String) o[10]); // DESCRIPTION
			String objective = sanitizeString((String) o[11]); //objective
			String dmpTag = sanitizeString((String) o[12]);  //dmp_tag
			String dmpContentId = sanitizeString(String.valueOf(o[13]));  //dmp_content_id
			// Set before processResponse and processOrder because both compare it with "1001" to
			// decide whether a row is kept.
			dmpContentTypeId = sanitizeString(String.valueOf(o[14]));  //content_type_id
 
		  	// Column 2 is passed unsanitized so processResponse can tell a null response (content
		  	// with no response row) from an empty one.
		  	String response = processResponse((String) o[2], feedbackEdu, vendorInst); // rsp_content            
			String dmpVersion =""; //dmp_version 
			// Called after processNextQ, so the implied next question is computed from the real
			// order before this call can blank it.
			processOrder(qStmtOrder);
			// A row is added only when neither processResponse nor processOrder has turned
			// includeContent off.
			if(includeContent)
				{
					DMPContents dmpContents = new DMPContents(qStmtOrder,
							qStmtIdDesc, response, alertStatus,
							freqQuestion, feedbackEdu, gotoValue, vendorInst,
							dmpId, name, description, objective, dmpTag,
							dmpContentId, dmpContentTypeId, dmpVersion);
					contentList.add(dmpContents);
	
				}
		  	  includeContent = true;	
			}
            return contentList;
	}

	 /**
	  * A row whose order equals the previous row's is another response of the same question. Its
	  * order and text are blanked so the question appears once, and the row is dropped unless its
	  * content type id is "1001". Example: orders 3,3,3 give "3" with text, then two rows with ""
	  * that are kept only for type "1001".
	  */
	 private void processOrder(String o) {
		if (o.equalsIgnoreCase(previousOrder)) {
			qStmtOrder = ""; 
			qStmtIdDesc = ""; 

			if (!dmpContentTypeId.equalsIgnoreCase("1001")) {
				/** don't include row **/
				includeContent = false;
			}
		}
		// The unblanked order is stored, so a third or later repeat still matches.
		previousOrder = o;
	}
    /**
     * Per-row keep flag shared by convertContentsToList, processResponse and processOrder. It is
     * reset to true before and after each row.
     */
    private boolean includeContent = true;

	/**
	 * "-1" means "go to the next question". The result is the current order plus one, or "" when
	 * that passes the highest order. Any other value is returned as it is. Example: with a last
	 * order of 10, order "4" gives "5" and order "10" gives "". qStmtOrder must be numeric here,
	 * or parseInt throws and exportDmp wraps the error.
	 */
	private String processNextQ(String nextQ) {
		String returnValue = "";
		if(nextQ == null)
			returnValue = "" ;
		else if(nextQ.equalsIgnoreCase("-1"))
		{
			int order = (Integer.parseInt(qStmtOrder)) ;
			order++;
			
			returnValue = order+"" ; 
			// The last row holds the highest order because the export query sorts by
			// CONTENT_ORDER. Column 0 there is still the database number, since only column 6 was
			// rewritten.
			if(order > ((Number) ((Object[]) dmpExportList.get(dmpExportList.size() - 1))[0]).intValue())
				returnValue =""; 
		} 
		else
			returnValue = nextQ;
		return returnValue; 
	}

	/**
	 * A null response means content with no response row, so the goto is cleared and the row is
	 * kept. An empty, non-null response on type "1001" with no educational content and no vendor
	 * instruction is dropped. Anything else is returned sanitized. processOrder runs later and can
	 * still drop a row kept here.
	 */
	private String processResponse(String argument, String feedbackEdu, String vendorInst) {
		String retVal="";
		if (argument == null )
		{
			gotoValue = "" ; 
			retVal = sanitizeString(argument);
			includeContent = true;
		}
		else if ( argument !=null &&  argument.length() < 1  && (dmpContentTypeId.equalsIgnoreCase("1001") )
				&&  (feedbackEdu== null || feedbackEdu.trim().length() == 0)  && (vendorInst== null || vendorInst.trim().length() == 0) ) {
			/** don't include row **/
			includeContent = false;
		}
		else
			retVal = sanitizeString(argument);
		return retVal; 
	}
	
	
	/**
	 * Maps null, empty, "null" and "0" (any case) to "". Every other value is re-encoded. The
	 * UTF-8 round trip leaves the text unchanged. getBytes("ISO-8859-1") then turns each character
	 * outside Latin-1 into '?'. The bytes are decoded with the platform default charset, so the
	 * result depends on the JVM's default encoding.
	 */
	private String sanitizeString(String argument) {
		String retVal="";
		
		if(argument != null && argument.length() > 0)
		{
			// Because "0" becomes "", a numeric zero in any sanitized column, such as an id or
			// order, exports as blank.
			retVal = !argument.equalsIgnoreCase("null") && !argument.equalsIgnoreCase("0")?argument:""; 
			/*** On DB side, we set the data field's unicode to cp1252; but on java side, the field has unicode UTF-8 and the UTF-8 is for the web site. By encoding 
			 * and then decoding, we'll get what we want.	*/
			try
			{
				byte[] utf8 = retVal.getBytes("UTF-8");
				byte[] latin1 = new String(utf8, "UTF-8").getBytes("ISO-8859-1");

				return (new String(latin1));
			}
			catch(UnsupportedEncodingException encodingException) 
			{
				// Every Java platform must support UTF-8 and ISO-8859-1, so this path only logs.
				// It would return the value before re-encoding.
				logger.error("Unsupported Encoding exception:  " + encodingException.getMessage());
			}
		}
		return retVal; 
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPToolUser> findDmpFacilitators() throws DAOException 
	{
		List<DMPToolUser> results = new ArrayList<DMPToolUser>();
		try
		{
			// The named query returns plain Object[] rows of user id, login name, family name and
			// given name. These are wrapped in new, unsaved User and DMPToolUser objects with no
			// DMP set.
			List<Object[]> data = (List<Object[]>) getJpaTemplate().findByNamedQuery("findDmpFacilitators");
			
			for(Object[] objs : data){
				DMPToolUser toolUser = new DMPToolUser();
				User user = new User();
				// Going through BigInteger of the text form accepts whatever numeric type the
				// driver returns for the id column.
				user.setId((new java.math.BigInteger(objs[0].toString())).longValue());
				user.setName((String) objs[1]);
				user.setFamilyName((String) objs[2]);
				user.setGivenName((String) objs[3]);
				toolUser.setAppUser(user);
			    results.add(toolUser);
			}
			return results;

		}
		catch (Exception e)
		{
			logger.error("***DMPDAO error:  " + e.getMessage());
			throw new DAOException(e.getMessage(), e);
		}
	}
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPToolUser> findAllDMPToolUsers() throws DAOException
	{
		List<DMPToolUser> results = new ArrayList<DMPToolUser>();
		try
		{
			// Same row shape and mapping as findDmpFacilitators, but for the "findAllUsers" named
			// query.
			List<Object[]> data = (List<Object[]>) getJpaTemplate().findByNamedQuery("findAllUsers");
			
			for(Object[] objs : data){
				DMPToolUser toolUser = new DMPToolUser();
				User user = new User();
				user.setId((new java.math.BigInteger(objs[0].toString())).longValue());
				user.setName((String) objs[1]);
				user.setFamilyName((String) objs[2]);
				user.setGivenName((String) objs[3]);
				toolUser.setAppUser(user);
			    results.add(toolUser);
			}
			return results;

		}
		catch (Exception e)
		{
			logger.error("***DMPDAO error:  " + e.getMessage());
			throw new DAOException(e.getMessage(), e);
		}
	}
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPSearch> getAllDmps() throws DAOException 
	{
		List<DMPSearch> results = new ArrayList();
		try
		{
			// The hasComments flag is filled on the returned DMPSearch objects before the list
			// leaves this method.
			results = (List<DMPSearch>) getJpaTemplate().findByNamedQuery("getAllDmps");
			setHasComments(results);
			return results;

		}
		catch (Exception e)
		{
			logger.error("***DMPDAO error:  " + e.getMessage());
			throw new DAOException(e.getMessage(), e);
		}
	}

	/**
	 * this method will execute a sql query for DMPS
	 */ 
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPSearch> searchAllDmps(DMPSearchParameters dmpSearchParameters) throws DAOException 
	{
		List<DMPSearch> results = new ArrayList();
		try
		{
			// whereFlag records whether a WHERE has been written, so each later condition knows
			// whether to open the clause or add to it.
			boolean whereFlag = false;
			Map<String, Object> searchParams = new HashMap<String, Object>();
			StringBuilder qString = new StringBuilder(); 
			// Columns 0 to 8 are always present. When a filter is unused, an empty max('')
			// placeholder holds its place, so the index mapping after the query works for any mix
			// of filters.
			qString.append("select dmp.dmp_id, max(dmp.name) as dmpName, max(description) as dmpDescription "); 
			qString.append(", max(dmp_tag) as tag, max(status_type_id) as status ");
			
			if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpResponse())) {
				qString.append(", max(dr.response_content) as responseContent");
			} else {
				qString.append(", max('') as columnPlaceHolder5 ");
			}
			if (StringUtils.isNotEmpty(dmpSearchParameters.getFacilitatorId())) {
				qString.append(", max(dmp.record_created_by) AS facilitator  ");
			} else {
				qString.append(", max('') as columnPlaceHolder6 ");
			}
			if (StringUtils.isNotEmpty(dmpSearchParameters.getAssigneeId())) {
				qString.append(", max(dtu.APP_USER_ID) as Assignee ");
			} else {
				qString.append(", max('') as columnPlaceHolder7 ");
			}
			if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpQuestion())) {
				qString.append(", max(dc.content) as content ");
			} else {
				qString.append(", max('') as columnPlaceHolder8 ");
			}
			
			// the grouped columns below are also selected
			if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpQuestion())) {
				// These non-aggregated columns go after index 8, so they never shift the mapped
				// positions. They also have to appear in the GROUP BY below.
				qString.append(", dc.content_order  ");
			}
			if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpResponse())) {
				qString.append(", dr.dmp_rspnse_id ");
			}
			
			qString.append(" FROM dmp.DMP dmp ");
			
			// Tables are joined only when a filter needs their columns, which keeps one row per
			// DMP when no question or response filter is set.
			if (StringUtils.isNotEmpty(dmpSearchParameters.getAssigneeId())) {
				qString.append("LEFT OUTER JOIN dmp.DMP_TOOL_USER dtu ON dmp.dmp_id = dtu.dmp_id ");
			}
			
			if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpQuestion())) {
				qString.append(" LEFT OUTER JOIN dmp.DMP_CONTENT dc ON dmp.dmp_id = dc.dmp_id ");
			}
			// if response has been chosen but no question chosen then still need to join dmp and dmp_content
			if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpResponse())) { 
				// The response filter needs DMP_CONTENT. If the question filter already joined it,
				// joining it again would repeat the dc alias, so only DMP_RESPONSE is added.
				if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpQuestion())) {
					qString.append(" LEFT OUTER JOIN dmp.DMP_RESPONSE dr ON dmp.dmp_id = dc.dmp_id AND dc.DMP_CONTENT_ID = dr.DMP_CONTENT_ID ");
				}
	            else {
					qString.append(" LEFT OUTER JOIN dmp.DMP_CONTENT dc ON dmp.dmp_id = dc.dmp_id ");
	        		qString.append(" LEFT OUTER JOIN dmp.DMP_RESPONSE dr ON dmp.dmp_id = dc.dmp_id AND dc.DMP_CONTENT_ID = dr.DMP_CONTENT_ID ");
	            }
	        }
			
			// Text filters are trimmed and wrapped in % for substring matching. Name, tag,
			// question and response are ORed inside one parenthesized group opened by the first of
			// them.
			if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpName())) {
				searchParams.put("dmpName", "%" + dmpSearchParameters.getDmpName().trim() + "%");
				if (!whereFlag){
					qString.append("WHERE ( dmp.name like :dmpName ");
					whereFlag = true;
				} else
				{
					qString.append("or dmp.name like :dmpName ");
				}
			}
			if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpTag())) {
				searchParams.put("dmpTag", "%" + dmpSearchParameters.getDmpTag().trim() + "%");
				if (!whereFlag){
					qString.append("WHERE ( dmp.dmp_tag like :dmpTag ");
					whereFlag = true;
				} else
				{
					qString.append("or dmp.dmp_tag like :dmpTag ");
				}
			}
			if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpQuestion())) {
				searchParams.put("dmpQuestion", "%" + dmpSearchParameters.getDmpQuestion().trim() + "%");
				if (!whereFlag){
					qString.append( "WHERE ( (dmp.DMP_ID = dc.DMP_ID  AND dc.CONTENT like :dmpQuestion) ");
					whereFlag = true;
				} else
				{
					qString.append( "OR (dmp.DMP_ID = dc.DMP_ID  AND dc.CONTENT like :dmpQuestion )");
				}
			}
			if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpResponse())) {
				searchParams.put("dmpResponse", "%" + dmpSearchParameters.getDmpResponse().trim() + "%");
				if (!whereFlag){
					qString.append("WHERE ((dmp.DMP_ID = dc.DMP_ID  AND dc.DMP_CONTENT_ID = dr.DMP_CONTENT_ID AND dr.RESPONSE_CONTENT like :dmpResponse) ");
					whereFlag = true;
				} else
				{
					qString.append("OR (dmp.DMP_ID = dc.DMP_ID  AND dc.DMP_CONTENT_ID = dr.DMP_CONTENT_ID AND dr.RESPONSE_CONTENT like :dmpResponse ) ");
				}
			}
			// The group is closed only if a text filter opened it. Status, facilitator and
			// assignee are then ANDed outside it.
			if (whereFlag){
				qString.append( " ) ");
			}
			// A one-character status gets a leading zero, and the LIKE pattern is "%200" plus the
			// value plus "%". Example: "5" becomes "%20005%" and "12" becomes "%20012%".
			if (StringUtils.isNotEmpty(dmpSearchParameters.getStatus())) {
				String statusValue = "";
				if(dmpSearchParameters.getStatus().trim().length() > 1 ) {
					statusValue = dmpSearchParameters.getStatus().trim();
				} else {
					statusValue = "0" + dmpSearchParameters.getStatus().trim();
				}
				searchParams.put("status", "%200" + statusValue + "%");
				if (!whereFlag){
					qString.append( "WHERE dmp.status_type_id like :status ");
					whereFlag = true;
				} else
				{
					qString.append( "AND dmp.status_type_id like :status ");
				}
			}
			if (StringUtils.isNotEmpty(dmpSearchParameters.getFacilitatorId())) {
				searchParams.put("facilitatorId", "%" + dmpSearchParameters.getFacilitatorId().trim() + "%");
				if (!whereFlag){
					qString.append( "WHERE (dmp.record_created_by like :facilitatorId )");
					whereFlag = true;
				} else
				{
					qString.append( "AND (dmp.record_created_by like :facilitatorId ) ");
				}
			}
			// The assignee id is bound without % wrappers, so LIKE matches the whole value.
			// whereFlag is not updated because no later condition reads it.
			if (StringUtils.isNotEmpty(dmpSearchParameters.getAssigneeId())) {
				searchParams.put("assigneeId", dmpSearchParameters.getAssigneeId().trim());
				if (!whereFlag){
					qString.append( "WHERE (dmp.dmp_id = dtu.dmp_id AND dtu.app_user_id like :assigneeId )");
				} else
				{
					qString.append( "AND (dmp.dmp_id = dtu.dmp_id AND dtu.app_user_id like :assigneeId )");
				}
			}
			// Note dmp.dmp_id should always be the leading element in the group by
			qString.append(" group by dmp.dmp_id ");
			// Each non-aggregated column added to the select must be grouped. With a question or
			// response filter, one DMP can therefore produce several rows.
			if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpQuestion())) {
				qString.append(", dc.content_order ");
			}
			if (StringUtils.isNotEmpty(dmpSearchParameters.getDmpResponse())) {
				qString.append(", dr.dmp_rspnse_id ");
			}				
			// Sorting uses the select alias dmpName, the max of the name.
			qString.append(" order by dmpName asc");
			QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
			for (Map.Entry<String, Object> searchParam : searchParams.entrySet()) {
				queryAndParams.addParam(searchParam.getKey(), searchParam.getValue());
			}

			// Starting at 0 means the first row is always treated as a new DMP.
			Long previousDmpId = new Long(0);	
			List dmpList = executeSQLQuery(queryAndParams);
			for(int i=0; i< dmpList.size(); i++){

				Object[] objs = (Object []) dmpList.get(i);
				DMPSearch dmpSearch = new DMPSearch();
				dmpSearch.setId((new java.math.BigInteger(objs[0].toString())).longValue());
				dmpSearch.setName((String) objs[1]);
				dmpSearch.setDescription((String) objs[2]);
				dmpSearch.setTag((String) objs[3]);
				// The status id is kept as text and used to look up the code and name below.
				dmpSearch.setStatus(objs[4].toString());
				
				// do not re-add rows of the DMP that was just added
				if(previousDmpId.longValue() != dmpSearch.getId().longValue()) {
					// The status code and name are looked up once for each new DMP. If several
					// rows come back the last one wins, and if none come back the DMP gets an
					// empty DMPStatusType.
					DMPStatusType statusType = new DMPStatusType();
			    	 qString = new StringBuilder();
			    	 qString.append("select code, name from dmp.DMP_STATUS_TYPE where id = " 
			    	 		+ " '" + dmpSearch.getStatus() + "' ");

			    	 queryAndParams = new QueryAndParams(qString.toString());
			   		 List statusList = executeSQLQuery(queryAndParams);

			   		 for(int j=0; j< statusList.size(); j++){
			   			Object[] status = (Object []) statusList.get(j);
			   			if(status != null){
			   				statusType.setCode((String)status[0]);
			   				statusType.setName((String)status[1]);
			   			}
			   		 }
			   		dmpSearch.setDmpStatusType(statusType);

					// Column 5 is the matched response content, or the '' placeholder when no
					// response filter was used; either empty form becomes "".
					if(objs[5]!= null && !objs[5].toString().isEmpty()){
						 dmpSearch.setResponse(objs[5].toString());
					} else {
						dmpSearch.setResponse("");
					}
					
					// Column 6 is the creator's user name. It stays as the displayed name unless
					// APP_USER gives "Last, First", joined with + in this SQL dialect. max()
					// returns one row, which is null when no user matches, and the user name is
					// kept then.
					if(objs[6]!= null && !objs[6].toString().isEmpty()){
						 
						 dmpSearch.setCreatedByName(objs[6].toString());
						 
						 qString = new StringBuilder();
						 qString.append("select max(au.Last_Name + ', ' + au.First_Name) AS facilitator "); 
						 qString.append(" FROM ht.APP_USER au  ");
						 qString.append("WHERE au.user_name = :userName ");
			    		
						 queryAndParams = new QueryAndParams(qString.toString());
						 queryAndParams.addParam("userName", objs[6].toString());
						 List nameList = executeSQLQuery(queryAndParams);

						 for(int j=0; j< nameList.size(); j++){
							 if (nameList.get(j) == null) {
								 dmpSearch.setCreatedByName(objs[6].toString());
							 } else {
								 dmpSearch.setCreatedByName((String)nameList.get(j));
							 }
					   	 }				     		
					} else {
						dmpSearch.setCreatedByName("");
					}
					 
					// Column 7 is an APP_USER id. It is replaced by "Last, First" when that user
					// is found; with several rows, the last non-null name wins.
					if(objs[7]!= null && !objs[7].toString().isEmpty()){
						 
						 dmpSearch.setAssignee(objs[7].toString());
						 
						 qString = new StringBuilder();
						 qString.append("select au.Last_Name + ', ' + au.First_Name AS assignee "); 
						 qString.append(" FROM ht.APP_USER au ");
						 qString.append("WHERE au.app_user_id = :appUserId ");
			    		
						 queryAndParams = new QueryAndParams(qString.toString());
						 queryAndParams.addParam("appUserId", objs[7]);
						 List nameList = executeSQLQuery(queryAndParams);

						 for(int j=0; j< nameList.size(); j++){
							 if (nameList.get(j) == null) {
								 dmpSearch.setAssignee(objs[7].toString());
							 } else {
								 dmpSearch.setAssignee((String)nameList.get(j));
							 }
					   	 }				     		
					} else {
						dmpSearch.setAssignee("");
					}
					 if(objs[8]!= null && !objs[8].toString().isEmpty()){
						 dmpSearch.setQuestion(objs[8].toString());
					}
					 else {
						 dmpSearch.setQuestion("");
					}
				    results.add(dmpSearch);
				}
				// Updated on every row, skipped ones included, so a run of consecutive rows for
				// one DMP yields one result.
				previousDmpId = dmpSearch.getId();
			}
            // The hasComments flag is filled with one DMP_REVIEW query for all DMPs that were
            // kept.
            setHasComments(results);
			return results;
		}
		catch (Exception e)
		{
			throw new DAOException(e.getMessage(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */	  
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPFindResults> findTermInDMPAttributes(DMPFindReplaceCriteria criteria) throws DAOException 
	{
		List<DMPFindResults> results = new ArrayList<DMPFindResults>();
		try
		{
			String findTerm = criteria.getFindTerm();
			// The term is escaped for bracket-style LIKE so "[", "_" and "%" match literally. "["
			// is done first, or the brackets added for "_" and "%" would be escaped again.
			// Example: "a_b[c" becomes "a[[]" … "a[_]b[[]c". The replacements contain no "$" or
			// "\", so replaceAll inserts them literally.
			findTerm = findTerm.replaceAll("\\[", "[[]");
			findTerm = findTerm.replaceAll("_", "[_]");
			findTerm = findTerm.replaceAll("%", "[%]");
			
			/**
			 * DMPName Search locations in DMP attributes
			 */
			String nameQuery = "select l from " + FindDMPAttributes.class.getName() + " l " +
			                   "where l.name like concat('%',:findTerm,'%')" +
			                   " order by l.name asc";
			
			// The term is bound as a parameter and wrapped in % by concat inside the query.
			Map<String, Object> nameParams = new HashMap<String, Object>();
			nameParams.put("findTerm", findTerm);
			
			List<FindDMPAttributes> nameAttributes = (List<FindDMPAttributes>) getJpaTemplate().findByNamedParams(nameQuery, nameParams);
			
			// Four separate queries run: name, tag, description, objective. A DMP that matches in
			// several fields appears once for each field. Results are appended in that field
			// order, each block sorted by name, and attribute hits are always marked unlocked.
			for (FindDMPAttributes aNameAttribute : nameAttributes)
			{
				  DMPFindResults aFindResult = new DMPFindResults();
				  
				  aFindResult.setDmpName(aNameAttribute.getName());
			      aFindResult.setDmpTag(aNameAttribute.getTag());
				  aFindResult.setFindLocation("DMP Name");
				  aFindResult.setDmpFacilitator(aNameAttribute.getFacilitator());
				  aFindResult.setLocked("No");
				  // Contents carries the whole field value that matched, not just the matched
				  // text.
				  aFindResult.setContents(aNameAttribute.getName());
				  aFindResult.setId(aNameAttribute.getId());
				  
				  results.add(aFindResult);		
			}

			/**
			 * DMPTag Search locations in DMP attributes
			 */
			String queryTag = "select l from " + FindDMPAttributes.class.getName() + " l " +
			                  "where l.tag like concat('%',:findTerm,'%')" +
			                  " order by l.name asc";
			
			Map<String, Object> tagParams = new HashMap<String, Object>();
			tagParams.put("findTerm", findTerm);
			
			List<FindDMPAttributes> tagAttributes = (List<FindDMPAttributes>) getJpaTemplate().findByNamedParams(queryTag, tagParams);
			
			for (FindDMPAttributes aNameAttribute : tagAttributes)
			{ 
				  DMPFindResults aFindResult = new DMPFindResults();
				  aFindResult.setDmpName(aNameAttribute.getName());
			      aFindResult.setDmpTag(aNameAttribute.getTag());
				  aFindResult.setFindLocation("DMP Tag");
				  aFindResult.setDmpFacilitator(aNameAttribute.getFacilitator());
				  aFindResult.setLocked("No");
				  aFindResult.setContents(aNameAttribute.getTag());
				  aFindResult.setId(aNameAttribute.getId());
				  
				  results.add(aFindResult);				
				
			}
			
			/**
			 * DMPDescription Search locations in DMP attributes
			 */
			String queryDesc = "select l from " + FindDMPAttributes.class.getName() + " l " +
			                  "where l.description like concat('%',:findTerm,'%')" +
			                  " order by l.name asc";
			
			Map<String, Object> descParams = new HashMap<String, Object>();
			descParams.put("findTerm", findTerm);
			
			List<FindDMPAttributes> descAttributes = (List<FindDMPAttributes>) getJpaTemplate().findByNamedParams(queryDesc, descParams);
			
			for (FindDMPAttributes aNameAttribute : descAttributes)
			{ 
				  DMPFindResults aFindResult = new DMPFindResults();
				  aFindResult.setDmpName(aNameAttribute.getName());
			      aFindResult.setDmpTag(aNameAttribute.getTag());
				  aFindResult.setFindLocation("DMP Description");
				  aFindResult.setDmpFacilitator(aNameAttribute.getFacilitator());
				  aFindResult.setLocked("No");
				  aFindResult.setContents(aNameAttribute.getDescription());
				  aFindResult.setId(aNameAttribute.getId());
				 
				  results.add(aFindResult);				
				
			}
			
			/**
			 * DMPObjective Search locations in DMP attributes
			 */
			String queryObjective = "select l from " + FindDMPAttributes.class.getName() + " l " +
			                  "where l.objective like concat('%',:findTerm,'%')" +
			                  " order by l.name asc";
			
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("findTerm", findTerm);
			
			List<FindDMPAttributes> objAttributes = (List<FindDMPAttributes>) getJpaTemplate().findByNamedParams(queryObjective, params);
			
			for (FindDMPAttributes aNameAttribute : objAttributes)
			{ 
				  DMPFindResults aFindResult = new DMPFindResults();
				  aFindResult.setDmpName(aNameAttribute.getName());
			      aFindResult.setDmpTag(aNameAttribute.getTag());
				  aFindResult.setFindLocation("DMP Objective");
				  aFindResult.setDmpFacilitator(aNameAttribute.getFacilitator());
				  aFindResult.setLocked("No");
				  aFindResult.setContents(aNameAttribute.getObjective());
				  aFindResult.setId(aNameAttribute.getId());
				 
				  results.add(aFindResult);				
				
			}
			
			return results;
		}
		catch (Exception e)
		{
			logger.error("***DMPDAO error:  " + e.getMessage());
			throw new DAOException(e.getMessage(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */	  
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPFindResults> findTermInDMPContent(DMPFindReplaceCriteria criteria) throws DAOException 
	{
		// Same escaping and substring match as findTermInDMPAttributes, applied to question
		// content. Here the locked flag comes from the content row itself.
		List<DMPFindResults> results = new ArrayList<DMPFindResults>();
		try
		{
			String findTerm = criteria.getFindTerm();
			// The escape order matters as in findTermInDMPAttributes: brackets first, then "_" and
			// "%".
			findTerm = findTerm.replaceAll("\\[", "[[]");
			findTerm = findTerm.replaceAll("_", "[_]");
			findTerm = findTerm.replaceAll("%", "[%]");
			
			/**
			 * DMPContent Search locations in DMP Content
			 */
			String contentQuery = "select l from " + FindDMPContent.class.getName() + " l " +
			                   "where l.content like concat('%',:findTerm,'%')" +
			                   " order by l.findDMPAttributes.name asc";
			
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("findTerm", findTerm);
			
			List<FindDMPContent> contentAttributes = (List<FindDMPContent>) getJpaTemplate().findByNamedParams(contentQuery, params);
			
			for (FindDMPContent aContentAttribute : contentAttributes)
			{
				  DMPFindResults aFindResult = new DMPFindResults();
				  
				  aFindResult.setDmpName(aContentAttribute.getFindDMPAttributes().getName());
			      aFindResult.setDmpTag(aContentAttribute.getFindDMPAttributes().getTag());
				  aFindResult.setFindLocation("DMP Content");
				  aFindResult.setDmpFacilitator(aContentAttribute.getFindDMPAttributes().getFacilitator());
				  // The two branches cover both boolean values, so every result gets "Yes" or
				  // "No".
				  if (aContentAttribute.getLocked())
				  {
					  aFindResult.setLocked("Yes");
				  }
				  else if (!aContentAttribute.getLocked())
				  {
					  aFindResult.setLocked("No");
				  }
				  aFindResult.setContents(aContentAttribute.getContent());
				  aFindResult.setId(aContentAttribute.getId());
				  
				  results.add(aFindResult);		
			}
			return results;
		}
		catch (Exception e)
		{
			logger.error("***DMPDAO error:  " + e.getMessage());
			throw new DAOException(e.getMessage(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */	  
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPFindResults> findTermInDMPResponses(DMPFindReplaceCriteria criteria) throws DAOException 
	{
		// Searches response text, educational content and vendor instructions in three passes. A
		// response matching in more than one field appears once per field. Locked state and DMP
		// attributes come from the parent content through findDMPContent.
		List<DMPFindResults> results = new ArrayList<DMPFindResults>();
		try
		{
			String findTerm = criteria.getFindTerm();
			// Same bracket-style escaping as the other find methods, brackets first.
			findTerm = findTerm.replaceAll("\\[", "[[]");
			findTerm = findTerm.replaceAll("_", "[_]");
			findTerm = findTerm.replaceAll("%", "[%]");
			
			/**
			 * DMPResponse Search locations in DMP Responses
			 */
			String responseContentQuery = "select l from " + FindDMPResponseContent.class.getName() + " l " +
			                   "where l.responseContent like concat('%',:findTerm,'%')" +
			                   " order by l.findDMPContent.findDMPAttributes.name asc";
			
			Map<String, Object> contentParams = new HashMap<String, Object>();
			contentParams.put("findTerm", findTerm);
			
			List<FindDMPResponseContent> responseContentAttributes = (List<FindDMPResponseContent>) getJpaTemplate().findByNamedParams(responseContentQuery, contentParams);
			
			for (FindDMPResponseContent aResponseContentAttribute : responseContentAttributes)
			{
				  DMPFindResults aFindResult = new DMPFindResults();
				  aFindResult.setDmpName(aResponseContentAttribute.getFindDMPContent().getFindDMPAttributes().getName());
			      aFindResult.setDmpTag(aResponseContentAttribute.getFindDMPContent().getFindDMPAttributes().getTag());
				  aFindResult.setFindLocation("DMP Response Content");
				  aFindResult.setDmpFacilitator(aResponseContentAttribute.getFindDMPContent().getFindDMPAttributes().getFacilitator());
				  // The lock belongs to the question content, so every response of a locked
				  // question reports "Yes".
				  if (aResponseContentAttribute.getFindDMPContent().getLocked())
				  {
					  aFindResult.setLocked("Yes");
				  }
				  else if (!aResponseContentAttribute.getFindDMPContent().getLocked())
				  {
					  aFindResult.setLocked("No");
				  }
				  aFindResult.setContents(aResponseContentAttribute.getResponseContent());
				  aFindResult.setId(aResponseContentAttribute.getId());
				  
				  results.add(aFindResult);
				  
			}
			
			String eduContentQuery = "select l from " + FindDMPResponseContent.class.getName() + " l " +
            					"where l.eduContent like concat('%',:findTerm,'%')" +
            					" order by l.findDMPContent.findDMPAttributes.name asc";

			Map<String, Object> eduContentParams = new HashMap<String, Object>();
			eduContentParams.put("findTerm", findTerm);
			
			List<FindDMPResponseContent> eduContentAttributes = (List<FindDMPResponseContent>) getJpaTemplate().findByNamedParams(eduContentQuery, eduContentParams);
			
			for (FindDMPResponseContent aResponseContentAttribute : eduContentAttributes)
			{
				  DMPFindResults aFindResult = new DMPFindResults();
				  
				  aFindResult.setDmpName(aResponseContentAttribute.getFindDMPContent().getFindDMPAttributes().getName());
			      aFindResult.setDmpTag(aResponseContentAttribute.getFindDMPContent().getFindDMPAttributes().getTag());
				  aFindResult.setFindLocation("DMP Response Educational Content");
				  aFindResult.setDmpFacilitator(aResponseContentAttribute.getFindDMPContent().getFindDMPAttributes().getFacilitator());
				  if (aResponseContentAttribute.getFindDMPContent().getLocked())
				  {
					  aFindResult.setLocked("Yes");
				  }
				  else if (!aResponseContentAttribute.getFindDMPContent().getLocked())
				  {
					  aFindResult.setLocked("No");
				  }
				  aFindResult.setContents(aResponseContentAttribute.getEduContent());
				  aFindResult.setId(aResponseContentAttribute.getId());
				
				  results.add(aFindResult);				
				
			}
			
			String viContentQuery = "select l from " + FindDMPResponseContent.class.getName() + " l " +
			                   		"where l.vendorInstContent like concat('%',:findTerm,'%')" +
			                   		" order by l.findDMPContent.findDMPAttributes.name asc";
			
			Map<String, Object> viContentParams = new HashMap<String, Object>();
			viContentParams.put("findTerm", findTerm);
			
			List<FindDMPResponseContent> viContentAttributes = (List<FindDMPResponseContent>) getJpaTemplate().findByNamedParams(viContentQuery, viContentParams);
			
			for (FindDMPResponseContent aResponseContentAttribute : viContentAttributes)
			{
				  DMPFindResults aFindResult = new DMPFindResults();
				  
				  aFindResult.setDmpName(aResponseContentAttribute.getFindDMPContent().getFindDMPAttributes().getName());
			      aFindResult.setDmpTag(aResponseContentAttribute.getFindDMPContent().getFindDMPAttributes().getTag());
				  aFindResult.setFindLocation("DMP Response Vendor Instruction");
				  aFindResult.setDmpFacilitator(aResponseContentAttribute.getFindDMPContent().getFindDMPAttributes().getFacilitator());
				  if (aResponseContentAttribute.getFindDMPContent().getLocked())
				  {
					  aFindResult.setLocked("Yes");
				  }
				  else if (!aResponseContentAttribute.getFindDMPContent().getLocked())
				  {
					  aFindResult.setLocked("No");
				  }
				  aFindResult.setContents(aResponseContentAttribute.getVendorInstContent());
				  aFindResult.setId(aResponseContentAttribute.getId());
				 
				  results.add(aFindResult);				
				
			}
			return results;
		}
		catch (Exception e)
		{
			logger.error("***DMPDAO error:  " + e.getMessage());
			throw new DAOException(e.getMessage(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DMP> getAllMyCreatedDmps(String userId) throws DAOException 
	{
		List<DMP> results = new ArrayList();
		try
		{
			 StringBuilder qString = new StringBuilder(); 
			 // isnull turns missing name parts into '', so a DMP whose modifier has no APP_USER
			 // row, which the left join keeps, shows only the separators. userId is matched
			 // against record_created_by, a user name.
			 qString.append("select dmp.dmp_id, dmp.name,dmp.dmp_tag,dmp.description, dmp.status_type_id, (isnull(u.last_name,'') + ', ' + isnull(u.first_name,'')+' ' + isnull(u.middle_name,'')) as modifyBy, dmp.record_modified_date ");
			 qString.append("from dmp.dmp dmp LEFT OUTER JOIN ht.app_user u ON u.user_name = dmp.record_modified_by where dmp.record_created_by = :userId" +
		    					" order by dmp.name asc");
			 
			 QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
			 queryAndParams.addParam("userId", userId);
			 List dmpList = executeSQLQuery(queryAndParams);
		     for(int i=0; i< dmpList.size(); i++){

		    	 Object[] objs = (Object []) dmpList.get(i);
		    	 DMP dmp = new DMP();
		    	 // Each row becomes a new DMP object, not a managed entity, so changes to it are
		    	 // not saved by the persistence context.
		    	 dmp.setId((new java.math.BigInteger(objs[0].toString())).longValue());
		    	 dmp.setName((String) objs[1]);
		    	 dmp.setTag((String) objs[2]);
		    	 dmp.setDescription((String) objs[3]);
		    	 String status = objs[4].toString();
		    	 dmp.setModifiedByName((String) objs[5]);
		    	     	 
		    	 // record_modified_date must be non-null; it goes through TimeZoneUtils with the
		    	 // JVM default time zone before being set as the modified date.
		    	 Timestamp timestamp = (Timestamp) objs[6];
		    	 
		    	 Date modified = TimeZoneUtils.convertUTCDateToSpecifiedTimeZone(new Date(timestamp.getTime()), TimeZone.getDefault());
		    	 dmp.setModifiedOn(modified);
		    	 DMPStatusType statusType = new DMPStatusType();
		    	 qString = new StringBuilder();
		    	 // One status lookup per row. If it returns nothing, the DMP keeps an empty
		    	 // DMPStatusType.
		    	 qString.append("select code, name from dmp.DMP_STATUS_TYPE where id =  " 
		    	 		+ "'" + status + "' ");

		    	 queryAndParams = new QueryAndParams(qString.toString());
		   		 List statusList = executeSQLQuery(queryAndParams);

		   		 for(int j=0; j< statusList.size(); j++){
		   			 Object[] statusSearch = (Object []) statusList.get(j);
		   			 if(statusSearch != null){
		   				statusType.setCode((String)statusSearch[0]);
		   				statusType.setName((String)statusSearch[1]);
		   			}
		   		 }
		   		dmp.setDmpStatusType(statusType);
		   		// Null collections are replaced with empty sets so callers can iterate assignees
		   		// and questions without null checks.
		   		if(dmp.getAssignees() == null)
		   			dmp.setAssignees(new HashSet<DMPToolUser>());
		   		if(dmp.getQuestions() == null)
		   			dmp.setQuestions(new HashSet<DMPQuestion>());
			    results.add(dmp);
			}
		     // The comment flags are set after the whole list is built, using one query for all
		     // ids.
		     setHasComments(results);
			return results;
		}
		catch (Exception e)
		{
			throw new DAOException(e.getMessage(), e);
		}
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPStandLibEntry> getAllStandardLibs() throws DAOException 
	{
		try
		{
			// Every library entry is returned, sorted by category name and then content type name.
			// The null map means the query binds no parameters.
			String query = "select l from " + DMPStandLibEntry.class.getName() + " l order by l.slCategoryType.name, l.slContentType.name asc";
			return getJpaTemplate().findByNamedParams(query, null);
		}
		catch (Exception e)
		{
			throw new DAOException("getAllStandardLibs failed", e);
		}
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPToolUser> getAllMyAssigedDmps(String userId) throws DAOException 
	{
		List<DMPToolUser> results = new ArrayList();
		try
		{
			 StringBuilder qString = new StringBuilder(); 
			 // Same columns and modifier-name logic as getAllMyCreatedDmps, but DMPs are reached
			 // through DMP_TOOL_USER. The user name must match and either the assigned or the
			 // reviewer indicator must be 1.
			 qString.append("select dmp.dmp_id, dmp.name,dmp.dmp_tag,dmp.description, dmp.status_type_id, (isnull(u.last_name,'') + ', ' + isnull(u.first_name,'')+' ' + isnull(u.middle_name,'')) as modifyBy, dmp.record_modified_date ");
			 qString.append("from dmp.dmp dmp LEFT OUTER JOIN ht.app_user u ON u.user_name = dmp.record_modified_by, ");
			 qString.append("dmp.dmp_tool_user dtu, ht.app_user au where dmp.dmp_id = dtu.dmp_id and dtu.app_user_id = au.app_user_id and au.user_name = :userId" +
					" and (dtu.assigned_ind = 1 or dtu.reviewer_ind = 1)" + 
		    					" order by dmp.name asc");
			 
			 QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
			 queryAndParams.addParam("userId", userId);
			 List dmpList = executeSQLQuery(queryAndParams);
		     for(int i=0; i< dmpList.size(); i++){

		    	 Object[] objs = (Object []) dmpList.get(i);
		    	 // Each result is a new DMPToolUser holding only the DMP. Its own id, flags and
		    	 // app user are not filled.
		    	 DMPToolUser toolUser = new DMPToolUser();
		    	 DMP dmp = new DMP();
		    	 dmp.setId((new java.math.BigInteger(objs[0].toString())).longValue());
		    	 dmp.setName((String) objs[1]);
		    	 dmp.setTag((String) objs[2]);
		    	 dmp.setDescription((String) objs[3]);
		    	 String status = objs[4].toString();
		    	 dmp.setModifiedByName((String) objs[5]);
		    	     	 
		    	 Timestamp timestamp = (Timestamp) objs[6];
		    	 
		    	 Date modified = TimeZoneUtils.convertUTCDateToSpecifiedTimeZone(new Date(timestamp.getTime()), TimeZone.getDefault());
		    	 dmp.setModifiedOn(modified);
		    	 DMPStatusType statusType = new DMPStatusType();
		    	 qString = new StringBuilder();
		    	 qString.append("select code, name from dmp.DMP_STATUS_TYPE where id =  " 
		    	 		+ "'" + status + "' ");

		    	 queryAndParams = new QueryAndParams(qString.toString());
		   		 List statusList = executeSQLQuery(queryAndParams);

		   		 for(int j=0; j< statusList.size(); j++){
		   			 Object[] statusSearch = (Object []) statusList.get(j);
		   			 if(statusSearch != null){
		   				statusType.setCode((String)statusSearch[0]);
		   				statusType.setName((String)statusSearch[1]);
		   			}
		   		 }
		   		dmp.setDmpStatusType(statusType);
		   		if(dmp.getAssignees() == null)
		   			dmp.setAssignees(new HashSet<DMPToolUser>());
		   		if(dmp.getQuestions() == null)
		   			dmp.setQuestions(new HashSet<DMPQuestion>());
			    toolUser.setDmp(dmp);
			    results.add(toolUser);
			}
		     // setHasComments reads the DMP inside each DMPToolUser, so every wrapper must have
		     // its DMP set, as done above.
		     setHasComments(results);
			 return results;
		}
		catch (Exception e)
		{
			throw new DAOException("getDMPById failed", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DMPReview saveDMPReview(DMPReview dmpReview) throws DAOException 
	{	 
		try
		{
			StringBuilder qString = new StringBuilder();
			// On entry dmpToolUserId holds a user name. It is replaced by the DMP_TOOL_USER id of
			// that user on this DMP. If no row matches, the user name stays in the field.
			qString.append("select dtu.dmp_tool_user_id, au.app_user_id from dmp.dmp_Tool_user dtu, ht.APP_USER au where dtu.dmp_id = " + dmpReview.getDmpId() + 
							" and dtu.app_user_id = au.app_user_id and au.user_name = :userName");
			 QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
			 queryAndParams.addParam("userName", dmpReview.getDmpToolUserId());
			 List<?> dmpToolUserList = executeSQLQuery(queryAndParams);

	   		 for(int j=0; j< dmpToolUserList.size(); j++){
	   			 Object[] dmpToolUser = (Object []) dmpToolUserList.get(j);
	   			 if(dmpToolUser != null){
	   				dmpReview.setDmpToolUserId(String.valueOf(dmpToolUser[0]));
	   			}
	   		 }
			 
			 qString = new StringBuilder();
			// On entry the review status field holds a status code. It is swapped for the matching
			// DMP_STATUS_TYPE id, and the code stays if nothing matches.
			qString.append("select id, code from dmp.dmp_status_type where code = :statusCode");
			queryAndParams = new QueryAndParams(qString.toString());
			queryAndParams.addParam("statusCode", dmpReview.getDmpReviewStatusTypeId());
			 List<?> dmpStatusTypeList = executeSQLQuery(queryAndParams);

	   		 for(int j=0; j< dmpStatusTypeList.size(); j++){
	   			 Object[] dmpStatusType = (Object []) dmpStatusTypeList.get(j);
	   			 if(dmpStatusType != null){
	   				dmpReview.setDmpReviewStatusTypeId(String.valueOf(dmpStatusType[0]));
	   			}
	   		 }
	   		 
			// A review without an id is treated as new. One with an id that is not found is also
			// merged as given, not rejected.
			DMPReview entity = dmpReview.getId() == null ? null : getJpaTemplate().find(DMPReview.class, dmpReview.getId());
			
			// For an existing review, every editable field is copied onto the loaded entity and
			// then merged, so the stored row is changed in place.
			if (entity != null)
			{
				entity.setDmpToolUserId(dmpReview.getDmpToolUserId());
				entity.setDmpId(dmpReview.getDmpId());
				entity.setDmpContentId(dmpReview.getDmpContentId());
				entity.setDmpReviewStatusTypeId(dmpReview.getDmpReviewStatusTypeId());
				entity.setReviewDate(dmpReview.getReviewDate());
				entity.setDmpVersion(dmpReview.getDmpVersion());
				entity.setContentComment(dmpReview.getContentComment());
				entity.setFreqencyComment(dmpReview.getFreqencyComment());
				entity.setRespTypeComment(dmpReview.getRespTypeComment());
				entity.setRespContentComment(dmpReview.getRespContentComment());
				entity.setRespAlertComment(dmpReview.getRespAlertComment());
				entity.setRespBranchComment(dmpReview.getRespBranchComment());
				entity.setRespEduComment(dmpReview.getRespEduComment());
				entity.setRespVIComment(dmpReview.getRespVIComment());
			}
			else
			{
				entity = dmpReview;
			}
			
			// The merged, managed instance replaces the argument and is what the caller receives.
			dmpReview = super.getJpaTemplate().merge(entity);
			super.getJpaTemplate().flush();
		}
		catch (Exception e)
		{
			throw new DAOException(e.getMessage(), e);
		}
		
		return dmpReview;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DMPReview deleteDMPReview(DMPReview dmpReview) throws DAOException 
	{
		try
		{
			// The review must already exist. A missing id raises an exception whose message is
			// passed on in DAOException.
			DMPReview entity = getJpaTemplate().find(DMPReview.class, dmpReview.getId());
			
			if (entity == null)
			{
				throw new Exception("Comments with ID " + dmpReview.getId().toString() + "does not exist.");
			}
			
			// No flush follows, so the delete reaches the database when the surrounding
			// transaction flushes. The caller gets back its own argument.
			getJpaTemplate().remove(entity);
		}
		catch (Exception e)
		{
			throw new DAOException(e.getMessage(), e);
		}
		
		return dmpReview;
	}

	/**
	 * Saves a DMP tool user, keeping the stored reviewer or assigned
	 * indicator that is not being changed.
	 */
	private DMPToolUser mergeDMPToolUser(DMPToolUser assignee, boolean isAssignDMP) throws DAOException 
	{
		try
		{	
			// Starting values come from the caller. The branch below replaces only the flag this
			// save is not meant to change.
			boolean assignedInd = assignee.isAssigned();
			boolean isAssignedInd = assignee.getIsAssigned();
			boolean reviewerInd = assignee.isReviewer();
			
			StringBuilder qString = new StringBuilder();
			// An assignment save (isAssignDMP true) reads the stored reviewer flag. A reviewer
			// save reads the stored assigned flag. In either case the other flag is kept as
			// stored, not taken from the caller.
			String columnToFetch = isAssignDMP ? "dtu.reviewer_ind" : "dtu.assigned_ind";
			qString.append("select dtu.dmp_tool_user_id, " + columnToFetch +", au.app_user_id from dmp.dmp_Tool_user dtu, ht.APP_USER au where dtu.dmp_id = " + assignee.getDmp().getId() + 
							" and dtu.app_user_id = au.app_user_id and au.user_name = :userName");
			QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
			queryAndParams.addParam("userName", assignee.getAppUser().getUsername());
			 List dmpToolUserList = executeSQLQuery(queryAndParams);
			 
			 for(int j=0; j< dmpToolUserList.size(); j++){
	   			 Object[] dmpToolUser = (Object []) dmpToolUserList.get(j);
	   			 if(dmpToolUser != null){
	   				 // Taking the id of the existing row makes the merge update that row instead
	   				 // of inserting another tool user for the same DMP and user.
	   				 assignee.setId(Long.valueOf(String.valueOf(dmpToolUser[0])));
	   				 // The stored flag is parsed from its text form, so only a value that prints
	   				 // as "true" (any case) counts as set. Example: a stored reviewer flag of true
	   				 // is kept when the caller assigns with reviewer false.
	   				 boolean booleanVal = Boolean.valueOf(String.valueOf(dmpToolUser[1]));
	   				 if (isAssignDMP) {
	   					 reviewerInd = booleanVal;
	   				 }
	   				 else {
	   					 assignedInd = booleanVal;
	   					 isAssignedInd = booleanVal;
	   				 }
	   			}
	   		 }
			 // The DMP's stored tool users are loaded so an existing row can be changed through
			 // its managed instance.
			 List storedToolUsers = findDMPToolUsers(assignee.getDmp().getId().toString());
			
			// Need to Flush
			super.getJpaTemplate().flush();
			// If a stored tool user has the same id, that instance is used and only the three
			// flags are set, so its other stored fields stay as they are. With no match, the
			// caller's object is merged as given.
			for (int j=0; j < storedToolUsers.size(); j++)
			{
				DMPToolUser dmpToolUser = (DMPToolUser) storedToolUsers.get(j);
				if (dmpToolUser != null && assignee.getId() != null && assignee.getId().equals(dmpToolUser.getId()))
				{
					assignee = dmpToolUser;
					assignee.setAssigned(assignedInd);
					assignee.setIsAssigned(isAssignedInd);
					assignee.setReviewer(reviewerInd);
					break;
				}
			}
			// The final merge and flush write the flag changes and return the managed row.
			DMPToolUser persisted = super.getJpaTemplate().merge(assignee);
			super.getJpaTemplate().flush();
			return persisted;
		}
		catch (Exception e)
		{
			throw new DAOException(e.getMessage(), e);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPReview> getDMPQuestionComments(String dmpId, String dmpContentId) throws DAOException 
	{
		try
		{
			// dmpId is parsed to an Integer to match the entity field type, and dmpContentId is
			// bound as text. A non-numeric dmpId fails as DAOException.
			String query = "select l from " + DMPReview.class.getName() + " l  where l.dmpId = :dmpId and l.dmpContentId = :dmpContentId";

			Map map = new HashMap();	
			map.put("dmpId", Integer.parseInt(dmpId));
			map.put("dmpContentId", dmpContentId);

			List<?> list = getJpaTemplate().findByNamedParams(query, map);
			
			// For each review, the author's "Last, First Middle" name is looked up by the creating
			// user name. The first non-null result is set, and a review keeps no name when the
			// lookup finds nothing.
			for (int j=0; j < list.size(); j++)
			{
				DMPReview dmpReview = (DMPReview) list.get(j);
				if (dmpReview != null)
				{
					StringBuilder qString = new StringBuilder();
					qString.append("select isnull(u.last_name,'') + ', ' + isnull(u.first_name,'')+' ' + isnull(u.middle_name,'') from ht.app_user u where u.user_name = '" + dmpReview.getCreatedBy().getChangeUser() + "' ");
					QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
					List nameList = executeSQLQuery(queryAndParams);

					for(int k=0; k< nameList.size(); k++){
						if (nameList.get(k) != null) {
									dmpReview.setCreatedByName((String)nameList.get(k));
									break;
								}
					} 
				}
			}
			// The same list the query returned is given back, with the names filled in.
			return (List<DMPReview>) list;
		}
		catch (Exception e)
		{
			throw new DAOException("getDMPQuestionComments failed", e);	
		}
	}
	
	
	 /**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DMPToolUser> findDMPReviewers(String dmpId) throws DAOException
	{
		try
		{
			// Only tool users with the reviewer flag set are returned, whatever their assigned
			// flag.
			String query = "select l from " + DMPToolUser.class.getName() + " l where l.dmp.id = :dmpId and  l.reviewer = true";
			return (List<DMPToolUser>) getJpaTemplate().findByNamedParams(query, Collections.singletonMap("dmpId", Long.valueOf(dmpId)));
		}
		catch (Exception e)
		{
			throw new DAOException("findDMPReviewers failed", e);
		}
  }
	
	/**
	 * This method takes a list of entity objects and returns
	 * a list of dmp ids that have comments.
	 * @param entityList
	 * @return the ids of the DMPs with comments, or null for an empty list
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	private TreeSet<String> getDMPComments(List entityList) throws DAOException
	 {
		// An empty or null list returns null instead of an empty set. setHasComments then loops
		// zero times and never reads the set.
		if (entityList == null || entityList.size() == 0)
		{
			return null;
		}
		TreeSet<String> dmpCommentSet = new TreeSet<String>();
		
		try
		{
			  StringBuilder idString = new StringBuilder();
			  // An element of any other type reuses the id of the element before it, or 0 for the
			  // first.
			  Long id = new Long(0);
			  
			  for (int i=0; i<entityList.size(); i++)
			  {
				  Object entity = entityList.get(i);
			      if (entity instanceof DMP)
				   {
						id = ((DMP) entity).getId();
				   }
			      if (entity instanceof DMPToolUser)
				   {
						id = ((DMPToolUser) entity).getDmp().getId();
				   }
				   if (entity instanceof DMPSearch)
				   {
						id = ((DMPSearch) entity).getId();
				   }
				    
				    // The ids are joined with commas for the IN list. Example: DMPs 4 and 9 give
				    // "4,9".
				    idString.append(String.valueOf(id));		
					
					if (i < entityList.size()-1)
					{
						idString.append(",");
					}
			  }
			  StringBuilder qString = new StringBuilder();
			  qString.append("select distinct dmp_id from dmp.DMP_REVIEW where dmp_id in (" + idString.toString()+ ")");
			  
			  QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
			  List commentsList = executeSQLQuery(queryAndParams);
			  if(commentsList != null && commentsList.size() > 0)
			  {
			  	 for (Object o:commentsList)
			  	 {
			  		// Ids are stored as text so they can be compared with String.valueOf of each
			  		// entity id in setHasComments.
			  		String v = String.valueOf(o);
			  		dmpCommentSet.add(v);
			  	 }
			  }
			  return dmpCommentSet;
		}
		catch (Exception e)
		{
			throw new DAOException("dmpHasComments failed", e);
		}
	 }
	
	/**
	 * This method has a list of entity objects and sets a
	 * boolean value representing whether or not the entity
	 * has comments associated to it.
	 * @param dmpList
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	private void setHasComments(List dmpList) throws DAOException
	{
		try
		{
			// One query covers the whole list. Each entity is then set true or false, so a flag
			// left from an earlier call is overwritten.
			Set<String> dmpCommentSet = getDMPComments(dmpList);
			String id = null;
			  
			for (int i=0; i<dmpList.size(); i++)
			{
				Object entity = dmpList.get(i);
				id = null;
			    
				if (entity instanceof DMP)
				{
			    	id = String.valueOf(((DMP) entity).getId());
				}
			    if (entity instanceof DMPToolUser)
			    {
			    	// For a DMPToolUser the flag is set on its DMP, which must therefore be
			    	// present.
			    	id = String.valueOf(((DMPToolUser) entity).getDmp().getId());
			    }
			    if (entity instanceof DMPSearch)
			    {
			    	id = String.valueOf(((DMPSearch) entity).getId());
			    }
			    
			    // The string form of the entity's id is checked against the ids returned from
			    // DMP_REVIEW; anything not found is marked as having no comments.
			    if (dmpCommentSet.contains(id))
				{
			    	if (entity instanceof DMP)
					{
			    		((DMP) entity).setHasComments(true);
					}
			    	if (entity instanceof DMPToolUser)
					{
			    		((DMPToolUser) entity).getDmp().setHasComments(true);
					}
			    	if (entity instanceof DMPSearch)
					{
			    		((DMPSearch) entity).setHasComments(true);
					}
				}
				else
				{
					if (entity instanceof DMP)
					{
						((DMP) entity).setHasComments(false);
					}
					if (entity instanceof DMPToolUser)
					{
						((DMPToolUser) entity).getDmp().setHasComments(false);
					}
					if (entity instanceof DMPSearch)
					{
						((DMPSearch) entity).setHasComments(false);
					}
				}	
			}
			return;
		}
		catch (Exception e)
		{
			throw new DAOException("setDMPHasComments failed", e);
		}
    }
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateDmpQuestionsLockStatus(List<Long> questionIds, Integer lockDmpContent)
			throws DAOException {
		StringBuilder qString = new StringBuilder();
		// A single statement sets the lock value on all listed question contents. The id list is
		// bound as one parameter for the IN clause.
		qString.append("update dmp.DMP_CONTENT set LOCK_DMP_CONTENT = :lockDmpContent where DMP_CONTENT_ID in (:dmpContentIds)");	
		try
		{
			QueryAndParams queryAndParams = new QueryAndParams(qString.toString());
			queryAndParams.addParam("lockDmpContent", lockDmpContent);
			queryAndParams.addParam("dmpContentIds", questionIds);
			executeSQLUpdate(queryAndParams);
		}
		catch (Exception e) {
			throw new DAOException("updateDmpQuestionsLockStatus failed " + e);
		}

	}
	
	/**
	 * Executes a native sql update and returns the number of affected rows.
	 */
	public int executeSQLUpdate(final QueryAndParams queryAndParams) throws DAOException
	{
		// Runs a native update or delete inside the JpaTemplate callback and returns the affected
		// row count. The count is 0 when the callback result is not an Integer.
		int results = 0;
		
		try
		{
			JpaCallback callback = new AbstractDAOAction() {

				public Object execute(EntityManager entityManager)
				{
					String queryString = queryAndParams.getQuery();
					Query query = entityManager.createNativeQuery(queryString);
					AbstractDAOImpl.setQueryParameters(query, queryAndParams.getParams());
					// executeUpdate returns the affected row count, which travels back as the
					// callback's Object result.
					return query.executeUpdate();
				}
			};
			
			Object r = getJpaTemplate().execute(callback);
			
			if (r != null && r instanceof Integer)
			{
				results = (Integer) r;
			}
				
			return results;
		}
		catch (DataAccessException e)
		{
			// Only Spring's DataAccessException is caught here. The query text goes into the
			// message, with the most specific cause attached.
			throw new DAOException("Failed to execute an sql query:" + queryAndParams.getQuery(), e.getMostSpecificCause());
		}
	}

}

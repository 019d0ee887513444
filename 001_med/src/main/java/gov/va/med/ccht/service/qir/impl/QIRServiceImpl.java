/*
 * Implements the QIR service on top of a QIRDAO, wrapping each DAOException in a ServiceException
 * that keeps its message and cause. Reads enforce optimistic locking when the caller supplies a
 * versioned key, and searches are narrowed to the caller's own vendor when the caller holds the
 * Vendor permission. Saves can recompute the vendor response due date, then either merge into the
 * stored QIR or persist a new one, and afterwards email the role-based recipient list built by the
 * private lookup helpers. Due-date reminders run in two steps:
 * generateVendorResponseDueNotifications queues one JMS payload per due QIR id, and
 * sendVendorResponseDueEMail handles one such payload by mailing the reminder and stamping the
 * reminder date. Collaborators arrive through the setters at the end of the class and must all be
 * set before any operation runs.
 */
package gov.va.med.ccht.service.qir.impl;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.inventory.SimpleFacility;
import gov.va.med.ccht.model.inventory.SimpleVisn;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRAttachment;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.ccht.model.terminology.FederalHoliday;
import gov.va.med.ccht.persistent.QIRDAO;
import gov.va.med.ccht.service.common.SecurityService;
import gov.va.med.ccht.service.common.impl.AbstractBusinessService;
import gov.va.med.ccht.service.qir.QIRService;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.EntityKeyFactory;
import gov.va.med.fw.model.VersionedEntityKey;
import gov.va.med.fw.model.ldap.SearchCriteria;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.ServiceOptimisticLockException;
import gov.va.med.fw.service.jms.JMSPayload;
import gov.va.med.fw.service.jms.MessageProducerService;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.fw.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.mail.SimpleMailMessage;

/**
 * <code>QIRServiceImpl</code> provides service operations for QIRs, QIRAttachments.
 */
public class QIRServiceImpl  extends AbstractBusinessService implements QIRService 
{
    /**
     * Used only by generateVendorResponseDueNotifications to queue one reminder message per due
     * QIR.
     */
    private MessageProducerService messageProducerService;
    
    /**
     * Bean name looked up in the application context to get the JMSPayload that carries each
     * reminder.
     */
    private String qirNotificationJMSPayLoadName;
    /**
     * Template processed by sendQIRNotificationMail whenever a QIR is saved through updateQIR.
     */
    private SimpleMailMessage qirNotificationMessage;
    /**
     * Template for the high-priority reminder sent by sendVendorResponseDueNotification.
     */
    private SimpleMailMessage qirVendorResponseDueMailMessage;
    /**
     * Supplies the holiday list for due-date shifting and every recipient lookup by role, VISN,
     * station, vendor or account name.
     */
    private SecurityService securityService;
    private QIRDAO   qirDAO;

    /**
     * Loads the QIR and, when the key carries a version, rejects a stale read: a key at version 3
     * against a stored QIR at version 4 throws ServiceOptimisticLockException. A plain EntityKey,
     * a versioned key with a null version, or a missing QIR skips the check, so null can be
     * returned.
     */
    public QIR getQIR(EntityKey<QIR> entityKey) throws ServiceException 
    {
        try
        {   
            QIR qir = qirDAO.getByKey( entityKey );
            
            //  Verify that there is a QIR, and that the QIR Versions match.
            if ( VersionedEntityKey.class.isAssignableFrom(entityKey.getClass()))
            {
                @SuppressWarnings("unchecked")
                VersionedEntityKey <QIR> vKey = (VersionedEntityKey <QIR>) entityKey;
                
                if ( qir != null
                     &&
                     vKey.getVersion() != null
                     &&
                     ! vKey.getVersion().equals( qir.getVersion() )
                )
                {
                    ServiceOptimisticLockException optEx 
                        = new ServiceOptimisticLockException( "Version number specified in QIR EntityKey does not match on file QIR" );
                    
                    // The exception carries the stored QIR so the caller can show or reload the
                    // current data.
                    optEx.setEntity( qir );
                    optEx.setErrorType( "QIR Data changed" );
                    
                    throw optEx;
                    
                }
            }
    
            return qir;
        }
        catch (DAOException e)
        {
        	throw new ServiceException(e.getMessage(), e);
        }
    }

    /**
     * Returns null without touching the DAO when qirId is null; otherwise the date comes from the
     * DAO lookup by id.
     */
    public Date getDueDateFromHistory(String qirId) throws ServiceException 
    {
        try
        {   
        	Date vendorResponseDueDate = null;
        	if (qirId != null) {
        		vendorResponseDueDate = qirDAO.getVendorResponseDueDate( qirId );
            }          
    		return vendorResponseDueDate;
        }
        catch (DAOException e)
        {
        	throw new ServiceException(e.getMessage(), e);
        }
    }
    
    /**
     * Plain DAO lookup with no version check, unlike getQIR.
     */
    public QIRAttachment getQIRAttachment(EntityKey<QIRAttachment> entityKey) throws ServiceException 
    {
        try
        {	
        	return qirDAO.getByKey( entityKey );
        }
        catch (DAOException e)
        {
        	throw new ServiceException(e.getMessage(), e);
        }
    }
    
    /**
     * Changes the caller's search parameters in place before the DAO search runs, so the same
     * object reflects the forced vendor filter afterwards.
     */
    public List<Object[]> searchQIR( QIRSearchParameters qirSearchParameters) throws ServiceException 
    {
        try
        {   
            User user = getCurrentUser();
            // For Vendor users any vendor the caller asked for is overwritten, so a vendor user
            // cannot search under another vendor's name.
            if (user.isPermissionGranted("Vendor")) {
            	Vendor vendor = user.getVendor();
            	if ( vendor != null) {
            		qirSearchParameters.setVendor(new TermType(vendor.getName(), vendor.getCode()));
            	}
            	else {
            		// A vendor user with no vendor on record still gets a vendor filter, set to a
            		// placeholder term, instead of keeping the filter the caller supplied.
            		qirSearchParameters.setVendor(new TermType("_INVALID_MISSING_VENDOR", "-1"));
            	}
            }
        	return qirDAO.searchQIR( qirSearchParameters );
        }
        catch (DAOException e)
        {
        	throw new ServiceException(e.getMessage(), e);
        }
    }

    /**
     * Same as the two-argument form with due-date recalculation turned off, so any due date
     * already on the QIR is saved as it is.
     */
    public void updateQIR(QIR qir) throws ServiceException
    { 	
    	updateQIR(qir, false);
    }
    
    /**
     * When updatedDueDate is true the client's due date is replaced by one computed here, and the
     * reminder date is cleared so a reminder can be sent again for the new date. An existing QIR
     * (non-null entity key) is merged into the stored copy, and the stored copy is saved. A QIR
     * with no key is saved directly. Either way the saved object is then passed to the
     * notification mail.
     */
    public void updateQIR(QIR qir, boolean updatedDueDate) throws ServiceException
    {
        try
        {
        	//if the dueDate has been updated by the client, the server will ignore and calculate one
    		if(updatedDueDate) {
    			Date start = DateUtils.getWeekDate(); 
                // Base due date is ten business days after the start date from
                // DateUtils.getWeekDate.
                qir.setVendorResponseDueDate( DateUtils.forwardBusinessDays(start, 10));
                qir.setEmailReminderSentDate(null);
                //check for holidays in middle of 10 business days to shift the end date of due date
                Date end = qir.getVendorResponseDueDate();
                // Starts at the current time; its year picks the holiday list, and it is then
                // reused to shift the due date.
                Calendar cld = Calendar.getInstance();
                List<FederalHoliday> holidays = getSecurityService().getHolidays(cld.get(Calendar.YEAR)); //todo: holidays that fall in last year's Dec, this year's Jan, or next year's Jan will be ignored since we're only looking at this year's holidays
                for (FederalHoliday holiday : holidays) {
                	Date fdate = DateUtils.truncate(holiday.getDate(), Calendar.DATE);
                	// Holidays are tested against the original start-to-end window captured above,
                	// not against the due date as it moves.
                	if (DateUtils.isDateBetweenIgnoreTime(fdate, start, end)) {
                		// Each matching holiday pushes the due date one calendar day forward, and
                		// a landing on a weekend moves on to Monday. Example: a Friday due date
                		// with one holiday in the window becomes Saturday, then +2 gives Monday.
                		// Two holidays in the window give two separate shifts.
                		cld.setTime(qir.getVendorResponseDueDate());
                		cld.add(Calendar.DATE, 1);
                		if (cld.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                			cld.add(Calendar.DATE, 2);
                		}
                		if (cld.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                			cld.add(Calendar.DATE, 1);
                		}
                		qir.setVendorResponseDueDate(cld.getTime());
                	}
                }	
        	}
    			
        	if ( qir.getEntityKey() != null )
    		{
    			// The stored QIR is the merge target, so fields that mergeQIR leaves alone keep
    			// their stored values.
    			QIR onFile = qirDAO.getByKey( qir.getEntityKey() );
    		
        		getMergeService().mergeQIR( qir, onFile);
        		
        		QIR persisted = this.saveQIR(onFile);
        		// Copies the generated id back when the DAO returns a different instance, so the
        		// notification mail can show the id.
        		if (persisted.getId() != null && onFile.getId() == null) {
        			onFile.setId(persisted.getId());
        		}
     
        		// send notification mail
        		sendQIRNotificationMail(onFile);
    		}
    		else
    		{
        		// New QIR path: the caller's object is saved, and it receives the generated id in
        		// the same way.
        		QIR persisted = this.saveQIR(qir);
        		if (persisted.getId() != null && qir.getId() == null) {
        			qir.setId(persisted.getId());
        		}
        		
        		// send notification mail
        		sendQIRNotificationMail(qir);
    		}
        }
        catch (DAOException e)
        {
        	throw new ServiceException(e.getMessage(), e);
        }
    }    

    /**
     * Public save that only wraps DAO failures; it neither recalculates dates nor sends mail,
     * unlike updateQIR.
     */
    public QIR saveQIR(QIR qir) throws ServiceException {
    	try {
			return qirDAO.saveQIR(qir);
		} catch (DAOException e) {
			 throw new ServiceException(e.getMessage(), e);
		}
    }
  
    /**
     * Passes the attachment straight to the DAO update with no ownership check, unlike
     * deleteQIRAttachment.
     */
    public void updateQIRAttachment(QIRAttachment qirAttachment)
	throws ServiceException {
		try {
			qirDAO.update(qirAttachment);
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
    
    /**
     * Only the user recorded as the attachment's creator may delete it. The names are compared
     * without regard to case, so "JSmith" matches "jsmith". For anyone else a ServiceException is
     * thrown, and the removeObject call is never reached.
     */
    public void deleteQIRAttachment(long qirAttachmentId)
	throws ServiceException {
		try {
			EntityKey <QIRAttachment> entityKey = EntityKeyFactory.createEntityKey(qirAttachmentId, QIRAttachment.class);
			QIRAttachment onFile = qirDAO.getByKey( entityKey );
			
			if (!getCurrentUser().getName().equalsIgnoreCase(onFile.getCreatedBy().getChangeUser())) {
				throw 	 new ServiceException("The user " + getCurrentUser().getName() +" is not authorized to delete a record created by " +onFile.getCreatedBy().getChangeUser());
			}
			
			qirDAO.removeObject(entityKey);  
	    	
		} catch (DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
    
    /**
     * generateVendorResponseDueNotifications - gets the number of notifications that were generated to remind vendors that a response is due
     * @return number of notifications generated
     * @throws ServiceException
     */
    public Integer generateVendorResponseDueNotifications() throws ServiceException 
    {
        try 
        {
            // Each id returned here produces exactly one JMS message, so the returned count equals
            // the number of messages queued.
            List<String> qirIds = qirDAO.getVendorResponseDueQIRIds();
            //create the JMS objects
            for (String id : qirIds) {
                Map<String,Object> map = new HashMap<String,Object>();
                // "QIR_ID" is the key sendVendorResponseDueEMail reads, so the payload map and
                // that method must keep the same key.
                map.put("QIR_ID", id); 
                // A payload bean is fetched for each id rather than shared, and each one is given
                // its own map before sending.
                JMSPayload payload = (JMSPayload) getApplicationContext().getBean(getQirNotificationJMSPayLoadName());                
                payload.setPayload((Serializable)map); // payload map holding the QIR id
                messageProducerService.send(payload);                
            }
            return qirIds.size(); //return # of messages
        } catch (Exception e) { //need to catch RunTimeException and any other exception
            throw new ServiceException(e.getMessage(), e);
        }
    }
    
    /**
     * sendVendorResponseDueEMail - send the email
     * @param qirData
     * @throws ServiceException
     */
    public void sendVendorResponseDueEMail(Map <String, ?> qirData ) throws ServiceException
    {
    	try 
        {	
    		String qirId = (String)qirData.get("QIR_ID");
    		EntityKey <QIR> entityKey = EntityKeyFactory.createEntityKey(new Long(qirId), QIR.class);
    		QIR qir = qirDAO.getByKey( entityKey );    		
    		// The mail is sent before the reminder date is stamped. The notification rethrows
    		// ServiceException, so a failed send leaves the reminder date unset.
    		sendVendorResponseDueNotification(qir);
            //set the sent email
            qir.setEmailReminderSentDate(new Date());
            qirDAO.update(qir);
        } catch (DAOException e) {
            throw new ServiceException(e.getMessage(), e);
        }      	
    }
    
	/**
	 * sendQIRNotificationMail - send an email to ccht administrators about a new or updated QIR
	 * @param qir
	 */
	private void sendQIRNotificationMail(QIR qir) {
		try {
			List<User> userList = new ArrayList<User>();
			String qirStatusCode = qir.getQirStatusType().getCode();

			// Recipients are added to one list, and the list may hold the same person more than
			// once when they fill several roles.
			List<User> nationalAdmins = getNationalAdmins(); 
			List<User> visnAdmins = getVisnAdmins(qir.getVisn());
			List<User> facilityAdmins = getFacilityAdmins(qir.getFacility());
			List<User> submitters = getSubmitter(qir.getSubmittedBy());
			//add to list
			if (nationalAdmins != null) {
				userList.addAll(nationalAdmins);
			}

			if (visnAdmins != null) {
				userList.addAll(visnAdmins);
			}

			if (facilityAdmins != null) {
				userList.addAll(facilityAdmins);
			}

			if (submitters != null) {
				userList.addAll(submitters);
			}
			
			//vendors and NAC POCs are notified unless the status code is 1 or 3
			if (!(("1".equals(qirStatusCode) || ("3".equals(qirStatusCode))))) {
				List<User> vendors = getVendors(qir.getVendor());
				List<User> nac = getNAC();
				//add to list
				if (vendors != null) {
					userList.addAll(vendors);
				}	

				if (nac != null) {
					userList.addAll(nac);
				}		
			}

			List<String> emailList = getEmailList(userList);
			// No mail is built or sent when no recipient address was found.
			if (emailList.size() > 0) {
				Map<String, Object> data = new HashMap<String, Object>();

				data.put("qir", qir);
				data.put("webAppUrl", getWebAppUrl());
				
				//for qirpage to show the submittedByNames.
				if (submitters != null && submitters.size() > 0) {
					User submitter = submitters.get(0);
					qir.setSubmittedByName(submitter.getFullName());	
					qir.setEmailSubmittedByName(submitter.getGivenName()+" "+submitter.getFamilyName());
				}
				
				UserPrincipal currentUser =   getCurrentUser(); 
				if (currentUser != null) {
					qir.setModifiedByName(currentUser.getFullName());
				}
							
				// The template is filled from the data map, which holds the QIR and the web app
				// URL.
				SimpleMailMessage template = processMailTemplate(data, qirNotificationMessage);
				//send email
				String[] toAddress = new String[emailList.size()];
				for (int i = 0; i < emailList.size(); i++) {
					toAddress[i] = emailList.get(i);
				}
				
				template.setTo(toAddress); 
				send(template);
			}

		} catch (ServiceException e) {
			logger.error("QIR Service : sendQIRNotificationMail Failed", e);
		}
	}	
	
	/**
	 * sendVendorResponseDueNotification - send a high priority email reminding that a vendor response to the QIR is due
	 * @param qir
	 */
	private void sendVendorResponseDueNotification(QIR qir) throws ServiceException {
		try {
			List<User> userList = new ArrayList<User>();
			List<User> nationalAdmins = getNationalAdmins(); 
			List<User> vendors = getVendors(qir.getVendor());
			List<User> nac = getNAC();
			List<User> visnAdmins = getVisnAdmins(qir.getVisn());
			List<User> facilityAdmins = getFacilityAdmins(qir.getFacility());
			List<User> submitter = getSubmitter(qir.getSubmittedBy());

			//add to list
			if (nationalAdmins != null) {
				userList.addAll(nationalAdmins);
			}

			if (vendors != null) {
				userList.addAll(vendors);
			}

			if (nac != null) {
				userList.addAll(nac);
			}		

			if (visnAdmins != null) {
				userList.addAll(visnAdmins);
			}

			if (facilityAdmins != null) {
				userList.addAll(facilityAdmins);
			}

			if (submitter != null) {
				userList.addAll(submitter);
			}

			List<String>  emailList = getEmailList(userList);
			if (logger.isDebugEnabled()) logger.debug("Sending e-mail to the following: " + emailList + " for QIR " + qir.getId());
			if (emailList.size() > 0) {
				Map <String, Object> data = new HashMap <String, Object>();

				data.put("qir", qir);
				data.put("webAppUrl", getWebAppUrl());
							
				SimpleMailMessage template = processMailTemplate(data, qirVendorResponseDueMailMessage);
				//send email
				String[] toAddress = new String[emailList.size()];
				for (int i = 0; i < emailList.size(); i++) {
					toAddress[i] = emailList.get(i);
				}
				
	            template.setTo(toAddress); 
				// Uses the three-argument send with Priority.HIGH, unlike the plain send used for
				// ordinary QIR notifications.
				send(template, null, Priority.HIGH);

	            //For Debugging
				if (logger.isDebugEnabled()) logger.debug("E-mail was sent successfully to the following: " + emailList + " for QIR " + qir.getId());
			}

		} catch (ServiceException e) {
			logger.error("QIR Service : sendVendorResponseDueNotification Failed", e);
			throw e;
		}
	}		
	
	
	/**
	 * Returns every app user holding the "NAC POC" role, with no other criteria.
	 */
	private List<User> getNAC() throws ServiceException {
		SearchCriteria searchCriteria = new SearchCriteria();
    	List<String> roles = new ArrayList<String>();
		roles.add("NAC POC");
		searchCriteria.setRoles(roles); 

		return securityService.findAppUsers(searchCriteria);
	}
	
	/**
	 * Returns every app user holding the "National Administrator" role, with no location filter.
	 */
	private List<User> getNationalAdmins() throws ServiceException {
		SearchCriteria searchCriteria = new SearchCriteria();
    	List<String> roles = new ArrayList<String>();
		roles.add("National Administrator");
		searchCriteria.setRoles(roles); 
		
		return securityService.findAppUsers(searchCriteria);
	}
	
	/**
	 * A null VISN yields an empty list without a security lookup. Otherwise users are matched on
	 * both the VISN Administrator role and the QIR's VISN code.
	 */
	private List<User> getVisnAdmins(SimpleVisn visn) throws ServiceException {
		if (visn != null) {
			SearchCriteria searchCriteria = new SearchCriteria();
	    	List<String> roles = new ArrayList<String>();
			roles.add("VISN Administrator");
			searchCriteria.setRoles(roles); 
	    	List<String> visns = new ArrayList<String>();
	    	visns.add(visn.getCode());
	    	searchCriteria.setVisns(visns);
	    	
	    	return securityService.findAppUsers(searchCriteria);
		}
		else {
			return new ArrayList<User>();
		}
	}	
	
	/**
	 * Matches the Facility Administrator role and the QIR facility's code as a station. A null
	 * facility yields an empty list.
	 */
	private List<User> getFacilityAdmins(SimpleFacility facility) throws ServiceException {
		if (facility != null) {
			SearchCriteria searchCriteria = new SearchCriteria();
	    	List<String> roles = new ArrayList<String>();
			roles.add("Facility Administrator");
			searchCriteria.setRoles(roles); 
	    	List<String> facilities = new ArrayList<String>();
	    	facilities.add(facility.getCode());
	    	searchCriteria.setStations(facilities);
	    	
	    	return securityService.findAppUsers(searchCriteria);
		}
		else {
			return new ArrayList<User>();
		}
	}	
	
	/**
	 * Vendor users are matched by vendor name, not vendor code, while searchQIR builds its filter
	 * from both. A null vendor yields an empty list.
	 */
	private List<User> getVendors(Vendor vendor) throws ServiceException {
		if (vendor != null) {
			SearchCriteria searchCriteria = new SearchCriteria();
	    	List<String> roles = new ArrayList<String>();
			roles.add("Vendor");
			searchCriteria.setRoles(roles); 
	    	List<String> vendors = new ArrayList<String>();
	    	vendors.add(vendor.getName());

	    	searchCriteria.setVendors(vendors);			
	    	return securityService.findAppUsers(searchCriteria);
		}
		else {
			return new ArrayList<User>();
		}
	}	
	
	/**
	 * The submitter string is used as a SAM account name. A null or empty value returns an empty
	 * list, and so does not trigger a lookup with empty criteria.
	 */
	private List<User> getSubmitter(String username) throws ServiceException {
		if (StringUtils.isNotEmpty(username)) {
			SearchCriteria searchCriteria = new SearchCriteria();			
			searchCriteria.setSAMAccountName(username);	
			
			return securityService.findAppUsers(searchCriteria);			
		}
		else {
			return new ArrayList<User>();
		}
	}	

	public MessageProducerService getMessageProducerService() {
        return messageProducerService;
    }

    public void setMessageProducerService(
            MessageProducerService messageProducerService) {
        this.messageProducerService = messageProducerService;
    }
	
	public String getQirNotificationJMSPayLoadName() {
        return qirNotificationJMSPayLoadName;
    }


    public void setQirNotificationJMSPayLoadName(
            String qirNotificationJMSPayLoadName) {
        this.qirNotificationJMSPayLoadName = qirNotificationJMSPayLoadName;
    }

	/**
	 * @return the QirNotificationMessage
	 */
	public SimpleMailMessage getQirNotificationMessage() {
		return qirNotificationMessage;
	}

	/**
	 * @param qirNotificationMessage the QirNotificationMessage to set
	 */
	public void setQirNotificationMessage(SimpleMailMessage qirNotificationMessage) {
		this.qirNotificationMessage = qirNotificationMessage;
	}

	/**
	 * @return qirVendorResponseDueMailMessage
	 */
	public SimpleMailMessage getQirVendorResponseDueMailMessage() {
		return qirVendorResponseDueMailMessage;
	}

	/**
	 * @param qirVendorResponseDueMailMessage to set
	 */
	public void setQirVendorResponseDueMailMessage(SimpleMailMessage qirVendorResponseDueMailMessage) {
		this.qirVendorResponseDueMailMessage = qirVendorResponseDueMailMessage;
	}

	/**
	 * @return the securityService
	 */
	public SecurityService getSecurityService() {
		return securityService;
	}

	/**
	 * @param securityService the securityService to set
	 */
	public void setSecurityService(SecurityService securityService) {
		this.securityService = securityService;
	}

    /**
	 * @return the qirDAO
	 */
	public QIRDAO getQirDAO() {
		return qirDAO;
	}

	/**
	 * @param qirDAO the qirDAO to set
	 */
	public void setQirDAO(QIRDAO qirDAO) {
		this.qirDAO = qirDAO;
	}
}

package gov.va.med.ccht.service.qir;

import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRAttachment;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.service.ServiceException;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <code>QirService</code> provides Service Operations for QIR.
 */

public interface QIRService 
{
	/**
	 * searchQIR - Searches for previously defined QIR
	 * 
	 * @param qirSearchParameters
	 * @returns List<Object[]> collection of QIR objects matching SearchParameters
	 * @throws ServiceException
	 */
	public List<Object[]> searchQIR( QIRSearchParameters qirSearchParameters ) throws ServiceException;

	/**
	 * getQIR - Retrieves a previously defined QIR
	 * 
	 * @param entityKey
	 * @returns QIR
	 * @throws ServiceException
	 */
	public QIR getQIR( EntityKey <QIR> entityKey ) throws ServiceException;
	
	/**
	 * getDueDateFromHistory - Retrieves the vendor response due date recorded for a QIR
	 * 
	 * @param qirId
	 * @return the vendor response due date, or null if qirId is null
	 * @throws ServiceException
	 */
	public Date getDueDateFromHistory(String qirId) throws ServiceException;
	
	/**
	 * updateQIR - Updates an existing QIR or if one is not found creates a new QIR
	 * 
	 * @param qir
	 * @throws ServiceException
	 */
	public void updateQIR( QIR qir ) throws ServiceException;
	
	/**
	 * updateQIR - Updates an existing QIR or if one is not found creates a new QIR
	 * 
	 * @param qir
	 * @param updatedDueDate
	 * @throws ServiceException
	 */
	public void updateQIR( QIR qir, boolean updatedDueDate ) throws ServiceException;
		
	/**
	 * updateQIRAttachment - Updates an existing QIRAttachment or if one is not found creates a new QIRAttachment
	 * 
	 * @param qirAttachment
	 * @throws ServiceException
	 */
	public void updateQIRAttachment( QIRAttachment qirAttachment ) throws ServiceException;
	
	/**
	 * deleteQIRAttachment - Deletes an existing QIRAttachment 
	 * 
	 * @param qirAttachmentId
	 * @throws ServiceException
	 */
	public void deleteQIRAttachment( long qirAttachmentId ) throws ServiceException;
	
	/**
	 * getQIRAttachment - Retrieves a previously defined QIRAttachment
	 * 
	 * @param entityKey
	 * @returns QIRAttachment
	 * @throws ServiceException
	 */
	public QIRAttachment getQIRAttachment( EntityKey <QIRAttachment> entityKey ) throws ServiceException;
	
	/**
	 * generateVendorResponseDueNotifications - gets the number of notifications that were generated to remind vendors that a response is due
	 * @return number of notifications generated
	 * @throws gov.va.med.fw.service.ServiceException
	 */
	public Integer generateVendorResponseDueNotifications() throws ServiceException;
		
	/**
	 * sendVendorResponseDueEMail - sends email to vendor asking for a response to the qir
	 * @param msgParams
	 * @throws ServiceException
	 */
	public void sendVendorResponseDueEMail(Map <String, ?> msgParams ) throws ServiceException;

	/**
     * Saves the QIR.
     *
     * @param qir instance of QIR
     * @return instance of updated QIR
     * @throws ServiceException
     */
    public QIR saveQIR(QIR qir) throws ServiceException;
}

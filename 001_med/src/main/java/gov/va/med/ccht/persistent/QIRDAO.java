package gov.va.med.ccht.persistent;

import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.fw.persistent.DAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;

import java.util.Date;
import java.util.List;

/**
 * Data access of QIRs and their attachments.
 */
public interface QIRDAO extends DAO {

	/**
	 * @return per QIR: id, type, status, VISN, facility code, facility, device type, vendor,
	 *         complaint, headline, submitted date, submitted by, version, submitted-by name and
	 *         attachment count, newest QIR first
	 */
	List<Object[]> searchQIR(QIRSearchParameters qirSearchParameters) throws DAOException;

	/**
	 * Looks the QIR up by its string id.
	 */
	Date getVendorResponseDueDate(String qirId) throws DAOException;

	/**
	 * @return the ids of the QIRs whose vendor response is due and for which no reminder was sent
	 */
	List<String> getVendorResponseDueQIRIds() throws DAOException;

	QIR saveQIR(QIR qir) throws DAOException;

	void update(Object entity) throws DAOException;

	<T> List<T> executeFind(AbstractDAOAction action) throws DAOException;
}

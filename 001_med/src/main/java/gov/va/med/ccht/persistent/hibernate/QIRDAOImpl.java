/*
 * Searches, reads and saves quality issue reports (QIRs) through the inherited GenericDAOImpl
 * helpers. The search builds one native SQL statement whose text and named parameters grow
 * together in a QueryAndParams: a fixed select and joins, then one condition per filled-in search
 * field. Other calls load a QIR by its numeric id, list the ids that are due a vendor-response
 * reminder, and merge a changed QIR into the persistence context.
 */
package gov.va.med.ccht.persistent.hibernate;

import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.ccht.persistent.QIRDAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;
import gov.va.med.fw.persistent.hibernate.QueryAndParams;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * QIRDAO on JPA; the search is native SQL.
 */
public class QIRDAOImpl extends GenericDAOImpl implements QIRDAO {

	/**
	 * Each row holds 15 columns in select order, ending with the submitter's display name and the
	 * attachment count, newest QIR first; a caller reading the rows by index must change with this
	 * select list.
	 */
	@SuppressWarnings("unchecked")
	public List<Object[]> searchQIR(QIRSearchParameters params) throws DAOException {
		// "where 1 = 1" lets every optional condition below begin with " and", whichever of them
		// apply; the left joins keep QIRs that lack a type, status, VISN, facility, device type,
		// vendor or matching app user.
		QueryAndParams query = new QueryAndParams("select q.QIR_ID, t.NAME as QIR_TYPE, s.NAME as QIR_STATUS, v.VISN_NAME, f.Facility_ID, "
				+ "f.Facility_Name, dt.NAME as DEVICE_TYPE, ve.Vendor_Name, q.COMPLAINT, q.HEADLINE, q.SUBMITTED_DATE, q.SUBMITTED_BY, "
				+ "q.RECORD_VERSION, coalesce(u.LAST_NAME + ', ' + u.FIRST_NAME, q.SUBMITTED_BY), "
				+ "(select count(*) from ht.QIR_ATTACHMENT a where a.QIR_ID = q.QIR_ID) from ht.QIR q "
				+ "left join ht.QIR_TYPE t on q.QIR_TYPE_ID = t.QIR_TYPE_ID "
				+ "left join ht.QIR_STATUS_TYPE s on q.QIR_STATUS_TYPE_ID = s.QIR_STATUS_TYPE_ID "
				+ "left join VISN v on q.VISN_ID = v.VISN_ID left join Facilities f on q.FACILITY_ID = f.ID "
				+ "left join DEVICE_TYPE dt on q.DEVICE_TYPE_ID = dt.DEVICE_TYPE_ID "
				+ "left join Vendor ve on q.VENDOR_ID = ve.Vendor_ID "
				+ "left join ht.APP_USER u on u.USER_NAME = q.SUBMITTED_BY where 1 = 1");
		addFilter(query, " and f.Facility_ID = :facility", "facility", params.getFacility());
		addFilter(query, " and ve.Vendor_Code = :vendor", "vendor", params.getVendor());
		addFilter(query, " and t.CODE = :qirType", "qirType", params.getQirType());
		// The status list is added only when it has entries, since an empty "in ()" is not valid
		// SQL.
		if (params.getQirStatuses() != null && !params.getQirStatuses().isEmpty()) {
			query.append(" and s.CODE in (:statuses)");
			query.addParam("statuses", params.getQirStatuses());
		}
		if (params.getSubmittedFromDate() != null) {
			// Casting to date drops the time of day, so a toDate equal to the submission day still
			// matches a QIR submitted that afternoon.
			query.append(" and cast(q.SUBMITTED_DATE as date) >= :fromDate");
			query.addParam("fromDate", params.getSubmittedFromDate());
		}
		if (params.getSubmittedToDate() != null) {
			query.append(" and cast(q.SUBMITTED_DATE as date) <= :toDate");
			query.addParam("toDate", params.getSubmittedToDate());
		}
		query.append(" order by q.QIR_ID desc");
		return (List<Object[]>) executeSQLQuery(query);
	}

	/**
	 * A null term adds neither the condition nor the parameter, so the SQL text and the parameter
	 * map always stay in step.
	 */
	private static void addFilter(QueryAndParams query, String condition, String name, TermType term) {
		if (term != null) {
			query.append(condition);
			query.addParam(name, term.getValue());
		}
	}

	public Date getVendorResponseDueDate(String qirId) throws DAOException {
		// Long.valueOf throws NumberFormatException for a null or non-numeric id; an unknown id
		// gives a null QIR and so a null date.
		QIR qir = findOne("select q from QIR q where q.id = :id", "id", Long.valueOf(qirId));
		return qir == null ? null : qir.getVendorResponseDueDate();
	}

	/**
	 * Returns, in ascending order, the ids whose vendor response is due today or earlier and whose
	 * reminder date is still empty.
	 */
	public List<String> getVendorResponseDueQIRIds() throws DAOException {
		List<String> ids = new ArrayList<String>();
		for (Object id : executeSQLQuery(new QueryAndParams("select QIR_ID from ht.QIR where "
				+ "VENDOR_RESPONSE_DUE_DATE <= current_date and EMAIL_REMINDER_SENT_DATE is null order by QIR_ID")))
			ids.add(String.valueOf(id));
		return ids;
	}

	public QIR saveQIR(QIR qir) throws DAOException {
		try {
			// merge returns the managed copy, which callers must use in place of the argument;
			// flushing here makes database errors surface now, wrapped in DAOException.
			QIR saved = getJpaTemplate().merge(qir);
			getJpaTemplate().flush();
			return saved;
		} catch (DataAccessException e) {
			throw new DAOException("Failed to save the QIR " + qir.getId(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> executeFind(AbstractDAOAction action) throws DAOException {
		try {
			return (List<T>) getJpaTemplate().execute(action);
		} catch (DataAccessException e) {
			throw new DAOException("Failed to find", e);
		}
	}
}

package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.persistent.DAOException;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.springframework.dao.DataAccessException;

/**
 * A DAO that also runs native SQL queries.
 */
public class GenericDAOImpl extends AbstractDAOImpl {

	/**
	 * Runs a native SQL query with its named parameters.
	 * 
	 * @return the rows: an Object[] per row, or the value itself for one column
	 */
	public List<?> executeSQLQuery(final QueryAndParams queryAndParams) throws DAOException {
		try {
			return (List<?>) getJpaTemplate().execute(new AbstractDAOAction() {
				public Object execute(EntityManager entityManager) {
					Query query = entityManager.createNativeQuery(queryAndParams.getQuery());
					setQueryParameters(query, queryAndParams.getParams());
					return query.getResultList();
				}
			});
		} catch (DataAccessException e) {
			throw new DAOException("Failed to execute an sql query:" + queryAndParams.getQuery(), e);
		}
	}

	/**
	 * @return the number a query column holds, 0 for null
	 */
	protected int getIntFromDBCol(Object value) {
		if (value == null)
			return 0;
		if (value instanceof Number)
			return ((Number) value).intValue();
		return Integer.parseInt(value.toString().trim());
	}
}

package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.springframework.dao.DataAccessException;

/**
 * A DAO that also runs native SQL queries.
 */
public class GenericDAOImpl extends AbstractDAOImpl implements DAOOperations {

	@SuppressWarnings("unchecked")
	public <T> List<T> find(String query, Map<String, ?> params) throws DAOException {
		try {
			return (List<T>) getJpaTemplate().findByNamedParams(query, params);
		} catch (DataAccessException e) {
			throw new DAOException("Failed to run the query " + query, e);
		}
	}

	/**
	 * @return the first result of a JPQL query with one named parameter, or null
	 */
	protected <T> T findOne(String query, String name, Object value) throws DAOException {
		List<T> found = find(query, Collections.singletonMap(name, value));
		return found.isEmpty() ? null : found.get(0);
	}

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
}

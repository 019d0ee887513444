package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import javax.persistence.EntityManager;

import org.hibernate.Session;
import org.hibernate.jdbc.ReturningWork;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * A DAO that also runs native SQL queries.
 */
public class GenericDAOImpl extends AbstractDAOImpl implements DAOOperations {

	@SuppressWarnings("unchecked")
	public <T> List<T> find(String query, Map<String, ?> params) throws DAOException {
		try {
			// An unchecked cast: the element type is not checked here, so a wrong T only fails
			// where an element is used.
			return (List<T>) getJpaTemplate().findByNamedParams(query, params);
		} catch (DataAccessException e) {
			throw new DAOException("Failed to run the query " + query, e);
		}
	}

	/**
	 * Saves the entity over its stored copy.
	 */
	public void update(Object entity) throws DAOException {
		// Same as saveObject; there is no separate update path.
		saveObject(entity);
	}

	/**
	 * @return the first result of a JPQL query with one named parameter, or null
	 */
	protected <T> T findOne(String query, String name, Object value) throws DAOException {
		// Any results after the first are ignored, in whatever order the query returns them.
		List<T> found = find(query, Collections.singletonMap(name, value));
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Runs a native SQL query with its named parameters on the entity manager's connection and
	 * reads each row's columns by position, so columns that share a label are all read. BIGINT
	 * values come back as Integer, as SQL Server gives the INT sums and counts that the SQL of this
	 * application reads.
	 * 
	 * @return the rows: an Object[] per row, or the value itself for one column
	 */
	public List<?> executeSQLQuery(final QueryAndParams queryAndParams) throws DAOException {
		try {
			return (List<?>) getJpaTemplate().execute(new AbstractDAOAction() {
				public Object execute(EntityManager entityManager) {
					return entityManager.unwrap(Session.class).doReturningWork(new ReturningWork<List<Object>>() {
						public List<Object> execute(Connection connection) {
							// suppressClose is true, so the template never closes the session's
							// connection; the session keeps it.
							return new NamedParameterJdbcTemplate(new SingleConnectionDataSource(connection, true)).query(
									queryAndParams.getQuery(), queryAndParams.getParams(), ROW);
						}
					});
				}
			});
		} catch (RuntimeException e) {
			throw new DAOException("Failed to execute an sql query:" + queryAndParams.getQuery(), e);
		}
	}

	private static final RowMapper<Object> ROW = new RowMapper<Object>() {
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			ResultSetMetaData columns = rs.getMetaData();
			Object[] row = new Object[columns.getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				// Columns are read by 1-based position, so two columns with the same label are
				// both read.
				row[i] = JdbcUtils.getResultSetValue(rs, i + 1);
				// Only a Long from a BIGINT column is narrowed. intValue keeps the low 32 bits, so
				// 3000000000 becomes -1294967296.
				if (row[i] instanceof Long && columns.getColumnType(i + 1) == Types.BIGINT)
					row[i] = ((Long) row[i]).intValue();
			}
			// A one-column query gives a list of plain values, not of Object[].
			return row.length == 1 ? row[0] : row;
		}
	};
}

package gov.va.med.fw.persistent;

import java.util.List;
import java.util.Map;

/**
 * The operations of a generic data access object, usable for any entity.
 */
public interface DAOOperations extends DAO {

	/**
	 * Runs a JPQL query with its named parameters.
	 */
	<T> List<T> find(String query, Map<String, ?> params) throws DAOException;
}

/*
 * Persistence by entity key: insertObject returns the new key, while getByKey and removeObject
 * take one. Every operation except find may throw DAOException.
 */
package gov.va.med.fw.persistent;

import gov.va.med.fw.model.EntityKey;

import java.util.List;

/**
 * Basic persistence operations of a data access object.
 */
public interface DAO {

	<T> EntityKey<T> insertObject(T obj) throws DAOException;

	<T> T getByKey(EntityKey<T> key) throws DAOException;

	Object saveObject(Object obj) throws DAOException;

	void removeObject(EntityKey<?> id) throws DAOException;

	List<?> find(String query);
}

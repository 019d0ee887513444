/*
 * Adapts DAO work to a JpaTemplate callback: subclasses implement execute. A DAOException that
 * execute throws is rethrown unchecked as a PersistenceException with the same message and cause.
 */
package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.persistent.DAOException;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

import org.springframework.orm.jpa.JpaCallback;

/**
 * Work a DAO does with the entity manager of the JpaTemplate.
 */
public abstract class AbstractDAOAction implements JpaCallback<Object> {

	public Object doInJpa(EntityManager entityManager) {
		try {
			return execute(entityManager);
		} catch (DAOException e) {
			throw new PersistenceException(e.getMessage(), e);
		}
	}

	protected abstract Object execute(EntityManager entityManager) throws DAOException;
}

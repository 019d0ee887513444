package gov.va.med.fw.persistent.hibernate;

import javax.persistence.EntityManager;

import org.springframework.orm.jpa.JpaCallback;

/**
 * Work a DAO does with the entity manager of the JpaTemplate.
 */
public abstract class AbstractDAOAction implements JpaCallback<Object> {

	public Object doInJpa(EntityManager entityManager) {
		return execute(entityManager);
	}

	public abstract Object execute(EntityManager entityManager);
}

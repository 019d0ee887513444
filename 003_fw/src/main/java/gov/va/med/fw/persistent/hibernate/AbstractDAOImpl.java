package gov.va.med.fw.persistent.hibernate;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAO;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.ServiceException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Query;

import org.apache.commons.lang.Validate;
import org.hibernate.ejb.QueryImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;
import org.springframework.orm.jpa.support.JpaDaoSupport;

/**
 * Base generic JPA DAO implementation. This class extends {@link JpaDaoSupport}
 * to get the native JPA <code>EntityManager</code> and retrieve
 * them using Spring's <code>JpaTemplate</code> support.
 * 
 * An instance of a DAO may depend on a Spring <code>ApplicationContext</code>
 * for components (POJOs).
 * 
 * A DAO must be defined in a Spring context with at least an
 * <code>EntityManagerFactory</code> property with otherwise container-specific
 * dependencies.
 * 
 * @see org.springframework.orm.jpa.support.JpaDaoSupport
 */
public class AbstractDAOImpl
		extends
			JpaDaoSupport
		implements
			DAO,
			BeanNameAware,
			ApplicationContextAware {

	private static final long serialVersionUID = -126845924476530922L;

	private String name = null;
	private ApplicationContext context = null;

	/**
	 * Implements {@link DAO#insertObject} method.
	 */

	@SuppressWarnings("unchecked")
	public <T> EntityKey<T> insertObject( T obj) throws DAOException {
		// Stays null for objects that are not AbstractKeyedEntity, so callers get no key for
		// those.
		EntityKey<T> key = null;
		try {
			// Save the persistent object; convert outgoing RuntimeExceptions
			getJpaTemplate().persist( obj);
			// get the entity key of the persisted object
			if (obj instanceof AbstractKeyedEntity) {
				key = ((AbstractKeyedEntity) obj).getEntityKey();
			}
		} catch (DataAccessException x) {
			throw new DAOException(
					"exception loading '" + obj.getClass().getName(), x);
		}
		return key;
	}

	/**
	 * Convenience method for retrieving an instance of Object via the specified
	 * key. Callers are responsible for casting the Object.
	 * 
	 * @param key
	 *            The key.
	 * @return instance or <code>null</code>
	 * @throws DAOException
	 * @throws IllegalArgumentException
	 *             if the key has no entity class identified.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getByKey( EntityKey<T> key) throws DAOException {
		// Checked before the lookup because find needs an entity class; a null key itself raises
		// NullPointerException here.
		if (key.getEntityClass() == null) {
			throw new IllegalArgumentException(
					"Must specify a non-null entity class in the EntityKey");
		}
		T value = null;
		try {
			// Load the persistent object; convert outgoing RuntimeExceptions
            value = getJpaTemplate().find(key.getEntityClass(), key.getKeyValue());
        }
        catch (DataAccessException x) {
            throw new DAOException("exception loading '" + key.getEntityClass().getName() +
                    "' with key '" + key + "'" , x);
        }
        return value;
    }


    public Object saveObject(AbstractEntity obj, AbstractKeyedEntity<?> lock) throws DAOException
    {
        // first attempt to acquire a lock
        if (lock != null && lock.getId() != null) {
           EntityManager em  = EntityManagerFactoryUtils.getTransactionalEntityManager(getJpaTemplate().getEntityManagerFactory());
           // With no transactional EntityManager, a new one is created and the lock is taken
           // through it, not through the template's own manager; it is closed after the lock.
           boolean created = em == null;
           if (em == null)  {
              logger.warn("EntityManage is null, creating new one.");
              em  = getJpaTemplate().getEntityManagerFactory().createEntityManager();
           }
           if (em != null) {
              try {
                 em.lock(lock, LockModeType.WRITE);
              } finally {
                 if (created) em.close();
              }
           }
        }
        // attempt to save the object
        return saveObject(obj);
    }




	public Object saveObject( Object obj) throws DAOException {
		try {
			// The managed copy returned by merge is returned, with its generated id and state.
			Object merged = getJpaTemplate().merge( obj);
			// Flushing here makes constraint and SQL failures surface inside this try, where they
			// are turned into DAOException.
			getJpaTemplate().flush();
			return merged;
		}
		catch (DataAccessException ee) {
			if (logger.isErrorEnabled()) {
				logger.error("Error during save: " + ee.getMessage());
			}
			String name = obj.getClass().getName();
			throw new DAOException(
					"Failed to persist an entity "
							+ name, ee );
		}
	}


	/**
	 * Implements {@link DAO#removeObject(EntityKey)} interface method.
	 */
	public void removeObject( EntityKey<?> id) throws DAOException {
		// Load the object first to get a handle to it
        Object  value= getByKey( id);
        // A missing entity is ignored, so removing an unknown key is a silent no-op.
        if( value!= null){
			try {
				// Remove the persistent object
				getJpaTemplate().remove( value);
			} catch (DataAccessException x) {
				throw new DAOException(
						"Failed to remove an entity with id: " + id, x);
			}
		}
	}



	/**
	 * Removes the entities, each as stored.
	 */
	public void deleteAll(Collection<?> entities) throws DAOException {
		try {
			for (Object entity : entities)
				getJpaTemplate().remove(getJpaTemplate().merge(entity));
		} catch (DataAccessException x) {
			throw new DAOException("Failed to remove the entities " + entities, x);
		}
	}

	/**
	 * Executes a named query and returns back a list
	 * @param query
	 * @return a list of found objects, or <code>null</code> on failure
	 */
	public List<?> find( String query) {
		List<?> list = null;
		// Returns null both for a null query name and for any data access failure, so callers
		// cannot tell these apart from the result.
		if (query != null) {
			try {
				list = getJpaTemplate().findByNamedQuery( query);				
			} catch (DataAccessException x) {
				// failures yield a null list
			}
		}
		return list;
	}

	public void setBeanName( String name) {
		this.name = name;
	}

	public String getBeanName() {
		return name;
	}

	public void setApplicationContext( ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * Returns a component defined in a <code>ApplicationContext</code> by name
	 * 
	 * @param name
	 *            component name
	 * @return component as an <code>Object</code>
	 */
	protected Object getComponent( String name) throws ServiceException {
		try {
			// Returns null when no application context has been injected instead of throwing.
			return context != null ? context.getBean( name) : null;
		} catch (BeansException bx) {
			throw new ServiceException( "Failed to obtain a service " + name,
					bx);
		}
	}

	/**
	 * Returns a component defined in a <code>ApplicationContext</code> by name
	 * and type.
	 * 
	 * @param name
	 *            component name
	 * @param type
	 *            component type
	 * @return component as an <code>Object</code>
	 */
	protected Object getComponent( String name, Class<?> type)
			throws ServiceException {
		try {
			return context != null ? context.getBean( name, type) : null;
		} catch (BeansException bx) {
			throw new ServiceException( "Failed to obtain a service " + name
					+ " type " + type, bx);
		}
	}

	/**
	 * Callback for initialization of this object. The super method will be
	 * called to validate whether we have a properly initialized entity manager.
	 * 
	 * @see org.springframework.orm.jpa.support.JpaDaoSupport#initDao()
	 */
	@Override
	protected void initDao() throws Exception {
		super.initDao();
		// Checked after the superclass check so a DAO defined without an application context fails
		// at startup.
		Validate.notNull( context,
				"An application context must not be null" );
	}

	/**
	 * Utility method for query parameter assignment where the query's named
	 * parameters match the keys of the given map.
	 * 
	 * @param query
	 *            the query instance
	 * @param parameters
	 *            Name, java.lang.Object value pairs
	 */
	public static void setQueryParameters( Query query,
			Map<String, Object> parameters)
	{

		if (query == null || parameters == null) { return; }

		// The cast assumes the Hibernate JPA provider; any other Query implementation raises
		// ClassCastException.
		final QueryImpl ejbQuery = (QueryImpl) query;

		org.hibernate.Query hibernateQuery = ejbQuery.getHibernateQuery();
		final String[] namedParameters = hibernateQuery
				.getNamedParameters();
		if (namedParameters != null) {

			for (String parName : namedParameters) {
				// Only parameters the query declares are set; extra map entries are ignored, and
				// declared names missing from the map are left unset.
				if (parameters.containsKey( parName)) {
					query.setParameter( parName, parameters.get( parName));
				}
			}
		}
	}
}

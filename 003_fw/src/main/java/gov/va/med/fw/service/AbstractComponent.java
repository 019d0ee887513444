package gov.va.med.fw.service;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Base of the framework's Spring components: a logger, an initialization hook and access to
 * the other components of the application context.
 */
public abstract class AbstractComponent implements InitializingBean, ApplicationContextAware {

	/**
	 * Logger for the concrete class. It is transient, so it is not serialized with the component.
	 */
	protected transient Log logger = LogFactory.getLog(getClass());

	private transient ApplicationContext applicationContext;

	/**
	 * Does nothing here; subclasses override it to check their configuration when Spring creates
	 * them.
	 */
	public void afterPropertiesSet() throws Exception {
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	protected Object getComponent(String name) throws ServiceException {
		return getComponent(name, null);
	}

	/**
	 * @return the bean of that name (and type, when given) from the application context
	 */
	protected Object getComponent(String name, Class<?> type) throws ServiceException {
		// Without a context, as when the component is built outside Spring, lookups fail with
		// ServiceException instead of a NullPointerException.
		if (applicationContext == null)
			throw new ServiceException("No application context to obtain " + name + " from");
		try {
			return type == null ? applicationContext.getBean(name) : applicationContext.getBean(name, type);
		} catch (BeansException e) {
			throw new ServiceException("Failed to obtain a component " + name, e);
		}
	}
}

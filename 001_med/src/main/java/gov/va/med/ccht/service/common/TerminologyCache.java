/*
 * Holds each lookup table's terms in memory after the first read, keyed by lookup class. A miss
 * reads the whole table through the generic DAO, ordered by id, and stores it as an unmodifiable
 * list; later calls return that same list. Lookups by class name and by code both go through this
 * one read.
 */
package gov.va.med.ccht.service.common;

import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.service.AbstractComponent;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The terms of the lookup tables, read once per lookup class and kept, in the order of their table.
 */
public class TerminologyCache extends AbstractComponent {

	/**
	 * Entries are never removed, so a table read once is kept for as long as this component lives;
	 * the lists are unmodifiable, so callers cannot change the cached terms.
	 */
	private final Map<Class<?>, List<?>> terms = new ConcurrentHashMap<Class<?>, List<?>>();

	/**
	 * Must be set before the first getTerms call, since each cache miss reads through it.
	 */
	private DAOOperations genericDao;

	@SuppressWarnings("unchecked")
	public <T extends Lookup> List<T> getTerms(Class<T> lookupClass) throws TerminologyException {
		List<?> found = terms.get(lookupClass);
		if (found == null) {
			// A failed read stores nothing, so the next call tries the table again.
			try {
				found = Collections.unmodifiableList(genericDao.find(
						"select t from " + lookupClass.getName() + " t order by t.id", Collections.<String, Object> emptyMap()));
			} catch (DAOException e) {
				throw new TerminologyException("Failed to read the terms of " + lookupClass.getName(), e);
			}
			terms.put(lookupClass, found);
		}
		return (List<T>) found;
	}

	@SuppressWarnings("unchecked")
	public List<? extends Lookup> getTerms(String lookupClassName) throws TerminologyException {
		try {
			// The name must be a class on the classpath; it resolves to the same cache entry as
			// the Class overload.
			return getTerms((Class<? extends Lookup>) Class.forName(lookupClassName));
		} catch (ClassNotFoundException e) {
			throw new TerminologyException("Unknown lookup class " + lookupClassName, e);
		}
	}

	/**
	 * @return the term of the code, or null (also when no code is given)
	 */
	public <T extends Lookup> T getTermByCode(Class<T> lookupClass, String code) throws TerminologyException {
		// A linear scan of the cached list; a null code never equals a term's code, so the result
		// is null.
		for (T term : getTerms(lookupClass)) {
			if (term.getCode().equals(code))
				return term;
		}
		return null;
	}

	public void setGenericDao(DAOOperations genericDao) {
		this.genericDao = genericDao;
	}
}

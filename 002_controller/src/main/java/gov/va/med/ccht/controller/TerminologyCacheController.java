/*
 * Builds the id-keyed maps of user groups, registration statuses and job descriptions from the
 * terminology cache. Each map is a LinkedHashMap, so it keeps the order in which getTerms returns
 * the terms. Two terms with the same id leave only the later one.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.terminology.JobDescription;
import gov.va.med.ccht.model.terminology.RegistrationStatus;
import gov.va.med.ccht.model.terminology.UserGroup;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.fw.model.lookup.AbstractLookup;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The lookups the user screens offer, by id: user groups, registration statuses, job descriptions.
 */
@Component
public class TerminologyCacheController {

	@Autowired
	private TerminologyCache terminologyCache;

	public Map<Long, String> getUserGroups() throws Exception {
		return names(UserGroup.class);
	}

	/**
	 * Unlike the other two maps, this one maps each id to the whole status object rather than to
	 * its name.
	 */
	public Map<Long, RegistrationStatus> getRegistrationStatusLookUpMap() throws Exception {
		Map<Long, RegistrationStatus> statuses = new LinkedHashMap<Long, RegistrationStatus>();
		for (RegistrationStatus status : terminologyCache.getTerms(RegistrationStatus.class))
			statuses.put(status.getId(), status);
		return statuses;
	}

	public Map<Long, String> getJobDescriptions() throws Exception {
		return names(JobDescription.class);
	}

	/**
	 * Shared by the user group and job description maps: it maps each term's id to its name.
	 */
	private <T extends AbstractLookup> Map<Long, String> names(Class<T> type) throws Exception {
		Map<Long, String> names = new LinkedHashMap<Long, String>();
		for (T term : terminologyCache.getTerms(type))
			names.put(term.getId(), term.getName());
		return names;
	}
}

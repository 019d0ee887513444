/*
 * Carries the user whose scheduled reports are searched. The user's name is matched against each
 * report's userName, so the user must be set.
 */
package gov.va.med.ccht.service.report;

import gov.va.med.fw.security.UserPrincipal;

import java.io.Serializable;

/**
 * Whose scheduled reports a search finds.
 */
public class ReportFilterSearchQueryInfo implements Serializable {

	private static final long serialVersionUID = 4260404063839062283L;

	private UserPrincipal user;

	public UserPrincipal getUser() {
		return user;
	}

	public void setUser(UserPrincipal user) {
		this.user = user;
	}
}

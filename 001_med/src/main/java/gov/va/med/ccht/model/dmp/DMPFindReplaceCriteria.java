/*
 * Holds the one search value, readable and settable; nothing here checks it for null or empty.
 */
package gov.va.med.ccht.model.dmp;

import java.io.Serializable;

/**
 * The term to find in the DMPs.
 */
public class DMPFindReplaceCriteria implements Serializable {

	private static final long serialVersionUID = 8437015208302315117L;

	private String findTerm;

	public String getFindTerm() {
		return findTerm;
	}

	public void setFindTerm(String findTerm) {
		this.findTerm = findTerm;
	}
}

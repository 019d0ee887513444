package gov.va.med.fw.service.ldap;

import gov.va.med.fw.model.ldap.LdapPerson;

/**
 * Reads people from the LDAP directory and checks their passwords. A directory that cannot be
 * reached gives org.springframework.ldap.CommunicationException.
 */
public interface LdapPersonService {

	/**
	 * @return the person with that account name, or null
	 */
	LdapPerson findBySamAccountName(String samAccountName);

	/**
	 * @return whether the password is the person's
	 */
	boolean authenticate(String userDn, String password);
}

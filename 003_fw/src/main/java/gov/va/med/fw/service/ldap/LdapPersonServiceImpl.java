/*
 * Finds people in the directory by account name, maps their attributes to LdapPerson, and checks
 * passwords by binding as the person. Every directory call goes through the injected LdapTemplate,
 * which afterPropertiesSet requires.
 */
package gov.va.med.fw.service.ldap;

import gov.va.med.fw.model.ldap.LdapPerson;
import gov.va.med.fw.service.AbstractComponent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import org.apache.commons.lang.Validate;
import org.springframework.ldap.AuthenticationException;
import org.springframework.ldap.core.ContextMapper;
import org.springframework.ldap.core.DirContextAdapter;
import org.springframework.ldap.core.DirContextOperations;
import org.springframework.ldap.core.LdapTemplate;
import org.springframework.ldap.filter.AndFilter;
import org.springframework.ldap.filter.EqualsFilter;
import org.springframework.ldap.support.LdapUtils;

/**
 * Reads people (objectClass person) from the directory through spring-ldap. The groups of a
 * person are the common names of the groups in their memberOf attribute.
 */
public class LdapPersonServiceImpl extends AbstractComponent implements LdapPersonService {

	private LdapTemplate ldapTemplate;

	public void setLdapTemplate(LdapTemplate ldapTemplate) {
		this.ldapTemplate = ldapTemplate;
	}

	/**
	 * Validate.notNull throws IllegalArgumentException, so a missing template stops the bean at
	 * startup instead of at the first search.
	 */
	public void afterPropertiesSet() throws Exception {
		Validate.notNull(ldapTemplate, "An ldapTemplate must be configured");
	}

	public LdapPerson findBySamAccountName(String samAccountName) {
		AndFilter filter = new AndFilter();
		filter.and(new EqualsFilter("objectClass", "person")).and(new EqualsFilter("sAMAccountName", samAccountName));
		// The empty base searches from the context source's base, and the mapper turns each
		// matching entry into an LdapPerson.
		List<?> people = ldapTemplate.search("", filter.encode(), new ContextMapper() {
			public Object mapFromContext(Object ctx) {
				return toPerson((DirContextAdapter) ctx);
			}
		});
		// When several entries share the account name, only the first match is returned; no match
		// gives null.
		return people.isEmpty() ? null : (LdapPerson) people.get(0);
	}

	public boolean authenticate(String userDn, String password) {
		try {
			// Opening a context with the person's DN and password is a bind, and success means the
			// password was accepted; the context is closed at once. Only AuthenticationException
			// yields false, while other failures, such as an unreachable directory, propagate.
			LdapUtils.closeContext(ldapTemplate.getContextSource().getContext(userDn, password));
			return true;
		} catch (AuthenticationException e) {
			return false;
		}
	}

	private static LdapPerson toPerson(DirContextOperations ctx) {
		LdapPerson person = new LdapPerson();
		person.setDn(ctx.getNameInNamespace());
		person.setLastName(ctx.getStringAttribute("sn"));
		person.setFirstName(ctx.getStringAttribute("givenName"));
		person.setMiddleName(ctx.getStringAttribute("middleName"));
		person.setTitle(ctx.getStringAttribute("title"));
		person.setDepartment(ctx.getStringAttribute("department"));
		person.setDescription(ctx.getStringAttribute("description"));
		person.setOffice(ctx.getStringAttribute("physicalDeliveryOfficeName"));
		person.setEmail(ctx.getStringAttribute("mail"));
		person.setTelephoneNumber(ctx.getStringAttribute("telephoneNumber"));
		Set<String> groups = new HashSet<String>();
		// An absent memberOf attribute gives null, hence the check; each group DN is reduced to
		// its common name.
		String[] memberOf = ctx.getStringAttributes("memberOf");
		if (memberOf != null) {
			for (String groupDn : memberOf)
				groups.add(commonName(groupDn));
		}
		person.setCissGroups(groups);
		return person;
	}

	/**
	 * LdapName lists RDNs from right to left, so when there are several cn values the rightmost is
	 * taken; "CN=Nurses,OU=Groups" gives "Nurses".
	 */
	private static String commonName(String dn) {
		try {
			for (Rdn rdn : new LdapName(dn).getRdns())
				if ("cn".equalsIgnoreCase(rdn.getType()))
					return rdn.getValue().toString();
		} catch (NamingException e) {
			// not a DN: the value names the group
		}
		// A value that does not parse as a DN, or that has no cn, is kept whole.
		return dn;
	}
}

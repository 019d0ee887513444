/*
 * Copies a user into the user screen form. The username fills both the id and the user-name field.
 * Registration status, VISN, facility and vendor become name-and-code terms, and each role becomes
 * a term built from its name alone.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.model.UserRole;
import gov.va.med.ccht.ui.model.UserForm;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.ui.model.TermType;

import org.springframework.stereotype.Component;

/**
 * Turns a user into the form the user screens show: terms as name and code, roles as their names.
 */
@Component
public class SecurityConversionService {

	public void convert(User user, UserForm form) {
		form.setId(user.getUsername());
		form.setUserName(user.getUsername());
		form.setFirstName(user.getGivenName());
		form.setMiddleName(user.getMiddleName());
		form.setLastName(user.getFamilyName());
		form.setEmail(user.getEmail());
		form.setTelephoneNumber(user.getTelephoneNumber());
		form.setRegistrationStatus(term(user.getRegistrationStatus()));
		form.setVisn(term(user.getVisn()));
		form.setFacility(term(user.getFacility()));
		form.setVendor(term(user.getVendor()));
		// Clearing first replaces any roles already in the form. The user's role list is iterated,
		// so it must not be null.
		form.getRoles().clear();
		for (UserRole role : user.getRoles())
			form.getRoles().add(new TermType(role.getRole().getName(), role.getRole().getName()));
	}

	private static TermType term(Lookup lookup) {
		// Null lookups stay null, so an unset facility or vendor shows as no term.
		return lookup == null ? null : new TermType(lookup.getName(), lookup.getCode());
	}
}

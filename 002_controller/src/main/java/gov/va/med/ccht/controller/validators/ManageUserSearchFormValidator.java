package gov.va.med.ccht.controller.validators;

import gov.va.med.ccht.model.User;
import gov.va.med.fw.util.StringUtils;

import java.util.List;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;

/**
 * Checks the user search: a user id or a last name is needed, and a search must find someone.
 */
@Component
public class ManageUserSearchFormValidator {

	public void validate(String firstName, String lastName, String id, Errors errors) {
		// A first name alone does not pass this check.
		if (StringUtils.isBlank(id) && StringUtils.isBlank(lastName))
			errors.reject("userSearch.required", "Enter a user id or a last name.");
	}

	public void validateSearchResults(List<User> users, Errors errors) {
		// A null list counts as no match.
		if (users == null || users.isEmpty())
			errors.reject("userSearch.noMatch", "No user matches the search.");
	}
}

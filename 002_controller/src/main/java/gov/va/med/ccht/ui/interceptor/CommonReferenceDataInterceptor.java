/*
 * After each handler runs, adds the signed-in user to the model of any view that renders: as the
 * user object, the username and the full name. The static helpers read the user from
 * SecurityContextHelper, and with no user the name helpers give null.
 */
package gov.va.med.ccht.ui.interceptor;

import gov.va.med.ccht.model.User;
import gov.va.med.fw.security.SecurityContextHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Gives every view the signed-in user: currentUser, userName and displayName.
 */
public class CommonReferenceDataInterceptor extends HandlerInterceptorAdapter {

	public static User getCurrentUser() {
		// The cast throws a ClassCastException if the security context holds a principal that is
		// not a User.
		return (User) SecurityContextHelper.getCurrentUser();
	}

	public static String getCurrentUsername() {
		User user = getCurrentUser();
		return user == null ? null : user.getUsername();
	}

	public static String getCurrentUserDisplayName() {
		User user = getCurrentUser();
		return user == null ? null : user.getFullName();
	}

	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
			ModelAndView modelAndView) {
		// A null model, a view given as an object rather than by name, and any "redirect:" view
		// name all get nothing added.
		if (modelAndView != null && modelAndView.getViewName() != null && !modelAndView.getViewName().startsWith("redirect:")) {
			// Each of the three values reads the security context again through getCurrentUser().
			modelAndView.addObject("currentUser", getCurrentUser());
			modelAndView.addObject("userName", getCurrentUsername());
			modelAndView.addObject("displayName", getCurrentUserDisplayName());
		}
	}
}

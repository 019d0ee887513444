package gov.va.med.ccht.ui.ajax;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * Tells Ajax requests apart and gives them their error model, as JSON.
 */
@Component
public class AjaxRequestHandler {

	public static boolean isAjax(HttpServletRequest request) {
		// Only the exact header value XMLHttpRequest counts. A missing header means the request is
		// not Ajax.
		return "XMLHttpRequest".equals(request.getHeader("X-Requested-With"));
	}

	/**
	 * @return the error model: the exception's type and message, and the request's URI
	 */
	public ModelAndView getExceptionModelAndView(Throwable ex, HttpServletRequest request) {
		Map<String, Object> model = new HashMap<String, Object>();
		model.put("exception", ex.getClass().getName());
		// The message may be null for exceptions built without one.
		model.put("message", ex.getMessage());
		model.put("uri", request.getRequestURI());
		// The model renders as a JSON object, whatever view the request would otherwise get.
		return new ModelAndView(new MappingJackson2JsonView(), model);
	}
}

package gov.va.med.ccht.ui.common;

import java.io.Serializable;

/**
 * The outcome of a controller call: "SUCCESS", or "ERROR" with its message.
 */
public class ControllerResult implements Serializable {

	private static final long serialVersionUID = 3601553012390557946L;

	/**
	 * Final fields, so a result never changes after construction.
	 */
	private final String result;
	private final String message;

	/**
	 * No message, as for "SUCCESS".
	 */
	public ControllerResult(String result) {
		this(result, null);
	}

	public ControllerResult(String result, String message) {
		this.result = result;
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}
}

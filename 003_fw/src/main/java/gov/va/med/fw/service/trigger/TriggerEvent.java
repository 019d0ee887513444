package gov.va.med.fw.service.trigger;

import java.io.Serializable;

/**
 * An event that triggers a process; its payload says what to run.
 */
public class TriggerEvent implements Serializable {

	private static final long serialVersionUID = -6193936209838312893L;

	/**
	 * Set once at construction; what it holds decides what process runs.
	 */
	private final Object payload;

	public TriggerEvent(Object payload) {
		this.payload = payload;
	}

	public Object getPayload() {
		return payload;
	}
}

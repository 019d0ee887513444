package gov.va.med.fw.service.jms;

import java.io.Serializable;

/**
 * A message for a service: its payload, and the descriptor of its target, "bean.method" of the
 * service bean and the method that takes the payload. The message carries the descriptor as its
 * Message_Type property.
 */
public class JMSPayload implements Serializable {

	private static final long serialVersionUID = -6290453337574802913L;

	/**
	 * "bean.method": the part before the last dot names the bean and the rest names the method.
	 * E.g. "a.b.c" calls c on bean "a.b".
	 */
	private String targetServiceDescriptor;
	private Serializable payload;

	public String getTargetServiceDescriptor() {
		return targetServiceDescriptor;
	}

	public void setTargetServiceDescriptor(String targetServiceDescriptor) {
		this.targetServiceDescriptor = targetServiceDescriptor;
	}

	public Serializable getPayload() {
		return payload;
	}

	public void setPayload(Serializable payload) {
		this.payload = payload;
	}
}

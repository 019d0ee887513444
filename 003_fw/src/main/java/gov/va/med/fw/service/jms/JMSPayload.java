package gov.va.med.fw.service.jms;

import java.io.Serializable;

/**
 * A message for a service: the service bean and its method that take the payload.
 */
public class JMSPayload implements Serializable {

	private static final long serialVersionUID = -6290453337574802913L;

	private String targetServiceName;
	private String targetMethod;
	private Serializable payload;

	public String getTargetServiceName() {
		return targetServiceName;
	}

	public void setTargetServiceName(String targetServiceName) {
		this.targetServiceName = targetServiceName;
	}

	public String getTargetMethod() {
		return targetMethod;
	}

	public void setTargetMethod(String targetMethod) {
		this.targetMethod = targetMethod;
	}

	public Serializable getPayload() {
		return payload;
	}

	public void setPayload(Serializable payload) {
		this.payload = payload;
	}
}

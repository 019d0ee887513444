package gov.va.med.fw.service.jms;

import gov.va.med.fw.service.AbstractComponent;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.springframework.util.MethodInvoker;

/**
 * Hands the payload of each JMSPayload message to its target: the method of the service bean the
 * payload names.
 */
public class JMSPayloadListener extends AbstractComponent implements MessageListener {

	public void onMessage(Message message) {
		try {
			JMSPayload payload = (JMSPayload) ((ObjectMessage) message).getObject();
			MethodInvoker invoker = new MethodInvoker();
			invoker.setTargetObject(getApplicationContext().getBean(payload.getTargetServiceName()));
			invoker.setTargetMethod(payload.getTargetMethod());
			invoker.setArguments(new Object[] { payload.getPayload() });
			invoker.prepare();
			invoker.invoke();
		} catch (Exception e) {
			logger.error("Failed to hand on the message " + message, e);
		}
	}
}

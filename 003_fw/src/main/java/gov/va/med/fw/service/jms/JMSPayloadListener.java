package gov.va.med.fw.service.jms;

import gov.va.med.fw.service.AbstractComponent;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.springframework.util.MethodInvoker;

/**
 * Hands the object of each message to its target, which the message's Message_Type property
 * names as "bean.method": the method of the service bean.
 */
public class JMSPayloadListener extends AbstractComponent implements MessageListener {

	public void onMessage(Message message) {
		try {
			String target = message.getStringProperty(MessageProducerService.MESSAGE_TYPE);
			MethodInvoker invoker = new MethodInvoker();
			// Splits at the last dot, so bean names may contain dots. A descriptor with no dot, or
			// a message that is not an ObjectMessage, fails here.
			invoker.setTargetObject(getApplicationContext().getBean(target.substring(0, target.lastIndexOf('.'))));
			invoker.setTargetMethod(target.substring(target.lastIndexOf('.') + 1));
			invoker.setArguments(new Object[] { ((ObjectMessage) message).getObject() });
			invoker.prepare();
			invoker.invoke();
		} catch (Exception e) {
			// Every failure ends here, so the listener never throws back to the JMS container.
			logger.error("Failed to hand on the message " + message, e);
		}
	}
}

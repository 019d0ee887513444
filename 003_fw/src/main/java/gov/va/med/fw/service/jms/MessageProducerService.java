package gov.va.med.fw.service.jms;

import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

import org.springframework.jms.JmsException;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

/**
 * Sends objects as JMS object messages to the destination of its JmsTemplate.
 */
public class MessageProducerService extends AbstractComponent {

	private JmsTemplate jmsTemplate;

	public static final String MESSAGE_TYPE = "Message_Type";

	/**
	 * Sends the payload for its target: the descriptor goes as the Message_Type property.
	 */
	public void send(JMSPayload payload) throws ServiceException {
		// The descriptor travels as the Message_Type property, which JMSPayloadListener reads to
		// find the bean and method.
		send(payload.getPayload(), Collections.singletonMap(MESSAGE_TYPE, payload.getTargetServiceDescriptor()));
	}

	/**
	 * Sends an object with the message properties given.
	 */
	public void send(final Serializable object, final Map<String, ? extends Serializable> properties) throws ServiceException {
		try {
			// The template opens the session and sends to its default destination. JMS errors come
			// back as Spring's unchecked JmsException, which is wrapped below.
			jmsTemplate.send(new MessageCreator() {
				public Message createMessage(Session session) throws JMSException {
					Message message = session.createObjectMessage(object);
					// A null map sends the object with no properties.
					if (properties != null) {
						for (Map.Entry<String, ? extends Serializable> property : properties.entrySet())
							message.setObjectProperty(property.getKey(), property.getValue());
					}
					return message;
				}
			});
		} catch (JmsException e) {
			throw new ServiceException("Failed to send a message", e);
		}
	}

	public void setJmsTemplate(JmsTemplate jmsTemplate) {
		this.jmsTemplate = jmsTemplate;
	}
}

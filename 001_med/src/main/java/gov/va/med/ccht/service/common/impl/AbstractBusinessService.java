package gov.va.med.ccht.service.common.impl;

import gov.va.med.ccht.model.User;
import gov.va.med.ccht.service.common.MergeService;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * What the business services share: the current user, the merge service, the application's URL
 * and mail from templates.
 */
public abstract class AbstractBusinessService extends AbstractComponent {

	/** The priority of a mail, sent as its X-Priority header. */
	public enum Priority {
		/**
		 * X-Priority runs from 1, the highest, to 5, the lowest.
		 */
		HIGH("1"), NORMAL("3"), LOW("5");

		private final String header;

		private Priority(String header) {
			this.header = header;
		}
	}

	/**
	 * Group 1 is the name up to the first dot, and group 2 is the rest, read as a property path.
	 * For example, "${user.visn.name}" gives the name "user" and the path "visn.name".
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}.]+)(?:\\.([^}]+))?\\}");

	private MergeService mergeService;
	private JavaMailSender mailSender;
	private String webAppUrl;

	/**
	 * @return the user of the current request or job, or null when no one is logged in
	 */
	public User getCurrentUser() {
		// The cast assumes the principal is a User.
		return (User) SecurityContextHelper.getCurrentUser();
	}

	/**
	 * Fills the placeholders ${name} of a text with the values of the data, and ${name.property}
	 * with a property of a value; placeholders of names the data does not hold stay.
	 */
	protected String merge(String text, Map<String, Object> data) {
		if (text == null)
			return null;
		Matcher matcher = PLACEHOLDER.matcher(text);
		StringBuffer merged = new StringBuffer();
		while (matcher.find()) {
			String replacement = matcher.group();
			// A name the data lacks leaves the placeholder as written.
			if (data.containsKey(matcher.group(1))) {
				Object value = data.get(matcher.group(1));
				// A null value or null property yields an empty string.
				if (value != null && matcher.group(2) != null)
					value = new BeanWrapperImpl(value).getPropertyValue(matcher.group(2));
				replacement = value == null ? "" : value.toString();
			}
			// quoteReplacement keeps a "$" or "\" in a value literal, since appendReplacement
			// would read them as group references and escapes.
			matcher.appendReplacement(merged, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(merged);
		return merged.toString();
	}

	/**
	 * @return a copy of the template with its subject and text merged with the data
	 */
	protected SimpleMailMessage processMailTemplate(Map<String, Object> data, SimpleMailMessage template) {
		// The template is copied so the shared one keeps its placeholders for the next mail.
		SimpleMailMessage message = new SimpleMailMessage(template);
		message.setSubject(merge(template.getSubject(), data));
		message.setText(merge(template.getText(), data));
		return message;
	}

	/**
	 * @return the e-mail addresses of the users, each once
	 */
	protected List<String> getEmailList(List<User> users) {
		List<String> emails = new ArrayList<String>();
		for (User user : users) {
			// Empty addresses are skipped, and the order the users come in is kept.
			if (StringUtils.isNotEmpty(user.getEmail()) && !emails.contains(user.getEmail()))
				emails.add(user.getEmail());
		}
		return emails;
	}

	protected void send(SimpleMailMessage message) throws ServiceException {
		send(message, null, null);
	}

	protected void send(SimpleMailMessage message, Map<String, Object> attachments) throws ServiceException {
		send(message, attachments, null);
	}

	/**
	 * Sends a mail as HTML, with its attachments by file name: an image goes as a PNG file, bytes
	 * as they are, anything else as its text.
	 */
	protected void send(SimpleMailMessage message, Map<String, Object> attachments, Priority priority)
			throws ServiceException {
		try {
			MimeMessage mime = mailSender.createMimeMessage();
			// The message is multipart only when there are attachments.
			MimeMessageHelper helper = new MimeMessageHelper(mime, attachments != null && !attachments.isEmpty());
			if (message.getFrom() != null)
				helper.setFrom(message.getFrom());
			if (message.getTo() != null)
				helper.setTo(message.getTo());
			if (message.getCc() != null)
				helper.setCc(message.getCc());
			helper.setSubject(message.getSubject());
			// The text is always sent as HTML.
			helper.setText(message.getText(), true);
			if (priority != null)
				mime.setHeader("X-Priority", priority.header);
			if (attachments != null) {
				for (Map.Entry<String, Object> attachment : attachments.entrySet()) {
					helper.addAttachment(attachment.getKey(), new ByteArrayResource(bytes(attachment.getValue())));
				}
			}
			mailSender.send(mime);
		} catch (Exception e) {
			throw new ServiceException("Failed to send the mail " + message.getSubject(), e);
		}
	}

	private byte[] bytes(Object content) throws Exception {
		if (content instanceof BufferedImage) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write((BufferedImage) content, "png", png);
			return png.toByteArray();
		}
		// Text is encoded as UTF-8.
		return content instanceof byte[] ? (byte[]) content : String.valueOf(content).getBytes("UTF-8");
	}

	public MergeService getMergeService() {
		return mergeService;
	}

	public void setMergeService(MergeService mergeService) {
		this.mergeService = mergeService;
	}

	public JavaMailSender getMailSender() {
		return mailSender;
	}

	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}

	public String getWebAppUrl() {
		return webAppUrl;
	}

	public void setWebAppUrl(String webAppUrl) {
		this.webAppUrl = webAppUrl;
	}
}

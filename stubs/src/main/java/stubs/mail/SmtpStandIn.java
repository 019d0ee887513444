package stubs.mail;

import java.util.HashSet;
import java.util.Set;

import javax.mail.Address;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Stand-in for the mail server: an SMTP server (GreenMail) on the port of the setting mail.port
 * that keeps each message it receives and prints it (once, however many its recipients).
 */
public class SmtpStandIn {

	public static final String PORT_SETTING = "mail.port";
	public static final int DEFAULT_PORT = 3025;

	public static GreenMail start() {
		int port = Integer.getInteger(PORT_SETTING, DEFAULT_PORT);
		final GreenMail server = new GreenMail(new ServerSetup(port, null, ServerSetup.PROTOCOL_SMTP));
		// Messages are only kept and printed, never relayed to their recipients as a real mail
		// server would.
		server.start();
		Thread printer = new Thread(new Runnable() {
			public void run() {
				int received = 0;
				// a message to several recipients is kept once for each, the same copy: it is printed once
				Set<String> printed = new HashSet<String>();
				try {
					while (true) {
						if (server.waitForIncomingEmail(1000, received + 1)) {
							// the list is grouped by mailbox, not in arrival order: each is looked at
							MimeMessage[] messages = server.getReceivedMessages();
							received = messages.length;
							for (MimeMessage message : messages) {
								if (printed.add(GreenMailUtil.getWholeMessage(message)))
									print(message);
							}
						}
					}
				} catch (Exception stopped) {
					// the server was stopped
				}
			}
		}, "smtp-stand-in-printer");
		printer.setDaemon(true);
		printer.start();
		System.out.println("SMTP server stand-in at localhost:" + port);
		return server;
	}

	private static void print(MimeMessage message) throws Exception {
		StringBuilder to = new StringBuilder();
		for (Address address : message.getAllRecipients())
			to.append(to.length() == 0 ? "" : ", ").append(address);
		System.out.println("Mail from " + message.getFrom()[0] + " to " + to + ": " + message.getSubject() + "\n"
				+ GreenMailUtil.getBody(message));
	}
}

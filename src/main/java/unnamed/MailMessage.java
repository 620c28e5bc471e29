/*
 * Plain-text mail (UTF-8) sent through the SMTP server on the given host.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Builds one MIME message in a JavaMail session made by the constructor. The setters fill in the
 * sender, the recipients, the subject and the body, and send stamps the date and hands the message
 * to the transport.
 */
public class MailMessage {

	private final MimeMessage message;

	public MailMessage(String smtpHost) {
		Properties properties = new Properties();
		// A null host leaves mail.smtp.host unset, so the session uses JavaMail's default host.
		if (smtpHost != null) {
			properties.put("mail.smtp.host", smtpHost);
		}
		message = new MimeMessage(Session.getInstance(properties));
	}

	public final void setFrom(String address, String name) throws MessagingException, UnsupportedEncodingException {
		message.setFrom(new InternetAddress(address, name, "UTF-8"));
	}

	/**
	 * Each call adds one more To address, so the recipients build up over calls.
	 */
	public final void addRecipient(String address) throws MessagingException {
		message.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
	}

	public final void setSubject(String subject) throws MessagingException {
		message.setSubject(subject, "UTF-8");
	}

	public final void setBody(String body) throws MessagingException {
		message.setText(body, "UTF-8");
	}

	public final void send() throws MessagingException {
		// The date is taken when the message is sent, not when it is built.
		message.setSentDate(new Date());
		Transport.send(message);
	}
}

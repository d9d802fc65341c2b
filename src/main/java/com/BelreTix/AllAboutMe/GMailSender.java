package com.BelreTix.AllAboutMe;

import android.content.Context;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one HTML mail (a fee receipt) over SMTP with the account's own login: SSL on port 465 of
 * smtp.&lt;the account's mail domain&gt;. sendMail blocks, so callers run it off the main thread;
 * it throws when the mail cannot be sent.
 */
public class GMailSender {
	private final String user;
	private final String password;
	private final Session session;

	public GMailSender(String user, String password, Context context) {
		this.user = user;
		this.password = password;
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", "smtp." + user.substring(user.indexOf('@') + 1));
		props.put("mail.smtp.port", "465");
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.ssl.enable", "true");
		session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(GMailSender.this.user, GMailSender.this.password);
			}
		});
	}

	/** recipients: one address or several separated by commas. */
	public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		message.setSubject(subject);
		message.setContent(body, "text/html; charset=utf-8");
		Transport.send(message);
	}
}

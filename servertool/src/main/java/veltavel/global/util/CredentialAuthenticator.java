/*
 * Authenticator holding one user name and password for every request.
 */
package veltavel.global.util;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Supplies a fixed user name and password to network connections.
 */
public final class CredentialAuthenticator extends Authenticator {
	
	private String user;
	private String password;
	
	public CredentialAuthenticator(String user, String password) {
		this.user = user;
		this.password = password;
	}
	
	@Override
	protected final PasswordAuthentication getPasswordAuthentication() {
		// Ignores host, scheme and prompt, and builds a fresh char array from the stored password
		// on each call.
		return new PasswordAuthentication(user, password.toCharArray());
	}
}

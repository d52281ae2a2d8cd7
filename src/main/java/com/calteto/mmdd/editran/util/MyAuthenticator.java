/*
 * Supplies proxy credentials to java.net.Authenticator. The constructors store the user as bytes
 * and turn the password bytes into chars, and getPasswordAuthentication builds a
 * PasswordAuthentication from them. The four-argument constructor also sets the JVM-wide proxy
 * host and port properties.
 */
package com.calteto.mmdd.editran.util;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Autenticador con las credenciales del proxy
 */
public class MyAuthenticator extends Authenticator {

	byte[] userProxy = null;
	char[] passProxy = null;

	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		try {
			// The user is decoded as UTF-8; any exception, such as one caused by a null user,
			// yields null, so no credentials are offered.
			return new PasswordAuthentication(new String(userProxy, "UTF8"), passProxy);
		} catch (Exception e) {
			return null;
		}
	}

	public MyAuthenticator(byte[] user, byte[] passProxy) {
		this.userProxy = user;
		// Each byte is cast to one char, e.g. byte 0x41 becomes 'A'; a null password throws
		// NullPointerException here.
		this.passProxy = new char[passProxy.length];
		for (int i = 0; i < passProxy.length; i++) {
			this.passProxy[i] = (char) passProxy[i];
		}
	}

	public MyAuthenticator(String ipProxy, int puertoProxy, byte[] userProxy, byte[] passProxy) {

		// These are system properties, so they apply to every later connection in the process that
		// relies on the default proxy settings.
		if (ipProxy != null) {
			System.setProperty("http.proxyHost", ipProxy);
			System.setProperty("https.proxyHost", ipProxy);
		}

		// A port of 0 leaves any existing port properties unchanged.
		if (puertoProxy != 0) {
			System.setProperty("http.proxyPort", Integer.toString(puertoProxy));
			System.setProperty("https.proxyPort", Integer.toString(puertoProxy));
		}
		this.userProxy = userProxy;
		if (passProxy != null) {
			this.passProxy = new char[passProxy.length];
			for (int i = 0; i < passProxy.length; i++) {
				this.passProxy[i] = (char) passProxy[i];
			}
		}
	}
}

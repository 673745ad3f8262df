/*
 * Answers JAAS login callbacks with a fixed user name and password, which
 * KerberosServerPlugin.validateTicket takes from the accountUsername/accountPassword or
 * principalName/principalPassword properties. Callbacks are handled in array order, and the first
 * one that cannot be satisfied throws and leaves the rest unanswered.
 */
package com.zalralix.gss.server;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

class LoginCallBackHandler implements CallbackHandler {

	private final String userName, password;
	private final boolean debug;

	public LoginCallBackHandler(String userName, String password, boolean debug) {
		this.userName = userName;
		this.password = password;
		this.debug = debug;
	}

	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof TextOutputCallback) {
				// display the message according to the specified type
				TextOutputCallback toc = (TextOutputCallback) callbacks[i];
				// INFORMATION text goes to stdout and ERROR or WARNING text to stderr, which main
				// has redirected to the plugin's .log and .err files.
				switch (toc.getMessageType()) {
				case TextOutputCallback.INFORMATION:
					System.out.println(toc.getMessage());
					break;
				case TextOutputCallback.ERROR:
					System.err.println("ERROR: " + toc.getMessage());
					break;
				case TextOutputCallback.WARNING:
					System.err.println("WARNING: " + toc.getMessage());
					break;
				default:
					throw new IOException("Unsupported message type: " + toc.getMessageType());
				}

			} else if (callbacks[i] instanceof NameCallback) {
				// supply the configured username
				NameCallback nc = (NameCallback) callbacks[i];
				if (debug) {
					System.out.println("Callback fetch username");
				}
				nc.setName(userName);

			} else if (callbacks[i] instanceof PasswordCallback) {
				if (debug) {
					System.out.println("Callback fetch password");
				}
				// supply the configured password
				PasswordCallback pc = (PasswordCallback) callbacks[i];
				// A null password, as when principalName is configured without principalPassword,
				// is reported as unsupported rather than sent as an empty password.
				if (password == null) {
					throw new UnsupportedCallbackException(callbacks[i], "Password not specified");
				} else {
					pc.setPassword(password.toCharArray());
				}

			} else {
				System.err.println("Unrecognized Callback");
				// Any other callback type aborts the login, since this handler has no answer
				// configured for it.
				throw new UnsupportedCallbackException(callbacks[i], "Unrecognized Callback");
			}
		}
	}
}

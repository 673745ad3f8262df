package com.zalralix.util;

/**
 * An error outside the client's control (server, network, files, input): it is reported to the user, and the cause, if any, is what the user is shown.
 */
public class MExternalError extends Exception {

	public MExternalError(String message) {
		super(message);
	}

	public MExternalError(Throwable cause) {
		super(cause);
	}

	public MExternalError(String message, Throwable cause) {
		super(message, cause);
	}

}

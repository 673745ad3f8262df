package com.zalralix.util;

/**
 * An external error (see {@link MExternalError}) that has to pass through code that cannot declare a checked exception.
 */
public class MUncheckedExternalError extends RuntimeException {

	public MUncheckedExternalError(String message) {
		super(message);
	}

	public MUncheckedExternalError(Throwable cause) {
		super(cause);
	}

	public MUncheckedExternalError(String message, Throwable cause) {
		super(message, cause);
	}

}

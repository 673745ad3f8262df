package com.zalralix.util;

/**
 * An error in the client itself: a state that the code never expects. It is not declared and normally ends the action that met it.
 */
public class MInternalError extends Error {

	public MInternalError(String message) {
		super(message);
	}

	public MInternalError(Throwable cause) {
		super(cause);
	}

	public MInternalError(String message, Throwable cause) {
		super(message, cause);
	}

}

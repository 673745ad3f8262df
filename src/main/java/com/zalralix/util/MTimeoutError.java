package com.zalralix.util;

/**
 * Thrown when the server did not answer within the time allowed; the caller may try again.
 */
public class MTimeoutError extends Exception {

	public MTimeoutError() {
		super("Timeout");
	}

}

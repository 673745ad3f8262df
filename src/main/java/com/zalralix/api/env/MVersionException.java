package com.zalralix.api.env;

public final class MVersionException extends Exception {

	/**
	 * This constructor is package-private, so only classes in com.zalralix.api.env can create the
	 * exception.
	 */
	MVersionException(String s) {
		super(s);
	}
}

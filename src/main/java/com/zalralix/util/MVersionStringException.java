package com.zalralix.util;

/**
 * Thrown when a version string is not a dot-separated list of numbers.
 */
public class MVersionStringException extends Exception {

	public MVersionStringException(String message) {
		super(message);
	}

}

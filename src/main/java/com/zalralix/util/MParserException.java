package com.zalralix.util;

/**
 * Thrown when text from the server or from a file does not follow its syntax or rules. The
 * message names the place and usually ends with the last lines read (see {@link MParserReader}).
 */
public class MParserException extends Exception {

	public MParserException(String message) {
		super(message);
	}

}

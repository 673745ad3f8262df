package com.zalralix.util;

/**
 * An error in a screen layout, told apart from other parser errors so that the user is told the
 * layout is wrong rather than the server.
 */
public class MScreenLayoutParserException extends MParserException {

	public MScreenLayoutParserException(String message) {
		super(message);
	}

}

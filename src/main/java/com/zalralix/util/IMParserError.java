package com.zalralix.util;

/**
 * Implemented by the parsers: reports a semantic error found while the parsed values are checked.
 */
public interface IMParserError {

	/**
	 * Reports the error; the parser adds the place and normally throws.
	 */
	void semError(String msg) throws MParserException;

}

package com.zalralix.util;

/**
 * Receives the warnings of a parser: things that are accepted but not as they should be.
 */
public interface IMParserWarning {

	void semWarning(String message);

}

/*
 * Checked exception for text that can't be parsed into a data value. Its package-private
 * constructors keep creation in this package, and the two-string forms quote the bad text, so
 * ("Bad value", "x1") gives "Bad value 'x1'".
 */
package com.zalralix.api.dialogdata.datavalue;

import org.apache.commons.lang.exception.NestableException;

public final class MDataValueFormatException extends NestableException {

	// CONSTRUCT *******************************************************
	MDataValueFormatException(String message) {
		super(message);
	}

	MDataValueFormatException(String message, Throwable cause) {
		super(message, cause);
	}

	MDataValueFormatException(String string1, String faultyString) {
		super(string1 + " '" + faultyString + "'");
	}

	MDataValueFormatException(String string, String faultyString, Throwable cause) {
		super(string + " '" + faultyString + "'", cause);
	}
}

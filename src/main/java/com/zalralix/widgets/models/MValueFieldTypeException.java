/*
 * A checked exception built on Commons Lang NestableException for field type errors. Its four
 * constructors take a message, a cause, both, or neither.
 */
package com.zalralix.widgets.models;

import org.apache.commons.lang.exception.NestableException;

public class MValueFieldTypeException extends NestableException {

	public MValueFieldTypeException() {
		super();
	}

	public MValueFieldTypeException( final String message, final Throwable cause ) {
		super( message, cause );
	}

	public MValueFieldTypeException( final String message ) {
		super( message );
	}

	public MValueFieldTypeException( final Throwable cause ) {
		super( cause );
	}

}

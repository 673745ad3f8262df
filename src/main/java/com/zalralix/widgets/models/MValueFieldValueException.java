/*
 * A checked exception built on Commons Lang NestableException. Value setters such as
 * setKernelString declare it for values a field rejects, and it can carry a message and a cause.
 */
package com.zalralix.widgets.models;

import org.apache.commons.lang.exception.NestableException;

public class MValueFieldValueException extends NestableException {

	public MValueFieldValueException() {
		super();
	}

	public MValueFieldValueException( final String message, final Throwable cause ) {
		super( message, cause );
	}

	public MValueFieldValueException( final String message ) {
		super( message );
	}

	public MValueFieldValueException( final Throwable cause ) {
		super( cause );
	}

}

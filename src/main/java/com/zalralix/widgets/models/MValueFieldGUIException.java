/*
 * A checked exception built on Commons Lang NestableException, which can carry a message, a cause,
 * or both. toGUIBoolean declares it when a value has no GUI form.
 */
package com.zalralix.widgets.models;

import org.apache.commons.lang.exception.NestableException;

public class MValueFieldGUIException extends NestableException {

	public MValueFieldGUIException() {
		super();
	}

	public MValueFieldGUIException( final String message, final Throwable cause ) {
		super( message, cause );
	}

	public MValueFieldGUIException( final String message ) {
		super( message );
	}

	public MValueFieldGUIException( final Throwable cause ) {
		super( cause );
	}

}

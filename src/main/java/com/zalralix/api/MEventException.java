/*
 * Package-private abstract base on NestableException, so event exceptions can carry a message, a
 * cause, or both; subclasses must share this package.
 */
package com.zalralix.api;

import org.apache.commons.lang.exception.NestableException;

/**
 * Base class for all event exceptions.
 */
abstract class MEventException extends NestableException {

	public MEventException() {
		super();
	}

	public MEventException(String message) {
		super(message);
	}

	public MEventException(Throwable cause) {
		super(cause);
	}

	public MEventException(String message, Throwable cause) {
		super(message, cause);
	}

}

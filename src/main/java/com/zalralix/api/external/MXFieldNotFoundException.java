/*
 * Checked exception thrown by the lookups that take a field name; it only wraps a cause.
 */
package com.zalralix.api.external;

import org.apache.commons.lang.exception.NestableException;

public class MXFieldNotFoundException extends NestableException {
	public MXFieldNotFoundException(final Throwable cause) {
		super(cause);
	}
}

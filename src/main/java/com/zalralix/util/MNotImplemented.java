package com.zalralix.util;

/**
 * Thrown by an operation that is not implemented for this object.
 */
public class MNotImplemented extends MInternalError {

	public MNotImplemented() {
		super("Not implemented");
	}

}

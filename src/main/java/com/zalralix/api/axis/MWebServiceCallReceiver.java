package com.zalralix.api.axis;

/**
 * Receives the outcome of requests handled by MWebServiceCall.
 */
public interface MWebServiceCallReceiver {
	public void handleResult(Object result);

	public void handleException(String description, Exception e);

	/**
	 * OutOfMemoryError has its own callback, separate from ordinary exceptions.
	 */
	public void handleOutOfMemoryError(String description, OutOfMemoryError error);

}

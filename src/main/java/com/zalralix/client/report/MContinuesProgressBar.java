/*
 * Declares start, stop and message calls for a continuous progress indicator.
 */
package com.zalralix.client.report;

public interface MContinuesProgressBar {

	public void start();

	public void stop();

	public void setMessage(String message);
}

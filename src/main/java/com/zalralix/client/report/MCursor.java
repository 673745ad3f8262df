/*
 * Declares one call that switches a waiting state on or off.
 */
package com.zalralix.client.report;

public interface MCursor {

	public void wait(boolean wait);
}

/*
 * Common base of the message results; isOk gives the outcome as a boolean.
 */
package com.zalralix.client.workspaceclient.messages;

public interface MIResult {
	public boolean isOk();
}

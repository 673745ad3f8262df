/*
 * Needs-save message with T as its request type, answered with MINeedsSaveResult.
 */
package com.zalralix.client.workspaceclient.messages;

public interface MINeedsSaveMessage<T> extends MIMessage<T, MINeedsSaveResult> {
	// inherits all
}

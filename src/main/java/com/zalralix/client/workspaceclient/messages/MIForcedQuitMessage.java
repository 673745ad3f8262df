/*
 * Forced quit message with T as its request type, answered with MIForcedQuitResult.
 */
package com.zalralix.client.workspaceclient.messages;

public interface MIForcedQuitMessage<T> extends MIMessage<T, MIForcedQuitResult> {
	// Inherits all
}

/*
 * Quit message with T as its request type, answered with MIQuitResult.
 */
package com.zalralix.client.workspaceclient.messages;

public interface MIQuitMessage<T> extends MIMessage<T, MIQuitResult> {
	// Inherits all
}

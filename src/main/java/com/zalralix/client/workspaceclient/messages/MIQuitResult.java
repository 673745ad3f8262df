/*
 * Result of a quit message, carrying only the isOk flag.
 */
package com.zalralix.client.workspaceclient.messages;

public interface MIQuitResult extends MIResult {
	// Inherits all
}

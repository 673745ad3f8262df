/*
 * Result of a forced quit message, carrying only the isOk flag.
 */
package com.zalralix.client.workspaceclient.messages;

public interface MIForcedQuitResult extends MIResult {
	// Inherits all
}

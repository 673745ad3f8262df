/*
 * Result of an open message, carrying only the isOk flag.
 */
package com.zalralix.client.workspaceclient.messages;

public interface MIOpenResult extends MIResult {
	// Inherits all
}

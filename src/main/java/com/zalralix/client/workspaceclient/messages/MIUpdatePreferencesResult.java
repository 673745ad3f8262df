/*
 * Result of an update-preferences message, carrying only the isOk flag.
 */
package com.zalralix.client.workspaceclient.messages;

public interface MIUpdatePreferencesResult extends MIResult {
	// Inherits all
}

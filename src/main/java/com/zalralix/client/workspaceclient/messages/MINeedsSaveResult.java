/*
 * Result of a needs-save message, carrying only the isOk flag.
 */
package com.zalralix.client.workspaceclient.messages;

public interface MINeedsSaveResult extends MIResult {
	// inherits all
}

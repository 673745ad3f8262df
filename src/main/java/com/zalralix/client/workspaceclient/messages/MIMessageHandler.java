/*
 * Receives incoming messages, with one method for each kind: open, quit, forced quit, update
 * preferences and needs save, each typed by its own result.
 */
package com.zalralix.client.workspaceclient.messages;

public interface MIMessageHandler {
	public void handleOpenMessage(MIOpenMessage<?> message);
	public void handleQuitMessage(MIQuitMessage<?> message);
	public void handleForcedQuitMessage(MIForcedQuitMessage<?> message);
	public void handleUpdatePreferencesMessage(MIUpdatePreferencesMessage<?> message);
	public void handleNeedsSaveMessage(MINeedsSaveMessage<?> message);
}

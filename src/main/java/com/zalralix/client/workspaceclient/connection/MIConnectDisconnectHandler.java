/*
 * Callback pair for a connection being established or lost.
 */
package com.zalralix.client.workspaceclient.connection;

public interface MIConnectDisconnectHandler {
	public void connected();
	public void disconnected();
}

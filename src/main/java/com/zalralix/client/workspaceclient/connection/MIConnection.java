/*
 * Declares start and stop, each able to throw IllegalStateException, plus setters for a message
 * handler and a connect/disconnect handler.
 */
package com.zalralix.client.workspaceclient.connection;

import com.zalralix.client.workspaceclient.messages.MIMessageHandler;

public interface MIConnection {

	/** 
	 * start {@link MIConnection}.
	 * @throws IllegalStateException
	 */
	public void start() throws IllegalStateException;

	/** 
	 * stop {@link MIConnection}.
	 * @throws IllegalStateException
	 */
	public void stop() throws IllegalStateException;

	public void setMessageHandler(MIMessageHandler handler);

	public void setConnectDisconnectHandler(MIConnectDisconnectHandler handler);
}

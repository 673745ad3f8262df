/*
 * A connection that does nothing. Starting and stopping have no effect, and any handler passed in
 * is dropped, so no messages and no connect or disconnect events are ever delivered.
 */
package com.zalralix.client.workspaceclient.implementation.nullconnection;

import com.zalralix.client.workspaceclient.connection.MIConnectDisconnectHandler;
import com.zalralix.client.workspaceclient.connection.MIConnection;
import com.zalralix.client.workspaceclient.messages.MIMessageHandler;

public final class MJNullConnection implements MIConnection
{

	public void start()
	{
	}

	public void stop()
	{
	}

	public void setMessageHandler(final MIMessageHandler handler)
	{
	}

	public void setConnectDisconnectHandler(final MIConnectDisconnectHandler handler)
	{
	}

}

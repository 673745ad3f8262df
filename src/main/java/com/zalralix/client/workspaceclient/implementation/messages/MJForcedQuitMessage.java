/*
 * Binds the forced-shutdown request type to its result interface. Storing the request and
 * accepting a single result both come from the generic base message, and nothing is added here.
 */
package com.zalralix.client.workspaceclient.implementation.messages;

import com.zalralix.client.analyzer.protocol.requests.McForcedShutdownRequest;
import com.zalralix.client.workspaceclient.messages.MIForcedQuitMessage;
import com.zalralix.client.workspaceclient.messages.MIForcedQuitResult;

public class MJForcedQuitMessage extends MJAbstractMessage<McForcedShutdownRequest, MIForcedQuitResult> implements MIForcedQuitMessage<McForcedShutdownRequest>
{
	public MJForcedQuitMessage(final McForcedShutdownRequest request)
	{
		super(request);
	}
}

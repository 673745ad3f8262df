/*
 * Pairs the ordinary shutdown request with its result type. The base message holds the request and
 * accepts the single result, and nothing is added here.
 */
package com.zalralix.client.workspaceclient.implementation.messages;

import com.zalralix.client.analyzer.protocol.requests.McShutdownRequest;
import com.zalralix.client.workspaceclient.messages.MIQuitMessage;
import com.zalralix.client.workspaceclient.messages.MIQuitResult;

public class MJQuitMessage extends MJAbstractMessage<McShutdownRequest, MIQuitResult> implements MIQuitMessage<McShutdownRequest>
{
	public MJQuitMessage(final McShutdownRequest request)
	{
		super(request);
	}
}

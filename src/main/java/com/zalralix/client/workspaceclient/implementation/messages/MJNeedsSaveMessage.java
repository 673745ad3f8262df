/*
 * Pairs the needs-save request with its result type. It relies entirely on the base message to
 * hold the request and accept one result.
 */
package com.zalralix.client.workspaceclient.implementation.messages;

import com.zalralix.client.analyzer.protocol.requests.McNeedsSaveRequest;
import com.zalralix.client.workspaceclient.messages.MINeedsSaveMessage;
import com.zalralix.client.workspaceclient.messages.MINeedsSaveResult;

public class MJNeedsSaveMessage extends MJAbstractMessage<McNeedsSaveRequest, MINeedsSaveResult> implements MINeedsSaveMessage<McNeedsSaveRequest>
{
	public MJNeedsSaveMessage(final McNeedsSaveRequest request)
	{
		super(request);
	}
}

/*
 * Exposes the date format, time format, decimal symbol, number of decimals and thousand separator
 * of a preferences update request through the message interface. Each getter reads the request
 * again on every call, so nothing is cached here, and the base message accepts the result once.
 */
package com.zalralix.client.workspaceclient.implementation.messages;

import com.zalralix.client.analyzer.protocol.requests.McUpdatePreferencesRequest;
import com.zalralix.client.workspaceclient.messages.MIUpdatePreferencesMessage;
import com.zalralix.client.workspaceclient.messages.MIUpdatePreferencesResult;

public class MJUpdatePreferencesMessage extends MJAbstractMessage<McUpdatePreferencesRequest, MIUpdatePreferencesResult> implements
		MIUpdatePreferencesMessage<McUpdatePreferencesRequest>
{

	public MJUpdatePreferencesMessage(final McUpdatePreferencesRequest request)
	{
		super(request);
	}

	@Override
	public String getDateFormat()
	{
		return getRequest().getDateFormat();
	}

	@Override
	public String getTimeFormat()
	{
		return getRequest().getTimeFormat();
	}

	@Override
	public char getDecimalSymbol()
	{
		return getRequest().getDecimalSymbol();
	}

	@Override
	public int getNoOfDecimals()
	{
		return getRequest().getNoOfDecimals();
	}

	@Override
	public char getThousandSeparator()
	{
		return getRequest().getThousandSeparator();
	}

}

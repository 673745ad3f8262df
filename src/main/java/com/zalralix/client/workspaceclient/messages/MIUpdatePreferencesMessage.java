/*
 * Update-preferences message carrying the date and time formats, decimal symbol, number of
 * decimals and thousand separator, answered with MIUpdatePreferencesResult.
 */
package com.zalralix.client.workspaceclient.messages;

public interface MIUpdatePreferencesMessage<T> extends MIMessage<T, MIUpdatePreferencesResult> {

	public String getDateFormat();
	public String getTimeFormat();
	public char getDecimalSymbol();
	public int getNoOfDecimals();
	public char getThousandSeparator();

}

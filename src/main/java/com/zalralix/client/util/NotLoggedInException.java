/*
 * Checked exception that only carries a message text.
 */
package com.zalralix.client.util;

public final class NotLoggedInException extends Exception
{
	public NotLoggedInException(String msg)
	{
		super(msg);
	}

}

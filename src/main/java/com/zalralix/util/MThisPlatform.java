package com.zalralix.util;

/**
 * Holds the platform this client runs on.
 */
public final class MThisPlatform
{
	private static final MPlatform thisPlatform = new MPlatform();

	private MThisPlatform()
	{
	}

	/**
	 * Returns the platform this client runs on.
	 */
	public static MPlatform getThisPlatform()
	{
		return MThisPlatform.thisPlatform;
	}
}

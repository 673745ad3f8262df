package com.zalralix.util;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;

/**
 * Base of the MGuiUtilsPlatform implementations: the graphics configurations every platform
 * shares.
 */
public abstract class MAbstractGuiUtilsPlatform implements MGuiUtilsPlatform
{
	public GraphicsConfiguration getDefaultGraphicsConfiguration()
	{
		if ( GraphicsEnvironment.isHeadless() )
		{
			return null;
		}
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	}

	/**
	 * Without translucency support the default configuration is used.
	 */
	public GraphicsConfiguration getTranslucencyGraphicsConfiguration()
	{
		return getDefaultGraphicsConfiguration();
	}
}

package com.zalralix.util;

import java.awt.Desktop;

/**
 * Hands out the MDesktop for this platform, or null where there is none.
 */
public final class MDesktopFactory
{
	private static MDesktop desktop = null;

	private MDesktopFactory()
	{
	}

	/**
	 * Java 1.6 or newer uses java.awt.Desktop when it can open files; without it, Mac OS X falls
	 * back to Cocoa or the "open" command. Before Java 1.6, Windows and Linux use JDIC. Null when
	 * none of these applies. The found desktop is kept.
	 */
	public static synchronized MDesktop getDesktop()
	{
		if ( desktop == null )
		{
			final MPlatform p = MThisPlatform.getThisPlatform();
			if ( p.isJava160OrNewer() && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported( Desktop.Action.OPEN ) )
			{
				desktop = new MDesktop16();
			}
			else if ( p.isMacOSX() )
			{
				desktop = p.isCocoa() ? new MDesktopCocoa() : new MDesktopMacOSX15();
			}
			else if ( !p.isJava160OrNewer() && ( p.isWindows() || p.isLinux() ) )
			{
				desktop = new MDesktopJDIC();
			}
		}
		return desktop;
	}
}

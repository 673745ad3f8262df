package com.zalralix.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.annotation.Nonnull;

/**
 * Base MDesktop that opens files and URLs through the operating system's own opener command:
 * "rundll32 url.dll,FileProtocolHandler" on Windows, "open" on Mac OS X and "xdg-open" elsewhere.
 */
public abstract class MAbstractDesktop implements MDesktop
{
	/**
	 * Opens the file; the parent is for subclasses that need one.
	 */
	public void open( final @Nonnull MINonNullComponentReference<?> parent, final File f ) throws IOException
	{
		open( f );
	}

	/**
	 * Opens the file with the operating system's opener.
	 */
	public void open( final File f ) throws IOException
	{
		assert f != null : "Parameter check, 'file' must be != null";
		execOpener( f.getCanonicalPath() );
	}

	public void openURL( final URL url ) throws IOException
	{
		assert url != null : "Parameter check, 'url' must be != null";
		execOpener( url.toExternalForm() );
	}

	private static void execOpener( final String target ) throws IOException
	{
		final MPlatform p = MThisPlatform.getThisPlatform();
		if ( p.isWindows() )
		{
			Runtime.getRuntime().exec( new String[] { "rundll32", "url.dll,FileProtocolHandler", target } );
		}
		else if ( p.isMacOSX() )
		{
			Runtime.getRuntime().exec( new String[] { "open", target } );
		}
		else
		{
			Runtime.getRuntime().exec( new String[] { "xdg-open", target } );
		}
	}
}

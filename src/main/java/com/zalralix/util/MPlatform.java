package com.zalralix.util;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * Describes the platform the client runs on: operating system, Java version, applet or
 * application, and the platform conventions derived from them. The values are read from the system
 * properties when the instance is made.
 */
public class MPlatform
{
	private final String osName;
	private final String osVersion;
	private final int javaFeature;
	private final int javaUpdate;
	private final String javaVmName;
	private final String javaDataModel;
	private final String javaPluginVersion;
	private final String javaWebStartVersion;
	private String browserName = null;

	/**
	 * Reads the platform from the system properties.
	 */
	public MPlatform()
	{
		this.osName = System.getProperty( "os.name", "" );
		this.osVersion = System.getProperty( "os.version", "" );
		final String javaVersion = System.getProperty( "java.version", "" );
		// "1.6.0_20" gives feature 6, update 20; "17.0.2" gives feature 17, update 2.
		final String[] parts = javaVersion.split( "[._\\-+]" );
		int feature = parseInt( parts, 0 );
		int update;
		if ( feature == 1 )
		{
			feature = parseInt( parts, 1 );
			update = parseInt( parts, 3 );
		}
		else
		{
			update = parseInt( parts, 2 );
		}
		this.javaFeature = feature;
		this.javaUpdate = update;
		this.javaVmName = System.getProperty( "java.vm.name", "" );
		this.javaDataModel = System.getProperty( "sun.arch.data.model", "" );
		this.javaPluginVersion = System.getProperty( "javaplugin.version" );
		this.javaWebStartVersion = System.getProperty( "javawebstart.version" );
	}

	private static int parseInt( final String[] parts, final int index )
	{
		if ( index < parts.length )
		{
			try
			{
				return Integer.parseInt( parts[index] );
			}
			catch ( final NumberFormatException e )
			{
				// not a number: counts as 0
			}
		}
		return 0;
	}

	private boolean isJavaOrNewer( final int feature, final int update )
	{
		return this.javaFeature > feature || ( this.javaFeature == feature && this.javaUpdate >= update );
	}

	public boolean isWindows()
	{
		return this.osName.startsWith( "Windows" );
	}

	public boolean isMacOSX()
	{
		return this.osName.startsWith( "Mac OS X" ) || this.osName.startsWith( "macOS" );
	}

	public boolean isLinux()
	{
		return this.osName.startsWith( "Linux" );
	}

	/**
	 * True on Mac OS X 10.6 (Snow Leopard) or newer.
	 */
	public boolean isMacOSX106OrNewer()
	{
		if ( !isMacOSX() )
		{
			return false;
		}
		final String[] parts = this.osVersion.split( "\\." );
		final int major = parseInt( parts, 0 );
		return major > 10 || ( major == 10 && parseInt( parts, 1 ) >= 6 );
	}

	/**
	 * True on Mac OS X where the Cocoa Java bridge is installed.
	 */
	public boolean isCocoa()
	{
		return isMacOSX() && new File( "/System/Library/Java/com/apple/cocoa" ).isDirectory();
	}

	/**
	 * True when running inside the Java Plug-in of a browser.
	 */
	public boolean isApplet()
	{
		return this.javaPluginVersion != null;
	}

	/**
	 * True for an applet in the new generation (out of process) Java Plug-in.
	 */
	public boolean isNewGenerationPlugin()
	{
		if ( !isApplet() )
		{
			return false;
		}
		try
		{
			Class.forName( "sun.plugin2.applet.Applet2Manager" );
			return true;
		}
		catch ( final ClassNotFoundException e )
		{
			return false;
		}
	}

	/**
	 * True when started as the workspace analyzer, told by the system property
	 * "com.zalralix.workspace-analyzer".
	 */
	public boolean isWorkspaceAnalyzer()
	{
		return Boolean.parseBoolean( System.getProperty( "com.zalralix.workspace-analyzer" ) );
	}

	/**
	 * Records the name of the browser the applet runs in.
	 */
	public void setBrowserNameForApplet( final String browserName )
	{
		this.browserName = browserName;
	}

	public boolean isSafari()
	{
		return this.browserName != null && this.browserName.toLowerCase().indexOf( "safari" ) >= 0;
	}

	public boolean isJavaWebStart15OrNewer()
	{
		return this.javaWebStartVersion != null && isJavaOrNewer( 5, 0 );
	}

	public boolean isJavaWebStart16OrNewer()
	{
		return this.javaWebStartVersion != null && isJavaOrNewer( 6, 0 );
	}

	public boolean isJava150()
	{
		return this.javaFeature == 5;
	}

	/**
	 * True on exactly Java 1.5.0_16.
	 */
	public boolean isJava150_016()
	{
		return this.javaFeature == 5 && this.javaUpdate == 16;
	}

	public boolean isJava150_12OrNewer()
	{
		return isJavaOrNewer( 5, 12 );
	}

	public boolean isJava160()
	{
		return this.javaFeature == 6;
	}

	public boolean isJava160OrNewer()
	{
		return isJavaOrNewer( 6, 0 );
	}

	public boolean isJava160_07OrNewer()
	{
		return isJavaOrNewer( 6, 7 );
	}

	public boolean isJava160_20OrNewer()
	{
		return isJavaOrNewer( 6, 20 );
	}

	public boolean isJava160_21OrNewer()
	{
		return isJavaOrNewer( 6, 21 );
	}

	public boolean isJava160_22OrNewer()
	{
		return isJavaOrNewer( 6, 22 );
	}

	public boolean isJava170OrNewer()
	{
		return isJavaOrNewer( 7, 0 );
	}

	public boolean isJava170_25OrNewer()
	{
		return isJavaOrNewer( 7, 25 );
	}

	public boolean isJava170_40OrNewer()
	{
		return isJavaOrNewer( 7, 40 );
	}

	public boolean isJavaServerVM()
	{
		return this.javaVmName.indexOf( "Server" ) >= 0;
	}

	public boolean isJava64Bit()
	{
		return "64".equals( this.javaDataModel );
	}

	/**
	 * True where a display is present, so progress animations can run.
	 */
	public boolean isAnimationCapable()
	{
		return !java.awt.GraphicsEnvironment.isHeadless();
	}

	/**
	 * Sets the system properties an application (not an applet) needs before its first window:
	 * on Mac OS X the screen menu bar and the application name.
	 */
	public void setSystemPropertiesForApplication()
	{
		if ( isMacOSX() )
		{
			System.setProperty( "apple.laf.useScreenMenuBar", "true" );
			System.setProperty( "com.apple.mrj.application.apple.menu.about.name", "Zalralix" );
			System.setProperty( "apple.awt.application.name", "Zalralix" );
		}
	}

	/**
	 * True for a Mac OS X application showing its menus in the screen menu bar.
	 */
	public boolean isUsingMacOSXMenuBar()
	{
		return isMacOSX() && !isApplet() && Boolean.parseBoolean( System.getProperty( "apple.laf.useScreenMenuBar" ) );
	}

	/**
	 * True when Quit sits in the Mac OS X application menu, not in the File menu.
	 */
	public boolean isUsingMacOSXQuitMenuItem()
	{
		return isUsingMacOSXMenuBar();
	}

	/**
	 * True when Preferences sits in the Mac OS X application menu, not in the Edit menu.
	 */
	public boolean isUsingMacOSXPreferenceMenuItem()
	{
		return isUsingMacOSXMenuBar();
	}

	/**
	 * True when About sits in the Mac OS X application menu, not in the Help menu.
	 */
	public boolean isUsingMacOSXAboutMenuItem()
	{
		return isUsingMacOSXMenuBar();
	}

	/**
	 * Mac OS X modal dialogs are closed by their buttons only; elsewhere the window's close
	 * button closes them too.
	 */
	public boolean isUsingCloseButtonOnModalDialog()
	{
		return !isMacOSX();
	}

	/**
	 * Leaves the close button of a modal dialog to the dialog's own window listener, which asks
	 * isUsingCloseButtonOnModalDialog.
	 */
	public void setCloseButtonBehaviourOnModalDialog( final JDialog dialog )
	{
		dialog.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
	}

	/**
	 * Width of the window resize handle that intrudes into the lower right corner: the size box of
	 * Mac OS X windows, none elsewhere.
	 */
	public int getIntrudingResizeHandleSize()
	{
		return isMacOSX() ? 15 : 0;
	}

	/**
	 * Replaces the characters this platform does not allow in a file name by '_'.
	 */
	public String removeIllegalCharsInFilename( final String filename )
	{
		if ( filename == null )
		{
			return null;
		}
		final String illegal;
		if ( isWindows() )
		{
			illegal = "\\/:*?\"<>|";
		}
		else if ( isMacOSX() )
		{
			illegal = "/:";
		}
		else
		{
			illegal = "/";
		}
		final StringBuilder sb = new StringBuilder( filename.length() );
		for ( int i = 0; i < filename.length(); i++ )
		{
			final char c = filename.charAt( i );
			sb.append( illegal.indexOf( c ) >= 0 || c < ' ' ? '_' : c );
		}
		return sb.toString();
	}

	@Override
	public String toString()
	{
		return this.osName + " " + this.osVersion + ", Java " + System.getProperty( "java.version" ) + " (" + this.javaVmName + ")" + ( isApplet() ? ", applet" : "" );
	}
}

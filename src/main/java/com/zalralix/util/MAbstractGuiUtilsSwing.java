package com.zalralix.util;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

/**
 * MGuiUtilsPlatform in plain AWT and Swing, for the platforms without a native bridge.
 */
public abstract class MAbstractGuiUtilsSwing extends MAbstractGuiUtilsPlatform
{
	/**
	 * True when the frame or one of the windows it owns is active.
	 */
	public static boolean isFrameActive( final Frame frame )
	{
		if ( frame.isActive() )
		{
			return true;
		}
		for ( final Window owned : frame.getOwnedWindows() )
		{
			if ( owned.isActive() )
			{
				return true;
			}
		}
		return false;
	}

	public boolean isApplicationActive()
	{
		for ( final Frame frame : Frame.getFrames() )
		{
			if ( isFrameActive( frame ) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Brings the visible frames to the front, the active one (if any) last.
	 */
	public void pullApplicationToFront()
	{
		Frame activeFrame = null;
		for ( final Frame frame : Frame.getFrames() )
		{
			if ( frame.isVisible() )
			{
				if ( isFrameActive( frame ) )
				{
					activeFrame = frame;
				}
				else
				{
					frame.toFront();
				}
			}
		}
		if ( activeFrame != null )
		{
			activeFrame.toFront();
		}
	}

	/**
	 * Returns the frames of this application.
	 */
	public Window[] getWindows()
	{
		return Frame.getFrames();
	}

	/**
	 * Frame opacity needs Java 1.6.0_10; ignored here.
	 */
	public void setFrameAlpha( final JFrame frame, final float alpha )
	{
	}

	/**
	 * Gives every frame of this application the icon.
	 */
	public void setApplicationIcon( final Image image )
	{
		for ( final Frame frame : Frame.getFrames() )
		{
			frame.setIconImage( image );
		}
	}

	/**
	 * Extended key codes need Java 1.7.
	 */
	public int getExtendedKeyCodeForChar( final int character )
	{
		return KeyEvent.VK_UNDEFINED;
	}
}

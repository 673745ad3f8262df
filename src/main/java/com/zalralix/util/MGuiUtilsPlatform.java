package com.zalralix.util;

import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Window;

import javax.swing.JFrame;

/**
 * The platform dependent part of the GUI utilities; MJGuiUtils.getGuiUtils hands out the one for
 * this platform.
 */
public interface MGuiUtilsPlatform
{
	/**
	 * True while one of this application's windows is active.
	 */
	boolean isApplicationActive();

	/**
	 * Brings this application and its current window to the front.
	 */
	void pullApplicationToFront();

	/**
	 * Returns the windows of this application.
	 */
	Window[] getWindows();

	/**
	 * Sets the opacity of the frame, from 0 (invisible) to 1 (opaque), where the platform allows.
	 */
	void setFrameAlpha( JFrame frame, float alpha );

	/**
	 * Sets the icon the platform shows for the application.
	 */
	void setApplicationIcon( Image image );

	/**
	 * Returns the extended key code for the character, or KeyEvent.VK_UNDEFINED.
	 */
	int getExtendedKeyCodeForChar( int character );

	/**
	 * Returns the default graphics configuration of the default screen, null when headless.
	 */
	GraphicsConfiguration getDefaultGraphicsConfiguration();

	/**
	 * Returns a graphics configuration that supports translucent windows where there is one.
	 */
	GraphicsConfiguration getTranslucencyGraphicsConfiguration();
}

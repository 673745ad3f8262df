/*
 * Mac variant of the GUI utilities that sets the dock icon through the Apple Application object
 * and maps characters to extended AWT key codes.
 */
package com.zalralix.util;

import com.apple.eawt.Application;

import java.awt.Image;
import java.awt.event.KeyEvent;

public class MJGuiUtilsMacOSX17 extends MJGuiUtilsMacOSX16 {

	public void setApplicationIcon(Image icon) {
		final Application app = Application.getApplication();
		if (app != null) {
			app.setDockIconImage(icon);
		}
	}

	public int getExtendedKeyCodeForChar(int c) {
		return KeyEvent.getExtendedKeyCodeForChar(c);
	}

}

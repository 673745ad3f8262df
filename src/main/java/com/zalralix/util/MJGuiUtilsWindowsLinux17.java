/*
 * Windows and Linux variant that maps characters to extended AWT key codes.
 */
package com.zalralix.util;

import java.awt.event.KeyEvent;

public class MJGuiUtilsWindowsLinux17 extends MJGuiUtilsJava16OrLater {

	public int getExtendedKeyCodeForChar(int c) {
		return KeyEvent.getExtendedKeyCodeForChar(c);
	}

}

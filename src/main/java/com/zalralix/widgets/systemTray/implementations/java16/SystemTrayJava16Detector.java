/*
 * Reports whether the AWT tray applies: not an applet and Java 1.6 or newer.
 */
package com.zalralix.widgets.systemTray.implementations.java16;

import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;

public class SystemTrayJava16Detector {
	public static boolean isJava16() {
		MPlatform platform = MThisPlatform.getThisPlatform();
		return !platform.isApplet() && platform.isJava160OrNewer();
	}
}

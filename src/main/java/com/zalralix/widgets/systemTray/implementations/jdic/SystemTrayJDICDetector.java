/*
 * Reports whether the JDIC tray applies: not an applet, running on Windows or Linux.
 */
package com.zalralix.widgets.systemTray.implementations.jdic;

import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;

public class SystemTrayJDICDetector {
	public static boolean isJDIC() {
		MPlatform platform = MThisPlatform.getThisPlatform();
		return !platform.isApplet() &&  (platform.isWindows() || platform.isLinux()) ;
	}
}

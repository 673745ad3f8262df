/*
 * Reports whether the Cocoa tray applies: the platform is Cocoa and the code is not running as an
 * applet.
 */
package com.zalralix.widgets.systemTray.implementations.cocoa;

import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;

public class SystemTrayCocoaDetector {

	public static boolean isCocoa() {
		final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		return !thisPlatform.isApplet() && thisPlatform.isCocoa();
	}

}

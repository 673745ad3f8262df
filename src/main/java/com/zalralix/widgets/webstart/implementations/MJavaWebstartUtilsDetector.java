/*
 * True only outside applets on Java Web Start 1.5 or newer, the condition for the generic
 * implementation.
 */
package com.zalralix.widgets.webstart.implementations;

import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;

public class MJavaWebstartUtilsDetector {

	public static boolean isJavaWebstartUtils() {
		final MPlatform platform = MThisPlatform.getThisPlatform();
		return !platform.isApplet() && platform.isJavaWebStart15OrNewer();
	}
}

/*
 * Mac OS X checks for the factory: the 1.5 variant needs Web Start 1.5 or newer but Java below
 * 1.6, and the 1.6 variant needs Web Start 1.6 or newer; both exclude applets.
 */
package com.zalralix.widgets.webstart.implementations;

import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;

public class MMacOSXWebstartUtilsDetector {

	public static boolean isMacOSXWebstartUtils15() {
		final MPlatform platform = MThisPlatform.getThisPlatform();
		return !platform.isApplet() && platform.isJavaWebStart15OrNewer() && !platform.isJava160OrNewer() && platform.isMacOSX();
	}

	public static boolean isMacOSXWebstartUtils16() {
		final MPlatform platform = MThisPlatform.getThisPlatform();
		return !platform.isApplet() && platform.isJavaWebStart16OrNewer() && platform.isMacOSX();
	}

}

/*
 * Lazily picks one MWebstartUtils implementation, builds it by reflection through its no-argument
 * constructor and caches it. The checks run in order (Mac OS X with 1.5, then Mac OS X with 1.6,
 * then generic Web Start), and the first match wins.
 */
package com.zalralix.widgets.webstart.implementations;

import com.zalralix.util.MClassUtil;
import com.zalralix.util.MReflectionUtil;
import com.zalralix.widgets.webstart.MWebstartUtils;

/** Responsible for returning the appropriate {@link MWebstartUtils} object depending on the context (OS, Java Version, Applet?, Webstart?, etc.) */
public final class MWebstartUtilsFactory {

	private static MWebstartUtils webstartUtils;

	public static MWebstartUtils getWebstartUtils() {
		// A null result is not cached, so outside a supported environment every call repeats the
		// detection and returns null again.
		if (webstartUtils == null) {
			// This check must come before the 1.6 check. For example, a Mac on Java 1.5 with Web
			// Start 1.5 matches here, while a Mac on Java 1.6 fails the below-1.6 test and falls
			// through to the next branch.
			if (MMacOSXWebstartUtilsDetector.isMacOSXWebstartUtils15()) {
				final String macOSXWebstartUtils15Classname = "com.zalralix.widgets.webstart.implementations.MMacOSXWebstartUtils15";
				// Only this variant is loaded with loadCocoaUsingClassByReflection, relative to
				// this factory class; the other two use plain loadClassByReflection.
				final Class<?> macOSXWebstartUtils15class = MClassUtil.loadCocoaUsingClassByReflection(MWebstartUtilsFactory.class, macOSXWebstartUtils15Classname);
				webstartUtils = (MWebstartUtils) MReflectionUtil.constructObjectByReflection(macOSXWebstartUtils15class, new Class[0], new Object[0]);
			} else if (MMacOSXWebstartUtilsDetector.isMacOSXWebstartUtils16()) {
				final String macOSXWebstartUtils16Classname = "com.zalralix.widgets.webstart.implementations.MMacOSXWebstartUtils16";
				final Class<?> macOSXWebstartUtils16class = MClassUtil.loadClassByReflection(macOSXWebstartUtils16Classname);
				webstartUtils = (MWebstartUtils) MReflectionUtil.constructObjectByReflection(macOSXWebstartUtils16class, new Class[0], new Object[0]);
			} else if (MJavaWebstartUtilsDetector.isJavaWebstartUtils()) {
				final String javaWebstartUtilsClassname = "com.zalralix.widgets.webstart.implementations.MJavaWebstartUtils";
				final Class<?> javaWebstartUtilsClass = MClassUtil.loadClassByReflection(javaWebstartUtilsClassname);
				webstartUtils = (MWebstartUtils) MReflectionUtil.constructObjectByReflection(javaWebstartUtilsClass, new Class[0], new Object[0]);

			} else {
				webstartUtils = null; // No supported Web Start environment detected
			}
		}

		return webstartUtils;
	}
}

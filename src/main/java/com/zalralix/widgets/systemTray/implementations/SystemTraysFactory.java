/*
 * Picks and caches one tray backend for the process. The first call with AWT tray support asks
 * SystemTrayJava16Detector, SystemTrayCocoaDetector and SystemTrayJDICDetector in that order. It
 * builds the class of the first match by reflection through its no-argument constructor and keeps
 * it in a static field, so later calls return that same instance.
 */
package com.zalralix.widgets.systemTray.implementations;

import com.zalralix.util.MClassUtil;
import com.zalralix.util.MReflectionUtil;
import com.zalralix.widgets.systemTray.SystemTrays;
import com.zalralix.widgets.systemTray.implementations.cocoa.SystemTrayCocoaDetector;
import com.zalralix.widgets.systemTray.implementations.java16.SystemTrayJava16Detector;
import com.zalralix.widgets.systemTray.implementations.jdic.SystemTrayJDICDetector;

final public class SystemTraysFactory {
	/**
	 * Stays null while no detector matched or tray support is missing, so each later call runs
	 * detection again.
	 */
	static private SystemTrays systemTrays = null;
	
	static public SystemTrays getSystemTrays() {
		// A desktop without a tray (e.g. a bare X server) gets no backend.
		if(systemTrays == null && java.awt.SystemTray.isSupported()) {
			if (SystemTrayJava16Detector.isJava16()) {
				// The backend class is named only as a string, so it is loaded only on the branch
				// that picks it.
				systemTrays = (SystemTrays) MReflectionUtil.constructObjectByReflection(
						MClassUtil.loadClassByReflection("com.zalralix.widgets.systemTray.implementations.java16.SystemTraysJava16"), 
						new Class[0],
						new Object[0]);				
			} else if (SystemTrayCocoaDetector.isCocoa()) {
				systemTrays = (SystemTrays) MReflectionUtil.constructObjectByReflection(
						// Loaded dynamically through the Cocoa-aware class loading.
						MClassUtil.loadCocoaUsingClassByReflection(SystemTraysFactory.class, "com.zalralix.widgets.systemTray.implementations.cocoa.SystemTraysCocoa"), 
						new Class[0],
						new Object[0]);
			}
			else if (SystemTrayJDICDetector.isJDIC()) {
				systemTrays = (SystemTrays) MReflectionUtil.constructObjectByReflection(
						MClassUtil.loadClassByReflection("com.zalralix.widgets.systemTray.implementations.jdic.SystemTraysJDIC"), 
						new Class[0],
						new Object[0]);
			}
			else
				systemTrays = null;
		}
		// Null when no backend is available, so callers must check before use.
		return systemTrays;
	}
}

/*
 * Supplies one Cocoa tray per SystemTraysCocoa instance, loading SystemTrayCocoa by name through
 * reflection and calling its no-argument constructor.
 */
package com.zalralix.widgets.systemTray.implementations.cocoa;

import com.zalralix.util.MClassUtil;
import com.zalralix.util.MReflectionUtil;
import com.zalralix.widgets.systemTray.SystemTray;
import com.zalralix.widgets.systemTray.SystemTrays;

public class SystemTraysCocoa implements SystemTrays {

	private SystemTray systemTray;

	@Override
	public SystemTray getDefault() {
		// Built on the first call; later calls return the same instance.
		if (systemTray == null) {
			systemTray = (SystemTray)MReflectionUtil.constructObjectByReflection(MClassUtil.loadCocoaUsingClassByReflection(SystemTraysCocoa.class, "com.zalralix.widgets.systemTray.implementations.cocoa.SystemTrayCocoa"), new Class[0], new Object[0]);
		}
		return systemTray;
	}

}

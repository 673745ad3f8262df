/*
 * Hands out one SystemTrayJava16, created on the first getDefault call and returned again on every
 * later call.
 */
package com.zalralix.widgets.systemTray.implementations.java16;

import com.zalralix.widgets.systemTray.SystemTray;
import com.zalralix.widgets.systemTray.SystemTrays;

public class SystemTraysJava16 implements SystemTrays {

	private SystemTrayJava16 systemTrayJava16;

	@Override
	public SystemTray getDefault() {
		if (systemTrayJava16 == null) {
			systemTrayJava16 = new SystemTrayJava16();
		}
		return systemTrayJava16;
	}
}

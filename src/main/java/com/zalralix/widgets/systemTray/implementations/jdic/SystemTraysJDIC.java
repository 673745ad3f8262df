/*
 * Hands out one SystemTrayJDIC, created on the first getDefault call and returned again on every
 * later call.
 */
package com.zalralix.widgets.systemTray.implementations.jdic;

import com.zalralix.widgets.systemTray.SystemTray;
import com.zalralix.widgets.systemTray.SystemTrays;

public class SystemTraysJDIC implements SystemTrays {

	private SystemTrayJDIC systemTrayJDIC;

	@Override
	public SystemTray getDefault() {
		if (systemTrayJDIC == null) {
			systemTrayJDIC = new SystemTrayJDIC();
		}
		return systemTrayJDIC;
	}
}

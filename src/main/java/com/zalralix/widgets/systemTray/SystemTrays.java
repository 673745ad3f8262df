/*
 * Supplies the default tray icon object of a tray backend.
 */
package com.zalralix.widgets.systemTray;

public interface SystemTrays {
	public SystemTray getDefault();
}

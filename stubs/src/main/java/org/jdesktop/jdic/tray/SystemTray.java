// Stand-in for JDIC (org.jdesktop.jdic), which no registry serves; only the members the client
// calls, handed on to java.awt.SystemTray.
package org.jdesktop.jdic.tray;

import java.awt.AWTException;

public final class SystemTray {

	private static final SystemTray defaultSystemTray = new SystemTray();

	private SystemTray() {
	}

	public static SystemTray getDefaultSystemTray() {
		return defaultSystemTray;
	}

	/**
	 * Adds the icon to the system tray; nothing happens where the platform has none.
	 */
	public void addTrayIcon(TrayIcon trayIcon) {
		if (java.awt.SystemTray.isSupported()) {
			try {
				java.awt.SystemTray.getSystemTray().add(trayIcon.getAWTTrayIcon());
			} catch (final AWTException e) {
				// the tray is not available now; the icon stays away
			}
		}
	}

	public void removeTrayIcon(TrayIcon trayIcon) {
		if (java.awt.SystemTray.isSupported()) {
			java.awt.SystemTray.getSystemTray().remove(trayIcon.getAWTTrayIcon());
		}
	}
}

/*
 * Adds, removes and detects a macOS login item for the application bundle by running System Events
 * AppleScript. The bundle path is found once, at class initialisation, and kept in a static field.
 * Without that path, isRunViaWebStart and isEnabled answer false and adding or removing does
 * nothing. Script errors are swallowed, so adding and removing fail silently and isEnabled reports
 * false.
 */
package com.zalralix.widgets.startupItem.implementations.mac;

import com.apple.eio.FileManager;
import com.zalralix.util.MMacOSXScriptUtils;
import com.zalralix.widgets.startupItem.StartupItem;

import java.io.File;
import java.util.List;

import javax.script.ScriptException;

public class StartupItemMac16 implements StartupItem {

	private static final String APP_EXTENSION = ".app";

	/**
	 * Returns the bundle path, or null. It uses the path from the Apple file manager when that
	 * ends in .app; otherwise it searches java.library.path for a directory inside an .app bundle.
	 */
	private static String getBundleName() {
		String bundleName = FileManager.getPathToApplicationBundle();
		if (bundleName != null) {
			if (bundleName.endsWith(APP_EXTENSION)) {
				return bundleName;
			} else {
				// Fall back to searching the library path for an enclosing .app directory
				String javaLibraryPath = System.getProperty("java.library.path");
				if (javaLibraryPath != null) {
					// Extract paths of classifier '(.|/)'
					String[] javaLibraryPaths = javaLibraryPath.split(":[" + File.separator + ".]");
					for (String currentJavaLibraryPath : javaLibraryPaths) {
						if (currentJavaLibraryPath.length() > 0) {
							if (!currentJavaLibraryPath.startsWith(File.separator)) {
								currentJavaLibraryPath = File.separator + currentJavaLibraryPath;
							}
							if (new File(currentJavaLibraryPath).isDirectory()) {
								int foundPosition = currentJavaLibraryPath.indexOf(APP_EXTENSION);
								if (foundPosition != -1) {
									// Cuts just after the first .app, so "/X.app/Contents/MacOS"
									// yields "/X.app", which is accepted only if it is a
									// directory.
									String possibleBundleName = currentJavaLibraryPath.substring(0, foundPosition + APP_EXTENSION.length());
									if (new File(possibleBundleName).isDirectory()) {
										return possibleBundleName;
									}
								}
							}
						}
					}
					return null;
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	private static final String desktopIconLocation = getBundleName();

	@Override
	public void setJnlpFileURL(String jnlpFileURL) {
		// NOTE: Not needed on Mac
	}

	@Override
	public boolean isRunViaWebStart() {
		return desktopIconLocation != null;
	}

	@Override
	public void upgradeStartupItem() {
		// NOTE: Not needed on Mac
	}

	@Override
	public void addStartupItem() {
		// Checking isEnabled first keeps a second login item for the same path from being made.
		if (desktopIconLocation != null && !isEnabled()) {
			StringBuilder sb = new StringBuilder();
			sb.append("tell application \"System Events\"");
			sb.append("\n");
			sb.append("make login item at end with properties {path:\"").append(desktopIconLocation).append("\", hidden:false}");
			sb.append("\n");
			sb.append("end tell");
			try {
				MMacOSXScriptUtils.executeAppleScript(sb.toString());
			} catch (ScriptException e) {
			}
		}
	}

	@Override
	public void removeStartupItem() {
		if (isEnabled()) {
			StringBuilder sb = new StringBuilder();
			sb.append("tell application \"System Events\"");
			sb.append("\n");
			sb.append("delete (login items where path is \"").append(desktopIconLocation).append("\")");
			sb.append("\n");
			sb.append("end tell");
			try {
				MMacOSXScriptUtils.executeAppleScript(sb.toString());
			} catch (ScriptException e) {
			}
		}
	}

	@Override
	public boolean isEnabled() {
		if (desktopIconLocation != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("tell application \"System Events\"");
			sb.append("\n");
			sb.append("properties of login items where path is \"").append(desktopIconLocation).append("\"");
			sb.append("\n");
			sb.append("end tell");
			try {
				Object o = MMacOSXScriptUtils.executeAppleScript(sb.toString());
				// Only a non-empty List result counts as enabled; any other result, including
				// null, gives false.
				if (!(o instanceof List<?>)) {
					return false;
				} else {
					List<?> list = (List<?>) o;
					return !list.isEmpty();
				}
			} catch (ScriptException e) {
				return false;
			}
		} else {
			return false;
		}
	}
}

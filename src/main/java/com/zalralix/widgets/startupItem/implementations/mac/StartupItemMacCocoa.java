/*
 * macOS variant, chosen by the factory for Cocoa below Java 1.6, that manages the same System
 * Events login item through the Cocoa Java bridge. The bundle path comes from the main bundle and
 * is canonicalised; it is kept only if it ends in .app. Each instance stores that path at
 * construction, and without it adding and removing do nothing and isEnabled returns false. Scripts
 * run through executeAppleScript, which prints the error dictionary and the result descriptor to
 * standard output.
 */
package com.zalralix.widgets.startupItem.implementations.mac;

import com.apple.cocoa.foundation.NSAppleEventDescriptor;
import com.apple.cocoa.foundation.NSAppleScript;
import com.apple.cocoa.foundation.NSBundle;
import com.apple.cocoa.foundation.NSMutableDictionary;
import com.zalralix.widgets.startupItem.StartupItem;

import java.io.File;
import java.io.IOException;

public class StartupItemMacCocoa implements StartupItem {

	/**
	 * Runs the source and returns its result descriptor; execute fills the passed dictionary with
	 * error details.
	 */
	private NSAppleEventDescriptor executeAppleScript(String appleScriptSource) {
		NSAppleScript nsAppleScript = new NSAppleScript(appleScriptSource);
		NSMutableDictionary properties = new NSMutableDictionary(); // Receives error details from the script execution
		NSAppleEventDescriptor appleEventDescriptor = nsAppleScript.execute(properties);
		if (properties != null) {
			System.out.println(properties.toString());
		}
		return appleEventDescriptor;
	}

	private String getBundleName() {
		try {
			// Use '.getCanonicalPath()' to normalize the returned bundle path to the same character sequence
			String bundleName = new File(NSBundle.mainBundle().bundlePath()).getCanonicalPath();
			if (!bundleName.endsWith(".app")) {
				return null;
			} else {
				return bundleName;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private final String desktopIconLocation = getBundleName();

	@Override
	public boolean isRunViaWebStart() {
		// Recomputes the bundle path on each call instead of reading the stored field.
		return getBundleName() != null;
	}

	@Override
	public void upgradeStartupItem() {
		// NOTE: Not needed on Mac
	}

	@Override
	public void setJnlpFileURL(String jnlpFileURL) {
		// NOTE: Not needed on Mac
	}

	@Override
	public void addStartupItem() {
		if (desktopIconLocation != null) {
			// Skipped when a login item for the path already exists, so adding twice leaves one
			// entry.
			if (!isEnabled()) {
				StringBuilder sb = new StringBuilder();
				sb.append("tell application \"System Events\"");
				sb.append("\n");
				sb.append("make login item at end with properties {path:\"").append(desktopIconLocation).append("\", hidden:false}");
				sb.append("\n");
				sb.append("end tell");
				NSAppleEventDescriptor appleEventDescriptor = executeAppleScript(sb.toString());
				if (appleEventDescriptor != null) {
					System.out.println(appleEventDescriptor.toString());
				}
			}
		}
	}

	@Override
	public void removeStartupItem() {
		if (desktopIconLocation != null) {
			if (isEnabled()) {
				StringBuilder sb = new StringBuilder();
				sb.append("tell application \"System Events\"");
				sb.append("\n");
				sb.append("delete (login items where path is \"").append(desktopIconLocation).append("\")");
				sb.append("\n");
				sb.append("end tell");
				NSAppleEventDescriptor appleEventDescriptor = executeAppleScript(sb.toString());
				if (appleEventDescriptor != null) {
					System.out.println(appleEventDescriptor.toString());
				}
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
			NSAppleEventDescriptor appleEventDescriptor = executeAppleScript(sb.toString());
			// Any item in the returned descriptor counts as a matching login item; a null
			// descriptor falls through to false.
			if (appleEventDescriptor != null) {
				System.out.println(appleEventDescriptor.toString());
				return appleEventDescriptor.numberOfItems() > 0;
			}
		}
		return false;
	}
}

/*
 * Picks and caches one platform-specific startup item, loading each implementation by reflection
 * so that no platform class is referenced directly. On the first call it chooses by platform: Mac
 * with Java 1.6 or newer, else Mac with Cocoa, else Windows or Linux. The workspace analyzer and
 * any other platform get none. Whenever that leaves no instance, an inert implementation is used
 * instead, so every later call returns the same non-null object.
 */
package com.zalralix.widgets.startupItem.implementations;

import com.zalralix.util.MClassUtil;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MReflectionUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.startupItem.StartupItem;

public final class StartupItemFactory {
	
	/**
	 * Cached result; it stays null until the first getStartupItem call.
	 */
	private static StartupItem startupItem = null;
	
	public static StartupItem getStartupItem() {
		if (startupItem == null) {
			MPlatform thisPlatform = MThisPlatform.getThisPlatform();
			if (!thisPlatform.isWorkspaceAnalyzer()) {
				if (thisPlatform.isMacOSX()) {
					if (thisPlatform.isJava160OrNewer()) {
						startupItem = (StartupItem) MReflectionUtil.constructObjectByReflection(MClassUtil.loadCocoaUsingClassByReflection(StartupItemFactory.class,"com.zalralix.widgets.startupItem.implementations.mac.StartupItemMac16"), new Class[]{}, new Object[]{});
					} else if (thisPlatform.isCocoa()) {
						startupItem = (StartupItem) MReflectionUtil.constructObjectByReflection(MClassUtil.loadCocoaUsingClassByReflection(StartupItemFactory.class,"com.zalralix.widgets.startupItem.implementations.mac.StartupItemMacCocoa"), new Class[]{}, new Object[]{});
					} else {
						startupItem = null;
					}
				} else if (thisPlatform.isWindows()) {
					startupItem = (StartupItem) MReflectionUtil.constructObjectByReflection(MClassUtil.loadClassByReflection("com.zalralix.widgets.startupItem.implementations.windows.StartupItemWindows"), new Class[]{}, new Object[]{});
				} else if(thisPlatform.isLinux()) {
					startupItem = (StartupItem) MReflectionUtil.constructObjectByReflection(MClassUtil.loadClassByReflection("com.zalralix.widgets.startupItem.implementations.linux.StartupItemLinux"), new Class[]{}, new Object[] {});
				} else {
					startupItem = null;
				}
			}
			if (startupItem == null) {
				// This fallback keeps callers free of null checks: setting, upgrading, adding and
				// removing do nothing, and both queries answer false.
				startupItem = new StartupItem() {
					@Override
					public void setJnlpFileURL(String jnlpFileURL) {
					}

					@Override
					public boolean isEnabled() {
						return false;
					}

					@Override
					public void upgradeStartupItem() {
					}

					@Override
					public void removeStartupItem() {
					}

					@Override
					public void addStartupItem() {
					}

					@Override
					public boolean isRunViaWebStart() {
						return false;
					}
				};
			}
		}
		return startupItem;
	}
}

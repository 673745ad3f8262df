// Stand-in for the Cocoa Java bridge of Mac OS X (com.apple.cocoa), which no registry serves; only
// the members the client calls. The client takes this path on Mac OS X only, where the real classes
// come first; here it only lets the code compile.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSObject;

public class NSMenu extends NSObject {

	/** Informal protocol of a menu delegate validating its items. */
	public interface MenuValidation {
	}

	public NSMenu() {
	}

	public void setTitle(String title) {
	}

	public void setDelegate(Object delegate) {
	}

	public void setAutoenablesItems(boolean flag) {
	}

	public void addItem(NSMenuItem item) {
	}

	public void setSubmenuForItem(NSMenu submenu, NSMenuItem item) {
	}

	public int numberOfItems() {
		return 0;
	}

	public void removeItemAtIndex(int index) {
	}
}

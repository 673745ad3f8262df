// Stand-in for the Cocoa Java bridge of Mac OS X (com.apple.cocoa), which no registry serves; only
// the members the client calls. The client takes this path on Mac OS X only, where the real classes
// come first; here it only lets the code compile.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSObject;
import com.apple.cocoa.foundation.NSSelector;

public class NSMenuItem extends NSObject implements _NSObsoleteMenuItemProtocol {

	public NSMenuItem() {
	}

	public NSMenuItem separatorItem() {
		return new NSMenuItem();
	}

	public void setTitle(String title) {
	}

	public void setEnabled(boolean enabled) {
	}

	public void setAction(NSSelector action) {
	}

	public void setTarget(Object target) {
	}
}

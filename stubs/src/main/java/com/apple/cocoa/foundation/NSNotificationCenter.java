// Stand-in for the Cocoa Java bridge of Mac OS X (com.apple.cocoa), which no registry serves; only
// the members the client calls. The client takes this path on Mac OS X only, where the real classes
// come first; here it only lets the code compile.
package com.apple.cocoa.foundation;

public class NSNotificationCenter extends NSObject {

	public static NSNotificationCenter defaultCenter() {
		return new NSNotificationCenter();
	}

	public void addObserver(Object observer, NSSelector selector, String notificationName, Object anObject) {
	}
}

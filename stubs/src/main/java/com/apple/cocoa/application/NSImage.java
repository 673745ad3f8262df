// Stand-in for the Cocoa Java bridge of Mac OS X (com.apple.cocoa), which no registry serves; only
// the members the client calls. The client takes this path on Mac OS X only, where the real classes
// come first; here it only lets the code compile.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSData;
import com.apple.cocoa.foundation.NSObject;

public class NSImage extends NSObject {

	public NSImage(NSData data) {
	}
}

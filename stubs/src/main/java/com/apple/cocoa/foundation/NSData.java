// Stand-in for the Cocoa Java bridge of Mac OS X (com.apple.cocoa), which no registry serves; only
// the members the client calls. The client takes this path on Mac OS X only, where the real classes
// come first; here it only lets the code compile.
package com.apple.cocoa.foundation;

public class NSData extends NSObject {

	public NSData(byte[] bytes) {
	}
}

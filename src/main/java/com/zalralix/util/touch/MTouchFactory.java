package com.zalralix.util.touch;

import com.zalralix.util.MThisPlatform;

/**
 * Hands out the touch implementation of this platform, or null where gestures are not supported.
 */
public final class MTouchFactory {

	private static MTouchImplementation touchImplementation = null;

	private MTouchFactory() {
	}

	/**
	 * Only Mac OS X with the gesture classes of com.apple.eawt.event has one.
	 */
	public static synchronized MTouchImplementation getTouchImplementation() {
		if (touchImplementation == null && MThisPlatform.getThisPlatform().isMacOSX()) {
			try {
				Class.forName("com.apple.eawt.event.GestureUtilities");
				touchImplementation = new MMacOSXTouchImplementation();
			} catch (final ClassNotFoundException e) {
				// no gesture support
			}
		}
		return touchImplementation;
	}

}

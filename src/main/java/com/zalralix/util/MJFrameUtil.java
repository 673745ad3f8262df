package com.zalralix.util;

import java.awt.Frame;

/**
 * Shows, hides and disposes frames.
 */
public class MJFrameUtil {

	/** Shows or hides frame; a frame that is shown is also moved to the front. */
	public static void setVisible(final Frame frame, final boolean visible) {
		frame.setVisible(visible);
		if (visible) {
			MJWindowUtil.moveFrameToFront(frame);
		}
	}

	/** Hides and disposes frame. */
	public static void dispose(final Frame frame) {
		frame.setVisible(false);
		frame.dispose();
	}
}

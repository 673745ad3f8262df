package com.zalralix.util;

import java.applet.Applet;

import javax.annotation.Nonnull;

/**
 * A non-null reference to an applet.
 */
public interface MINonNullAppletReference extends MINonNullComponentReference<Applet> {

	/** Returns the frame the applet is shown in, or the global root frame. */
	@Nonnull
	MINonNullFrameReference getRootFrame();
}

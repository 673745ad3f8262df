package com.zalralix.util;

import java.awt.Window;

import javax.annotation.Nonnull;

/**
 * A non-null reference to a window that is neither a frame nor a dialog.
 */
public interface MINonNullWindowReference extends MIAbstractNonNullWindowReference<Window> {

	/** Returns the frame owning the window, or the global root frame. */
	@Nonnull
	MINonNullFrameReference getRootFrame();
}

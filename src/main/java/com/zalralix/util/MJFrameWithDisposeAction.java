package com.zalralix.util;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.JFrame;

/**
 * A frame that runs the dispose actions of its components when it is disposed, and that goes
 * back to its original bounds when it leaves the maximized state.
 */
public class MJFrameWithDisposeAction extends JFrame {
	private Rectangle originalFrameBounds = null;
	private Integer originalFrameState = null;

	public MJFrameWithDisposeAction() {
		super();
		addWindowListener(new MJDisposeActionWindowListener());
		addWindowStateListener(new WindowStateListener() {
			@Override
			public void windowStateChanged(final WindowEvent e) {
				if (originalFrameBounds != null && (e.getOldState() & Frame.MAXIMIZED_BOTH) != 0 && (e.getNewState() & Frame.MAXIMIZED_BOTH) == 0) {
					setBounds(originalFrameBounds);
				}
			}
		});
	}

	/**
	 * Sets the un-maximized bounds of this frame, used when it leaves the maximized state, and
	 * the extended state they were saved with.
	 */
	public void setOriginalFrameBoundsAndState(final Rectangle bounds, final Integer extendedState) {
		this.originalFrameBounds = bounds != null ? new Rectangle(bounds) : null;
		this.originalFrameState = extendedState;
	}

	/**
	 * The extended state to store for this frame. macOS never applies the iconified bit, so while
	 * the bounds are still the original ones that bit is taken from the original state.
	 */
	public int getExtendedFrameStateToSave() {
		if (MThisPlatform.getThisPlatform().isMacOSX() && originalFrameBounds != null && originalFrameState != null && originalFrameBounds.equals(getBounds())) {
			return (getExtendedState() & ~Frame.ICONIFIED) | (originalFrameState.intValue() & Frame.ICONIFIED);
		}
		return getExtendedState();
	}
}

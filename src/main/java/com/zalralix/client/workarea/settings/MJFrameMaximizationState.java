/*
 * Two lookup maps translate between AWT extended states and stored values, and both fall back to
 * NORMAL for unknown keys. Setting a frame's state records the resulting bounds and the requested
 * state as a root pane client property. When reading a frame's state on macOS, that record
 * restores the iconified bit as long as the frame has not moved or resized since. Dialogs always
 * read as NORMAL, and setting their state does nothing.
 */
package com.zalralix.client.workarea.settings;

import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;

import jaxb.workarea.FrameMaximizationState;

/**
 * Converts between AWT extended frame states and stored FrameMaximizationState values
 * for JFrames and JDialogs.
 */
public final class MJFrameMaximizationState {

	private MJFrameMaximizationState() {
	}

	/**
	 * Bounds and extended frame state a frame had right after its maximization state was last set.
	 */
	private static final class MJOriginalFrameBoundsAndState {
		final Rectangle originalBounds;
		final int originalFrameState;

		public MJOriginalFrameBoundsAndState(final Rectangle originalBounds, final int originalFrameState) {
			this.originalBounds = originalBounds;
			this.originalFrameState = originalFrameState;
		}

		public Rectangle getOriginalBounds() {
			return this.originalBounds;
		}

		public int getOriginalFrameState() {
			return this.originalFrameState;
		}

	}

	/**
	 * A private identity object used as the client property key, so no other property can share
	 * it.
	 */
	private static final Object MJOriginalFrameBoundsAndStateKey = new Object();

	/**
	 * Unknown states map to NORMAL. For example, ICONIFIED combined with MAXIMIZED_BOTH has no
	 * entry and is saved as NORMAL.
	 */
	private static final Map<Integer, FrameMaximizationState> frameStateToframeMaximizationStateMap = new HashMap<Integer, FrameMaximizationState>() {
		@Override
		public FrameMaximizationState get(final Object key) {
			FrameMaximizationState frameMaximizationState = super.get(key);
			if (frameMaximizationState != null) {
				return frameMaximizationState;
			} else {
				return FrameMaximizationState.NORMAL;

			}
		}
	};;

	/**
	 * Filled in the static block; a null or unmapped value gives Frame.NORMAL.
	 */
	private static final Map<FrameMaximizationState, Integer> frameMaximizationStateToFrameStateMap;;

	static {
		// Initialize frameStateToframeMaximizationStateMap
		frameStateToframeMaximizationStateMap.put(Frame.NORMAL, FrameMaximizationState.NORMAL);
		frameStateToframeMaximizationStateMap.put(Frame.ICONIFIED, FrameMaximizationState.ICONIFIED);
		frameStateToframeMaximizationStateMap.put(Frame.MAXIMIZED_HORIZ, FrameMaximizationState.MAXIMIZED_HORIZONTALLY);
		frameStateToframeMaximizationStateMap.put(Frame.MAXIMIZED_VERT, FrameMaximizationState.MAXIMIZED_VERTICALLY);
		frameStateToframeMaximizationStateMap.put(Frame.MAXIMIZED_BOTH, FrameMaximizationState.MAXIMIZED_BOTH);

		// Initialize frameMaximizationStateToFrameStateMap
		frameMaximizationStateToFrameStateMap = new HashMap<FrameMaximizationState, Integer>() {
			@Override
			public Integer get(final Object key) {
				Integer frameState = super.get(key);
				if (frameState != null) {
					return frameState;
				} else {
					return Frame.NORMAL;
				}
			}
		};
		frameMaximizationStateToFrameStateMap.put(FrameMaximizationState.NORMAL, Frame.NORMAL);
		frameMaximizationStateToFrameStateMap.put(FrameMaximizationState.ICONIFIED, Frame.ICONIFIED);
		frameMaximizationStateToFrameStateMap.put(FrameMaximizationState.MAXIMIZED_HORIZONTALLY, Frame.MAXIMIZED_HORIZ);
		frameMaximizationStateToFrameStateMap.put(FrameMaximizationState.MAXIMIZED_VERTICALLY, Frame.MAXIMIZED_VERT);
		frameMaximizationStateToFrameStateMap.put(FrameMaximizationState.MAXIMIZED_BOTH, Frame.MAXIMIZED_BOTH);
	}

	/**
	 * Returns the extended frame state that would be stored for the given window.
	 */

	private static int getExtendedFrameStateToSave(final JDialog dialog) {
		// Both branches give NORMAL, so a dialog is always saved as not maximized.
		final int frameState;
		if (dialog != null) {
			frameState = Frame.NORMAL;
		} else {
			frameState = Frame.NORMAL;
		}
		return frameState;
	}

	/**
	 * On macOS the recorded state is consulted; on other platforms the current extended state is
	 * used as it is. A null frame gives NORMAL.
	 */
	private static int getExtendedFrameStateToSave(final JFrame frame) {
		int frameState;
		if (frame != null) {
			if (MThisPlatform.getThisPlatform().isMacOSX()) {
				final JRootPane rootPane = frame.getRootPane();

				final Rectangle originalBounds;
				final Integer originalFrameState;
				if (rootPane != null) {
					final Object originalFrameBoundsAndState = rootPane.getClientProperty(MJFrameMaximizationState.MJOriginalFrameBoundsAndStateKey);
					if (originalFrameBoundsAndState instanceof MJOriginalFrameBoundsAndState) {
						final MJOriginalFrameBoundsAndState boundsAndState = (MJOriginalFrameBoundsAndState) originalFrameBoundsAndState;
						originalBounds = boundsAndState.getOriginalBounds();
						originalFrameState = boundsAndState.getOriginalFrameState();
					} else {
						originalBounds = null;
						originalFrameState = null;
					}
				} else {
					originalBounds = null;
					originalFrameState = null;
				}

				// Unchanged bounds: take the iconified bit from the state that was originally set
				if ((originalBounds != null) && (originalFrameState != null)) {
					if (originalBounds.equals(frame.getBounds())) {
						// The setter strips ICONIFIED on macOS, so the requested bit is restored
						// here. For example, current 6 (MAXIMIZED_BOTH) with recorded 7 gives (6 &
						// ~1) | (7 & 1) = 7.
						frameState = (frame.getExtendedState() & (~Frame.ICONIFIED)) | (originalFrameState.intValue() & Frame.ICONIFIED);
					} else {
						// Moved or resized since the state was set: the current extended state is
						// taken as it is.
						frameState = frame.getExtendedState();
					}
				} else {
					frameState = frame.getExtendedState();
				}
			} else {
				frameState = frame.getExtendedState();
			}
		} else {
			frameState = Frame.NORMAL;
		}
		return frameState;
	}

	public static FrameMaximizationState getFrameMaximizationState(final JFrame frame) {
		return frameStateToframeMaximizationStateMap.get(getExtendedFrameStateToSave(frame));
	}

	public static FrameMaximizationState getFrameMaximizationState(final JDialog dialog) {
		return frameStateToframeMaximizationStateMap.get(getExtendedFrameStateToSave(dialog));
	}

	public static void setFrameMaximizationState(final JDialog dialog, final FrameMaximizationState frameMaximizationState) {
		// The maximization state is ignored for JDialogs
	}

	/**
	 * On macOS with Java 1.7 or newer, the iconified and maximized bits are cleared, and
	 * maximizing is done by moving the frame to the closest available screen bounds. On older
	 * macOS only ICONIFIED is stripped. On other platforms the state is applied unchanged.
	 */
	public static void setFrameMaximizationState(final Frame frame, final int extendedFrameState) {
		if (frame != null) {
			final MPlatform thisPlatform = MThisPlatform.getThisPlatform();

			final boolean macOSX = MThisPlatform.getThisPlatform().isMacOSX();
			final boolean java17OrNewer = (thisPlatform.isJava170OrNewer());
			if (macOSX && java17OrNewer) {
				frame.setExtendedState(extendedFrameState & ~(Frame.ICONIFIED | Frame.MAXIMIZED_BOTH));
				if ((extendedFrameState & (Frame.MAXIMIZED_BOTH)) != 0) {
					frame.setBounds(MJWindowUtil.getClosestAvailableScreenBounds(frame));
				}
			} else {
				frame.setExtendedState(macOSX ? extendedFrameState & ~Frame.ICONIFIED : extendedFrameState);
			}

			if (frame instanceof JFrame) {
				final JRootPane rootPane = ((JFrame) frame).getRootPane();
				if (rootPane != null) {
					// Stores the bounds after the state has been applied, together with the
					// requested state rather than the applied one, for getExtendedFrameStateToSave
					// to compare against.
					final MJOriginalFrameBoundsAndState frameBoundAndState = new MJOriginalFrameBoundsAndState(frame.getBounds(), extendedFrameState);
					rootPane.putClientProperty(MJFrameMaximizationState.MJOriginalFrameBoundsAndStateKey, frameBoundAndState);
				}
			}

			// The listener validates the frame on its first deiconify and then removes itself, so
			// it runs once.
			if (!macOSX && ((extendedFrameState & Frame.ICONIFIED) != 0)) {

				frame.addWindowListener(new WindowAdapter() {
					@Override
					public void windowDeiconified(final WindowEvent event) {
						frame.removeWindowListener(this);
						frame.validate();
					}

				});

			}
		}
	}

	/**
	 * A null frame or state leaves the frame unchanged.
	 */
	public static void setFrameMaximizationState(final JFrame frame, final FrameMaximizationState frameMaximizationState) {
		if ((frame != null) && (frameMaximizationState != null)) {
			setFrameMaximizationState(frame, frameMaximizationStateToFrameStateMap.get(frameMaximizationState));
		}
	}

}

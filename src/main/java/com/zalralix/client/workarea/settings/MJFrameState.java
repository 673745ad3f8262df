/*
 * Building a FrameState reads location, size and maximization state, with dialog locations taken
 * relative to their owner. Restoring applies location, then size, then maximization state, and
 * finally pulls the window inside the available screen bounds. When either argument is null, a
 * non-null window is only packed.
 */
package com.zalralix.client.workarea.settings;

import com.zalralix.util.MJWindowUtil;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jaxb.workarea.DimensionType;
import jaxb.workarea.FrameState;
import jaxb.workarea.LocationType;

/**
 * Reads and restores location, size and maximization state of JFrames and JDialogs.
 */
public final class MJFrameState {

	private MJFrameState() {
	}

	/**
	 * Returns the FrameState that would be stored for the given dialog, with its location
	 * relative to its owner if it has one, or null if the dialog is null.
	 */
	public static FrameState getFrameState(final JDialog dialog) {
		final FrameState dialogFrameState;
		if (dialog != null) {
			final Window dialogOwner = dialog.getOwner();

			final Point location = (dialogOwner != null ? MJWindowUtil.getLocationRelativeTo(dialogOwner, dialog) : dialog.getLocation());
			dialogFrameState = new FrameState().withLocation(new MJLocation(location)).withSize(new MJDimension(dialog.getSize()))
					.withState(MJFrameMaximizationState.getFrameMaximizationState(dialog));
		} else {
			dialogFrameState = null;
		}
		return dialogFrameState;
	}

	/**
	 * Unlike dialogs, the frame's location is stored as it is and not relative to an owner; a null
	 * frame gives null.
	 */
	public static FrameState getFrameState(final JFrame frame) {
		final FrameState frameFrameState;
		if (frame != null) {
			frameFrameState = new FrameState().withLocation(new MJLocation(frame.getLocation())).withSize(new MJDimension(frame.getSize()))
					.withState(MJFrameMaximizationState.getFrameMaximizationState(frame));
		} else {
			frameFrameState = null;
		}
		return frameFrameState;
	}

	/**
	 * A missing location or size leaves that property unchanged. An owned window's location is
	 * applied relative to its owner, which reverses the dialog case of getFrameState.
	 */
	private static void setFrameStateForWindow(final Window window, final FrameState frameState) {
		if ((window != null) && (frameState != null)) {
			final LocationType locationType = frameState.getLocation();

			if (locationType != null) {
				final Window owner = window.getOwner();
				if (owner != null) {
					MJWindowUtil.setLocationRelativeTo(owner, window, MJLocation.toPoint(locationType));
				} else {
					window.setLocation(MJLocation.toPoint(locationType));
				}

			}

			final DimensionType sizeType = frameState.getSize();

			if (sizeType != null) {
				final Dimension size = MJDimension.toDimension(sizeType);

				window.setSize(size);
			}
		}
	}

	public static void setFrameState(final JDialog dialog, final FrameState frameState) {
		if ((dialog != null) && (frameState != null)) {
			MJFrameState.setFrameStateForWindow(dialog, frameState);
			MJFrameMaximizationState.setFrameMaximizationState(dialog, frameState.getState());

			// Runs last so that the clamping sees the final bounds, including any bounds set by
			// maximization.
			MJWindowUtil.placeFrameInsideAvailableScreenBounds(dialog);
		} else {
			if (dialog != null) {
				dialog.pack();
			}
		}
	}

	public static void setFrameState(final JFrame frame, final FrameState frameState) {
		if ((frame != null) && (frameState != null)) {
			MJFrameState.setFrameStateForWindow(frame, frameState);
			MJFrameMaximizationState.setFrameMaximizationState(frame, frameState.getState());

			// Runs after the maximization state, which on some macOS setups sets the frame's
			// bounds directly.
			MJWindowUtil.placeFrameInsideAvailableScreenBounds(frame);
		} else {
			if (frame != null) {
				frame.pack();
			}
		}
	}

}

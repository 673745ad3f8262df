/*
 * Bridges macOS trackpad gestures to Swing actions: each setter attaches a new com.apple.eawt
 * gesture listener to a component, and that listener turns the matching gesture into an
 * ActionEvent on the given action. The component that receives gestures and the component reported
 * as the event source are passed separately. The command string names the gesture, and an action
 * fires only while it is enabled.
 */
package com.zalralix.util.touch;

import com.apple.eawt.event.GestureAdapter;
import com.apple.eawt.event.GestureUtilities;
import com.apple.eawt.event.MagnificationEvent;
import com.apple.eawt.event.RotationEvent;
import com.apple.eawt.event.SwipeEvent;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;

public class MMacOSXTouchImplementation implements MTouchImplementation {

	/**
	 * Builds the event with sourceComponent as source, a fixed id, the gesture name as command,
	 * the current time and no modifiers. The enabled state is checked when each gesture arrives,
	 * so disabling the action later silences it without removing the listener.
	 */
	private void actionPerformed(final JComponent sourceComponent, final Action action, final String command) {
		if (action != null && action.isEnabled()) {
			action.actionPerformed(new ActionEvent(sourceComponent, 2000, command, System.currentTimeMillis(), 0));
		}
	}

	/**
	 * Works like actionPerformed, but the event also carries the gesture's magnification amount
	 * for the action to read.
	 */
	private void magnificationActionPerformed(final JComponent sourceComponent, final MJMagnificationAction magnificationAction, final String command, final double magnification) {
		if (magnificationAction != null && magnificationAction.isEnabled()) {
			magnificationAction.actionPerformed(new MJMagnificationActionEvent(sourceComponent, 2000, command, System.currentTimeMillis(), 0, magnification));
		}
	}

	/**
	 * Forwards a rotation gesture with the rotation amount that the gesture reported, under the
	 * same null and enabled checks.
	 */
	private void rotationActionPerformed(final JComponent sourceComponent, final MJRotationAction rotationAction, final String command, final double rotation) {
		if (rotationAction != null && rotationAction.isEnabled()) {
			rotationAction.actionPerformed(new MJMagnificationActionEvent(sourceComponent, 2000, command, System.currentTimeMillis(), 0, rotation));
		}
	}

	/**
	 * Does nothing if either component or action is null. Each call adds another listener and none
	 * is ever removed, so calling it twice on one component fires the action twice per swipe; the
	 * other setters behave the same way.
	 */
	public void setSwipedLeftAction(JComponent component, final JComponent sourceComponent, final Action swipedLeftAction) {
		if (component != null && swipedLeftAction != null) {
			GestureUtilities.addGestureListenerTo(component, new GestureAdapter() {
				public void swipedLeft(SwipeEvent e) {
					actionPerformed(sourceComponent, swipedLeftAction, "swipedLeft"); //$NON-NLS-1$
				}
			});
		}
	}

	public void setSwipedRightAction(JComponent component, final JComponent sourceComponent, final Action swipedRightAction) {
		if (component != null && swipedRightAction != null) {
			GestureUtilities.addGestureListenerTo(component, new GestureAdapter() {
				public void swipedRight(SwipeEvent e) {
					actionPerformed(sourceComponent, swipedRightAction, "swipedRight"); //$NON-NLS-1$
				}
			});
		}
	}

	public void setSwipedUpAction(JComponent component, final JComponent sourceComponent, final Action swipedUpAction) {
		if (component != null && swipedUpAction != null) {
			GestureUtilities.addGestureListenerTo(component, new GestureAdapter() {
				public void swipedUp(SwipeEvent e) {
					actionPerformed(sourceComponent, swipedUpAction, "swipedUp"); //$NON-NLS-1$
				}
			});
		}
	}

	public void setSwipedDownAction(JComponent component, final JComponent sourceComponent, final Action swipedDownAction) {
		if (component != null && swipedDownAction != null) {
			GestureUtilities.addGestureListenerTo(component, new GestureAdapter() {
				public void swipedDown(SwipeEvent e) {
					actionPerformed(sourceComponent, swipedDownAction, "swipedDown"); //$NON-NLS-1$
				}
			});
		}
	}

	/**
	 * The magnification value is read from each MagnificationEvent as it arrives and handed
	 * through unchanged.
	 */
	public void setMagnificationAction(JComponent component, final JComponent sourceComponent, final MJMagnificationAction magnificationAction) {
		if (component != null && magnificationAction != null) {
			GestureUtilities.addGestureListenerTo(component, new GestureAdapter() {
				public void magnify(MagnificationEvent e) {
					magnificationActionPerformed(sourceComponent, magnificationAction, "magnify", e.getMagnification()); //$NON-NLS-1$
				}
			});
		}
	}

	public void setRotationAction(JComponent component, final JComponent sourceComponent, final MJRotationAction rotationAction) {
		if (component != null && rotationAction != null) {
			GestureUtilities.addGestureListenerTo(component, new GestureAdapter() {
				public void rotate(RotationEvent e) {
					rotationActionPerformed(sourceComponent, rotationAction, "rotate", e.getRotation()); //$NON-NLS-1$
				}
			});
		}
	}

}

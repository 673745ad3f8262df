/*
 * Contract through which MTouch attaches gesture actions: the first component receives the
 * gestures and the second is named as the source of the actions' events. MTouchFactory returns an
 * implementation only on Mac OS X with the gesture classes present.
 */
package com.zalralix.util.touch;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Connects trackpad gestures on a component to actions. The actions' events carry the source
 * component.
 */
public interface MTouchImplementation {

	void setSwipedLeftAction(JComponent component, JComponent sourceComponent, Action swipedLeftAction);

	void setSwipedRightAction(JComponent component, JComponent sourceComponent, Action swipedRightAction);

	void setSwipedUpAction(JComponent component, JComponent sourceComponent, Action swipedUpAction);

	void setSwipedDownAction(JComponent component, JComponent sourceComponent, Action swipedDownAction);

	void setMagnificationAction(JComponent component, JComponent sourceComponent, MJMagnificationAction magnificationAction);

	/**
	 * The rotation arrives in the event's getMagnification, which MJRotationAction hands on to its
	 * typed method.
	 */
	void setRotationAction(JComponent component, JComponent sourceComponent, MJRotationAction rotationAction);

}

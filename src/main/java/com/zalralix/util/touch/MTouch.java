package com.zalralix.util.touch;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Gestures on one touch component. Set the touch component (and, if the actions' events shall name
 * another, the source component) first; each action set afterwards is attached to it. Does nothing
 * where the platform has no touch implementation.
 */
public class MTouch {

	private final MTouchImplementation implementation = MTouchFactory.getTouchImplementation();
	private JComponent touchComponent;
	private JComponent sourceComponent;

	public void setTouchComponent(final JComponent touchComponent) {
		this.touchComponent = touchComponent;
	}

	/**
	 * The component the actions' events come from; the touch component when not set.
	 */
	public void setSourceComponent(final JComponent sourceComponent) {
		this.sourceComponent = sourceComponent;
	}

	private JComponent getSourceComponent() {
		return sourceComponent != null ? sourceComponent : touchComponent;
	}

	public void setSwipedLeftAction(final Action action) {
		if (implementation != null) {
			implementation.setSwipedLeftAction(touchComponent, getSourceComponent(), action);
		}
	}

	public void setSwipedRightAction(final Action action) {
		if (implementation != null) {
			implementation.setSwipedRightAction(touchComponent, getSourceComponent(), action);
		}
	}

	public void setSwipedUpAction(final Action action) {
		if (implementation != null) {
			implementation.setSwipedUpAction(touchComponent, getSourceComponent(), action);
		}
	}

	public void setSwipedDownAction(final Action action) {
		if (implementation != null) {
			implementation.setSwipedDownAction(touchComponent, getSourceComponent(), action);
		}
	}

	public void setMagnifyAction(final MJMagnificationAction action) {
		if (implementation != null) {
			implementation.setMagnificationAction(touchComponent, getSourceComponent(), action);
		}
	}

}

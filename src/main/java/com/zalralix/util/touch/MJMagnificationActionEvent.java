package com.zalralix.util.touch;

import java.awt.event.ActionEvent;

/**
 * ActionEvent of a magnification or rotation gesture, carrying the gesture's amount.
 */
public class MJMagnificationActionEvent extends ActionEvent {

	private static final long serialVersionUID = 1L;

	private final double magnification;

	public MJMagnificationActionEvent(final Object source, final int id, final String command, final long when, final int modifiers, final double magnification) {
		super(source, id, command, when, modifiers);
		this.magnification = magnification;
	}

	/**
	 * The amount of the gesture: the magnification, or the rotation for a rotation gesture.
	 */
	public double getMagnification() {
		return magnification;
	}

}

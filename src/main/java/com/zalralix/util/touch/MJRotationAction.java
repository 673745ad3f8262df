package com.zalralix.util.touch;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action run by a rotation gesture; the event's getMagnification holds the rotation.
 */
public abstract class MJRotationAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public abstract void actionPerformed(MJMagnificationActionEvent event);

	/**
	 * Hands a gesture event on; other events carry no rotation and are ignored.
	 */
	@Override
	public void actionPerformed(final ActionEvent event) {
		if (event instanceof MJMagnificationActionEvent) {
			actionPerformed((MJMagnificationActionEvent) event);
		}
	}

}

package com.zalralix.util.touch;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action run by a magnification (pinch) gesture.
 */
public abstract class MJMagnificationAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public abstract void actionPerformed(MJMagnificationActionEvent event);

	/**
	 * Hands a magnification event on; other events carry no magnification and are ignored.
	 */
	@Override
	public void actionPerformed(final ActionEvent event) {
		if (event instanceof MJMagnificationActionEvent) {
			actionPerformed((MJMagnificationActionEvent) event);
		}
	}

}

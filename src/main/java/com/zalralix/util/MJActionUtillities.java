package com.zalralix.util;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Binds the null action to Enter and the cancel action to Escape.
 */
public class MJActionUtillities {
	private static final String NULL_ACTION = "MJActionUtillities.null";
	private static final String CANCEL_ACTION = "MJActionUtillities.cancel";

	/** Binds cancelAction to Escape while focus is in component. */
	public static void addCancelActions(final JComponent component, final Action cancelAction) {
		component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CANCEL_ACTION);
		component.getActionMap().put(CANCEL_ACTION, cancelAction);
	}

	/** Binds nullAction to Enter and cancelAction to Escape while focus is in component. */
	public static void addNullAndCancelActions(final JComponent component, final Action nullAction, final Action cancelAction) {
		component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), NULL_ACTION);
		component.getActionMap().put(NULL_ACTION, nullAction);
		addCancelActions(component, cancelAction);
	}
}

package com.zalralix.util;

import javax.swing.JComponent;

/**
 * Writes the events of a text area to the debug log, as MDebugJComponent does.
 */
public class MDebugJTextArea {
	/** Adds the debug listeners of MDebugJComponent to component. */
	public static void addDebugListeners(final JComponent component) {
		MDebugJComponent.addDebugListeners(component);
	}
}

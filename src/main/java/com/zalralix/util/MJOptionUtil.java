package com.zalralix.util;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Tells about option panes.
 */
public class MJOptionUtil {
	/** Whether component is inside an alert box, that is an option pane. */
	public static boolean isAlertbox(final Component component) {
		return component instanceof JOptionPane || SwingUtilities.getAncestorOfClass(JOptionPane.class, component) != null;
	}
}

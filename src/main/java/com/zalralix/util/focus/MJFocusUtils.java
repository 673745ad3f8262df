package com.zalralix.util.focus;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JComponent;

/**
 * Finds the component that should get the focus inside a component.
 */
public class MJFocusUtils {
	/**
	 * Finds the component to focus in component: component itself when it takes the focus, else
	 * the first one of its focus traversal policy; asks the focus for it when requestFocus. Returns
	 * whether one was found.
	 */
	public static boolean findComponentToFocus(final JComponent component, final boolean requestFocus) {
		Component toFocus = null;
		if (component.isShowing() && component.isEnabled() && component.isFocusable() && component.getComponentCount() == 0) {
			toFocus = component;
		} else {
			final Container root = component.isFocusCycleRoot() ? component : component.getFocusCycleRootAncestor();
			if (root != null) {
				final FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
				final Component first = component.isFocusCycleRoot() ? policy.getDefaultComponent(component) : null;
				if (first != null) {
					toFocus = first;
				} else {
					for (Component c = policy.getComponentAfter(root, component); c != null && c != component; c = policy.getComponentAfter(root, c)) {
						if (c == component || javax.swing.SwingUtilities.isDescendingFrom(c, component)) {
							toFocus = c;
							break;
						}
						if (c == policy.getLastComponent(root)) {
							break;
						}
					}
				}
			}
		}
		if (toFocus != null && requestFocus) {
			toFocus.requestFocusInWindow();
		}
		return toFocus != null;
	}
}

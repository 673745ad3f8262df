package com.zalralix.util.focus;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Finds the component that should get the focus inside a component.
 */
public class MJFocusUtils {
	/**
	 * Finds the component to focus in component: the default component when component is a focus
	 * cycle root, else the first of component and its children in the focus traversal of its
	 * window. With requestFocus, asks the focus for it. Returns whether one was found (and, with
	 * requestFocus, whether the focus may move there).
	 */
	public static boolean findComponentToFocus(final JComponent component, final boolean requestFocus) {
		final Component toFocus = findComponentToFocus(component);
		if (toFocus == null) {
			return false;
		}
		return requestFocus ? toFocus.requestFocusInWindow() : true;
	}

	private static Component findComponentToFocus(final JComponent component) {
		if (!component.isShowing()) {
			return null;
		}
		if (component.isFocusCycleRoot()) {
			return component.getFocusTraversalPolicy().getDefaultComponent(component);
		}
		final Container root = component.getFocusCycleRootAncestor();
		if (root == null) {
			return null;
		}
		final FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
		final Component first = policy.getFirstComponent(root);
		for (Component c = first; c != null;) {
			if (c == component || SwingUtilities.isDescendingFrom(c, component)) {
				return c;
			}
			c = policy.getComponentAfter(root, c);
			if (c == first) {
				break;
			}
		}
		return null;
	}
}

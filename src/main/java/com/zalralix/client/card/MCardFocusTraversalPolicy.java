/*
 * Chooses the next, previous and first focus targets for components inside a card pane scroller,
 * using two arrays given at construction. Plain TAB first searches focusableComponents for an
 * entry that is visible, enabled, focusable and editable, then falls back to allComponents without
 * the editable test. Ctrl+TAB searches allComponents only. Each search scans from the current
 * component's position and wraps to the first or last match at the ends. Components outside a card
 * pane use the inherited layout order.
 */
package com.zalralix.client.card;

import com.zalralix.client.MJMSLDialog;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.plugin.MJPlugin;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.text.JTextComponent;

// Focus traversal policy for card panes that traverses the given component arrays,
// preferring editable components
public class MCardFocusTraversalPolicy extends LayoutFocusTraversalPolicy {

	/**
	 * Full ordered set used for Ctrl+TAB and as the fallback; either array may be null, but their
	 * entries must not be, since each is queried for visibility.
	 */
	private JComponent[] allComponents;
	private JComponent[] focusableComponents;

	public MCardFocusTraversalPolicy(final JComponent[] allComponents, final JComponent[] focusableComponents) {
		this.allComponents = allComponents;
		this.focusableComponents = focusableComponents;
	}

	@Override
	public Component getComponentAfter(final Container container, final Component component) {
		if (!isInCardPane(component)) {
			return super.getComponentAfter(container, component);
		} else if (MKeyboardFocusManager.isCtrlTABPressed()) {
			return getNextFocusableComponent(allComponents, component, false);
		} else {
			return getNextFocusableComponent(component);
		}
	}

	@Override
	public Component getComponentBefore(final Container container, final Component component) {
		if (!isInCardPane(component)) {
			return super.getComponentBefore(container, component);
		} else if (MKeyboardFocusManager.isCtrlTABPressed()) {
			return getPreviousFocusableComponent(allComponents, component, false);
		} else {
			return getPreviousFocusableComponent(component);
		}
	}

	@Override
	public Component getFirstComponent(final Container container) {
		// The container argument is ignored: the result is the first editable candidate, else the
		// first traversable entry of allComponents, else null.
		return getFirstFocusableComponent();
	}

	/**
	 * Only ancestors are tested, walking up the parent chain until a card pane scroller is found
	 * or the top is passed.
	 */
	public static final boolean isInCardPane(final Component component) {
		final Container parent = component.getParent();
		if (parent != null) {
			if (MJMSLDialog.isCardPaneScroller(parent)) {
				return true;
			}
			return isInCardPane(parent);
		}
		return false;
	}

	// ---- Private methods

	// Get the component's index in the list of traversable components
	private static int getComponentIndex(final JComponent[] components, final Component component) {
		if (components == null) {
			return -1;
		}
		for (int i = 0; i < components.length; i++) {
			final JComponent allComponent = components[i];
			// An editable combo box gives focus to its editor component, so a match on the editor
			// maps back to the combo's index; otherwise focus inside a combo would count as not
			// found and traversal would restart at the start.
			if ((allComponent instanceof JComboBox) && (((JComboBox) allComponent).getEditor().getEditorComponent() == component)) {
				return i;
			}
			if (allComponent == component) {
				return i;
			}
		}
		return -1;
	}

	private Component getNextFocusableComponent(final Component component) {
		// Example: with focusableComponents [a editable, b read-only, c editable] and focus on a,
		// b is skipped and c returned; from c the scan wraps to a. The wrap returns null only when
		// no entry qualifies, and only then is allComponents used.
		final Component focusable = getNextFocusableComponent(focusableComponents, component, true);
		if (focusable != null) {
			return focusable;
		}
		return getNextFocusableComponent(allComponents, component, false);
	}

	private static Component getNextFocusableComponent(final JComponent[] components, final Component component, final boolean editableMode) {
		final int index = getComponentIndex(components, component);
		// A component absent from the array (index -1) skips the scan, so focus arriving from
		// elsewhere lands on the first match.
		if (index != -1) {
			// Scan forward from the current component
			for (int i = index + 1; i < components.length; i++) {
				final JComponent c = components[i];
				if (isFocusTraversable(c, editableMode)) {
					return c;
				}
			}
		}
		// Wrap around to the first focusable component
		return getFirstFocusableComponent(components, editableMode);
	}

	private Component getPreviousFocusableComponent(final Component component) {
		// Mirrors the forward case: in the example above, from a it wraps back to c, the last
		// editable entry.
		final Component focusable = getPreviousFocusableComponent(focusableComponents, component, true);
		if (focusable != null) {
			return focusable;
		}
		return getPreviousFocusableComponent(allComponents, component, false);
	}

	private static Component getPreviousFocusableComponent(final JComponent[] components, final Component component, final boolean editableMode) {
		final int index = getComponentIndex(components, component);
		if (index != -1) {
			// Scan backward from the current component
			for (int i = index - 1; i >= 0; i--) {
				final JComponent c = components[i];
				if (isFocusTraversable(c, editableMode)) {
					return c;
				}
			}
		}
		// Wrap around to the last focusable component
		return getLastFocusableComponent(components, editableMode);
	}

	private Component getFirstFocusableComponent() {
		final Component focusable = getFirstFocusableComponent(focusableComponents, true);
		if (focusable != null) {
			return focusable;
		}
		return getFirstFocusableComponent(allComponents, false);
	}

	private static Component getFirstFocusableComponent(final JComponent[] components, final boolean editableMode) {
		// A null array yields null so the caller can fall back to the other array.
		if (components != null) {
			for (int i = 0; i < components.length; i++) {
				final JComponent c = components[i];
				if (isFocusTraversable(c, editableMode)) {
					return c;
				}
			}
		}
		return null;
	}

	private Component getLastFocusableComponent() {
		final Component focusable = getLastFocusableComponent(focusableComponents, true);
		if (focusable != null) {
			return focusable;
		}
		return getLastFocusableComponent(allComponents, false);
	}

	private static Component getLastFocusableComponent(final JComponent[] components, final boolean editableMode) {
		if (components != null) {
			for (int i = components.length - 1; i >= 0; i--) {
				final JComponent c = components[i];
				if (isFocusTraversable(c, editableMode)) {
					return c;
				}
			}
		}
		return null;
	}

	private static boolean isFocusTraversable(final Component component, final boolean editableMode) {
		// Base test for both modes; editableMode only narrows it further.
		boolean focusable = component.isVisible()
				&& component.isEnabled()
				&& component.isFocusable();

		if (focusable && editableMode) {
			// Text components must be editable and MJComboBox must not be read-only; a direct
			// child of an MJPlugin passes regardless, and any other component passes on the base
			// test alone.
			if (component instanceof JTextComponent) {
				return ((JTextComponent) component).isEditable();
			} else if (component instanceof MJComboBox) {
				return !((MJComboBox) component).isReadOnly();
			} else if (component.getParent() instanceof MJPlugin) {
				// Components inside a plugin are always traversable
				return true;
			} else {
				return focusable;
			}
		}
		return focusable;
	}

}

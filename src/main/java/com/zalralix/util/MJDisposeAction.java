package com.zalralix.util;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Work to do when a component is disposed, typically removing the listeners it registered
 * elsewhere. The actions run when the window of the component is closed, or when
 * MJDisposeActionWindowListener.fireDisposeActions is called on a container of it.
 */
public interface MJDisposeAction {

	void disposeAction();

	/**
	 * Adds dispose actions to components and runs them.
	 */
	public static class MJDisposeActionUtils {
		private static final String DISPOSE_ACTIONS_PROPERTY = "MJDisposeAction.disposeActions";

		@SuppressWarnings("unchecked")
		private static List<MJDisposeAction> getDisposeActions(final JComponent component, final boolean create) {
			List<MJDisposeAction> actions = (List<MJDisposeAction>)component.getClientProperty(DISPOSE_ACTIONS_PROPERTY);
			if (actions == null && create) {
				actions = new ArrayList<MJDisposeAction>();
				component.putClientProperty(DISPOSE_ACTIONS_PROPERTY, actions);
			}
			return actions;
		}

		/** Adds disposeAction to component; it runs once when component is disposed. */
		public static void addDisposeAction(final JComponent component, final MJDisposeAction disposeAction) {
			getDisposeActions(component, true).add(disposeAction);
		}

		public static void removeDisposeAction(final JComponent component, final MJDisposeAction disposeAction) {
			final List<MJDisposeAction> actions = getDisposeActions(component, false);
			if (actions != null) {
				actions.remove(disposeAction);
			}
		}

		/**
		 * Runs and removes the dispose actions of component, if it is a JComponent.
		 */
		static void fireDisposeActions(final Component component) {
			if (component instanceof JComponent) {
				final List<MJDisposeAction> actions = getDisposeActions((JComponent)component, false);
				if (actions != null) {
					((JComponent)component).putClientProperty(DISPOSE_ACTIONS_PROPERTY, null);
					for (final MJDisposeAction action : actions) {
						action.disposeAction();
					}
				}
			}
		}
	}
}

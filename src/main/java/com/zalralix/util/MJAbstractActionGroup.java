package com.zalralix.util;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import com.zalralix.client.util.MJAbstractAction;

/**
 * An action that stands for the first enabled action of its group, or for its disabled action when
 * none is enabled: it shows that action's values and performs it.
 */
public class MJAbstractActionGroup extends AbstractAction {
	private static final long serialVersionUID = 1L;

	/**
	 * The values of an action that the group shows.
	 */
	public enum MJKey {
		NAME(Action.NAME),
		SMALL_ICON(Action.SMALL_ICON),
		ACCELERATOR_KEY(Action.ACCELERATOR_KEY),
		MNEMONIC_KEY(Action.MNEMONIC_KEY),
		SHORT_DESCRIPTION(Action.SHORT_DESCRIPTION);

		/** All values, the tool tip too. */
		public static final MJKey[] allKeys = values();
		/** The values a menu item shows. */
		static final MJKey[] menuKeys = {NAME, SMALL_ICON, ACCELERATOR_KEY, MNEMONIC_KEY};

		private final String actionKey;

		private MJKey(final String actionKey) {
			this.actionKey = actionKey;
		}
	}

	private final List<MJKey> keys;
	private final List<MJAbstractAction> actions = new ArrayList<MJAbstractAction>();
	private MJAbstractAction disabledAction = null;
	private MJAbstractAction current = null;

	private final PropertyChangeListener actionListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			update();
		}
	};

	/** A group that shows the values a menu item shows. */
	public MJAbstractActionGroup() {
		this(MJKey.menuKeys);
	}

	/** A group that shows the values keys. */
	public MJAbstractActionGroup(final MJKey[] keys) {
		this.keys = Arrays.asList(keys);
		update();
	}

	/** Adds action to the group, after the ones added before. */
	public void addAbstractAction(final MJAbstractAction action) {
		actions.add(action);
		action.addPropertyChangeListener(actionListener);
		update();
	}

	/** Sets the action shown when no action of the group is enabled. */
	public void setDisabledAbstractAction(final MJAbstractAction action) {
		if (disabledAction != null && !actions.contains(disabledAction)) {
			disabledAction.removePropertyChangeListener(actionListener);
		}
		disabledAction = action;
		if (action != null && !actions.contains(action)) {
			action.addPropertyChangeListener(actionListener);
		}
		update();
	}

	private void update() {
		MJAbstractAction next = null;
		for (final MJAbstractAction action : actions) {
			if (action.isEnabled()) {
				next = action;
				break;
			}
		}
		if (next == null) {
			next = disabledAction;
		}
		current = next;
		for (final MJKey key : keys) {
			putValue(key.actionKey, current != null ? current.getValue(key.actionKey) : null);
		}
		setEnabled(current != null && current.isEnabled());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (current != null && current.isEnabled()) {
			current.actionPerformed(e);
		}
	}
}

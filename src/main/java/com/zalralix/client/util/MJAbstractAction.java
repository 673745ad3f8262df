/*
 * Base for Swing actions whose accelerator can also be registered with the shared MShortcuts
 * instance as a dynamic shortcut bound to this action.
 */
package com.zalralix.client.util;

import com.zalralix.client.MShortcuts;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public abstract class MJAbstractAction extends AbstractAction {
	public MJAbstractAction() {
		super();
	}

	public MJAbstractAction(final String name) {
		super(name);
	}

	public MJAbstractAction(final String name, final Icon icon) {
		super(name, icon);
	}

	protected final MShortcuts getShortcuts() {
		return MShortcuts.getInstance();
	}

	/**
	 * Null is ignored. Otherwise the accelerator is always stored, but it is registered as a
	 * shortcut only if MShortcuts deems the keystroke valid and an instance exists.
	 */
	public void setAccelerator(final KeyStroke keyStroke) {
		if(keyStroke != null) {
			super.putValue(AbstractAction.ACCELERATOR_KEY, keyStroke);
			if(MShortcuts.isValidKeyStroke(keyStroke)) {
				final MShortcuts shortcuts = getShortcuts();
				if(shortcuts != null) {
					shortcuts.addDynamicShortcut(new MShortcuts.Shortcut(keyStroke, this));
				}
			}
		}
	}

	// Stores the text as the action's short description
	public void setDescription(final String description) {
		super.putValue(AbstractAction.SHORT_DESCRIPTION, description);
	}

}

/*
 * Keeps an action's title and keyboard shortcut and tells registered listeners whenever the
 * enabled state may have changed, while subclasses decide whether the action is enabled.
 */
package com.zalralix.api;

import com.zalralix.util.MListenerSupport;

import javax.swing.KeyStroke;

/**
 * Base action with a title and an optional shortcut; listeners hear only about enabled
 * changes.
 */
public abstract class MCBasicAction implements MBasicAction {
	private String title;
	private KeyStroke shortcut;

	MCBasicAction() {
		// An empty title, so getTitle does not return null after this constructor.
		this.title = "";
	}

	MCBasicAction(String title) {
		this.title = title;
	}

	public abstract boolean isEnabled();

	public final String getTitle() {
		return title;
	}

	protected void setTitle(String title) {
		this.title = title;
	}

	public KeyStroke getShortcut() {
		return shortcut;
	}

	protected void setShortcut(KeyStroke shortcut) {
		this.shortcut = shortcut;
	}

	// LISTENERS

	protected MListenerSupport createListeners() {
		// Each listener receives only an enabledChanged call; no other event is sent.
		return new MListenerSupport(new MListenerSupport.Fire() {
			public void changed(Object listener) {
				((MBasicAction.Listener) listener).enabledChanged();
			}

		});
	}

	/**
	 * Set through the overridable createListeners while the superclass is still being built, so an
	 * override cannot rely on its own class's fields.
	 */
	protected final MListenerSupport listeners = createListeners();

	public final void addListener(MBasicAction.Listener listener) {
		listeners.addListener(listener);
	}

	public final void removeListener(MBasicAction.Listener listener) {
		listeners.removeListener(listener);
	}

	final void fireEnabledChanged() {
		listeners.fireChanged();
	}

}

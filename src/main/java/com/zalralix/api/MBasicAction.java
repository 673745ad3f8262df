/*
 * Describes a named, titled action with a keyboard shortcut and an enabled state.
 */
package com.zalralix.api;

import javax.swing.KeyStroke;

public interface MBasicAction {
	public String getTitle();

	public String getName();

	public KeyStroke getShortcut();

	/**
	 * Callback for changes to isEnabled.
	 */
	public interface Listener {
		public void enabledChanged();
	}

	public boolean isEnabled();

	public void addListener(Listener listener);

	public void removeListener(Listener listener);
}

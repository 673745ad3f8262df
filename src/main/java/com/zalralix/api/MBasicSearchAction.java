/*
 * Extends a basic action with a settable title, an icon and a disabled icon.
 */
package com.zalralix.api;

import javax.swing.Icon;

public interface MBasicSearchAction extends MBasicAction {

	/**
	 * Also reports title and icon changes.
	 */
	public interface SearchListener extends Listener {
		public void titleChanged();

		public void iconChanged();
	}

	public void setTitle(String title);

	public Icon getIcon();

	public Icon getDisabledIcon();
}

/*
 * The dialog settings contract. It combines change tracking and printing, window geometry and
 * search spec access with the dialog's upper key, search pane split position and maximize flag,
 * and automatic navigation choice.
 */
package com.zalralix.api.settings.dialog;

import com.zalralix.api.settings.MUserSettings;
import com.zalralix.api.settings.MWindowUserSettings;
import com.zalralix.api.settings.search.MSearchSpecSettings;

public interface MDialogSettings extends MUserSettings, MWindowUserSettings, MSearchSpecSettings {

	/**
	 * A read-only ordered list of strings, indexed from 0 to getValueCount() - 1.
	 */
	public static interface DialogKey {
		int getValueCount();

		String getValue(int n);
	}

	/**
	 * null means not set.
	 */
	DialogKey getUpperKey();

	void setUpperKey(DialogKey key);

	void deleteUpperKey();

	/**
	 * null means not set.
	 */
	Double getSearchPaneSplitPos();

	void setSearchPaneSplitPos(long newPos);

	boolean isSearchPaneMaximized();

	void setSearchPaneMaximized(boolean maximized);

	/**
	 * null means not set.
	 */
	Boolean isAutomaticNavigationOn();

	void setAutomaticNavigationOn(boolean on);

}

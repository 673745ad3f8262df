package com.zalralix.api.settings.global;

import com.zalralix.api.settings.MUserSettings;

import java.util.List;

import jaxb.windowsclientsearchfavorites.SearchBookmarks;

/**
 * Global user settings: the windows open at the end of the last session, whether the main work
 * area was open, and the search bookmarks kept with them.
 */
public interface MGlobalSettings extends MUserSettings {

	boolean isMainWorkAreaOpen();

	void setMainWorkAreaOpen(boolean open);

	/**
	 * The window names, most recent first; empty when none was open.
	 */
	List<String> getOpenWindows();

	void setOpenWindows(List<String> windowNames);

	/**
	 * The search bookmarks read with the settings; null when they hold none.
	 */
	SearchBookmarks getSearchBookmarks();
}

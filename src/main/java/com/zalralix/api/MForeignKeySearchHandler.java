/*
 * Extends a search handler with what a foreign-key search window needs: window and scroll-pane
 * settings, the saved search frame state, and listeners for reading and saving user settings. Read
 * listeners are triggered through fireReadUserSettings.
 */
package com.zalralix.api;

import jaxb.workarea.SearchFrameState;

public interface MForeignKeySearchHandler extends MSearchHandler {

	MWindowSettings getWindowSettings();

	/**
	 * The callback is an interface with a single getter, so a caller can supply settings through
	 * it rather than as a fixed value.
	 */
	void setWindowSettingsCallback(WindowSettingsCallback windowSettingsCallback);

	MScrollPaneSettings getScrollPaneSettings();

	void setScrollPaneSettingsCallBack(ScrollPaneSettingsCallback callback);

	void windowClosed();

	SearchFrameState getSearchFrameState();

	void setSearchFrameState(SearchFrameState state);

	/** Listener notified when the user settings should be read. */
	interface ReadUserSettingsListener {
		void readUserSettings();
	}

	void fireReadUserSettings();

	void addReadUserSettingsListener(ReadUserSettingsListener readUserSettingsListener);

	void removeReadUserSettingsListener(ReadUserSettingsListener readUserSettingsListener);

	/** Listener notified when the user settings should be saved. */
	interface SaveUserSettingsListener {
		void saveUserSettings();
	}

	void addSaveUserSettingsListener(SaveUserSettingsListener saveUserSettingsListener);

	void removeSaveUserSettingsListener(SaveUserSettingsListener saveUserSettingsListener);

	public interface WindowSettingsCallback {
		MWindowSettings getWindowSettings();
	}

	public interface ScrollPaneSettingsCallback {
		MScrollPaneSettings getScrollPaneSettings();
	}

}

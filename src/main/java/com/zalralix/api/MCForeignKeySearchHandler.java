/*
 * Opens and reuses dialogs for picking a foreign key of a relation. Up to ten handlers are kept in
 * a static, access-ordered cache keyed by relation name. create returns a cached handler when its
 * dialog condition matches, after rebinding the key-selected callback. Otherwise it loads the
 * dialog spec and layout and picks the source of saved state: a search frame state from the spec
 * wins over stored user settings. On windowClosed, user settings are saved through listeners, the
 * models and the window-geometry callback, and the scroll and focus position are captured into
 * fields that getScrollPaneSettings reports on the next reopen.
 */
package com.zalralix.api;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.appcall.MDialogSpecAndLayout;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.settings.MWindowUserSettings;
import com.zalralix.api.settings.UserSettingNames;
import com.zalralix.api.settings.foreignkey.MForeignKeySearchSettings;
import com.zalralix.api.settings.foreignkey.MForeignKeySearchSettingsFactory;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MLogger;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import jaxb.workarea.SearchFrameState;

final class MCForeignKeySearchHandler extends MCSearchHandler implements MForeignKeySearchHandler {

	private final MForeignKeySearchSettings foreignKeySearchSettings;
	private final MSQLExpr.Condition dialogCondition;
	private SearchFrameState searchFrameState;

	private int xOffset = 0;
	private int yOffset = 0;
	private int resultTableRowNumber = 0;
	private int resultTableColumnNumber = 0;
	private boolean isFocusInResultTable = false;

	/**
	 * The third constructor argument makes the map access-ordered, so each get moves an entry to
	 * the end and the eldest entry is the least recently used handler.
	 */
	private static class MCForeignKeySearchCache extends LinkedHashMap<String, MCForeignKeySearchHandler> {

		private static final int MAX_ENTRIES = 10;
		private static final int INITIAL_SIZE = 10;
		private static final float LOAD_FACTOR = 0.75f;

		public MCForeignKeySearchCache() {
			super(INITIAL_SIZE, LOAD_FACTOR, true);
		}

		@Override
		protected boolean removeEldestEntry(final Map.Entry<String, MCForeignKeySearchHandler> eldest) {
			// The map calls this after every put. When an eleventh handler is added, the least
			// recently used one has its dialog closed and is then dropped.
			if (size() > MAX_ENTRIES) {
				// close the window to clean up nicely before removing
				eldest.getValue().closeDialog();
				return true;
			}
			return false;
		}

	}

	/**
	 * Shared by all handlers. The constructor registers every new handler here, so building one
	 * can evict and close another.
	 */
	private static MCForeignKeySearchCache searchCache = new MCForeignKeySearchCache();

	static MForeignKeySearchHandler create(final MGlobalDataModel GlobalDataModel,
			final MGlobalDataModel.KeySelectedCallback keySelectedCallback,
			final MDialogAPICallback.FileSelection fileSelection,
			final MRelation relation, final MSQLExpr.Condition dialogCondition,
			final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings,
			final IMParserWarning warning) throws MDialogAPIException.SearchDialogOpenFailure {
		final MLogger.SubLogger logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), relation.getName());

		// The lookup also refreshes the entry's access order. dialogCondition is dereferenced
		// here, so callers pass a non-null condition.
		final MCForeignKeySearchHandler foreignKeySearchHandler = searchCache.get(relation.getName());
		if (foreignKeySearchHandler != null) {
			if (dialogCondition.equals(foreignKeySearchHandler.dialogCondition)) {
				foreignKeySearchHandler.setKeySelectedCallback(keySelectedCallback);
				return foreignKeySearchHandler;
			}

			// A cached handler with a different condition is dropped and its dialog closed. The
			// handler built below then takes its cache slot under the same relation name.
			searchCache.remove(relation.getName());
			foreignKeySearchHandler.closeDialog();
		}

		final MDialogSpecAndLayout dialogSpecAndLayout;
		final MAppCall appcall = GlobalDataModel.getAppcall();
		final String searchRelationName = relation.getSearchRelationNameIf();
		boolean searchFrameStateDefined = false;
		SearchFrameState searchFrameState = null;
		MForeignKeySearchSettings foreignKeySearchSettings = null;
		try {
			dialogSpecAndLayout = appcall.getDialogSpecAndLayout("2", searchRelationName,
					"", true, GlobalDataModel.getPreferences().getUseDialogCache(),
					GlobalDataModel.getEnumTypeList(), usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, false, warning);

			// When the spec carries a search frame state, that state is used and stored user
			// settings are not read at all. Otherwise client user settings are fetched only if
			// either settings flag is set, under the name derived from the table pane's relation
			// name.
			searchFrameStateDefined = dialogSpecAndLayout.isSearchFrameStateDefined();
			if (searchFrameStateDefined) {
				searchFrameState = dialogSpecAndLayout.searchFrameState;
			}
			else if (usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
				foreignKeySearchSettings = (MForeignKeySearchSettings) appcall.getClientUserSettings(
						new MForeignKeySearchSettingsFactory(), getUserSettingsName(dialogSpecAndLayout.dialogSpec));
				if (foreignKeySearchSettings != null) {
					if (MLogger.isLogging("api:search:settings")) {
						final PrintStream stream = logger.getStream();
						logger.debug("api:search:settings", "*** USER SETTINGS ***");
						foreignKeySearchSettings.printCurrent(stream);
					}
				}
				else {
					logger.debug("api:search:settings", "*** NO USER SETTINGS ***");
				}

			}
		}
		catch (final NotLoggedInException e) {
			// Loss of login and external failures are both wrapped, so callers handle a single
			// checked exception.
			throw new MDialogAPIException.SearchDialogOpenFailure(e);
		}
		catch (final MExternalError e) {
			throw new MDialogAPIException.SearchDialogOpenFailure(e);
		}

		// Normalises the settings: none when a frame state exists, and an empty settings object
		// when settings are requested but none were stored, so the save and window-geometry code
		// has an object to work on.
		if (searchFrameStateDefined) {
			foreignKeySearchSettings = null;
		}
		else if (usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
			if (foreignKeySearchSettings == null) {
				foreignKeySearchSettings = MForeignKeySearchSettingsFactory.makeEmptyForeignKeySearchSettings();
			}
		}

		final MSLLayout layout = dialogSpecAndLayout.layout;
		final MDSDialog dialogSpec = dialogSpecAndLayout.dialogSpec;

		// With a frame state both flags are forced to false, so the base class sees stored user
		// settings as disabled.
		final boolean usePreWorkAreaUserSettings2 = searchFrameStateDefined ? false : usePreWorkAreaUserSettings;
		final boolean useDefaultPreWorkAreaUserSettings2 = searchFrameStateDefined ? false : useDefaultPreWorkAreaUserSettings;

		return new MCForeignKeySearchHandler(logger, GlobalDataModel, keySelectedCallback, fileSelection, relation,
				dialogCondition, dialogSpec, layout, foreignKeySearchSettings, searchFrameState,
				usePreWorkAreaUserSettings2, useDefaultPreWorkAreaUserSettings2);
	}

	MCForeignKeySearchHandler(final MLogger.SubLogger logger, final MGlobalDataModel globalDataModel,
			final MGlobalDataModel.KeySelectedCallback keySelectedCallback,
			final MDialogAPICallback.FileSelection selectFile,
			final MRelation relation, final MSQLExpr.Condition dialogCondition, final MDSDialog dsDialog,
			final MSLLayout slLayout,
			final MForeignKeySearchSettings foreignKeySearchSettings, final SearchFrameState searchFrameState,
			final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings) {
		super(logger, globalDataModel, keySelectedCallback, selectFile, relation, dialogCondition, dsDialog, slLayout,
				foreignKeySearchSettings, "", usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, true);
		this.foreignKeySearchSettings = foreignKeySearchSettings;
		this.dialogCondition = dialogCondition;
		this.searchFrameState = searchFrameState;
		// Any construction, including one outside create, takes a cache slot under the relation
		// name and may evict the least recently used handler.
		searchCache.put(relation.getName(), this);
	}

	/**
	 * Firing calls readUserSettings on each registered listener. The save listeners below work the
	 * same way with saveUserSettings.
	 */
	private final MListenerSupport readUserSettingsListeners = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(final Object listener) {
			((MForeignKeySearchHandler.ReadUserSettingsListener) listener).readUserSettings();
		}
	});

	@Override
	public final void fireReadUserSettings() {
		readUserSettingsListeners.fireChanged();
	}

	@Override
	public final void addReadUserSettingsListener(final MForeignKeySearchHandler.ReadUserSettingsListener listener) {
		readUserSettingsListeners.addListener(listener);
	}

	@Override
	public final void removeReadUserSettingsListener(final MForeignKeySearchHandler.ReadUserSettingsListener listener) {
		readUserSettingsListeners.removeListener(listener);
	}

	private final MListenerSupport saveUserSettingsListeners = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(final Object listener) {
			((MForeignKeySearchHandler.SaveUserSettingsListener) listener).saveUserSettings();
		}
	});
	private static final int DefaultTop = 300;
	private static final int DefaultLeft = 200;
	private static final int DefaultWidth = 380;
	private static final int DefaultHeight = 350;

	public final void fireSaveUserSettings() {
		saveUserSettingsListeners.fireChanged();
	}

	@Override
	public final void addSaveUserSettingsListener(final MForeignKeySearchHandler.SaveUserSettingsListener listener) {
		saveUserSettingsListeners.addListener(listener);
	}

	@Override
	public final void removeSaveUserSettingsListener(final MForeignKeySearchHandler.SaveUserSettingsListener listener) {
		saveUserSettingsListeners.removeListener(listener);
	}

	@Override
	void saveUserSettings() {
		// Listeners run first, before the result and restriction models copy their state into the
		// search spec and the window geometry is stored. isChanged then compares the current
		// values against the old ones.
		fireSaveUserSettings();
		if (isUsePreWorkAreaUserSettings()) {
			getCResultModel().saveUserSettings(foreignKeySearchSettings.getSearchSpec().getResultSpec());
			getCRestrictionsModel().saveUserSettings(foreignKeySearchSettings.getSearchSpec().getRestrictions());
			saveWindowSettings();

			final boolean changed = foreignKeySearchSettings.isChanged();
			if (MLogger.isLogging("api:search:settings")) {
				final PrintStream stream = logger.getStream();
				logger.debug("api:search:settings", "*** OLD SETTINGS ***");
				foreignKeySearchSettings.printOld(stream);
				logger.debug("api:search:settings", "*** CURRENT SETTINGS ***");
				if (foreignKeySearchSettings.isChanged()) {
					foreignKeySearchSettings.printCurrent(stream);
				}
				else {
					stream.println("Not changed!");
				}
			}
			// A save happens only on change. After a successful save the old values are
			// overwritten with the new ones, so closing again without edits writes nothing. On
			// login or external failure the exception is swallowed and the old values stay, so the
			// settings still count as changed on the next close.
			if (changed) {
				try {
					getGlobalDataModel().getAppcall().saveClientUserSettings(
							foreignKeySearchSettings,
							getUserSettingsName(dialogSpec));
					foreignKeySearchSettings.overwriteOldWithNew();
					logger.debug("api:search:settings", "Saved settings!");
				}
				catch (final NotLoggedInException e) {
					// TODO: log no longer logged in!
				}
				catch (final MExternalError e) {
					// TODO: log appcall failure
				}
			}
		}
	}

	/**
	 * The name depends only on the table pane's relation name, so create reads and
	 * saveUserSettings writes under the same name.
	 */
	private final static String getUserSettingsName(final MDSDialog dsDialog) {
		return UserSettingNames.getForeignKeySearchSettingsName(
				dsDialog.getTablePaneSpec().getRelationName());
	}

	@Override
	public MWindowSettings getWindowSettings() {
		// Each coordinate falls back to its default when no geometry is stored: top 300, left 200,
		// width 380 and height 350. The values are captured now, so the returned object does not
		// follow later changes, and its extended state is always null.
		final MWindowUserSettings.SizeAndPos sizeAndPos = foreignKeySearchSettings.getSizeAndPos();
		final int top = sizeAndPos == null ? MCForeignKeySearchHandler.DefaultTop : sizeAndPos.getTop();
		final int left = sizeAndPos == null ? MCForeignKeySearchHandler.DefaultLeft : sizeAndPos.getLeft();
		final int width = sizeAndPos == null ? MCForeignKeySearchHandler.DefaultWidth : sizeAndPos.getWidth();
		final int height = sizeAndPos == null ? MCForeignKeySearchHandler.DefaultHeight : sizeAndPos.getHeight();
		return new MWindowSettings() {
			@Override
			public int getTop() {
				return top;
			}

			@Override
			public int getLeft() {
				return left;
			}

			@Override
			public int getWidth() {
				return width;
			}

			@Override
			public int getHeight() {
				return height;
			}

			@Override
			public Integer getExtendedState() {
				return null;
			}

		};
	}

	private MForeignKeySearchHandler.WindowSettingsCallback windowSettingsCallback;

	@Override
	public void setWindowSettingsCallback(final MForeignKeySearchHandler.WindowSettingsCallback windowSettingsCallback) {
		this.windowSettingsCallback = windowSettingsCallback;
	}

	private void saveWindowSettings() {
		// Nothing is stored when no callback is registered. Once a geometry has been stored, every
		// later geometry is written, including one equal to the defaults.
		if (windowSettingsCallback != null) {
			final MWindowSettings windowSettings = windowSettingsCallback.getWindowSettings();
			// Geometry equal to the defaults is not stored while no geometry is stored yet.
			if (foreignKeySearchSettings.getSizeAndPos() == null &&
					windowSettings.getLeft() == MCForeignKeySearchHandler.DefaultLeft &&
					windowSettings.getTop() == MCForeignKeySearchHandler.DefaultTop &&
					windowSettings.getWidth() == MCForeignKeySearchHandler.DefaultWidth &&
					windowSettings.getHeight() == MCForeignKeySearchHandler.DefaultHeight) {
				return;
			}
			foreignKeySearchSettings.setSizeAndPos(windowSettings.getLeft(),
					windowSettings.getTop(),
					windowSettings.getWidth(), windowSettings.getHeight(), true, windowSettings.getExtendedState());
		}
	}

	@Override
	public MScrollPaneSettings getScrollPaneSettings() {
		// The returned object reads the fields live, so it reflects the latest capture on close.
		// All values are zero or false until the first close.
		return new MScrollPaneSettings() {
			@Override
			public int getXOffset() {
				return xOffset;
			}

			@Override
			public int getYOffset() {
				return yOffset;
			}

			@Override
			public boolean isFocusInResultTable() {
				return isFocusInResultTable;
			}

			@Override
			public int getResultTableRowNumber() {
				return resultTableRowNumber;
			}

			@Override
			public int getResultTableColumnNumber() {
				return resultTableColumnNumber;
			}
		};
	}

	private MForeignKeySearchHandler.ScrollPaneSettingsCallback scrollPaneSettingsCallback;

	@Override
	public void setScrollPaneSettingsCallBack(final MForeignKeySearchHandler.ScrollPaneSettingsCallback scrollPaneSettingsCallback) {
		this.scrollPaneSettingsCallback = scrollPaneSettingsCallback;
	}

	private void saveScrollPaneSettings() {
		// Without a callback the previously captured values are kept.
		if (scrollPaneSettingsCallback != null) {
			final MScrollPaneSettings scrollPaneSettings = scrollPaneSettingsCallback.getScrollPaneSettings();
			xOffset = scrollPaneSettings.getXOffset();
			yOffset = scrollPaneSettings.getYOffset();
			isFocusInResultTable = scrollPaneSettings.isFocusInResultTable();
			resultTableRowNumber = scrollPaneSettings.getResultTableRowNumber();
			resultTableColumnNumber = scrollPaneSettings.getResultTableColumnNumber();
		}
	}

	@Override
	public void windowClosed() {
		// The scroll and focus position are kept only in these fields and are never written to
		// user settings. They serve a cached handler that is reopened.
		saveUserSettings();
		saveScrollPaneSettings();
	}

	@Override
	public boolean isUsePreWorkAreaUserSettings() {
		// A frame state set at any time, including through setSearchFrameState after construction,
		// turns off the user-settings path, so saveUserSettings stops writing them.
		return searchFrameState == null && super.isUsePreWorkAreaUserSettings();
	}

	@Override
	public boolean isUseDefaultPreWorkAreaUserSettings() {
		return searchFrameState == null && super.isUseDefaultPreWorkAreaUserSettings();
	}

	@Override
	public SearchFrameState getSearchFrameState() {
		return searchFrameState;
	}

	@Override
	public void setSearchFrameState(final SearchFrameState searchFrameState) {
		// A non-null state disables stored user settings. Passing null re-enables them if the base
		// class flags allow it.
		this.searchFrameState = searchFrameState;
	}

}

/*
 * Builds a card-table dialog. The static factory creates the CardTableDialog server channel from
 * the global data model's appcall, enum types and preferences, and passes it to the inherited
 * constructor. Each table pane is an MCTablePane with a listener that calls fireCurrentDataChanged
 * when all rows, one row's values or the current row change. Single field edits, row insertions
 * and the notice sent before the current row changes do not trigger it.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDToServer;
import com.zalralix.api.env.MDialogAccess;
import com.zalralix.api.favorites.MCFavorites;
import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.settings.dialog.MDialogSettings;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDSTablePaneSpec;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.api.tagparser.layout.MSLTablePane;
import com.zalralix.util.IMParserWarning;

import jaxb.workarea.DialogFrameState;

/* package */class MCCardTableDialog extends MCCardTableDataDialog implements MCardTableDialog {

	/**
	 * The channel is created before the dialog because the constructor requires it.
	 */
	public static MCCardTableDialog create(MCGlobalDataModel globalDataModel, MDialogAccess dialogAccess, MDSDialog dialogSpec, MCFavorites favorites, MSLLayout layout,
			MUserLayoutSettings.CardTableDialog userLayoutSettings, MDialogSettings dialogSettings, DialogFrameState persistedState,
			MDialogAPICallback.Alert alertCB, MDialogAPICallback.ProgressBar progressBarCB,
			MDialogAPICallback.FileSelection fileSelectionCB, MDialogAPICallback.VisibleField visibleFieldCB, boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings) {
		final MDDToServer.CardTableDialog cardTableDialogToServer = MDDToServer.CardTableDialog.create(globalDataModel.getAppcall(), globalDataModel.getEnumTypeList(), dialogSpec, globalDataModel.getPreferences());
		final MCCardTableDialog dialog = new MCCardTableDialog(globalDataModel,
				dialogAccess, alertCB, progressBarCB, fileSelectionCB, visibleFieldCB,
				dialogSpec,
				favorites,
				layout, userLayoutSettings, dialogSettings, persistedState,
				cardTableDialogToServer, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
		return dialog;
	}

	protected MCCardTableDialog(MCGlobalDataModel globalDataModel,
			MDialogAccess dialogAccess, MDialogAPICallback.Alert alertCB, MDialogAPICallback.ProgressBar progressBarCB,
			MDialogAPICallback.FileSelection fileSelectionCB, MDialogAPICallback.VisibleField visibleFieldCB,
			MDSDialog dialogSpec,
			MCFavorites favorites,
			MSLLayout layout, MUserLayoutSettings.CardTableDialog userLayoutSettings, MDialogSettings dialogSettings, DialogFrameState persistedState,
			MDDToServer.CardTableDialog cardTableDialogToServer,
			boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings) {
		// The channel is stored by the superclass; getToServer below returns that inherited field.
		super(globalDataModel, dialogAccess, alertCB, progressBarCB, fileSelectionCB, visibleFieldCB,
				dialogSpec,
				favorites,
				layout, userLayoutSettings, dialogSettings, persistedState, cardTableDialogToServer, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
	}

	/**
	 * Every table pane made here gets its own TableActionEnabledListener before it is returned, so
	 * listeners are attached from the start.
	 */
	@Override
	protected MCTableDataPane createTablePane(MDSTablePaneSpec tablePaneSpec, MFavorites.PaneFavorites paneFavorites, MSLTablePane tablePaneLayout,
			MUserLayoutSettings.CardTableDialog userLayoutSettings, boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings, IMParserWarning parserWarning) {
		MCTablePane tableP = new MCTablePane(this, alertCB, tablePaneSpec, paneFavorites, tablePaneLayout, userLayoutSettings, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, parserWarning);
		tableP.addTableListener(new TableActionEnabledListener());
		return tableP;
	}

	/**
	 * Turns table events that change the current data into fireCurrentDataChanged calls on the
	 * enclosing dialog.
	 */
	class TableActionEnabledListener implements MTablePane.TableListener {

		@Override
		public void allRowValuesChanged() {
			fireCurrentDataChanged();
		}

		@Override
		public void fieldValueChanged(int viewRowIndex, int modelColumnIndex) {
		}

		@Override
		public void rowInserted(int index) {
		}

		@Override
		public void rowValuesChanged(int viewRowIndex) {
			fireCurrentDataChanged();
		}

		@Override
		public void aboutToChangeCurrentRowIndex() {
		}

		@Override
		public void currentRowIndexChanged() {
			fireCurrentDataChanged();
		}
	}

	@Override
	protected MDDToServer getToServer() {
		// Returns the channel passed to the superclass constructor.
		return toServer;
	}

}

/*
 * Provides the search panel used for foreign-key lookups, built on MJSearch with the cancel
 * button, nested foreign-key search and dialog find action turned off. The constructor registers a
 * callback through which the handler can read the result table's view position, selected row and
 * column, and focus. It then keeps the handler's stored settings and reapplies them when either
 * user-settings flag is set. addNotify arranges a one-time focus placement when the enclosing
 * window first gains focus or is activated. setScrollPaneSettings applies a settings object to the
 * viewport and the row and column selection, ignoring indexes that no longer fit the table.
 */
package com.zalralix.client.foreignsearch;

import com.zalralix.api.MForeignKeySearchHandler;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MScrollPaneSettings;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.local.MText;
import com.zalralix.client.search.MJSearch;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.widgets.StdEditMenu;
import com.zalralix.widgets.models.MForeignKeyField;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class MJForeignSearch extends MJSearch {

	private final MForeignKeySearchHandler foreignKeySearchHandler;
	private final MScrollPaneSettings savedScrollPaneSettings;

	public MJForeignSearch(MText text, MGlobalDataModel globalDataModel, MForeignKeySearchHandler foreignKeySearchHandler, MJAlerts alerts, MPreferences preferences, StdEditMenu menu, boolean cornerScrollPane, boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings) {
		super(text, globalDataModel, foreignKeySearchHandler, alerts, preferences, menu, text.CloseSearchWindow(), cornerScrollPane, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
		this.foreignKeySearchHandler = foreignKeySearchHandler;

		// Register a callback so the search state can get the current scroll pane settings for the result table:
		foreignKeySearchHandler.setScrollPaneSettingsCallBack(new MForeignKeySearchHandler.ScrollPaneSettingsCallback() {
			@Override
			public MScrollPaneSettings getScrollPaneSettings() {
				// Row and column are read when the callback runs, so the returned object is a
				// snapshot. Only isFocusInResultTable below is evaluated later, each time it is
				// called.
				final Point viewPosition = getResultTablePane().getViewport().getViewPosition();
				final int resultTableRowNumber = getResultTable().getSelectedRow();
				final int resultTableColumnNumber = getResultTable().getSelectedColumn();
				if (viewPosition != null) {
					return new MScrollPaneSettings() {

						@Override
						public int getXOffset() {
							return viewPosition.x;
						}

						@Override
						public int getYOffset() {
							return viewPosition.y;
						}

						public boolean isFocusInResultTable() {
							return MJComponentUtil.isFocusInComponent(getResultTable());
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
				} else {
					// Without a view position the handler gets a neutral object: offset 0,0, row
					// 0, column 0 and no focus in the result table.
					return new MScrollPaneSettings() {

						@Override
						public int getXOffset() {
							return 0;
						}

						@Override
						public int getYOffset() {
							return 0;
						}

						@Override
						public boolean isFocusInResultTable() {
							return false;
						}

						@Override
						public int getResultTableRowNumber() {
							return 0;
						}

						@Override
						public int getResultTableColumnNumber() {
							return 0;
						}
					};
				}
			}
		});

		// Kept for the lifetime of this panel; the foreign search dialog reapplies exactly this
		// object after restoring a saved search frame state.
		savedScrollPaneSettings = foreignKeySearchHandler.getScrollPaneSettings();

		// Restore the previously saved scroll pane settings when requested:
		if (usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
			setScrollPaneSettings(savedScrollPaneSettings);
		}
	}

	@Override
	protected void addCancelButton(JToolBar toolBar) {}

	@Override
	protected boolean setSelectionInResultTableAfterFind() {
		return true;
	}

	@Override
	public void addNotify() {
		super.addNotify();
		Component rootComponent = SwingUtilities.getRoot(this);
		if (rootComponent instanceof Window) {
			((Window)rootComponent).addWindowListener(new WindowAdapter() {

				// A saved row outside 0..rowCount-1 counts as no usable selection. For example,
				// with a saved row 8 and a 5-row table, the active table gets focus instead of the
				// result table.
				private void setFocusInResultTableIfNeeded() {
					MScrollPaneSettings scrollPaneSettings = foreignKeySearchHandler.getScrollPaneSettings();
					if (scrollPaneSettings != null && scrollPaneSettings.isFocusInResultTable()) {
						int resultTableRowNumber = scrollPaneSettings.getResultTableRowNumber();
						if (resultTableRowNumber < 0 || resultTableRowNumber >= getResultTable().getRowCount()) {
							setFocusInActiveTable(true);
						} else {
							setActiveTableInResultTab(MJSearch.ActiveInResultTab.RESULTTABLE);
						}
					} else {
						setFocusInActiveTable(true);
					}
				}

				@Override
				public void windowGainedFocus(WindowEvent e) {
					((Window)rootComponent).removeWindowListener(this);
					setFocusInResultTableIfNeeded();
				}

				@Override
				public void windowActivated(WindowEvent e) {
					((Window)rootComponent).removeWindowListener(this);
					setFocusInResultTableIfNeeded();
				}
			});
		} else if (!(rootComponent instanceof Applet)) {
			// A root that is neither a Window nor an Applet is accepted only while the panel has
			// no root at all; any other root type fails the assertion.
			MDebugUtils.rt_assert(rootComponent == null, "Internal consistency error, the root component is not a Window or Applet");
		}
	}

	@Override
	protected MForeignKeyField.ForeignKeySearch findForeignKeySearch(String fieldName, boolean matchAll, boolean noPrimary, MForeignKeyField.MForeignKeyGetFieldValueCB fieldValueCB) {
		// This search offers no nested foreign-key search, so null is returned for every field and
		// flag.
		return null;
	}

	@Override
	protected MForeignKeyField.ForeignKeySearch getForeignKeySearch() {
		return null;
	}

	@Override
	public AbstractAction createDialogFindAction() {
		return null;
	}

	public MForeignKeySearchHandler getForeignKeySearchHandler() {
		return foreignKeySearchHandler;
	}

	public MScrollPaneSettings getSavedScrollPaneSettings() {
		return savedScrollPaneSettings;
	}

	public void setScrollPaneSettings(MScrollPaneSettings scrollPaneSettings) {
		if ((scrollPaneSettings != null) && (scrollPaneSettings != null)) {
			// The viewport is moved first. Row and column selection are then applied
			// independently, each checked against the table's current size.
			getResultTablePane().getViewport().setViewPosition(new Point(scrollPaneSettings.getXOffset(), scrollPaneSettings.getYOffset()));

			int resultTableRowNumber = scrollPaneSettings.getResultTableRowNumber();
			// For example, row 3 in a 10-row table selects exactly row 3, while row 12 or -1
			// passes -1, so no stale index is used as a row.
			if (resultTableRowNumber < 0 || resultTableRowNumber >= getResultTable().getRowCount()) {
				getResultTable().getSelectionModel().setSelectionInterval(-1, -1);
			} else {
				getResultTable().getSelectionModel().setSelectionInterval(resultTableRowNumber, resultTableRowNumber);
			}

			int resultTableColumnNumber = scrollPaneSettings.getResultTableColumnNumber();
			// Columns follow the same rule against getColumnCount, using the column model's own
			// selection model.
			if (resultTableColumnNumber < 0 || resultTableColumnNumber >= getResultTable().getColumnCount()) {
				getResultTable().getColumnModel().getSelectionModel().setSelectionInterval(-1, -1);
			} else {
				getResultTable().getColumnModel().getSelectionModel().setSelectionInterval(resultTableColumnNumber, resultTableColumnNumber);
			}
		}
	}
}

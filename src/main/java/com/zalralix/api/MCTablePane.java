/*
 * Specialises the table data pane for plain tables: it supplies its own listener dispatcher and
 * turns line identifiers off. Each fire method logs the event name with its indices, then passes a
 * callback to forAllListeners. The callback casts the listener to TableListener and calls the
 * matching method. A NotLoggedInException or MExternalError from a listener is handed to
 * MClientGlobals.caughtException inside the callback, so apply returns normally and the error
 * never reaches whoever fired the event.
 */
package com.zalralix.api;

import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.tagparser.dialogspec.MDSTablePaneSpec;
import com.zalralix.api.tagparser.layout.MSLTablePane;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MExternalError;

public class MCTablePane extends MCTableDataPane implements MTablePane {

	/**
	 * All arguments go unchanged to the table data pane constructor, and nothing extra is kept
	 * here.
	 */
	public MCTablePane(final MCCardTableDataDialog dialog, final MDialogAPICallback.Alert alert, final MDSTablePaneSpec spec, final MFavorites.PaneFavorites favorites, final MSLTablePane pane,
			final MUserLayoutSettings.CardTableDialog layoutSettings, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings, final IMParserWarning nonConformantWarning) {
		super(dialog, alert, spec, favorites, pane, layoutSettings, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, nonConformantWarning);
	}

	/**
	 * Supplies the dispatcher whose fire methods are defined below, in place of the parent's
	 * default.
	 */
	@Override
	protected TableDataListeners createTableListeners() {
		return new TableListeners();
	}

	/**
	 * Plain table panes never show line identifiers.
	 */
	@Override
	public boolean showLineIdentifiers() {
		return false;
	}

	private class TableListeners extends TableDataListeners {

		@Override
		void fireAllRowValuesChanged() {
			log("AllRowValuesChanged");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(final TableDataListener listener) {
					// The cast requires every listener registered on this pane to be a
					// TableListener; any other type would throw ClassCastException, which these
					// catch blocks do not handle.
					try {
						((TableListener) listener).allRowValuesChanged();
					} catch (final NotLoggedInException e) {
						MClientGlobals.caughtException(e);
					} catch (final MExternalError e) {
						MClientGlobals.caughtException(e);
					}
				}
			});
		}

		@Override
		void fireRowValuesChanged(final int rowIndex) {
			// The row index is part of the log text, so row 5 logs "RowValuesChanged(5)".
			log("RowValuesChanged(" + rowIndex + ")");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(final TableDataListener listener) {
					try {
						((TableListener) listener).rowValuesChanged(rowIndex);
					} catch (final NotLoggedInException e) {
						MClientGlobals.caughtException(e);
					} catch (final MExternalError e) {
						MClientGlobals.caughtException(e);
					}
				}
			});
		}

		@Override
		void fireFieldValueChanged(final int rowIndex, final int colIndex) {
			// Both indices are logged in row, column order, so row 3, column 1 logs
			// "FieldValueChanged(3, 1)".
			log("FieldValueChanged(" + rowIndex + ", " + colIndex + ")");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(final TableDataListener listener) {
					try {
						((TableListener) listener).fieldValueChanged(rowIndex, colIndex);
					} catch (final NotLoggedInException e) {
						MClientGlobals.caughtException(e);
					} catch (final MExternalError e) {
						MClientGlobals.caughtException(e);
					}
				}
			});
		}

		@Override
		void fireRowInserted(final int rowIndex) {
			// rowIndex is the position the new row occupies, passed to every listener unchanged.
			log("RowInserted(" + rowIndex + ")");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(final TableDataListener listener) {
					try {
						((TableListener) listener).rowInserted(rowIndex);
					} catch (final NotLoggedInException e) {
						MClientGlobals.caughtException(e);
					} catch (final MExternalError e) {
						MClientGlobals.caughtException(e);
					}
				}
			});
		}

		@Override
		void fireAboutToChangeCurrentRowIndex() {
			// A separate notice from fireCurrentRowIndexChanged below, so listeners receive two
			// distinct calls around a current-row change.
			log("AboutToChangeCurrentRowIndex");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(final TableDataListener listener) {
					try {
						((TableListener) listener).aboutToChangeCurrentRowIndex();
					} catch (final NotLoggedInException e) {
						MClientGlobals.caughtException(e);
					} catch (final MExternalError e) {
						MClientGlobals.caughtException(e);
					}
				}
			});
		}

		@Override
		void fireCurrentRowIndexChanged() {
			log("CurrentRowIndexChanged");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(final TableDataListener listener) {
					try {
						((TableListener) listener).currentRowIndexChanged();
					} catch (final NotLoggedInException e) {
						MClientGlobals.caughtException(e);
					} catch (final MExternalError e) {
						MClientGlobals.caughtException(e);
					}
				}
			});
		}

	}


}

/*
 * Connects a search panel to a primary key search handler and a split pane inside a database
 * dialog, so picking a result row selects that key in the handler's result model. The user's row
 * selection goes through a delayed runner to resultModel.selectRow. Row changes the handler
 * reports come back through resultRowChangedListener into selectResultRow, and the shared
 * inSelectionOfResultRow flag stops that echo from being sent back again. Enter submits the row
 * and collapses the split pane. Ctrl+G opens a modal foreign key search for the current
 * restriction field and writes the chosen key value into the active table cell.
 */
package com.zalralix.client.primarysearch;

import com.zalralix.api.MCRestrictionHandler;
import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MForeignKeySearchHandler;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MPane;
import com.zalralix.api.MPrimaryKeySearchHandler;
import com.zalralix.api.MRestrictionHandler;
import com.zalralix.api.MSearchHandler;
import com.zalralix.api.MWindowSettings;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.distributechange.MCDistributeChangeRunner;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MDSFKDef;
import com.zalralix.api.tagparser.dialogspec.MDSFKDefFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.MJDBDialog;
import com.zalralix.client.foreignsearch.MJForeignSearch;
import com.zalralix.client.foreignsearch.MJForeignSearchDialog;
import com.zalralix.client.local.MText;
import com.zalralix.client.restriction.MJRestriction;
import com.zalralix.client.search.MJSearch;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MGlobalListenerSet;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJAbstractActionGroup;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.widgets.MJTable;
import com.zalralix.widgets.StdEditMenu;
import com.zalralix.widgets.models.MForeignKeyField;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

/**
 * MJSearch connected with a MPrimaryKeySearchHandler
 */
public abstract class MJPrimarySearch extends MJSearch {
	/**
	 * Split pane that closeSplitPane collapses by moving its divider; it also receives the search
	 * menu built in setupSearchMenu.
	 */
	private final MJPrimarySearchSplitPane splitPane;
	/**
	 * Kept as the primary key type, even though the superclass also gets it, so that result row
	 * listeners and foreign key lookups can use the primary key API.
	 */
	private final MPrimaryKeySearchHandler primaryKeySearchHandler;
	/**
	 * Owning dialog: it takes focus after the pane closes and supplies field values for
	 * pane-qualified names in foreign key lookups.
	 */
	private final MJDBDialog dialog;
	/**
	 * Kept in a field so the enter action can cancel a delayed row selection that is still pending
	 * before it submits.
	 */
	private final MJResultListSelectionListener resultListSelectionListener;
	/**
	 * True while a selection change comes from code (selectResultRow or find-more) rather than the
	 * user; valueChanged then ignores it so the change is not sent back to the result model.
	 */
	private boolean inSelectionOfResultRow = false;
	/**
	 * The handler calls this when its current row changes; it is registered only between addNotify
	 * and removeNotify.
	 */
	private final MPrimaryKeySearchHandler.ResultRowChangedListener resultRowChangedListener = new MPrimaryKeySearchHandler.ResultRowChangedListener() {

		@Override
		public void resultRowChanged(int row) {

			// A non-negative row is mirrored into the table; the only other allowed value is -1,
			// meaning no row.
			if (row >= 0) {

				selectResultRow(row);
			}
			else {

				MDebugUtils.rt_assert(row == -1);
				deSelectResultRow();
			}
		}
	};

	/**
	 * Requires non-null dialog, handler and split pane; the close-pane title comes from the
	 * handler and is passed to the superclass.
	 */
	public MJPrimarySearch(final MGlobalListenerSet globalListenerSet, final MGlobalDataModel globalDataModel, final MJDBDialog dialog, final MPrimaryKeySearchHandler primaryKeySearchHandler,
			final MJPrimarySearchSplitPane splitPane, final MJAlerts alerts, final MPreferences prefs, final MText mtext, final StdEditMenu stdEditMenu,
			final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings) {

		super(globalListenerSet, mtext, globalDataModel, primaryKeySearchHandler, alerts, prefs, stdEditMenu, primaryKeySearchHandler.getCloseSearchPaneTitle(), false, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);

		MDebugUtils.rt_assert(dialog != null);
		this.dialog = dialog;

		MDebugUtils.rt_assert(primaryKeySearchHandler != null);
		this.primaryKeySearchHandler = primaryKeySearchHandler;

		MDebugUtils.rt_assert(splitPane != null);
		this.splitPane = splitPane;

		// Listens on the result table's selection model for the life of this object; nothing here
		// removes it.
		final ListSelectionModel selectionModel = getResultTable().getSelectionModel();
		MDebugUtils.rt_assert(selectionModel != null);
		this.resultListSelectionListener = new MJResultListSelectionListener(this);
		selectionModel.addListSelectionListener(this.resultListSelectionListener);

		// The foreign key action's constructor reads the inherited restrictionHandler, so it must
		// be created after super() has run.
		setForeignKeyAction(new MJForeignKeyFindAction());
	}

	/**
	 * Turns single-row user selections in the result table into delayed selectRow calls on the
	 * handler's result model.
	 */
	private class MJResultListSelectionListener implements ListSelectionListener {

		/**
		 * Used only as the component reference when errors are reported.
		 */
		private final MJPrimarySearch search;

		MJResultListSelectionListener(final MJPrimarySearch search) {

			this.search = search;
		}

		/**
		 * The runner compresses frequent changes in the selection of the
		 * primary key search table into a delayed row selection.
		 *
		 * Use interruptDistributeChangeRunner() to completely stop the
		 * running of the change runner.
		 */
		private final MCDistributeChangeRunner distributeSelectRowChangeRunner =
		    new MCDistributeChangeRunner(globalDataModel.getDistributeKeyChangeCenter(), globalDataModel.getZalralixIni().getFindNavigationDelay());

		/**
		 * Cancels any delayed selection not yet run, so an explicit submit is not followed by an
		 * older queued selection.
		 */
		public void interruptDistributeChangeRunner() {

			distributeSelectRowChangeRunner.interruptDistributeChangeRunner();
		}

		@Override
		public void valueChanged(final ListSelectionEvent e) {

			// ignore events send from selectResultRow()

			if (!MJPrimarySearch.this.inSelectionOfResultRow) {

				// Each new event cancels the previous pending run, so fast arrow-key moves from
				// row 1 to 2 to 3 within the delay select only row 3.
				distributeSelectRowChangeRunner.interruptDistributeChangeRunner();

				final MSearchHandler.ResultModel resultModel = primaryKeySearchHandler.getResultModel();
				MDebugUtils.rt_assert(resultModel != null);
				// The change count taken now lets the delayed run notice a model rebuilt in the
				// meantime (for example by a new find) and drop the old index.
				final long originalResultModelChangeCount = resultModel.getChangeCount();

				// The row is only selected when a single row has been
				// selected, i.e. the event has no range.

				MDebugUtils.rt_assert(e != null);
				final ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				final int minSelectionIndex = lsm.getMinSelectionIndex();
				// Acts only when exactly one row is selected: rows 4..4 start the runner, rows
				// 4..6 do nothing, and an empty selection gives -1 and does nothing.
				if (minSelectionIndex == lsm.getMaxSelectionIndex() && minSelectionIndex >= 0) {

					distributeSelectRowChangeRunner.startDistributeChangeRunner(new Runnable() {

						@Override
						public void run() {

							// Skips the selection if the model changed after the event was
							// captured.
							if (resultModel.getChangeCount() == originalResultModelChangeCount) {

								// A bounds check, because the row index may be past the model's
								// current row count.
								if (minSelectionIndex < resultModel.getRowCount()) {

									try {

										// A KeySelectedException here is dropped silently; the
										// enter action instead shows it as a notification.
										resultModel.selectRow(minSelectionIndex);
									}
									catch (final MGlobalDataModel.KeySelectedCallback.KeySelectedException ex) {

										// ignore
									}
									catch (final NotLoggedInException ex) {

										MClientGlobals.caughtException(MJDialogUtil.createComponentReferenceIf(search), ex);
									}
									catch (final MExternalError ex) {

										MClientGlobals.caughtException(MJDialogUtil.createComponentReferenceIf(search), ex);
									}
								}
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Enter key action whose behaviour depends on which tab of the search panel is showing.
	 */
	protected class MJPrimaryKeyEnterAction extends MJSubmitResultRowAction {

		public MJPrimaryKeyEnterAction(final MSearchHandler.ResultModel resultModel, final MJSearch search) {

			super(resultModel, search);
		}

		@Override
		public void actionPerformed(final ActionEvent ae) {

			final JTabbedPane tabbedPane = getTabbedPane();
			MDebugUtils.rt_assert(tabbedPane != null);
			switch (tabbedPane.getSelectedIndex()) {

				// On the result tab, pending delayed selections are cancelled first so they cannot
				// override the row being submitted.
				case RESULTSEARCHPANE:
					// settings for the Primary Key table

					resultListSelectionListener.interruptDistributeChangeRunner();
					try {

						// The split pane closes only when submitResultRow returns true; a false
						// result leaves the search visible.
						if (submitResultRow()) {

							closeSplitPane();
						}
					}
					catch (final MGlobalDataModel.KeySelectedCallback.KeySelectedException ex) {

						// A key selection failure becomes a user notification instead of an error
						// report.
						alerts.showNotification(ex.getMessage());
					}
					catch (final NotLoggedInException ex) {

						MClientGlobals.caughtException(MJDialogUtil.createComponentReferenceIf(getSearch()), ex);
					}
					catch (final MExternalError ex) {

						MClientGlobals.caughtException(MJDialogUtil.createComponentReferenceIf(getSearch()), ex);
					}
					break;

				// On the advanced search tab, the enter action falls back to the inherited submit
				// behaviour.
				case ADVANCEDSEARCHPANE: // settings for the Simple Query table
					super.actionPerformed(ae);
					break;
				default:
					// Any other tab index is unexpected and asserted against.
					MDebugUtils.rt_assert(false);
					break;
			}
		}
	}

	/**
	 * Moves focus back to the dialog first, then puts the divider at the split pane's left inset;
	 * with an inset of 2, the divider location is 2 pixels.
	 */
	public void closeSplitPane() {

		dialog.setFocusAfterFind();

		final Insets insets = splitPane.getInsets();
		MDebugUtils.rt_assert(insets != null);

		// This method moves the divider left of the split pane such that the
		// entire right component is hidden.
		splitPane.setDividerLocation(insets.left);
	}

	/**
	 * Cancel action: ends restriction table editing so no cell editor stays active, then collapses
	 * the split pane.
	 */
	protected class MJPrimaryKeyCancelAction extends AbstractAction {

		public MJPrimaryKeyCancelAction(final String name) {

			super(name);
			putValue(AbstractAction.SHORT_DESCRIPTION, name);
			putValue(AbstractAction.SMALL_ICON, MJClientGUIUtils.getIcon("searchCancel"));
		}

		@Override
		public void actionPerformed(final ActionEvent ae) {

			stopRestrictionsTableEditing();
			closeSplitPane();
		}
	}

	/**
	 * Ctrl+G (with the platform's menu shortcut mask) action that opens a modal foreign key search
	 * for the restriction field under the cursor and writes the chosen value back.
	 */
	private class MJForeignKeyFindAction extends MJAbstractAction {

		private final MPreferences preferences;

		public MJForeignKeyFindAction() {

			super();
			final KeyStroke ctrlGkey = KeyStroke.getKeyStroke(KeyEvent.VK_G, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet());
			putValue(AbstractAction.SMALL_ICON, MJClientGUIUtils.getIcon("enabledFindForeignMenuIcon"));
			setAccelerator(ctrlGkey);
			// The cast requires the inherited restriction handler to be an MCRestrictionHandler;
			// these preferences format the chosen value for display.
			preferences = ((MCRestrictionHandler) restrictionHandler).getGlobalDataModel().getPreferences();

			// An empty name makes the button show only the icon, and the tooltip shows just the
			// keystroke.
			putValue(AbstractAction.NAME, "");
			putValue(AbstractAction.SHORT_DESCRIPTION, MJGuiUtils.getToolTipText("", ctrlGkey));
		}

		@Override
		public void actionPerformed(final ActionEvent ae) {

			// Runs only for a single selected cell; other selections make the action do nothing.
			final MJTable activeTable = getActiveTable();
			if (activeTable != null && activeTable.isSingleSelection()) {

				// Snapshot of the cell editor's text selection, restored after the modal dialog so
				// the chosen value replaces exactly that text; -1 bounds mean nothing to restore.
				class MJSelection {

					private final int selectionStart;
					private final int selectionEnd;

					public MJSelection(final int selectionStart, final int selectionEnd) {

						this.selectionStart = selectionStart;
						this.selectionEnd = selectionEnd;
					}

					public MJSelection(final JTextComponent textComponent) {

						this(textComponent.getSelectionStart(), textComponent.getSelectionEnd());
					}

					public void restoreSelection(final JTextComponent textComponent) {

						if (textComponent != null && selectionStart != -1 && selectionEnd != -1) {

							textComponent.select(selectionStart, selectionEnd);
						}
					}
				}

				final MJSelection selection;
				final boolean wasEditing;
				// The editing state is captured before the modal dialog opens, because the dialog
				// can end editing.
				if (activeTable.isEditing()) {

					final Component editorComponent = activeTable.getEditorComponent();
					if (editorComponent instanceof JTextComponent) {

						selection = new MJSelection((JTextComponent) editorComponent);
					}
					else {

						selection = null;
					}
					wasEditing = true;
				}
				else {

					selection = null;
					wasEditing = false;
				}

				if (activeTable.isSingleSelection()) {

					// Row and column are remembered so the callback can check that the user is
					// still on the same cell.
					final int originalSelectedRow = activeTable.getSelectedRow();
					final int originalSelectedColumn = activeTable.getSelectedColumn();

					try {

						// Resolves restriction component, search field, field name and foreign key
						// search in turn; a null at any step quietly ends the action.
						final MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent restrictionComponent = findRestrictionsComponent();
						if (restrictionComponent != null) {

							final MRestrictionHandler.RestrictionField field = restrictionComponent.getSearchField();
							if (field != null) {

								final String searchFieldName = field.getName();
								if (searchFieldName != null) {

									final MForeignKeyField.ForeignKeySearch foreignKeySearch = getForeignKeySearch(searchFieldName);
									if (foreignKeySearch != null) {

										// Runs when a key is picked in the foreign search and
										// turns it into the value to insert.
										final MForeignKeySearchHandler foreignKeySearchHandler = foreignKeySearch.getSearchHandler(new MGlobalDataModel.KeySelectedCallback() {

											@Override
											public void keySelected(final MSearchHandler.ResultKey resultKey) throws MGlobalDataModel.KeySelectedCallback.KeySelectedException, NotLoggedInException, MExternalError {

												MDataValue dataValue = null;
												if (resultKey != null) {

													try {

														// First tries the field named like the restriction's
														// search field; if that is missing, it falls back to
														// the first foreign key field of the FK definition.
														dataValue = resultKey.getFieldValue(searchFieldName);
													}
													catch (final MSearchHandler.ResultKey.FieldNotFoundException ex) {
														// ignore

													}
												}

												if (dataValue == null) {

													MDSFKDef fkDef = foreignKeySearch.getFKDef();
													if (fkDef != null) {

														// The fallback needs at least one field or variable
														// in the FK definition; with none, nothing is
														// inserted.
														if (fkDef.getFKDefFieldOrVariableCount() > 0) {

															final MDSFKDefFieldOrVariable fkDefFieldOrVariable = fkDef.getFKDefFieldOrVariable(0);
															try {

																if (resultKey != null) {

																	dataValue = resultKey.getFieldValue(fkDefFieldOrVariable.getFKField());
																}
															}
															catch (MSearchHandler.ResultKey.FieldNotFoundException ex) {
																// ignore

															}
														}
													}
												}

												// A final copy, so the deferred Runnable can capture
												// it.
												final MDataValue selectedValue = dataValue;

												// We have succeeded. Now organise so its shows.

												if (selectedValue != null) {

													// While editing, the write is deferred until the
													// event queue is idle, after the dialog has closed,
													// and applied only if the same single cell is still
													// selected.
													if (wasEditing) {

														MJEventUtil.invokeLastWhenIdle(new Runnable() {

															@Override
															public void run() {

																int selectedRow = activeTable.getSelectedRow();
																int selectedColumn = activeTable.getSelectedColumn();

																if (activeTable.isSingleSelection() && selectedRow == originalSelectedRow && selectedColumn == originalSelectedColumn) {

																	if (selection != null) {

																		if (!activeTable.isEditing()) {

																			// Editing is restarted if the dialog ended it; then
																			// the old selection is restored and replaced, so
																			// "AB[CD]" with CD selected becomes "AB" followed by
																			// the value.
																			activeTable.startEditing(true);
																		}
																		final Component editorComponent = activeTable.getEditorComponent();
																		if (editorComponent instanceof JTextComponent) {

																			final JTextComponent textComponent = (JTextComponent) editorComponent;
																			selection.restoreSelection(textComponent);
																			textComponent.replaceSelection(selectedValue.toGUIString(preferences, false));
																		}
																		else {

																			// The editor component is not a text
																			// component
																			activeTable.setValueAt(selectedValue.toGUIString(preferences, false), originalSelectedRow, originalSelectedColumn);
																		}
																	}
																	else {

																		// No selection was made
																		activeTable.setValueAt(selectedValue.toGUIString(preferences, false), originalSelectedRow, originalSelectedColumn);
																	}
																}
															}
														});
													}
													else {

														// We were not editing
														activeTable.setValueAt(selectedValue.toGUIString(preferences, false), originalSelectedRow, originalSelectedColumn);
													}
												}
											}
										});

										if (foreignKeySearchHandler != null) {

											final AtomicReference<MJForeignSearch> foreignSearchReference = new AtomicReference<MJForeignSearch>();
											// Picks the dialog's owner by the kind of root
											// component: applets, windows and other components use
											// their root frame, while frames and dialogs own it
											// directly.
											final MJForeignSearchDialog foreignSearchDialog =
											    MJDialogUtil.createComponentReference(MJPrimarySearch.this).doToRoot(new MINonNullComponentReference.MJDoToRoot<MJForeignSearchDialog>() {

												@Override
												public MJForeignSearchDialog doToApplet(@Nonnull final MINonNullAppletReference applet) {

													return new MJForeignSearchDialog(applet.getRootFrame(), globalDataModel, foreignKeySearchHandler, foreignSearchReference);
												}

												@Override
												public MJForeignSearchDialog doToWindow(@Nonnull final MINonNullWindowReference w) {

													return new MJForeignSearchDialog(w.getRootFrame(), globalDataModel, foreignKeySearchHandler, foreignSearchReference);
												}

												@Override
												public MJForeignSearchDialog doToFrame(@Nonnull final MINonNullFrameReference frame) {

													return new MJForeignSearchDialog(frame, globalDataModel, foreignKeySearchHandler, foreignSearchReference);
												}

												@Override
												public MJForeignSearchDialog doToDialog(@Nonnull final MINonNullDialogReference dialog) {

													return new MJForeignSearchDialog(dialog, globalDataModel, foreignKeySearchHandler, foreignSearchReference);
												}

												@Override
												public MJForeignSearchDialog doToEverythingElse(final Component component, @Nonnull final MINonNullFrameReference rootFrame) {

													return new MJForeignSearchDialog(rootFrame, globalDataModel, foreignKeySearchHandler, foreignSearchReference);
												}
											});
											// The foreign search gets its own alerts and edit
											// menu, both tied to this search's owning dialog.
											final MJForeignSearch foreignSearch =
											    new MJForeignSearch(mtext, globalDataModel, foreignKeySearchHandler, new MJAlerts(globalDataModel.getAlertPreferences(), MJDialogUtil
											        .createComponentReferenceIf(dialog)), preferences, new StdEditMenu(dialog, mtext.UndoMenu(), mtext.RedoMenu(), mtext.CutMenu(), mtext.CopyMenu(), mtext
											            .PasteMenu(), mtext.DelMenu(), mtext.SelectAllMenu(), MJClientGUIUtils.getIcon("cutIcon"), MJClientGUIUtils.getIcon("copyIcon"), MJClientGUIUtils
											                .getIcon("pasteIcon")), true, true, true);
											foreignSearchReference.set(foreignSearch);

											// With window settings in use, the handler can query
											// the dialog's current bounds; the extended state is
											// reported as null.
											if (foreignKeySearchHandler.isUseDefaultPreWorkAreaUserSettings() || foreignKeySearchHandler.isUsePreWorkAreaUserSettings()) {

												foreignKeySearchHandler.setWindowSettingsCallback(new MForeignKeySearchHandler.WindowSettingsCallback() {

													@Override
													public MWindowSettings getWindowSettings() {

														// The bounds are read each time the handler asks, so
														// they reflect where the user moved or resized the
														// dialog.
														final Rectangle bounds = foreignSearchDialog.getBounds();

														return new MWindowSettings() {

															@Override
															public int getTop() {

																return bounds.y;
															}

															@Override
															public int getLeft() {

																return bounds.x;
															}

															@Override
															public int getWidth() {

																return bounds.width;
															}

															@Override
															public int getHeight() {

																return bounds.height;
															}

															@Override
															public Integer getExtendedState() {

																return null;
															}
														};
													}
												});
											}

											// Enter in the foreign search disposes the dialog,
											// which ends the modal wait in setVisibleShowing.
											final ActionListener foreignSearchEnterActionListener = new ActionListener() {

												@Override
												public void actionPerformed(final ActionEvent ae) {

													foreignSearchDialog.disposeClosing();
												}
											};

											foreignSearch.addActionListener(foreignSearchEnterActionListener);
											foreignSearchDialog.setTitle(foreignKeySearchHandler.getTitle());
											foreignSearchDialog.setModal(true);

											if (foreignKeySearchHandler.isUseDefaultPreWorkAreaUserSettings() || foreignKeySearchHandler.isUsePreWorkAreaUserSettings()) {

												final MWindowSettings windowSettings = foreignKeySearchHandler.getWindowSettings();
												foreignSearchDialog.setBounds(windowSettings.getLeft(), windowSettings.getTop(), windowSettings.getWidth(), windowSettings.getHeight());
											}

											foreignSearchDialog.setContentPane(foreignSearch);

											if (foreignKeySearchHandler.isUseDefaultPreWorkAreaUserSettings() || foreignKeySearchHandler.isUsePreWorkAreaUserSettings()) {

												MJWindowUtil.placeFrameInsideAvailableScreenBounds(foreignSearchDialog);
											}
											else {

												foreignKeySearchHandler.fireReadUserSettings();
											}

											foreignSearchDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

											// Blocks until the modal dialog closes; only then is
											// the handler told the window closed.
											foreignSearchDialog.setVisibleShowing(); // modal dialog

											foreignKeySearchHandler.windowClosed();
										}
									}
								}
							}
						}
					}
					catch (final MDialogAPIException.SearchDialogOpenFailure ex) {

						// A failure to open the search dialog is shown as an error; a forcibly
						// closed dialog is ignored below.
						alerts.showError(ex);
					}
					catch (final MJDialog.MJDialogForciblyClosed ex) {

						// ignore
					}
				}
			}
		}
	}

	/**
	 * Sets the guard flag so selection events caused by the superclass are ignored, and restores
	 * the earlier value in finally, so nested calls keep an outer true and an exception still
	 * clears it.
	 */
	@Override
	public void selectResultRow(final int row) {

		final boolean bInSelectionOfResultRow = inSelectionOfResultRow;
		inSelectionOfResultRow = true;
		try {

			super.selectResultRow(row);
		}
		finally {

			inSelectionOfResultRow = bInSelectionOfResultRow;
		}
	}

	/**
	 * After a find, focus goes to the simple query table.
	 */
	@Override
	protected JComponent getFocusComponentAfterFind() {

		return this.getSimpleQueryTable();
	}

	/**
	 * Returns false for every find in this class.
	 */
	@Override
	protected boolean setSelectionInResultTableAfterFind() {

		return false;
	}

	/**
	 * Listener registration is tied to the component's display lifetime, so the handler holds the
	 * listener only while the panel is shown.
	 */
	@Override
	public void addNotify() {

		super.addNotify();
		primaryKeySearchHandler.addResultRowChangedListener(resultRowChangedListener);

	}

	@Override
	public void removeNotify() {

		super.removeNotify();
		primaryKeySearchHandler.removeResultRowChangedListener(resultRowChangedListener);

	}

	/**
	 * Supplies the tab-aware enter action built on this search's result model.
	 */
	@Override
	public AbstractAction createEnterAction() {

		return new MJPrimaryKeyEnterAction(getResultModel(), this);
	}

	@Override
	public AbstractAction createCancelAction(final String title) {

		return new MJPrimaryKeyCancelAction(title);
	}

	/**
	 * Left empty so the toolbar gets no cancel button; createCancelAction still supplies the
	 * action.
	 */
	@Override
	protected void addCancelButton(final JToolBar toolBar) {

		// The cancel button is never shown for Primary Key Search windows
	}

	/**
	 * The find action collapses the split pane after a find only when the handler is a primary key
	 * handler whose closeSearchPaneAfterFind returns true.
	 */
	@Override
	public MJRestriction.MJAbstractRestrictionAction createSearchGUIFindAction(final MRestrictionHandler restrictionHandler) {

		return new MJDoSearchAction(restrictionHandler, this) {

			private final MPrimaryKeySearchHandler primaryKeySearch = restrictionHandler instanceof MPrimaryKeySearchHandler ? (MPrimaryKeySearchHandler) restrictionHandler : null;

			@Override
			public void afterFind() {

				super.afterFind();
				if (primaryKeySearch != null && primaryKeySearch.closeSearchPaneAfterFind()) {

					closeSplitPane();
				}
			}
		};
	}

	/**
	 * During find-more the guard flag is held true, so selection changes from appended rows are
	 * not sent to the result model; afterwards the earlier value returns.
	 */
	@Override
	public MJRestriction.MJAbstractRestrictionAction createSearchGUIFindMoreAction() {

		return new MJMoreAction(searchHandler, this) {

			boolean oldInSelectionOfResultRow;

			@Override
			public void beforeFindMore() {

				oldInSelectionOfResultRow = inSelectionOfResultRow;
				inSelectionOfResultRow = true;
			}

			@Override
			public void afterFindMore() {

				inSelectionOfResultRow = oldInSelectionOfResultRow;
			}
		};
	}

	/**
	 * Besides the inherited setup, the split pane is given the search menu.
	 */
	@Override
	public void setupSearchMenu(final JMenu searchMenu, final MJAbstractActionGroup resDefActionGroup, final MJAbstractActionGroup resDefActionGroupShortcutMenu, final boolean restrictionsEnabled,
			final boolean resultFieldsEnabled) {

		super.setupSearchMenu(searchMenu, resDefActionGroup, resDefActionGroupShortcutMenu, restrictionsEnabled, resultFieldsEnabled);
		splitPane.setSearchMenu(searchMenu);
	}

	/**
	 * On the result tab, maps the lead selected column to its restriction rows and takes the first
	 * (column 3 with rows [5, 7] gives 5, no rows gives null); on other tabs, uses the active
	 * table's lead row.
	 */
	private MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent findRestrictionsComponent() {

		Integer selectedIdx = null;

		if (getTabbedPane().getSelectedIndex() == RESULTSEARCHPANE) {

			final MJTable table = getActiveTable();
			final TableColumnModel columnModel = table.getColumnModel();
			final ListSelectionModel columnSelectionModel = columnModel.getSelectionModel();
			final int idx = columnSelectionModel.getLeadSelectionIndex();

			getSimpleQueryTable().getCellEditor(CRITERIAROWINDEX, idx);

			final ArrayList<Integer> rows = findRowsForField(idx);
			if (rows.isEmpty()) {

				selectedIdx = null;
			}
			else {

				selectedIdx = rows.get(0);
			}
		}
		else {

			final ListSelectionModel selectionModel = getActiveTable().getSelectionModel();
			selectedIdx = selectionModel.getLeadSelectionIndex();
		}

		if (selectedIdx != null) {

			return (MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent) restrictionsModel.getRestrictionComponent(selectedIdx);
		}
		else {

			return null;
		}
	}

	/**
	 * Delegates to the primary key handler, returning null if it is absent.
	 */
	@Override
	protected MForeignKeyField.ForeignKeySearch findForeignKeySearch(final String fieldName, final boolean matchAll, final boolean noPrimary, final MForeignKeyField.MForeignKeyGetFieldValueCB cb) {

		return primaryKeySearchHandler != null ? primaryKeySearchHandler.findForeignKeySearch(fieldName, matchAll, noPrimary, cb) : null;
	}

	/**
	 * Looks up a foreign key search that matches all fields (matchAll true, noPrimary false); its
	 * callback reads values from the restrictions model, or from the dialog for pane-qualified
	 * names.
	 */
	private MForeignKeyField.ForeignKeySearch getForeignKeySearch(final String searchFieldName) {

		if (searchFieldName != null) {

			return findForeignKeySearch(searchFieldName, true, false, new MForeignKeyField.MForeignKeyGetFieldValueCB() {

				@Override
				public MDataValue getValue(final String fieldName) throws MDSPaneSpec.GetFieldValueCB.FieldNotFoundException {

					// Unqualified names come from the restrictions model; a null value counts as
					// field not found.
					final MDataValue dataValue = MJPrimarySearch.this.restrictionsModel.getValue(fieldName);
					if (dataValue != null) {

						return dataValue;
					}
					else {

						throw new MDSPaneSpec.GetFieldValueCB.FieldNotFoundException(new MPane.FieldNotFoundException(fieldName));
					}
				}

				@Override
				public MDataValue getFieldValue(final String paneName, final String fieldName) throws MDSFKDefFieldOrVariable.GetFieldValueCB.FieldNotFoundException {

					if (paneName != null) {

						// Pane-qualified names go through the dialog's callback; with no callback,
						// the error names the field as "pane.field".
						final MDSFKDefFieldOrVariable.GetFieldValueCB getFieldValueCB = MJPrimarySearch.this.dialog.getFieldValueCB();
						if (getFieldValueCB != null) {

							return getFieldValueCB.getFieldValue(paneName, fieldName);
						}
						else {

							throw new MDSFKDefFieldOrVariable.GetFieldValueCB.FieldNotFoundException(new MPane.FieldNotFoundException(paneName + "." + fieldName));
						}
					}
					else {

						try {

							// Unqualified names reuse getValue, and its exception is rewrapped
							// into the FK definition's exception type.
							return getValue(fieldName);
						}
						catch (MDSPaneSpec.GetFieldValueCB.FieldNotFoundException ex) {

							throw new MDSFKDefFieldOrVariable.GetFieldValueCB.FieldNotFoundException(ex);
						}

					}
				}
			});
		}
		else {

			return null;
		}
	}

	/**
	 * Follows the same chain as the Ctrl+G action, from single selection to restriction field to
	 * foreign key search, and returns null when any step is missing.
	 */
	@Override
	protected MForeignKeyField.ForeignKeySearch getForeignKeySearch() {

		final MJTable activeTable = getActiveTable();
		if (activeTable != null && activeTable.isSingleSelection()) {

			final MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent restrictionComponent = findRestrictionsComponent();
			if (restrictionComponent != null) {

				final MRestrictionHandler.RestrictionField field = restrictionComponent.getSearchField();
				if (field != null) {

					final String searchFieldName = field.getName();
					if (searchFieldName != null) {

						return getForeignKeySearch(searchFieldName);
					}
				}
			}
		}

		return null;
	}
}

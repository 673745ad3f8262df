/*
 * Implements a dialog with an upper card pane and a lower table pane that talk to a server through
 * one `toServer` channel. The constructor builds the table pane through a subclass factory and
 * creates the lower-pane actions: insert, add, delete, navigate, export, enter, save-and-new and
 * move. Each server call gets a typed reply and passes it to an `updateFromServer` overload. That
 * overload records the old state and enable list, stores the reply's enable list, updates both
 * panes, and then hands the old values to the base class. Once the dialog starts, a subscriber for
 * the table's relation follows global key changes to the matching row.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDFromServer.MKeyExistsErrorException;
import com.zalralix.api.dialogdata.MDDFromServer.MLockLostErrorException;
import com.zalralix.api.dialogdata.MDDFromServer.MNavigationFailedErrorException;
import com.zalralix.api.dialogdata.MDDFromServer.MRecordNotFoundErrorException;
import com.zalralix.api.dialogdata.MDDFromServer.MReplyException;
import com.zalralix.api.dialogdata.MDDFromServer.MScriptException;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.MDDToServer;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.env.MDialogAccess;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.favorites.MCFavorites;
import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.settings.dialog.MDialogSettings;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.settings.layout.MUserLayoutUtils;
import com.zalralix.api.tagparser.MIntegerTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSTablePaneSpec;
import com.zalralix.api.tagparser.layout.MSLFieldOrVariableColumn;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.api.tagparser.layout.MSLLayoutMetrics;
import com.zalralix.api.tagparser.layout.MSLTablePane;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.MTimeoutError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.SwingUtilities;

import jaxb.workarea.DialogFrameState;

/**
 * Base class for all dialogs that have an upper and a lower pane.
 */
abstract class MCCardTableDataDialog extends MCDBDialog implements MCardTableDataDialog {

	// === Data ====================================================================================

	final MDDToServer.CardTableDialog toServer;
	/**
	 * The lower pane is created by the abstract `createTablePane` in the constructor. All lower
	 * actions, dirty checks and exports read rows and records through it.
	 */
	final MCTableDataPane tablePane;
	/**
	 * Holds the saved split position and line identifier options. `getSplitPos`, `setSplitPos`,
	 * `getLineIdentifierSize` and `getShowLineIdentifier` read or write these values.
	 */
	final MUserLayoutSettings.CardTableDialog userLayoutSettings;

	/**
	 * Matching ignores case and tests the card pane first, so if both panes had the same relation
	 * name the card pane would be returned. A name that matches neither pane throws
	 * `PaneNotFoundException`.
	 */
	@Override
	MCPane getPaneByRelationName(final String relationName) throws MCMSLDialog.PaneNotFoundException {
		if (cardPane.getRelationName().equalsIgnoreCase(relationName)) {
			return cardPane;
		}
		if (tablePane.getRelationName().equalsIgnoreCase(relationName)) {
			return tablePane;
		}
		throw new MCMSLDialog.PaneNotFoundException(relationName);
	}

	/**
	 * Set when `tableSubscriber` is registered and cleared in `unsubscribe`. This stops repeated
	 * start notifications from subscribing the same subscriber twice.
	 */
	private boolean tableSubscriberInUse = false;
	private final MGlobalKeySubscriber tableSubscriber;
	/**
	 * Split position from the layout, or `MSLLayoutMetrics.DefaultSplitPos` when the layout leaves
	 * it undefined. `getSplitPos` uses it, clamped, only when no split position has been saved.
	 */
	private final int layoutSplitPos;

	// === Construction ============================================================================

	protected MCCardTableDataDialog(
			final MCGlobalDataModel globalDataModel,
			final MDialogAccess dialogAccess,
			final MDialogAPICallback.Alert alertCB,
			final MDialogAPICallback.ProgressBar progressBarCB,
			final MDialogAPICallback.FileSelection fileSelectionCB,
			final MDialogAPICallback.VisibleField visibleFieldCB,
			final MDSDialog dialogSpec,
			final MCFavorites favorites,
			final MSLLayout layout,
			final MUserLayoutSettings.CardTableDialog userLayoutSettings,
			final MDialogSettings userSettings,
			final DialogFrameState frameState,
			final MDDToServer.CardTableDialog toServer,
			final boolean usePreWorkAreaUserSettings,
			final boolean useDefaultPreWorkAreaUserSettings) {
		super(globalDataModel, dialogAccess, alertCB, progressBarCB, fileSelectionCB, visibleFieldCB, dialogSpec, favorites, layout, userLayoutSettings, userSettings, frameState, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
		this.toServer = toServer;
		// For example, a layout split tag of 300 gives `layoutSplitPos` 300, and a missing tag
		// gives the default metric.
		final MIntegerTagValue split = layout.getSplit();
		layoutSplitPos = split.isUndefined() ? MSLLayoutMetrics.DefaultSplitPos : split.get();
		// The initial enable list comes from the dialog spec, so the actions built below have an
		// enable list to query before any server reply arrives.
		enableList = MDDServer.M2EnableList.createInitEnableList(dialogSpec);

		// Favorites may be null, and the table pane then receives null lower-pane favorites. The
		// layout's lower pane is cast to `MSLTablePane`, so this dialog requires a table-pane
		// layout.
		tablePane = createTablePane(
				dialogSpec.getTablePaneSpec(),
				favorites != null ? favorites.getLowerPaneFavorites() : null,
				(MSLTablePane) layout.getLowerPane(),
				userLayoutSettings,
				usePreWorkAreaUserSettings,
				useDefaultPreWorkAreaUserSettings,
				new IMParserWarning() {
					@Override
					public void semWarning(final String message) {
						// Parser warnings are not shown at once. They are queued with
						// `invokeLastWhenIdle`, and `alertCB` is checked when the runnable runs
						// because the callback is optional.
						MJEventUtil.invokeLastWhenIdle(new Runnable() {
							@Override
							public void run() {
								if (MCCardTableDataDialog.this.alertCB != null) {
									MCCardTableDataDialog.this.alertCB.showNotification(message);
								}
							}
						});
					}
		});

		// Initialize actions:
		final MText mText = getMText();
		// The table pane's grammatical gender and title are fed into the localized menu texts of
		// the lower actions.
		final int gender = tablePane.getGender();
		final String tablePaneTitle = tablePane.getTitle();
		// This field is assigned only after `createTablePane` has run. That is why the factory
		// gets `userLayoutSettings` as an argument rather than reading the field, which is still
		// unset at that point.
		this.userLayoutSettings = userLayoutSettings;
		// Insert and add go through overridable factory methods so subclasses can supply their own
		// versions. The other actions are created directly.
		insertLowerAction = createInsertLowerAction(mText.InsertMenu(gender, tablePaneTitle));
		addLowerAction = createAddLowerAction(mText.AddMenu(gender, tablePaneTitle));
		deleteLowerAction = new MCDeleteLowerAction(mText.DeleteMenu(gender, tablePaneTitle));

		// Direct navigation has no menu text because it is driven by a row index, as in
		// `execute(int)`, not by a menu.
		navigateLowerAction = new MCDirectNavigateLowerAction();
		firstLowerAction = new MCFirstLowerAction(mText.FirstMenu(gender, tablePaneTitle));
		previousLowerAction = new MCPreviousLowerAction(mText.PreviousMenu(gender, tablePaneTitle));
		nextLowerAction = new MCNextLowerAction(mText.NextMenu(gender, tablePaneTitle));
		lastLowerAction = new MCLastLowerAction(mText.LastMenu(gender, tablePaneTitle));
		exportTableAction = new MCExportTableAction(mText.ExportTable());

		enterLowerAction = new MCEnterLowerAction();
		saveGotoNewLineAction = new MCSaveGotoNewLineAction(mText.SaveMenu());

		moveUpAction = new MCMoveUpAction(mText.MoveUpMenu(tablePaneTitle));
		moveDownAction = new MCMoveDownAction(mText.MoveDownMenu(tablePaneTitle));

		// Called with a global key of the table's relation. `hasBeenExecuted` is cleared before
		// `execute` and set only inside the action's `run`. If it is still false afterwards, the
		// run never happened and the dialog's change count is aligned with the global one instead.
		tableSubscriber = new MGlobalKeySubscriber() {
			@Override
			public void doGotoKey(final MKey key) throws NotLoggedInException, MExternalError {
				if (checkGotoGlobalKey()) {
					final MZalralixIni zalralixIni = globalDataModel.getZalralixIni();
					// With no ini loaded, `refresh` defaults to true, so the upper record is
					// reloaded before the row is selected.
					final boolean refresh = (zalralixIni == null) ? true : zalralixIni.isRefreshOnLowerAutopilotNavigationEnabled();
					final MCGotoLowerGlobalKeyAction action = new MCGotoLowerGlobalKeyAction(key, refresh);
					action.hasBeenExecuted = false;
					action.execute();
					if (!action.hasBeenExecuted) {
						alignChangeCountWithGlobal();
					}
				}
			}
		};
		final MRelation tableRelation = tablePane.getRelation();
		// Subscription happens only when the table pane has a relation, and only once the dialog
		// reports it has started. `tableSubscriberInUse` keeps later start notifications from
		// subscribing again.
		if (tableRelation != null) {
			addStartedListener(new MBasicDialog.StartListener() {
				@Override
				public void startChanged() {
					if (isStarted() && !tableSubscriberInUse) {
						globalDataModel.getGlobalKeyHandler().subscribe(tableRelation, tableSubscriber);
						tableSubscriberInUse = true;
					}
				}
			});
		}
		// Every state change of the table pane is re-fired as a dialog state change, so listeners
		// on the dialog see lower-pane changes too.
		tablePane.addStateListener(new MPane.StateListener() {
			@Override
			public void stateChanged() {
				fireStateChanged();
			}
		});
	}

	/**
	 * This runs from the base constructor chain, before the subclass constructor body and field
	 * initializers have run. An implementation must not depend on its own instance fields being
	 * set.
	 */
	protected abstract MCTableDataPane createTablePane(
			final MDSTablePaneSpec tablePaneSpec,
			final MFavorites.PaneFavorites tableFavorites,
			final MSLTablePane layoutTablePane,
			MUserLayoutSettings.CardTableDialog userLayoutSettings, boolean usePreWorkAreaUserSettings,
			final boolean useDefaultPreWorkAreaUserSettings, IMParserWarning warningCB);

	@Override
	public MTableDataPane getLowerPane() {
		return tablePane;
	}

	MCTableDataPane getCLowerPane() {
		return tablePane;
	}

	// === Implementation ==========================================================================

	@Override
	MField findOpenField(final MDDFromServer.MFieldIdent fieldIdent) throws MPane.FieldNotFoundException {
		// Only an upper field ident selects the card pane. Any other ident kind is looked up in
		// the table pane by field index.
		final MCPane pane = fieldIdent instanceof MDDFromServer.MUpperFieldIdent ? cardPane : tablePane;
		return pane.findOpenField(fieldIdent.getFieldIndex());
	}

	@Override
	boolean checkDirty() {
		return isUpperDirty() || isLowerDirty();
	}

	boolean isLowerDirty() {
		return tablePane.isDirty();
	}

	@Override
	protected void formatAll() {
		super.formatAll();
		// Formatting the table is skipped when it has no rows; the card pane is still formatted by
		// `super`.
		if (tablePane.getRowCount() > 0) {
			tablePane.format();
		}
	}

	/**
	 * Row actions run their row-specific step inside a base-class Event. After the step returns
	 * normally, dependency information is refreshed globally; if the step throws, that refresh is
	 * skipped.
	 */
	abstract class MCDialogRowAction extends MCMSLDialog.MCMSLDialogEventAction implements MCardTableDataDialog.MDialogRowAction {

		protected MCDialogRowAction(final String txt, final boolean saveFirst) {
			super(txt, saveFirst);
		}

		protected abstract void run(int row)
		throws MEventException, MReplyException, MScriptException, MRecordNotFoundErrorException,
		MKeyExistsErrorException, MLockLostErrorException, NotLoggedInException, MExternalError;

		@Override
		public final void execute(final int rowIndex) throws NotLoggedInException, MExternalError {
			execute(new MCBasicDialog.MCBasicDialogAction.Event() {
				@Override
				protected void runEvent()
				throws MReplyException, MScriptException, MRecordNotFoundErrorException, MKeyExistsErrorException, MLockLostErrorException, MEventException, NotLoggedInException, MExternalError {
					MCDialogRowAction.this.run(rowIndex);
					globalDataModel.refreshIfAnyDependencyInformationChanged();
				}
			});
		}
	}

	// --- Insert Lower -------------------------------------------------------------------

	abstract class MCNewLowerAction extends MCDBDialog.MCIndexAction {
		/**
		 * `saveFirst` is false because the insert and add actions call `saveAskUser` themselves
		 * before asking the server for a new line.
		 */
		MCNewLowerAction(final String text) {
			super(text, false);
		}
	}

	@Override
	MField getFirstVisibleOpenField() {
		// Lookup order: the callback's first visible open table field, then the table pane's first
		// open field, then the base class's choice.
		final MField firstOpenVisibleTableField = getFirstOpenVisibleTableField();
		return firstOpenVisibleTableField == null ? super.getFirstVisibleOpenField() : firstOpenVisibleTableField;
	}

	MField getFirstOpenVisibleTableField() {
		
		final MField firstOpenVisibleTableField= getVisibleFieldCB().getFirstVisibleOpenTableField();
		return firstOpenVisibleTableField != null ? firstOpenVisibleTableField : tablePane.getFirstOpenField();
		
	}

	class MCInsertLowerAction extends MCNewLowerAction {

		@Override
		public String getName() { return "InsertLower"; }

		MCInsertLowerAction(final String text) {
			super(text);
		}

		@Override
		protected boolean isEnabled(final MState state, final MDDServer.MEnableList enableList) {
			// Insert needs create access, a clean upper pane, the `ExistLower` state, and the
			// server's lower enable list allowing new records. Any other combination returns
			// false.
			if (dialogAccess.isCreate() && !isUpperDirty()) {
				if (state == MState.ExistLower) {
					return ((MDDServer.M2EnableList) enableList).getLower().isNewEnabled();
				}
			}
			return false;
		}

		@Override
		protected void run()
		throws CancelOperationException, MDataValidationException, MReplyException, MReplyException, NotLoggedInException, MExternalError {
			// `saveAskUser` may throw `CancelOperationException` and stop the action before the
			// server creates a line. After the reply is applied, focus moves to the new line's
			// first table field.
			saveAskUser(false);
			handleReply(doInitializeLowerInsert());
			setCurrentField(getFirstOpenVisibleTableField());
		}
	}

	private final MCInsertLowerAction insertLowerAction;

	@Override
	public final MDialogAction getInsertLowerAction() {
		return insertLowerAction;
	}

	protected MCInsertLowerAction createInsertLowerAction(final String txt) {
		return new MCInsertLowerAction(txt);
	}

	// --- Add Lower ----------------------------------------------------------------------

	class MCAddLowerAction extends MCNewLowerAction implements MDialogAction {

		@Override
		public String getName() { return "AddLower"; }

		protected MCAddLowerAction(final String txt) {
			super(txt);
		}

		@Override
		public boolean isEnabledBeforeStarted() {
			// Unlike the other actions, add reports itself as usable before the dialog has
			// started.
			return true;
		}

		@Override
		protected boolean isEnabled(final MState state, final MDDServer.MEnableList enableList) {
			// Add differs from insert in the state it accepts. Any state that is neither new nor
			// empty qualifies, so for example `ExistUpper` with an empty table can still add its
			// first line.
			if (!dialogAccess.isCreate()) {
				return false;
			}
			if (state.isNew() || state.isEmpty()) {
				return false;
			}
			if (isUpperDirty()) {
				return false;
			}
			return ((MDDServer.M2EnableList) enableList).getLower().isNewEnabled();
		}

		@Override
		protected void run()
		throws CancelOperationException, MDataValidationException, MReplyException, MReplyException, NotLoggedInException, MExternalError {
			saveAskUser(false);
			// The new line is appended at the end, with an index equal to the row count at the
			// time of the call.
			handleReply(doInitializeLowerAdd());
			setCurrentField(getFirstOpenVisibleTableField());
		}
	}

	final MCAddLowerAction addLowerAction;

	@Override
	public final MDialogAction getAddLowerAction() {
		return addLowerAction;
	}

	@Override
	public final boolean addLowerActionIsAllowed() {
		return addLowerAction.isEnabled();
	}

	protected MCAddLowerAction createAddLowerAction(final String txt) {
		return new MCAddLowerAction(txt);
	}

	// --- Delete Lower -------------------------------------------------------------------

	protected final class MCDeleteLowerAction extends MCDBDialog.MCIndexAction {

		@Override
		public String getName() { return "DeleteLower"; }

		protected MCDeleteLowerAction(final String txt) {
			super(txt, false);
		}

		@Override
		protected boolean isEnabled(final MState state, final MDDServer.MEnableList enableList) {
			// Delete needs delete access and a clean upper pane. In `ExistLower` the server's
			// lower delete flag decides. In `NewLower` delete is always allowed, because it only
			// discards the unsaved line. Every other state is disabled.
			if (!dialogAccess.isDelete()) {
				return false;
			}
			if (isUpperDirty()) {
				return false;
			}
			if (state == MState.ExistLower) {
				return ((MDDServer.M2EnableList) enableList).getLower().isDeleteEnabled();
			}
			return state.isNewLower();
		}

		@Override
		protected final void run()
		throws CancelOperationException, MDataValidationException, MReplyException, MReplyException, NotLoggedInException, MExternalError {
			// An unsaved new line exists only on the client, so it is removed locally with no
			// server round trip.
			if (getCurrentState().isNewLower()) {
				updateAfterUndoNewLower();
			} else {
				// With `isDelete` true, `saveAskUser` offers to save only pending upper-pane
				// changes. Pending lower edits to the row being deleted are not saved.
				saveAskUser(true);
				final String question = getMText().AcceptDelete(tablePane.getTitle());
				try {
					// A "no" answer leaves the row untouched. A forcibly closed question dialog
					// cancels the whole operation.
					if (askUserYesNo(question)) {
						final MDDServer.MRecord oldRecordUpper = cardPane.getOldRecord();
						final MDDServer.MRecord oldRecordLower = tablePane.getOldRecord();
						try {
							// The old upper and lower records are sent along with the lock-lost
							// callback. The callback lets the server side check that the panes
							// still show those records.
							final MDDFromServer.MCardTableReply.MDeleteLowerReply reply = toServer.doDeleteLower(serverCB, getLockLostCallback(), oldRecordUpper, oldRecordLower, null);
							// Dialog state is updated from the reply before `handleReply`
							// processes it. Global keys are then saved with distribution so
							// subscribers see the new current row.
							MCCardTableDataDialog.this.updateFromServer(reply);
							handleReply(reply);
							saveGlobalKeys(true);
						} catch (final MTimeoutError e) {
							// The null future makes this a blocking call, so a timeout is treated
							// as an internal error rather than passed on. The other blocking
							// server calls below follow the same pattern.
							throw new MInternalError("Did not expect time out error exception", e);
						}
					}
				} catch (final MJDialog.MJDialogForciblyClosed e) {
					throw new CancelOperationException(e);
				}
			}
		}
	}

	private final MCDeleteLowerAction deleteLowerAction;

	@Override
	public final MDialogAction getDeleteLowerAction() {
		return deleteLowerAction;
	}

	// --- Navigate Lower -----------------------------------------------------------------

	abstract class MCNavigateLowerAction extends MCDialogRowAction {

		protected MCNavigateLowerAction(final String txt) {
			super(txt, false);
		}

		@Override
		protected boolean isEnabled(final MState state, final MDDServer.MEnableList enableList) {
			// Navigation needs a current lower row, so it is enabled only in `ExistLower` and
			// `NewLower`.
			return state == MState.ExistLower || state == MState.NewLower;
		}

		@Override
		protected void run(final int row)
		throws MRecordNotFoundErrorException, MKeyExistsErrorException, MLockLostErrorException, MReplyException, MScriptException, MEventException, NotLoggedInException, MExternalError {
			MDebugUtils.rt_assert(row >= 0);
			if (getCurrentState() == MState.NewLower) {
				// While a new line is being edited, a target that is negative, equal to the
				// current row, or past the end is ignored.
				if (row < 0 || row == tablePane.getCurrentRow() || row >= tablePane.getRowCount()) {
					return;
				}
				try {
					// If there are changes and the user answers yes, the new line is put to the
					// server. Otherwise the new line is dropped locally. A forcibly closed dialog
					// leaves the new line and the current row as they were.
					if (isDirty() && askUserYesNoCancel(getMText().SaveChanges(getCLowerPane().getTitle()))) {
						handleReply(doPut());
					} else {
						updateAfterUndoNewLower();
					}
				} catch (final MJDialog.MJDialogForciblyClosed e) {
					return;
				}
			} else if (tablePane.isDirty()) {
				// For an existing row, pending lower changes are saved without asking before
				// moving.
				handleReply(doSave());
			}
			// The row count is checked again because putting or dropping a new line changes it.
			// For example, with 3 rows where row 2 is a dropped new line, 2 rows remain and target
			// 2 is skipped.
			if (row < tablePane.getRowCount()) {
				changeCurrentRow(row);
			}
			// Global keys are distributed even when the row did not change, so subscribers get the
			// current lower key.
			saveGlobalKeys(true);
		}
	}

	final class MCDirectNavigateLowerAction extends MCNavigateLowerAction {

		@Override
		public String getName() { return "DirectNavigateLower"; }

		protected MCDirectNavigateLowerAction() {
			super("");
		}
	}

	private final MCNavigateLowerAction navigateLowerAction;

	// This action can be used to navigate in the lower pane, i.e. change the current row.
	@Override
	public final MCardTableDataDialog.MDialogRowAction getNavigateLowerAction() {
		return navigateLowerAction;
	}

	// --- First Lower --------------------------------------------------------------------

	final class MCFirstLowerAction extends MCNavigateLowerAction implements MDialogAction {

		@Override
		public String getName() { return "FirstLower"; }
		
		protected MCFirstLowerAction(final String txt) {
			super(txt);
		}

		@Override
		public void execute() throws NotLoggedInException, MExternalError {
			execute(0);
		}
	}

	private final MCFirstLowerAction firstLowerAction;

	@Override
	public final MDialogAction getFirstLowerAction() {
		return firstLowerAction;
	}

	// --- Previous Lower -----------------------------------------------------------------

	final class MCPreviousLowerAction extends MCNavigateLowerAction implements MDialogAction {

		@Override
		public String getName() { return "PreviousLower"; }
		
		protected MCPreviousLowerAction(final String txt) {
			super(txt);
		}

		@Override
		public void execute() throws NotLoggedInException, MExternalError {
			// Which row counts as previous or next, including at the ends, is decided by the table
			// pane's `getPrevRow` and `getNextRow`.
			final int currentRow = tablePane.getCurrentRow();
			execute(tablePane.getPrevRow(currentRow));
		}
	}

	private final MCPreviousLowerAction previousLowerAction;

	@Override
	public final MDialogAction getPreviousLowerAction() {
		return previousLowerAction;
	}

	// --- Next Lower ---------------------------------------------------------------------

	final class MCNextLowerAction extends MCNavigateLowerAction implements MDialogAction {

		@Override
		public String getName() { return "NextLower"; }
		
		protected MCNextLowerAction(final String txt) {
			super(txt);
		}

		@Override
		public void execute() throws NotLoggedInException, MExternalError {
			final int currentRow = tablePane.getCurrentRow();
			execute(tablePane.getNextRow(currentRow));
		}
	}

	private final MCNextLowerAction nextLowerAction;

	@Override
	public final MDialogAction getNextLowerAction() {
		return nextLowerAction;
	}

	// --- Last Lower ---------------------------------------------------------------------

	final class MCLastLowerAction extends MCNavigateLowerAction implements MDialogAction {

		@Override
		public String getName() { return "LastLower"; }
		
		protected MCLastLowerAction(final String txt) {
			super(txt);
		}

		protected int getNavigateToRow() {
			return tablePane.getRowCount() - 1;
		}

		@Override
		public void execute() throws NotLoggedInException, MExternalError {
			// The last index is the row count minus one; for example, 5 rows navigate to row 4.
			execute(tablePane.getRowCount() - 1);
		}
	}

	private final MCLastLowerAction lastLowerAction;

	@Override
	public final MDialogAction getLastLowerAction() {
		return lastLowerAction;
	}

	// --- Export Table -------------------------------------------------------------------

	final class MCExportTableAction extends MCMSLDialog.MCMSLDialogAction {

		@Override
		public String getName() { return "ExportTable"; }

		MCExportTableAction(final String text) {
			// `saveFirst` is true here, unlike the navigation actions, so the base class handles
			// pending changes before exporting.
			super(text, true);
		}

		@Override
		protected boolean isEnabled(final MState state, final MDDServer.MEnableList enableList) {
			// Export ignores the dialog state and the server enable list. Only the user's export
			// access in the dialog list decides.
			return getGlobalDataModel().getDialogList().hasExportAccess();
		}

		int getRowIndex() {
			return tablePane.getCurrentRow();
		}

		@Override
		void run() throws MEventException {
			try {

				// The suggested file name is the table title plus ".txt". A null file means no
				// file was chosen, and nothing is written.
				final File file = fileSelectionCB.getOutputFile(tablePane.getTitle() + ".txt", MDialogAPICallback.FileSelection.TEXT_FILE, 0);
				if (file != null) {

					try {
						// The output is tab-separated. The header prints each column's initial
						// title followed by a tab, including the last one. Data rows put tabs only
						// between values, so 3 columns give "A\tB\tC\t" in the header and
						// "1\t2\t3" in each row.
						final PrintWriter pw = new PrintWriter(new FileOutputStream(file));
						try {
							final MSLTablePane tp = tablePane.getLayout();
							final int cc = tp.getColumnCount();
							final int[] fieldNo = new int[cc];
							for (int i = 0; i < cc; i++) {
								final MSLFieldOrVariableColumn column = tp.getColumn(i);
								final MDSFieldOrVariable f = column.getDSFieldOrVariable();
								final String columnTitle = column.getInitialTitle();
								pw.print(columnTitle + "\t");
								// `fieldNo` maps a layout column position to the field's index in
								// the pane spec, because the record array is ordered by spec, not
								// by visible column order.
								fieldNo[i] = f.getPaneSpecIndex();
							}
							pw.println();

							final int rc = tablePane.getRowCount();
							if (rc > 0) {
								// Each row is read by making it current and fetching its validated
								// record. The `finally` block restores the original current row
								// even if validation or writing fails partway.
								final int crow = tablePane.getCurrentRow(); // Save the current row
								try {
									for (int i = 0; i < rc; i++) {
										changeCurrentRow(i);
										final MDataValue[] record = makeArray(tablePane.getAndValidateCurrentRecord());
										for (int col = 0; col < cc; col++) {
											// Each value uses the search-GUI text form with the
											// user's preferences and the column's time display
											// flag, then `escapeStringIf` is applied to it.
											pw.print(MStringUtil.escapeStringIf(record[fieldNo[col]].toSearchGUIString(getGlobalDataModel().getPreferences(), tp.getColumn(col).isVisualizeAsTime(), true, false), true));
											if (col < cc - 1) {
												pw.print("\t");
											}
										}
										pw.println();
									}
								} finally {
									changeCurrentRow(crow); // Reset the current row
								}
							}
						} finally {
							pw.close();
						}
					} catch (final IOException ex) {
						// I/O failures are shown to the user through `alertCB` when it is
						// available. They are not rethrown, so the action ends normally.
						ex.printStackTrace();
						if (alertCB != null) {
							alertCB.showNotification(ex.getLocalizedMessage());
						}
					}

				}
			} catch (final MJDialog.MJDialogForciblyClosed e) {
				// A forcibly closed file chooser is turned into a cancellation of the action.
				throw new CancelOperationException(e);
			}
		}
	}

	private final MCExportTableAction exportTableAction;

	@Override
	public final MDialogAction getExportTableAction() {
		return exportTableAction;
	}

	// --- Enter Lower --------------------------------------------------------------------

	/**
	 * Saves pending changes; otherwise moves to the next row, or adds a new one if the current row is the last
	 */
	final class MCEnterLowerAction extends MCMSLDialog.MCMSLDialogAction {

		@Override
		public String getName() { return "Enter"; }

		MCEnterLowerAction() {
			super("", false);
		}

		@Override
		boolean isEnabled(final MState state, final MDDServer.MEnableList enableList) {
			return true;
		}

		@Override
		void run() throws NotLoggedInException, MExternalError {
			MDialogAction action = null;
			if (getCurrentState().isNew() || isDirty()) {
				// A new record goes to save-and-new-line only when the preference is on and the
				// cursor is on the last row. For example, with 4 rows and current row 3 the user
				// gets a fresh line after saving; at row 1 a plain save is done.
				if (getCurrentState().isNew() && globalDataModel.getPreferences().getGotoNewLineAfterLineCreation()
						&& tablePane.getCurrentRow()==tablePane.getRowCount()-1) {
						action = getSaveGotoNewLineAction();
				}
				else {
					action = getSaveAction();
				}
			} else if (getCurrentState().isExist()) {
				final int rc = tablePane.getRowCount();
				// For a clean existing record: with 4 rows and current row 1 the next row is
				// selected; at row 3, or with an empty table, a line is added.
				if (rc > 0 && tablePane.getCurrentRow() < rc - 1) {
					action = getNextLowerAction();
				} else {
					action = addLowerAction;
				}
			}
			// The chosen action runs only if it is enabled. Enter with no create access on the
			// last row therefore does nothing.
			if (action != null && action.isEnabled()) {
				action.execute();
			}
		}
	}

	private final MCEnterLowerAction enterLowerAction;

	/**
	 * Calls Next function on lower pane unless we are currently at the last row; in that case the Add action is called.
	 * Pending changes are saved instead.
	 */
	@Override
	public final MDialogAction getEnterLowerAction() {
		return enterLowerAction;
	}

	// --- Save Goto New Line ---------------------------------------------------------------------

	/**
	 * Saves changes made - if any- and creates a new row if the Save succeded
	 */
	final class MCSaveGotoNewLineAction extends MCDBDialog.MCSaveAction implements MDialogAction {

		MCSaveGotoNewLineAction(final String text) {
			super(text);
		}

		@Override
		void run() throws MEventException, MReplyException, NotLoggedInException, MExternalError  {
			try {
				// The base save runs first. If it throws, the exception propagates and no new line
				// is added.
				super.run();
				addLowerAction.execute();
			} catch (final MEventException e) {
				throw e;
			} catch (final MReplyException e) {
				throw e;
			}
		}
	}

	private final MCSaveGotoNewLineAction saveGotoNewLineAction;

	public final MDialogAction getSaveGotoNewLineAction() {
		return saveGotoNewLineAction;
	}

	// --- Move ---------------------------------------------------------------------------

	@Override
	public boolean isMoveEnabled() {
		return tablePane.isMoveEnabled();
	}

	@Override
	public boolean isMoveOutsideContextEnabled() {
		return tablePane.isMoveOutsideContextEnabled();
	}

	/**
	 * Only the current row can be moved, so a different `from` returns false without contacting
	 * the server. The result comes from `moveSucceded`, which `run` clears at start and sets only
	 * after `doMove` returns.
	 */
	public boolean moveRow(final int from, final int to) throws NotLoggedInException, MExternalError {
		final int currentRow = tablePane.getCurrentRow();
		if (from != currentRow) {
			return false;
		}
		moveDirectAction.execute(to);
		return moveDirectAction.getMoveSucceded();
	}

	MDDFromServer.MReply doMove(final MDDServer.MRecord rec1, final MDDServer.MRecord rec2, final boolean moveBefore)
	throws MReplyException, MScriptException, MRecordNotFoundErrorException, MKeyExistsErrorException, MLockLostErrorException, NotLoggedInException, MExternalError {
		try {
			// The current key is captured before the move so the same record can be selected again
			// after the reply has reordered the rows.
			final MKey key = tablePane.getCurrentKey();
			MDDFromServer.MCardTableReply.MChangeLowerReply reply;
			// `moveBefore` selects the server call that places `rec1` before `rec2`; otherwise
			// `rec1` is placed after `rec2`.
			if (!moveBefore) {
				reply = toServer.doMoveLowerAfter(serverCB, getLockLostCallback(), cardPane.getOldRecord(), rec1, rec2, null);
			} else {
				reply = toServer.doMoveLowerBefore(serverCB, getLockLostCallback(), cardPane.getOldRecord(), rec1, rec2, null);
			}
			updateFromServer(reply);
			// Refresh is false because the move reply has already updated both panes.
			doGotoLowerKey(key, false);
			return reply;
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	// --- MCMoveDirectAction -------------------------------------------------------------

	@Override
	public MDialogAction getMoveDirectAction() {
		return moveDirectAction;
	}

	protected MCMoveDirectAction createMoveDirectAction() {
		return new MCMoveDirectAction();
	}

	class MCMoveDirectAction extends MCDialogRowAction {

		protected boolean moveSucceded = false;

		protected MCMoveDirectAction() {
			super("Move", true);
		}

		@Override
		protected void run(final int to)
		throws MReplyException, MScriptException, MRecordNotFoundErrorException, MKeyExistsErrorException, MLockLostErrorException, NotLoggedInException, MExternalError {
			moveSucceded = false;
			final int from = tablePane.getCurrentRow();
			final int destinationRow = to;
			// Moving toward a lower index places the record before the target; moving toward a
			// higher index places it after. For example, from 4 to 1 goes before row 1's record,
			// and from 1 to 4 goes after row 4's record.
			doMove(tablePane.getOldRecord(), tablePane.getRecord(destinationRow), from > destinationRow);
			moveSucceded = true;
		}

		@Override
		boolean isEnabled(final MState state, final MDDServer.MEnableList enableList) {
			// Direct move accepts any existing state. The up and down actions below require
			// `ExistLower`. Both also need modify access and the server's lower update flag.
			if (state.isExist() && tablePane.isMoveEnabled()) {
				return dialogAccess.isModify() && ((MDDServer.M2EnableList) enableList).getLower().isUpdateEnabled();
			}
			return false;
		}

		@Override
		public String getName() { return "MCMoveDirectAction"; }

		public boolean getMoveSucceded() {
			return moveSucceded;
		}
	}
	/**
	 * This field initializer runs after the super constructor and before the constructor body,
	 * through the overridable factory `createMoveDirectAction`.
	 */
	private final MCMoveDirectAction moveDirectAction = createMoveDirectAction();

	// --- MCMoveAction -------------------------------------------------------------------

	/**
	 * Superclass of the actions that move the current row in the lower pane up or down
	 */
	abstract class MCMoveAction extends MCMSLDialogAction {

		MCMoveAction(final String txt) {
			super(txt, true);
		}

		@Override
		boolean isEnabled(final MState state, final MDDServer.MEnableList enableList) {
			if (state == MState.ExistLower && tablePane.isMoveEnabled()) {
				return dialogAccess.isModify() && ((MDDServer.M2EnableList) enableList).getLower().isUpdateEnabled();
			}
			return false;
		}

		@Override
		boolean checkBeforeExecute() throws NotLoggedInException, MExternalError {
			// A table with fewer than two rows has nothing to swap, so the action is refused
			// before the base checks run.
			if (tablePane.getRowCount() < 2) {
				return false;
			}
			return super.checkBeforeExecute();
		}
	}

	// --- MCMoveUpAction -----------------------------------------------------------------

	private final MCMoveUpAction moveUpAction;

	public MDialogAction getMoveUpAction() {
		return moveUpAction;
	}

	final class MCMoveUpAction extends MCMoveAction {

		MCMoveUpAction(final String txt) {
			super(txt);
		}

		@Override
		void run() throws MReplyException, NotLoggedInException, MExternalError {
			final int ro = tablePane.getCurrentRow();
			// `getPrevRowForMove` returns the same row when no move upward is possible. In that
			// case no server call is made, and `isEnabled` disables the action for the same
			// reason.
			final int to = tablePane.getPrevRowForMove(ro);
			if (to != ro) {
			doMove(tablePane.getOldRecord(), tablePane.getRecord(to), true);
			}
		}

		@Override
		boolean isEnabled(final MState state, final MDDServer.MEnableList enableList) {
			if (super.isEnabled(state, enableList)) {
				if (tablePane.getPrevRowForMove(tablePane.currentRow) == tablePane.currentRow) {
					return false;
				}
				return true;
			}
			return false;
		}

		@Override
		public String getName() { return "MCMoveUpAction"; }

	}

	// --- MCMoveDownAction ---------------------------------------------------------------

	private final MCMoveDownAction moveDownAction;

	public MDialogAction getMoveDownAction() {
		return moveDownAction;
	}

	final class MCMoveDownAction extends MCMoveAction {

		MCMoveDownAction(final String txt) {
			super(txt);
		}

		@Override
		void run() throws MReplyException, NotLoggedInException, MExternalError {
			final int ro = tablePane.getCurrentRow();
			// As with move up, an unchanged row index means there is no row to move past, so
			// nothing is sent.
			final int to = tablePane.getNextRowForMove(ro);
			if (to != ro) {
				doMove(tablePane.getOldRecord(), tablePane.getRecord(to), false);
			}
		}

		@Override
		public String getName() { return "MCMoveDownAction"; }

		@Override
		boolean isEnabled(final MState state, final MDDServer.MEnableList enableList) {
			if (super.isEnabled(state, enableList)) {
				if (tablePane.getNextRowForMove(tablePane.currentRow) == tablePane.currentRow) {
					return false;
				}
				return true;
			}
			return false;
		}
	}

	MCTableDataPane getThisTablePane() {
		return tablePane;
	}

	// === State Access, Update and Data Communication =============================================

	protected final MDDToServer.CardTableDialog.MLockLostCallback lockLostCB = new MDDToServer.CardTableDialog.MLockLostCallback() {
		@Override
		public boolean equals(final MDDServer.MRecord oldRecordUpper, final MDDFromServer.MRecordList oldRecordLower) {
			return cardPane.equalsOldRecord(oldRecordUpper) && getThisTablePane().equalsOldRecordList(oldRecordLower);
		}
	};

	MDDToServer.CardTableDialog.MLockLostCallback getLockLostCallback() {
		return lockLostCB;
	}

	/**
	 * Replaced as a whole by `updateCardTable` on every reply, never changed in place. Its lower
	 * part drives the enabling of the lower actions.
	 */
	private MDDServer.M2EnableList enableList;

	@Override
	protected MDDServer.MEnableList getEnableList() {
		return enableList;
	}

	MDDServer.M2EnableList get2EnableList() {
		return enableList;
	}

	MDDServer.MPaneEnableList getLowerPaneEnableList() {
		return get2EnableList().getLower();
	}

	private void updateCardTable(MDDServer.M2EnableList newEnableList) {
		// In read-only mode the server's list is first turned into a read-only enable list. The
		// old and new lists are both passed to `enableListChanged` so listeners can compare them.
		if (readOnlyMode()) {
			newEnableList = MDDServer.M2EnableList.createReadOnlyEnableList(newEnableList);
		}
		final MDDServer.M2EnableList oldEnableList = enableList;
		enableList = newEnableList;
		enableListChanged(oldEnableList, enableList);
	}

	private void updateCardTable(final MDDFromServer.MCardTableReply reply) {
		updateCardTable(reply.get2EnableList());
		updateDependencyInformation(reply);
	}

	/**
	 * Resets the enable list to its initial state, built from the dialog spec, for updates that
	 * arrive without a server reply.
	 */
	private void updateCardTable() {
		updateCardTable(MDDServer.M2EnableList.createInitEnableList(dialogSpec));
	}

	void updateFromServer(final MDDFromServer.MCardTableReply.MNavigationUpperReply reply) {
		// Every reply-specific overload follows the same order: capture the old state and enable
		// list, install the new enable list and dependency information, update both panes, then
		// let the base class react to the difference.
		final MState oldState = getCurrentState();
		final MDDServer.M2EnableList oldEnableList = get2EnableList();

		updateCardTable(reply);
		cardPane.updateFromServer(reply);
		tablePane.updateFromServer(reply);

		updateFromServer(oldState, oldEnableList);
	}

	protected void updateFromServer(final MDDFromServer.MCardTableReply.MChangeLowerReply reply) {
		final MState oldState = getCurrentState();
		final MDDServer.M2EnableList oldEnableList = get2EnableList();

		updateCardTable(reply);
		cardPane.updateFromServer(reply);
		tablePane.updateFromServer(reply);

		updateFromServer(oldState, oldEnableList);
	}

	void updateFromServer(final MDDFromServer.MCardTableReply.MChangeUpperReply reply) {
		final MState oldState = getCurrentState();
		final MDDServer.M2EnableList oldEnableList = get2EnableList();

		updateCardTable(reply);
		cardPane.updateFromServer(reply);
		tablePane.updateFromServer(reply);

		updateFromServer(oldState, oldEnableList);
	}

	void updateFromServer(final MDDFromServer.MCardTableReply.MInitializeUpperReply reply) {
		final MState oldState = getCurrentState();
		final MDDServer.M2EnableList oldEnableList = get2EnableList();

		updateCardTable(reply);
		cardPane.updateFromServer(reply);
		tablePane.updateFromServer(reply);

		updateFromServer(oldState, oldEnableList);
	}

	void updateFromServer(final MDDFromServer.MCardTableReply.MInitializeLowerReply reply, final int newCurrentRow) {
		final MState oldState = getCurrentState();
		final MDDServer.M2EnableList oldEnableList = get2EnableList();

		updateCardTable(reply);
		// An initialize-lower reply changes only the table pane. The new line is placed at
		// `newCurrentRow`, which the caller computed.
		tablePane.updateFromServer(reply, newCurrentRow);

		updateFromServer(oldState, oldEnableList);
	}

	void updateFromServer(final MDDFromServer.MCardTableReply.MUpdateLowerReply reply) {
		final MState oldState = getCurrentState();
		final MDDServer.M2EnableList oldEnableList = get2EnableList();

		updateCardTable(reply);
		cardPane.updateFromServer(reply);
		tablePane.updateFromServer(reply);

		updateFromServer(oldState, oldEnableList);
	}

	@Override
	void updateFromServer() {
		final MState oldState = getCurrentState();
		final MDDServer.M2EnableList oldEnableList = get2EnableList();

		updateCardTable();
		cardPane.updateFromServer();
		tablePane.updateFromServer();

		updateFromServer(oldState, oldEnableList);
	}

	void updateAfterUndoNewLower() {
		final MState oldState = getCurrentState();
		final MDDServer.M2EnableList oldEnableList = get2EnableList();

		// The current enable list is reapplied as it is, with read-only conversion if needed, and
		// the unsaved current row is removed locally. No server reply is involved.
		updateCardTable(oldEnableList);
		tablePane.removeCurrentRow(oldEnableList);

		updateFromServer(oldState, oldEnableList);
	}

	/**
	 * A close reply leaves the enable list, the panes and the state unchanged.
	 */
	void updateFromServer(final MDDFromServer.MCardTableReply.MCloseReply reply) {
		// Leave state as it is
	}

	@Override
	void updateCancel() throws NotLoggedInException, MExternalError {
		cardPane.updateCancel();
		tablePane.updateCancel();
	}

	@Override
	protected void revert() throws NotLoggedInException, MExternalError {
		cardPane.revert();
		tablePane.revert();
	}

	void changeCurrentRow(final int newRow) {
		tablePane.changeCurrentRow(newRow);
	}

	@Override
	MState getCurrentState() {
		// The dialog state is derived on each call from the two pane states; it is not stored.
		return MState.make(cardPane.getCurrentPaneState(), tablePane.getCurrentPaneState());
	}

	@Override
	MDDFromServer.MReply doGetUpperOpen(final MDDServer.MRecord newRecord, final MDDFromServer.MReplyFuture replyFuture)
	throws MReplyException, MScriptException, MRecordNotFoundErrorException, NotLoggedInException, MExternalError, MTimeoutError {
		// Unlike most calls here, this one takes a caller-supplied reply future and declares
		// `MTimeoutError`, so a timeout reaches the caller.
		final MDDFromServer.MCardTableReply.MGetUpperOpenReply reply = toServer.doGetUpperOpen(serverCB, newRecord, replyFuture);
		updateFromServer(reply);
		return reply;
	}

	@Override
	MDDFromServer.MReplyFuture doGetUpperOpenFuture(final MDDServer.MRecord newRecord) {
		return toServer.doGetUpperOpenFuture(newRecord);
	}

	@Override
	MDDFromServer.MReply doGetUpperNavigate(final MDDServer.MRecord oldRecord) throws MReplyException, MScriptException, MRecordNotFoundErrorException, NotLoggedInException, MExternalError {
		try {
			final MDDFromServer.MCardTableReply.MGetUpperNavigateReply reply = toServer.doGetUpperNavigate(serverCB, oldRecord, null);
			updateFromServer(reply);
			return reply;
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	MDDFromServer.MReply doGetFirstOrLastUpper(final boolean first, final MDDFromServer.MReplyFuture replyFuture)
	throws MReplyException, MScriptException, MNavigationFailedErrorException, NotLoggedInException, MExternalError, MTimeoutError {
		final MDDFromServer.MCardTableReply.MNavigationUpperReply reply;
		if (first) {
			reply = toServer.doGetFirstUpper(serverCB, replyFuture);
		} else {
			reply = toServer.doGetLastUpper(serverCB, replyFuture);
		}
		updateFromServer(reply);
		return reply;
	}

	@Override
	MDDFromServer.MReplyFuture doGetFirstOrLastUpperFuture(final boolean first) {
		if (first) {
			return toServer.doGetFirstUpperFuture();
		} else {
			return toServer.doGetLastUpperFuture();
		}
	}

	@Override
	MDDFromServer.MReply doNavigateUpper(final int nav, final MDDServer.MRecord ref) throws MReplyException, MScriptException, MNavigationFailedErrorException, NotLoggedInException, MExternalError {
		try {
			MDDFromServer.MCardTableReply.MNavigationUpperReply reply = null;
			// Each direction constant maps to the matching server call with the reference record.
			// An unknown value fails the debug assertion.
			switch (nav) {
			case FIRST:
				reply = toServer.doGetFirstUpper(serverCB, ref, null);
				break;
			case PREV:
				reply = toServer.doGetPreviousUpper(serverCB, ref, null);
				break;
			case LAST:
				reply = toServer.doGetLastUpper(serverCB, ref, null);
				break;
			case NEXT:
				reply = toServer.doGetNextUpper(serverCB, ref, null);
				break;
			default:
				MDebugUtils.rt_assert(false, "Illegal direction (" + nav + ")");
			}
			updateFromServer(reply);
			return reply;
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	MDDFromServer.MReply doSave() throws MDataValidationException, MReplyException, MScriptException, MRecordNotFoundErrorException, MKeyExistsErrorException, MLockLostErrorException, NotLoggedInException, MExternalError {
		return doSaveCT(false);
	}

	MDDFromServer.MCardTableReply doSaveCT(final boolean isDelete) throws MDataValidationException, MReplyException, MScriptException, MRecordNotFoundErrorException, MKeyExistsErrorException, MLockLostErrorException, NotLoggedInException, MExternalError {
		try {
			final MState state = getCurrentState();
			// Preconditions: the state must be an existing one and some pane must be dirty.
			// `isDelete` suppresses sending lower changes.
			MDebugUtils.rt_assert(state.isExist(), "Expected isExist() to be true; state = " + state);
			MDebugUtils.rt_assert(isDirty());
			final MDDServer.MRecord oldRecordUpper = cardPane.getOldRecord();
			// Four cases follow. Upper and lower dirty (not delete) sends both. Upper dirty alone,
			// or during a delete, sends only the upper record. Nothing upper to save during a
			// delete is an internal error. Otherwise only the lower record is sent, with the old
			// upper record as context.
			if (cardPane.isDirty()) {
				final MDDServer.MRecord currentRecordUpper = cardPane.getAndValidateCurrentRecord();
				if (!isDelete && tablePane.isDirty()) {
					final MDDServer.MRecord currentRecordLower = tablePane.getAndValidateCurrentRecord();
					final MDDServer.MRecord oldRecordLower = tablePane.getOldRecord();
					final MDDFromServer.MCardTableReply.MUpdateAllReply reply = toServer.doUpdateAll(serverCB, getLockLostCallback(), currentRecordUpper, oldRecordUpper, currentRecordLower, oldRecordLower, null);
					updateFromServer(reply);
					return reply;
				} else {
					final MDDFromServer.MCardTableReply.MUpdateUpperReply reply = toServer.doUpdateUpper(serverCB, getLockLostCallback(), currentRecordUpper, oldRecordUpper, null);
					updateFromServer(reply);
					return reply;
				}
			} else {
				if (isDelete) {
					throw new MInternalError("doSaveCT called with nothing to save");
				} else {
					// Validate the upper record, although only the lower record is sent.
					cardPane.getAndValidateCurrentRecord();

					final MDDServer.MRecord currentRecordLower = tablePane.getAndValidateCurrentRecord();
					final MDDServer.MRecord oldRecordLower = tablePane.getOldRecord();
					final MDDFromServer.MCardTableReply.MUpdateLowerReply reply = toServer.doUpdateLower(serverCB, getLockLostCallback(), oldRecordUpper, currentRecordLower, oldRecordLower, null);
					updateFromServer(reply);
					return reply;
				}
			}
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	MDDFromServer.MReply doDeleteUpper(final MDDServer.MRecord newRecord) throws MReplyException, MScriptException, MNavigationFailedErrorException, MRecordNotFoundErrorException, MLockLostErrorException, NotLoggedInException, MExternalError {
		try {
			final MDDFromServer.MCardTableReply.MDeleteUpperReply reply = toServer.doDeleteUpper(serverCB, getLockLostCallback(), newRecord, null);
			updateFromServer(reply);
			return reply;
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	MDDFromServer.MReply doAction(final String action) throws MReplyException, MScriptException, MRecordNotFoundErrorException, MLockLostErrorException, MDataValidationException, NotLoggedInException, MExternalError {
		try {
			final MDDServer.MRecord currentRecordUpper = getCUpperPane().getAndValidateCurrentRecord();
			MDDFromServer.MCardTableReply.MActionReply reply;
			// An action started from the upper pane sends only the upper record. From any other
			// state, the lower current record is validated and sent too.
			if (getCurrentState() == MState.ExistUpper) {
				// Action executed from Upper.
				// Send only the upper record.
				reply = toServer.doAction(serverCB, getLockLostCallback(), action, currentRecordUpper, null);
			} else {
				// Action executed from lower.
				// Send both the upper and lower record.
				final MDDServer.MRecord currentRecordLower = getCLowerPane().getAndValidateCurrentRecord();
				reply = toServer.doAction(serverCB, getLockLostCallback(), action, currentRecordUpper, currentRecordLower, null);
			}
			updateFromServer(reply);
			return reply;
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	MDDFromServer.MReply doPut() throws MDataValidationException, MReplyException, MScriptException, MRecordNotFoundErrorException, MKeyExistsErrorException, MLockLostErrorException, NotLoggedInException, MExternalError {
		try {
			final MState state = getCurrentState();
			final MCCardPane upperPane = getCUpperPane();
			// A new upper record is put alone. Otherwise the state must be `NewLower`, and the new
			// line is put with either the changed upper record or just the old one, depending on
			// whether the upper pane is dirty.
			if (state == MState.NewUpper) {
				final MDDServer.MRecord currentRecord = upperPane.getAndValidateCurrentRecord();
				final MDDServer.MRecord oldRecord = upperPane.getOldRecord();
				final MDDFromServer.MCardTableReply.MPutUpperReply reply = toServer.doPutUpper(serverCB, currentRecord, oldRecord, null);
				updateFromServer(reply);
				return reply;
			} else {
				MDebugUtils.rt_assert(state == MState.NewLower);
				final MCTableDataPane lowerPane = getCLowerPane();
				final MDDServer.MRecord currentRecord = lowerPane.getAndValidateCurrentRecord();
				final MDDServer.MRecord oldRecordUpper = upperPane.getOldRecord();
				final MDDServer.MRecord oldRecordLower = lowerPane.getOldRecord();
				final MDDFromServer.MCardTableReply.MChangeLowerReply reply;
				if (upperPane.isDirty()) {
					final MDDServer.MRecord upperCurrentRecord = upperPane.getAndValidateCurrentRecord();
					reply = toServer.doPutLowerAll(serverCB, getLockLostCallback(), upperCurrentRecord, oldRecordUpper, currentRecord, oldRecordLower, null);
				} else {
					reply = toServer.doPutLower(serverCB, getLockLostCallback(), oldRecordUpper, currentRecord, oldRecordLower, null);
				}
				updateFromServer(reply);
				return reply;
			}
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	MDDFromServer.MReply doInitializeLowerInsert() throws MDataValidationException, MReplyException, MScriptException, MRecordNotFoundErrorException, MLockLostErrorException, NotLoggedInException, MExternalError {
		// The no-argument form always uses insertBefore = true, so Insert places the new line at
		// the current row's index.
		return doInitializeLowerInsert(true);
	}

	MDDFromServer.MReply doInitializeLowerInsert(final boolean insertBefore) throws MDataValidationException, MReplyException, MScriptException, MRecordNotFoundErrorException, MLockLostErrorException, NotLoggedInException, MExternalError {
		final MDDServer.MRecord upperCurrentRecord = cardPane.getAndValidateCurrentRecord();
		// Both current records are validated before any index is computed, so a validation failure
		// leaves the table unchanged.
		final MDDServer.MRecord lowerCurrentRecord = tablePane.getAndValidateCurrentRecord();
		final int currentRow = tablePane.getCurrentRow();
		int newRow;
		if (insertBefore) {
			// With insertBefore set, the new line takes the current row's index. Otherwise it goes
			// right after the current row. Example with 4 rows: current 1 and next row 2 gives 2;
			// current 3 (last) gives 4.
			newRow = currentRow;
		} else {
			if (currentRow < tablePane.getRowCount() - 1) {
				final int nextRow = tablePane.getNextRow(currentRow);
				// A next row equal to the current one means the pane reports no following row, so
				// the new line goes to the end.
				if (nextRow == currentRow) {
					newRow = tablePane.getRowCount();
				} else {
					newRow = nextRow;
				}
			} else {
				newRow = tablePane.getRowCount();
			}
		}
		try {
			final MDDFromServer.MCardTableReply.MInitializeLowerReply reply;
			if (insertBefore) {
				reply = toServer.doInitializeLowerInsert(serverCB, getLockLostCallback(), upperCurrentRecord, lowerCurrentRecord, null);
			} else {
				reply = toServer.doInitializeLowerInsertAfter(serverCB, getLockLostCallback(), upperCurrentRecord, lowerCurrentRecord, null);
			}
			updateFromServer(reply, newRow);
			return reply;
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	MDDFromServer.MReply doInitializeLowerAdd() throws MDataValidationException, MReplyException, MScriptException, MRecordNotFoundErrorException, MLockLostErrorException, NotLoggedInException, MExternalError {
		try {
			final MDDServer.MRecord upperCurrentRecord = cardPane.getAndValidateCurrentRecord();
			// The server receives the row count as the new position. With 3 rows, for example, the
			// new line gets index 3, the same index `updateFromServer` places it at.
			final MDDFromServer.MCardTableReply.MInitializeLowerAddReply reply = toServer.doInitializeLowerAdd(serverCB, getLockLostCallback(), tablePane.getRowCount(), upperCurrentRecord, null);
			updateFromServer(reply, tablePane.getRowCount());
			return reply;
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	protected void unsubscribe() {
		super.unsubscribe();
		// The table subscriber is removed only if it was registered, and the flag is cleared so a
		// later start can subscribe again.
		if (tableSubscriberInUse) {
			final MRelation tableRelation = tablePane.getRelation();
			if (tableRelation != null) {
				getGlobalKeyHandler().unsubscribe(tableRelation, tableSubscriber);
			}
			tableSubscriberInUse = false;
		}
	}

	@Override
	MDDFromServer.MReply doClose()
	throws MReplyException, MScriptException, MRecordNotFoundErrorException, NotLoggedInException, MExternalError {
		try {
			final MDDFromServer.MCardTableReply.MCloseReply reply = toServer.doClose(serverCB, getCUpperPane().getOldRecord(), null);
			updateFromServer(reply);
			return reply;
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	void doCloseOnError()
	throws MReplyException, MScriptException, MRecordNotFoundErrorException, NotLoggedInException, MExternalError {
		try {
			// On error the subscription is dropped first. The close is sent with `dummyServerCB`,
			// and its reply is not applied to the dialog.
			unsubscribe();
			toServer.doClose(dummyServerCB, getCUpperPane().getOldRecord(), null);
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	MDDFromServer.MReply doInitializeUpper() throws MReplyException, MScriptException, NotLoggedInException, MExternalError {
		try {
			final MDDFromServer.MCardTableReply.MInitializeUpperReply reply = toServer.doInitializeUpper(serverCB, null);
			updateFromServer(reply);
			return reply;
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	MDDFromServer.MReply doInitializeUpperNew(final MDDServer.MRecord oldRecord)
	throws MReplyException, MScriptException, NotLoggedInException, MExternalError {
		try {
			final MDDFromServer.MCardTableReply.MInitializeUpperNewReply reply = toServer.doInitializeUpperNew(serverCB, oldRecord, null);
			updateFromServer(reply);
			return reply;
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	MDDFromServer.MReply doPrintThis()
	throws MReplyException, MScriptException, MRecordNotFoundErrorException, MLockLostErrorException, NotLoggedInException, MExternalError {
		try {
			final MDDServer.MRecord oldRecordUpper = getCUpperPane().getOldRecord();
			final MDDFromServer.MCardTableReply.MPrintThisReply reply = toServer.doPrintThis(serverCB, oldRecordUpper, null);
			updateFromServer(reply);
			return reply;
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	void saveAskUser(final boolean isDelete)
	throws CancelOperationException, MDataValidationException, MReplyException, MReplyException, NotLoggedInException, MExternalError {
		// `&&` binds tighter than `||`, so the question is asked when the card pane is dirty, or
		// when the table pane is dirty and this is not a delete.
		if (cardPane.isDirty() || tablePane.isDirty() && !isDelete) { // Save changes before deleteLower
			try {
				if (askUserYesNoCancel(getMText().SaveChanges(getCUpperPane().getTitle()))) {
					final MDDFromServer.MCardTableReply reply = doSaveCT(isDelete);
					handleReply(reply);
					// If the save reply asks for a full redraw, the calling action is cancelled
					// after saving instead of continuing on stale rows.
					if (reply.isRedrawAll()) {
						throw new CancelOperationException();
					}
				} else { // Canceled; restore previous state
					// Declining, or forcibly closing the question, cancels the edits in both panes
					// through `updateCancel` rather than leaving them dirty.
					updateCancel();
				}
			} catch (final MJDialog.MJDialogForciblyClosed e) {
				updateCancel();
			}
		}
	}

	// === Settings ================================================================================

	@Override
	public double getSplitPos() {
		// With neither setting flag on, the split position is 0. A saved value wins over the
		// layout value, and a negative saved value is raised to 0. For example, a saved -0.2
		// returns 0, and a missing value returns the clamped layout split.
		if (!usePreWorkAreaUserSettings && !useDefaultPreWorkAreaUserSettings) {
			return 0;
		}
		final Double splitPos = userLayoutSettings.getSplitPos();
		if (splitPos == null) {
			return MUserLayoutUtils.clampJavaSplitPos(layoutSplitPos);
		} else {
			final double savedSplitPos = splitPos;
			return savedSplitPos < 0 ? 0 : savedSplitPos;
		}
	}

	@Override
	public void setSplitPos(final double splitPos) {
		if (usePreWorkAreaUserSettings) {
			// A write happens only with `usePreWorkAreaUserSettings`, and only when the value
			// differs from what `getSplitPos` would return now.
			if (splitPos != getSplitPos()) { // Check if we accidentally are saving the current splitPos = no real change.
				userLayoutSettings.setSplitPos(splitPos);
			}
		}
	}

	@Override
	public Integer getLineIdentifierSize() {
		return userLayoutSettings.getLineIdentifierSize();
	}

	@Override
	public boolean getShowLineIdentifier() {
		return userLayoutSettings.getShowLineIdentifier();
	}

	@Override
	void doBeforeSaveUserSettings() {
		cardPane.doBeforeSaveUserSettings();
		tablePane.doBeforeSaveUserSettings();
	}

	// === auxiliary ===============================================================================

	static MDataValue[] makeArray(final MDDServer.MRecord record) {
		// Copies the record's fields by index, so `array[i]` is field `i` of the record, in
		// pane-spec order.
		final MDataValue[] array = new MDataValue[record.getFieldCount()];
		for (int i = 0; i < array.length; i++) {
			array[i] = record.getField(i);
		}
		return array;
	}

	@Override
	void saveGlobalKeysImpl(final boolean distributeKey) throws NotLoggedInException, MExternalError {
		// Nothing is saved unless `initiateGlobalKeysSave` agrees. Then primary keys of both panes
		// are saved before foreign keys of both panes.
		if (initiateGlobalKeysSave()) {
			saveGlobalPrimaryKey(cardPane, distributeKey);
			saveGlobalPrimaryKey(tablePane, distributeKey);
			saveGlobalForeignKeys(cardPane, distributeKey);
			saveGlobalForeignKeys(tablePane, distributeKey);
		}
	}

	private boolean doGotoLowerKey(final MKey globalKey, final boolean refresh)
	throws MReplyException, MScriptException, NotLoggedInException, MExternalError {
		// Returns false for a null key, a key of another relation, or a row that is not in the
		// table. The row is checked before the refresh so a missing row costs no server call.
		if (globalKey != null) {
			final MRelation globalKeyRelation = globalKey.getRelation();
			if (globalKeyRelation != null && globalKeyRelation.equals(tablePane.getRelation())) {
				try {
					tablePane.findRow(globalKey);
				} catch (final MDataValueTable.RowNotFoundException e) {
					return false;
				}
				if (refresh) {
					try {
						final MKey currentKey = cardPane.getCurrentKey();
						final MDDServer.MRecord rec = cardPane.makeKeyRecord_FieldsByPosition(currentKey);
						// Refresh reloads the upper record by its current key. An upper record
						// that is no longer found is ignored, and the row lookup below runs again
						// on whatever rows remain.
						doGetUpperNavigate(rec);
					} catch (final MRecordNotFoundErrorException e) {
						// The upper record was not found; ignored.
					}
				}
				try {
					// The row is looked up again because the refresh may have replaced the table
					// rows.
					tablePane.changeCurrentRow(globalKey);
					return true;
				} catch (final MDataValueTable.RowNotFoundException e) {
					return false;
				}
			}
		}
		return false;
	}

	void gotoLowerKey(final MKey globalKey, final boolean refresh) throws MReplyException, MScriptException, NotLoggedInException, MExternalError {
		// Runs only when this dialog's change count differs from the global count, and records the
		// new count only if the row was found. For example, with counts 5 and 7, a failed lookup
		// keeps 5 so the next notification tries again.
		final long expectedChangeCount = getGlobalDataModel().getGlobalChangeCount();
		if (changeCount != expectedChangeCount && doGotoLowerKey(globalKey, refresh)) {
			changeCount = expectedChangeCount;
		}
	}

	final class MCGotoLowerGlobalKeyAction extends MCDBDialog.MCGotoGlobalKeyAction {

		private final boolean refresh;

		MCGotoLowerGlobalKeyAction(final MKey globalKey, final boolean refresh) {
			super(globalKey);
			this.refresh = refresh;
		}

		MCGotoLowerGlobalKeyAction(final MKey globalKey) {
			// The one-argument form always refreshes the upper record before selecting the row.
			this(globalKey, true);
		}

		@Override
		protected void run() throws MReplyException, NotLoggedInException, MExternalError {
			gotoLowerKey(getKey(), refresh);
			// Set only after `gotoLowerKey` returns normally; the subscriber reads it to tell
			// whether `run` ran.
			hasBeenExecuted = true;
		}

		@Override
		public String getName() { return "GotoLowerGlobalKey"; }
	}

	@Override
	public void preferencesChanged() {
		super.preferencesChanged();
		MDebugUtils.rt_assert(cardPane != null);
		MDebugUtils.rt_assert(tablePane != null);
		cardPane.preferencesChanged();
		tablePane.preferencesChanged();
	}

	@Override
	public boolean isFindEnabled() {
		final MState mode = getCurrentState();
		// Find is refused while a new upper record or a new line is being edited, and it also
		// requires get access to this dialog.
		return mode != MState.NewUpper && mode != MState.NewLower && globalDataModel.getDialogList().getDialogAccess(getDialogName()).isGet();
	}

	@Override
	void setLowerActionsEnabling() {
		// Only add, insert and delete are re-evaluated here. The move actions are refreshed in
		// `fireCurrentDataChanged`.
		addLowerAction.fireEnabledChanged();
		insertLowerAction.fireEnabledChanged();
		deleteLowerAction.fireEnabledChanged();
	}

	void fireCurrentDataChanged() {
		// Move up and down depend on the current row's position, so their enabling is re-evaluated
		// when the current data changes.
		moveDownAction.fireEnabledChanged();
		moveUpAction.fireEnabledChanged();
	}

	public boolean isSumlineShown() {
		return tablePane.isSummed();
	}

	@Override
	public boolean isInitialFocusInCard() {
		return layout.isInitialFocusInCard();
	}

	@Override
	protected void refreshFavoritesBecauseDependencyInformationChanged(final MFavorites favorites, final MField field) {
		// The success runnable reads the dialog's current favorites, which may differ from the
		// `favorites` argument, updates both panes from them, and then reports success on the
		// argument. The failure runnable only reports failure.
		refreshFavorites(new Runnable() {
			@Override
			public void run() {
				assert SwingUtilities.isEventDispatchThread() : "Internal consistency error, current thread expected to be event dispatch thread";
				final MFavorites currentFavorites = getFavorites();
				if (currentFavorites != null) {
					cardPane.updateFavoritesFromServer(currentFavorites.getUpperPaneFavorites());
					tablePane.updateFavoritesFromServer(currentFavorites.getLowerPaneFavorites());
				}
				favorites.favoritesUpToDateSucceeded();
			}
		}, new Runnable() {
			@Override
			public void run() {
				favorites.favoritesUpToDateFailed();
			}
		}, field);
	}

	@Override
	public MDDServer.MRecord getFavoriteLowerRecord() {
		// Returns null when there is no lower pane, no implementation behind it, or the lower pane
		// is empty. Otherwise it returns the pane's favorite record.
		final MTableDataPane lowerPane = getLowerPane();
		if(lowerPane!=null){
			MCPane lowerPaneImpl = lowerPane.getImpl();
			if(lowerPaneImpl!=null){
				return lowerPaneImpl.getCurrentPaneState()!=MState.Pane.PaneEmpty ? lowerPaneImpl.getFavoriteRecord() : null;
			}
		}
		return null;
	}
}

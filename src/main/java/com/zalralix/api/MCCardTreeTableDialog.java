/*
 * Runs a card-and-table dialog whose table pane is a tree, adding indent, outdent, expand and
 * collapse actions plus tree-aware insert, add and direct-move actions. The constructor builds the
 * tree actions after the superclass has set up the pane through createTablePane. A listener on the
 * tree pane sends structure, row-data and current-node changes to fireCurrentDataChanged, which
 * re-evaluates whether each tree action is enabled. Most moves go through doMove, placing the
 * current row's old record before or after another row's record. Indenting under a childless
 * previous sibling instead uses a dedicated server call through toServerTree. Expand and collapse
 * change only client state, but for a non-current node any unsaved edits are saved first.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDServer;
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
import com.zalralix.client.local.MText;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MTimeoutError;

import jaxb.workarea.DialogFrameState;

public class MCCardTreeTableDialog extends MCCardTableDataDialog implements MCardTreeTableDialog {
	/**
	 * The same request object is passed to the superclass as its generic channel; it is kept here
	 * with its tree type so doMoveLowerFirstChild can be called.
	 */
	final MDDToServer.CardTreeTableDialog toServerTree;

	/* ------------------------------------------------------------ */
	/* -- Static Factory ------------------------------------ */
	/* ------------------------------------------------------------ */

	public static MCCardTreeTableDialog createDialog(final MCGlobalDataModel cGlobalData, final MDialogAccess cAccess, final MDSDialog dsDialog, final MCFavorites favorites, final MSLLayout sLayout, final MUserLayoutSettings.CardTableDialog cLayout, final MDialogSettings dialogSettings, final DialogFrameState frameState, final MDialogAPICallback.Alert alertCB, final MDialogAPICallback.ProgressBar progressBarCB, final MDialogAPICallback.FileSelection fileSelectionCB, final MDialogAPICallback.VisibleField visibleFieldCB, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings) {
		// Builds the server request object from global data and the dialog spec, then hands it to
		// the constructor.
		final MDDToServer.CardTreeTableDialog toServerDialog = MDDToServer.CardTreeTableDialog.create(cGlobalData.getAppcall(), cGlobalData.getEnumTypeList(), dsDialog, cGlobalData.getPreferences());
		return new MCCardTreeTableDialog(cGlobalData, cAccess, alertCB, progressBarCB, fileSelectionCB, visibleFieldCB, dsDialog, favorites, sLayout, cLayout, dialogSettings, frameState, toServerDialog, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
	}

	/* ------------------------------------------------------------ */
	/* -- Constructors ------------------------------------- */
	/* ------------------------------------------------------------ */

	public MCCardTreeTableDialog(final MCGlobalDataModel cGlobalData, final MDialogAccess cAccess, final MDialogAPICallback.Alert alertCB, final MDialogAPICallback.ProgressBar progressBarCB, final MDialogAPICallback.FileSelection fileSelectionCB, final MDialogAPICallback.VisibleField visibleFieldCB, final MDSDialog dsDialog, final MCFavorites favorites, final MSLLayout sLayout, final MUserLayoutSettings.CardTableDialog cLayout, final MDialogSettings dialogSettings, final DialogFrameState frameState, final MDDToServer.CardTreeTableDialog toServerTree, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings) {
		super(cGlobalData, cAccess, alertCB, progressBarCB, fileSelectionCB, visibleFieldCB, dsDialog, favorites, sLayout, cLayout, dialogSettings, frameState, toServerTree, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
		this.toServerTree = toServerTree;

		// tablePane is already usable here because the superclass constructor has run; each action
		// label embeds the pane title.
		final MText text = cGlobalData.getMText();
		final String paneTitle = tablePane.getTitle();
		indentAction = new MCIndentAction(text.IndentMenu(paneTitle));
		outdentAction = new MCOutdentAction(text.OutdentMenu(paneTitle));
		expandAction = new MCExpandAction(text.ExpandMenu(paneTitle));
		collapseAction = new MCCollapseAction(text.CollapseMenu(paneTitle));
		enableDisableActionsAction = new MCEnableDisableActionsAction();

		// When the add-lower action flips between enabled and disabled, the tree pane re-notifies
		// its structure listeners so they can pick up the change.
		final MBasicAction addLowerAction = getAddLowerAction();
		if(addLowerAction != null) {
			addLowerAction.addListener(new MBasicAction.Listener() {
				@Override
				public void enabledChanged() {
					treeTablePane.updateTreeStructureListeners();
				}
			});
		}

	}

	/**
	 * Forwards structure, node, row-data and current-node changes to fireCurrentDataChanged so the
	 * tree actions' enabled state is recomputed; insert, delete, expand and per-field events are
	 * ignored.
	 */
	private class TreeActionEnabledListener implements MTreeTablePane.TreeTableListener {

		@Override
		public void treeStructureChanged(final MTreeTablePane.TreeTableNode nodeWhereMoveInitiated) {
			fireCurrentDataChanged();
		}

		@Override
		public void treeNodesChanged() {
			fireCurrentDataChanged();
		}

		@Override
		public void nodeInserted(final MTreeTablePane.TreeTableNode newChild, final MTreeTablePane.TreeTableNode parent, final int childIndex) {}

		@Override
		public void nodeDeleted(final MTreeTablePane.TreeTableNode oldChild, final MTreeTablePane.TreeTableNode parent, final int oldChildIndex) {}

		@Override
		public void nodeExpanded(final MTreeTablePane.TreeTableNode expandedNode, final boolean expand) {}

		@Override
		public void rowDataChanged(final MTreeTablePane.TreeTableNode changedNode) {
			fireCurrentDataChanged();
		}

		@Override
		public void fieldDataChanged(final MTreeTablePane.TreeTableNode changedNode, final int column) {}

		@Override
		public void aboutToChangeCurrentNode() {}

		@Override
		public void currentNodeChanged() {
			fireCurrentDataChanged();
		}
	}

	@Override
	protected MCTableDataPane createTablePane(final MDSTablePaneSpec tps, final MFavorites.PaneFavorites tpFaves, final MSLTablePane sltp, final MUserLayoutSettings.CardTableDialog layout, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings, final IMParserWarning warnings) {
		// The null check reuses the existing tree pane on repeated calls, so the listener is
		// registered only once.
		if(treeTablePane == null) {
			treeTablePane = new MCTreeTablePane(this, alertCB, tps, tpFaves, sltp, layout, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, warnings);
			treeTablePane.addTableListener(new TreeActionEnabledListener());
		}
		return treeTablePane;
	}

	public MCTreeTablePane getTreePane() {
		return (MCTreeTablePane)tablePane;
	}

	/**
	 * Has no initializer, so a value stored by createTablePane while the superclass constructor
	 * runs is not reset after super returns.
	 */
	private MCTreeTablePane treeTablePane;

	/**
	 * Inserts a row where the tree pane says it belongs, which may differ from the current row.
	 */
	private class MCInsertTreeAction extends MCInsertLowerAction {
		MCInsertTreeAction(final String name) {
			super(name);
		}

		@Override
		protected void run() throws MCBasicDialog.CancelOperationException, MExternalError, MDDFromServer.MReplyException, NotLoggedInException, MDataValidationException {
			// Pending edits are saved before the current row can change below.
			saveAskUser(false);
			// If the tree pane keeps the current row, skipInsertRow stays true; otherwise the
			// current row moves to insertRow and false is passed to the server initialization.
			final int insertRow = treeTablePane.getInsertRow(tablePane.getCurrentRow());
			boolean skipInsertRow = true;
			if(insertRow != tablePane.getCurrentRow()) {
				skipInsertRow = false;
				tablePane.changeCurrentRow(insertRow);
			}
			handleReply(doInitializeLowerInsert(skipInsertRow));
			setCurrentField(getFirstOpenVisibleTableField());
		}
	}

	@Override
	protected MCInsertLowerAction createInsertLowerAction(final String name) {
		return new MCInsertTreeAction(name);
	}

	/**
	 * Appending at the end may be redirected by the tree pane; if getInsertRow returns an existing
	 * row, the add becomes an insert at that row, otherwise the plain append in the superclass
	 * runs.
	 */
	private class MCAddLowerTreeAction extends MCAddLowerAction {
		protected MCAddLowerTreeAction(final String name) {
			super(name);
		}

		@Override
		protected void run() throws MCBasicDialog.CancelOperationException, MExternalError, MDDFromServer.MReplyException, NotLoggedInException, MDataValidationException {
			final int insertRow = treeTablePane.getInsertRow(tablePane.getRowCount());
			if(insertRow != tablePane.getRowCount()) {
				tablePane.changeCurrentRow(insertRow);
				handleReply(doInitializeLowerInsert(false));
				setCurrentField(getFirstOpenVisibleTableField());
			} else {
				super.run();
			}
		}
	}

	@Override
	protected MCAddLowerAction createAddLowerAction(final String name) {
		return new MCAddLowerTreeAction(name);
	}

	/* ------------------------------------------------------------ */
	/* -- Indentation ------------------------------------------- */
	/* ------------------------------------------------------------ */

	private final MCIndentAction indentAction; // Server Action Name: | MoveLowerFirstChild

	@Override
	public MBasicDialog.MDialogAction getIndentAction() {
		return indentAction;
	}

	/**
	 * Reports whether the server still sees what the dialog last loaded: both the card pane's
	 * record and the table's record list must match their old copies.
	 */
	private final MDDToServer.CardTableDialog.MLockLostCallback lockLostCBTree = new MDDToServer.CardTableDialog.MLockLostCallback() {
		@Override
		public boolean equals(final MDDServer.MRecord activeRecord, final MDDFromServer.MRecordList visibleTable) {
			return cardPane.equalsOldRecord(activeRecord) && getThisTablePane().equalsOldRecordList(visibleTable);
		}

	};

	MDDToServer.CardTableDialog.MLockLostCallback getLockLostCallbackTree() {
		return lockLostCBTree;
	}

	final class MCIndentAction extends MCMoveAction {
		MCIndentAction(final String name) {
			super(name);
		}

		@Override
		void run() throws MDDFromServer.MReplyException, NotLoggedInException, MExternalError {
			final int curRowInx = tablePane.getCurrentRow();
			final int prevSiblingRow = treeTablePane.getPrevRowForIndent(curRowInx);
			if(prevSiblingRow == curRowInx) {
				// do nothing
			} else if(treeTablePane.siblingRows(curRowInx, prevSiblingRow)) {
				final MTreeTablePane.TreeTableNode prevSibling = treeTablePane.getNodeForRow(prevSiblingRow);
				if(prevSibling.getChildCount() == 0) {
					final MDDFromServer.MCardTreeTableReply.MMoveLowerFirstChildReply reply;
					try {
						reply = toServerTree.doMoveLowerFirstChild(serverCB, getLockLostCallbackTree(), cardPane.getOldRecord(), tablePane.getOldRecord(), tablePane.getRecord(prevSiblingRow), null);
						MCCardTreeTableDialog.this.updateFromServer(reply);
					} catch(final MTimeoutError e) {
						// A timeout on this call is not expected, so it is rethrown as an internal
						// error.
						throw new MInternalError("Did not expect time out error exception", e);
					}
				} else {
					final int lastSiblingChindRowInx = prevSibling.getChildAt(prevSibling.getChildCount() - 1).getRowIndex();
					doMove(tablePane.getOldRecord(), tablePane.getRecord(lastSiblingChindRowInx), false);
				}
			} else {
				// The previous row is not a sibling, so the current row is simply moved after it.
				doMove(tablePane.getOldRecord(), tablePane.getRecord(prevSiblingRow), false);
			}
		}

		@Override
		boolean isEnabled(final MState activeRecordState, final MDDServer.MEnableList actionEnable) {
			// With moves outside the context enabled, the tree pane must also allow indenting; the
			// base rules still apply afterwards.
			if(tablePane.isMoveOutsideContextEnabled()) {
				if(!treeTablePane.isIndentPossible()){
					return false;
				}
				
			}
			return super.isEnabled(activeRecordState, actionEnable);
		}

		@Override
		public String getName() {
			return "MCIndentAction";
		}

	}

	/* ------------------------------------------------------------ */
	/* -- OUTdentation ------------------------------------------- */
	/* ------------------------------------------------------------ */

	private final MCOutdentAction outdentAction;

	public MBasicDialog.MDialogAction getOutdentAction() {
		return outdentAction;
	}

	final class MCOutdentAction extends MCMoveAction {
		MCOutdentAction(final String name) {
			super(name);
		}

		@Override
		void run() throws MDDFromServer.MReplyException, NotLoggedInException, MExternalError {
			final int curRowInx = tablePane.getCurrentRow();
			// As with indent, a returned row equal to the current row means no outdent is
			// possible.
			final int prevSiblingRow = treeTablePane.getPrevRowForOutdent(curRowInx);
			if(prevSiblingRow == curRowInx) {
				// do nothing
			} else {
				// The row is placed after the returned row, which moves it out of its current
				// parent.
				doMove(tablePane.getOldRecord(), tablePane.getRecord(prevSiblingRow), false);
			}
		}

		@Override
		boolean isEnabled(final MState activeRecordState, final MDDServer.MEnableList actionEnable) {
			if(tablePane.isMoveOutsideContextEnabled()) {
				if(!treeTablePane.isOutdentPossible()){
					return false;
				}
				
			}
			return super.isEnabled(activeRecordState, actionEnable);
		}

		@Override
		public String getName() {
			return "MCOutdentAction";
		}

	}

	/* ------------------------------------------------------------ */
	/* -- Expand ------------------------------------------------ */
	/* ------------------------------------------------------------ */

	abstract class MCExpandGenericAction extends MCMSLDialog.MCMSLDialogAction {
		MCExpandGenericAction(final String name) {
			super(name, false);
		}

		@Override
		boolean isEnabled(final MState activeRecordState, final MDDServer.MEnableList actionEnable) {
			return activeRecordState.isExist();
		}

		@Override
		public String getName() {
			return "MCExpandAction";
		}

		@Override
		void run() {
			throw new MInternalError("This api action should not be called");
		}

	}

	final class MCExpandAllAction extends MCExpandGenericAction {
		MCExpandAllAction() {
			super(getMText().ExpandAllMenu());
		}

	}

	final class MCExpandToLevelAction extends MCExpandGenericAction {
		MCExpandToLevelAction(final int level) {
			// level is zero-based while the label is one-based, so level 0 shows "1".
			super(getMText().ExpandToLevelMenu("" + (level + 1)));
		}

	}

	private final MCExpandAction expandAction;

	public MBasicDialog.MDialogAction getExpandAction() {
		return expandAction;
	}

	final class MCExpandAction extends MCExpandGenericAction {
		MCExpandAction(final String name) {
			super(name);
		}

		@Override
		boolean isEnabled(final MState activeRecordState, final MDDServer.MEnableList actionEnable) {
			// Enabled only in the ExistLower state, for a current node that has children and is
			// collapsed.
			if(activeRecordState == MState.ExistLower) {
				final MTreeTablePane.TreeTableNode current = treeTablePane.getCurrentNode();
				return current != null && current.getChildCount() > 0 && !current.isExpanded();
			} else {
				return false;
			}
		}

		@Override
		void run() { // Client side only, no server round trip
			treeTablePane.getCurrentNode().setExpanded(true);
			// Re-fires enablement so collapse becomes available and expand unavailable.
			fireCurrentDataChanged();
		}

	}

	private final MCCollapseAction collapseAction;

	public MBasicDialog.MDialogAction getCollapseAction() {
		return collapseAction;
	}

	final class MCCollapseAction extends MCExpandGenericAction {
		MCCollapseAction(final String name) {
			super(name);
		}

		@Override
		boolean isEnabled(final MState activeRecordState, final MDDServer.MEnableList actionEnable) {
			// Mirror of expand: requires a current node with children that is currently expanded.
			if(activeRecordState == MState.ExistLower) {
				final MTreeTablePane.TreeTableNode current = treeTablePane.getCurrentNode();
				return current != null && current.getChildCount() > 0 && current.isExpanded();
			} else {
				return false;
			}
		}

		@Override
		void run() { // Client side only, no server round trip
			treeTablePane.getCurrentNode().setExpanded(false);
			fireCurrentDataChanged();
		}

	}

	private final MCEnableDisableActionsAction enableDisableActionsAction;

	public MBasicDialog.MDialogAction getEnableDisableActionsAction() {
		return enableDisableActionsAction;
	}

	/**
	 * Has an empty name and is always enabled; running it only refreshes the action states.
	 */
	final class MCEnableDisableActionsAction extends MCExpandGenericAction {
		MCEnableDisableActionsAction() {
			super("");
		}

		@Override
		boolean isEnabled(final MState activeRecordState, final MDDServer.MEnableList actionEnable) {
			return true;
		}

		@Override
		void run() { // Client side only; triggers a refresh of the action states
			fireCurrentDataChanged();
		}
	}

	public MBasicDialog.MBasicDialogAction getExpandAllAction() {
		return new MCExpandAllAction();
	}

	public MBasicDialog.MBasicDialogAction getExpandToLevelAction(final int level) {
		return new MCExpandToLevelAction(level);
	}

	/**
	 * After the base notification, the four tree actions re-fire their enabled state; the
	 * add-lower and enable/disable actions are not re-fired here.
	 */
	@Override
	void fireCurrentDataChanged() {
		super.fireCurrentDataChanged();
		outdentAction.fireEnabledChanged();
		indentAction.fireEnabledChanged();
		expandAction.fireEnabledChanged();
		collapseAction.fireEnabledChanged();
	}

	final class MCMoveDirectTreeAction extends MCMoveDirectAction {
		@Override
		protected void run(final int toRow) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MKeyExistsErrorException, MDDFromServer.MLockLostErrorException, NotLoggedInException, MExternalError {
			// Reset first so a thrown exception leaves the move marked as failed.
			moveSucceded = false;
			final int fromRow = tablePane.getCurrentRow();
			int siblingRow = toRow;
			// Moving up places the row before the target. Moving down places it after the target,
			// unless the target is expanded with children; then it goes before the first child.
			// Example: from row 1 to row 3, where row 3 is expanded with a child at row 4, the row
			// is moved before row 4 and becomes that node's first child.
			boolean moveBefore = fromRow > toRow;
			if(!moveBefore) {
				final MTreeTablePane.TreeTableNode sibling = treeTablePane.getNodeForRow(siblingRow);
				if(sibling.getChildCount() > 0 && sibling.isExpanded()) {
					moveBefore = true;
					siblingRow = sibling.getChildAt(0).getRowIndex();
				}
			}
			doMove(tablePane.getOldRecord(), tablePane.getRecord(siblingRow), moveBefore);
			moveSucceded = true;
		}
	}

	@Override
	protected MCMoveDirectAction createMoveDirectAction() {
		return new MCMoveDirectTreeAction();
	}

	@Override
	public boolean moveNode(MTreeTablePane.TreeTableNode movingNode, MTreeTablePane.TreeTableNode siblingNode) throws NotLoggedInException, MExternalError {
		// The add-row placeholder cannot act as a sibling, so the last shown row takes its place.
		if(siblingNode.isAddRowNode()) {
			// This is the AddRow node, which doesn't support sequencing. Find the last node shown instead as the sibling node
			int row = treeTablePane.getRowCount()-1;
			siblingNode = treeTablePane.getNodeForRow(row);
		}
		// Walks from the sibling up to the root; meeting the moving node means the move would put
		// a node inside its own subtree, which is refused.
		MTreeTablePane.TreeTableNode potentialAncestor = siblingNode;
		while (potentialAncestor != null) {
			if (potentialAncestor == movingNode) {
				// Requested move would involve moving node into itself. Not allowed...
				return false;
			}
			potentialAncestor =  potentialAncestor.getParent();
		}
		return moveRow(movingNode.getRowIndex(), siblingNode.getRowIndex());
	}

	@Override
	public boolean isCollapseAllowed(MTreeTablePane.TreeTableNode node) throws NotLoggedInException, MExternalError {
		return isExpandOrCollapseAllowed(node);
	}

	/**
	 * Shared rule for expand and collapse. Nothing is allowed without an existing record, and the
	 * current node is always allowed. For any other node, unsaved edits are saved first, and a
	 * validation or reply failure blocks the change; other exceptions propagate to the caller.
	 */
	private boolean isExpandOrCollapseAllowed(MTreeTablePane.TreeTableNode node) throws NotLoggedInException, MExternalError {
		if(!getCurrentState().isExist()){
			return false;
		}
		if (node == treeTablePane.getCurrentNode()) {
			return true;
		}
		if (isDirty()) {
			try {
					handleReply(doSaveCT(false));
			} catch(MDataValidationException e) {
				// do nothing - saved is not done
				return false;
			} catch (MDDFromServer.MReplyException e) {
				return false;
			}
		}
		return true; 
	}

	@Override
	public boolean isExpandAllowed(MTreeTablePane.TreeTableNode node) throws NotLoggedInException, MExternalError {
		return isExpandOrCollapseAllowed(node);
	}

	@Override
	protected MDDToServer getToServer() {
		return toServer;
	}
}

/*
 * Adds tree operations to the card-table dialog. It offers actions for indent, outdent, expand,
 * collapse and expand to a level, plus per-node checks for expanding, collapsing and moving a node
 * under a new parent. Each check can fail on a lost login or an external error.
 */
package com.zalralix.api;

import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;

public interface MCardTreeTableDialog extends MCardTableDataDialog {

	MDialogAction getOutdentAction();

	MDialogAction getIndentAction();

	MBasicDialogAction getExpandAllAction();

	/**
	 * Returns a basic action bound to the given depth, unlike the plain expand action.
	 */
	MBasicDialogAction getExpandToLevelAction(int level);

	MDialogAction getExpandAction();

	MDialogAction getCollapseAction();

	MDialogAction getEnableDisableActionsAction();

	boolean isExpandAllowed(MTreeTablePane.TreeTableNode node) throws NotLoggedInException, MExternalError;

	boolean isCollapseAllowed(MTreeTablePane.TreeTableNode node) throws NotLoggedInException, MExternalError;

	boolean moveNode(MTreeTablePane.TreeTableNode node, MTreeTablePane.TreeTableNode newParentNode) throws NotLoggedInException, MExternalError;

}

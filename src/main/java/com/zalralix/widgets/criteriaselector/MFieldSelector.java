package com.zalralix.widgets.criteriaselector;

import com.zalralix.util.MJDialog;
import com.zalralix.widgets.columnselector.MTreeNode;

//----------------------------------------------------------------------------------------------------------------------
// Interface:	MFieldSelector
//----------------------------------------------------------------------------------------------------------------------

/**
 * Specifies the method that is used to select a field for the left-hand
 * side of a subcriterion, during editing.
 */
public interface MFieldSelector {

	//----------------------------------------------------------------------------------------------------------------------
	// methods
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * Called when a field is to be selected for the left-hand-side of a criterion.
	 * The method should return a field to select, either by asking the user for one,
	 * or by some other algorithm (taking into account the field tree, whose root
	 * is passed in), or return null if the user cancels the action.
	 *
	 * @param rootNode - The root node of the field tree to select from.
	 * @return Returns a field to select to the left-hand-side of the criterion, or null if none.
	 */
	public abstract MTreeNode getSelectedField(MTreeNode rootNode) throws MJDialog.MJDialogForciblyClosed;

}

/*
 * Shows the rows of a table pane as a tree: a row whose parent fields are all empty hangs under a
 * hidden root, and any other row hangs under the row whose key reference fields equal its parent
 * field values. MCTreeStructure builds one MCTreeTableNode per data row, in row order, plus an
 * extra add-row node when adding is enabled; updateTree builds a fresh structure and keeps it only
 * when its signature string differs from the current one. Expanded flags are stored per row key in
 * a bounded LRU cache, so they survive rebuilds, and each node's visibility follows its ancestors'
 * expanded flags. Navigation methods map visible GUI rows to API rows and pick target rows for
 * move, indent and outdent. updateListeners and the updateFromServer overrides keep the tree in
 * step with the value table and fire tree-specific listener events, and a current-node change
 * refreshes dialog dependency information.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.datavalue.MBooleanDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MIntegerDataValue;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.link.MLinkTableField;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.tagparser.dialogspec.MDSField;
import com.zalralix.api.tagparser.dialogspec.MDSTablePaneSpec;
import com.zalralix.api.tagparser.dialogspec.MDSTreeTablePaneSpec;
import com.zalralix.api.tagparser.layout.MSLTablePane;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class MCTreeTablePane extends MCTableDataPane implements MTreeTablePane {

	/**
	 * Same object as the table pane spec, narrowed to the tree spec; it supplies the parent
	 * fields, their key reference fields and the highlight field.
	 */
	private final MDSTreeTablePaneSpec treePaneSpec;

	MCTreeTablePane(MCCardTreeTableDialog teDialog, MDialogAPICallback.Alert alertCallback, MDSTablePaneSpec tablePaneSpec, MFavorites.PaneFavorites favoritesSpec,
			MSLTablePane tablePaneLayout, MUserLayoutSettings.CardTableDialog layoutSettings,
			boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings, IMParserWarning parserWarning) {
		super(teDialog, alertCallback, tablePaneSpec, favoritesSpec, tablePaneLayout, layoutSettings, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, parserWarning);
		// The type check can only run after super(), which must come first; a spec of any other
		// type fails with an internal error.
		if (!(tablePaneSpec instanceof MDSTreeTablePaneSpec)) {
			throw new MInternalError("MCTreeTablePane : Pane spec given is not at tree table pane spec");
		}
		treePaneSpec = (MDSTreeTablePaneSpec)tablePaneSpec;
		// Read once; when it is null, getHighlight returns false for every row.
		highlightField = treePaneSpec.getIsHighlightField();
		// Each current-node change reloads dependent dialog information; login and external errors
		// go to MClientGlobals instead of propagating into the firing code.
		listeners.add(new TreeTableAdapter() {
			@Override
			public void currentNodeChanged() {
				try {
					refreshBecauseDialogDependencyInformationChanged(null);
				} catch (final NotLoggedInException e) {
					MClientGlobals.caughtException(e);
				} catch (final MExternalError e) {
					MClientGlobals.caughtException(e);
				}
			}
		});
	}

	@Override
	public boolean isRowInTableTotalSum(int apiRow) {
		TreeTableNode node = getNodeForRow(apiRow);
		if( node != null) {
			// A row that has children is excluded from the total sum, so only leaf rows are
			// counted; a row with no node falls back to the superclass rule.
			return node.getChildCount() == 0 && super.isRowInTableTotalSum(apiRow);
		} else
			return super.isRowInTableTotalSum(apiRow);
	}

	/**
	 * A tree node for one API row; the hidden root uses rowIndex -1, and the add-row node uses
	 * rowIndex equal to getRowCount(), one past the last data row.
	 */
	private final class MCTreeTableNode implements TreeTableNode {
		private List<MCTreeTableNode> childList;
		/**
		 * Not final because rowAdded renumbers every node that follows an inserted row.
		 */
		private int rowIndex;
		private final MCTreeTableNode parent;
		/**
		 * Built lazily by getRootPath and never cleared, which holds because parent is final.
		 */
		private MCTreeTableNode[] rootPath;
		private boolean isExpanded = false;
		private boolean isVisible = true;
		private String lineNoText = null;

		public MCTreeTableNode(int rowIndex2) {
			this(null, rowIndex2);
			// Forced after delegating, because the other constructor may take a collapsed state
			// from the cache.
			isExpanded = true; // Root always expanded
		}

		public MCTreeTableNode(MCTreeTableNode parent, int rowIndex2) {
			rowIndex = rowIndex2;
			childList = new ArrayList<>();
			this.parent = parent;
			lineNoText = null;
			rootPath = null;
			isExpanded = false;

			//if there is input from the user, take it. otherwise expand.
			MKey key = getKeyForRow(rowIndex2);
			if (key != null) {
				Boolean storedExpandedSettings = expandedStateCache.get(key);
				isExpanded = (storedExpandedSettings == null ? true : storedExpandedSettings.booleanValue());
			}
			// Visibility is set once from the parent, and later changes travel through
			// setDescendantsVisible. Because parents are always created before their children, the
			// parent's flag is final here. Example: under a collapsed parent the child is hidden,
			// and so is the grandchild, since the child's isVisible is already false.
			isVisible = (parent == null || (parent.isVisible && parent.isExpanded));
		}

		public void removeAll() {
			childList.clear();
		}

		public void addChild(MCTreeTableNode node) {
			childList.add(node);
		}

		@Override
		public int getChildIndex(TreeTableNode node) {
			return childList.indexOf(node);
		}

		@Override
		public TreeTableNode getParent() {
			return parent;
		}

		/**
		 * The root counts as both first and last sibling; for any other node the parent has at
		 * least this child.
		 */
		public boolean isFirstSibling() {
			if (parent != null)
				return (parent.getChildAt(0) == this);
			return true;
		}

		public boolean isLastSibling() {
			if (parent != null) {
				int index = parent.getChildCount() - 1;
				return (parent.getChildAt(index) == this);
			}
			return true;
		}

		/**
		 * Sibling lookup uses the parent's childList order, which follows row order; indexOf
		 * matches by identity because equals is not overridden.
		 */
		private MCTreeTableNode getNextSibling() {
			if (isLastSibling())
				return null;
			if (parent != null) {
				int childIndex = parent.getChildIndex(this);
				return (MCTreeTableNode)parent.getChildAt(childIndex + 1);
			}
			return null;
		}

		private MCTreeTableNode getPrevSibling() {
			if (isFirstSibling())
				return null;
			if (parent != null) {
				int childIndex = parent.getChildIndex(this);
				return (MCTreeTableNode)parent.getChildAt(childIndex - 1);
			}
			return null;
		}

		@Override
		public TreeTableNode getNextNonChild() {
			MCTreeTableNode nextSibling = getNextSibling();
			if (nextSibling != null)
				return nextSibling;
			if (parent != null)
				return parent.getNextNonChild();
			return null;
		}

		@Override
		public void setExpanded(boolean expanded) {
			// The new flag is written to the cache under the row key so that a later rebuild keeps
			// it; descendant visibility changes only when the flag actually flips.
			if (expanded != isExpanded) {
				isExpanded = expanded;
				expandedStateCache.put(getKeyForRow(rowIndex), expanded);
				setDescendantsVisible(isExpanded);
			}
		}

		@Override
		public boolean isExpanded() {
			return isExpanded;
		}

		@Override
		public boolean isHighLight() {
			return getHighlight(rowIndex);
		}

		/**
		 * Recursion descends only into expanded children whose visibility changed, because a
		 * collapsed child's descendants stay hidden either way. Example: expanding A with an
		 * expanded child B and a collapsed child C shows B's children, and C becomes visible while
		 * C's children stay hidden.
		 */
		private void setDescendantsVisible(boolean visible) {
			for (int i = 0; i < childList.size(); i++) {
				MCTreeTableNode child = childList.get(i);
				boolean oldVisible = child.isVisible;
				child.isVisible = visible;
				if (child.isExpanded && (oldVisible != visible)) {
					child.setDescendantsVisible(visible);
				}
			}
		}

		@Override
		public boolean isAddRowNode() {
			return (rowIndex == getRowCount());
		}

		@Override
		public boolean isVisible() {
			return isVisible;
		}

		@Override
		public int getChildCount() {
			return childList.size();
		}

		@Override
		public TreeTableNode getChildAt(int childIndex) {
			if (childIndex < 0 || childIndex >= childList.size())
				return null;
			else
				return childList.get(childIndex);
		}

		@Override
		public int getRowIndex() {
			return rowIndex;
		}

		@Override
		public Object[] getChildren() {
			return childList.toArray();
		}

		@Override
		public TreeTableNode[] getRootPath() {
			if (rootPath == null) {
				if (parent != null) {
					TreeTableNode[] parentPath = parent.getRootPath();
					rootPath = new MCTreeTableNode[parentPath.length + 1];
					for (int i = 0; i < parentPath.length; i++) {
						rootPath[i] = (MCTreeTableNode)parentPath[i];
					}
					rootPath[parentPath.length] = this;
				} else {
					rootPath = new MCTreeTableNode[1];
					rootPath[0] = this;
				}
			}
			return rootPath;
		}

		@Override
		public int getDepth() {
			return getRootPath().length - 1;
		}

		@Override
		public String getLineIdentifier() {
			if (lineNoText == null) {
				if (rowIndex >= 0 && rowIndex < getRowCount()) {
					String parentLineNo = (parent == null ? "" : parent.getLineIdentifier());
					String tmpLineNo = getLineNumberFieldValue(rowIndex);
					if (parentLineNo.length() > 0) {
						lineNoText = parentLineNo + "." + tmpLineNo;
					} else {
						lineNoText = tmpLineNo;
					}
				} else {
					lineNoText = "";
				}
			}
			return lineNoText;
		}

		@Override
		public String getLineNumber() {
			// One-based row position, independent of the tree shape.
			return Integer.toString(rowIndex + 1);
		}

		public void dataChanged() {
			lineNoText = null;
		}

		@Override
		public String toString() {
			// Debug text of the form row index, colon, then the first table field's text when that
			// field is a text field.
			String res = "" + rowIndex + ":";
			if (rowIndex >= 0 && rowIndex < getRowCount()) {
				MLinkTableField field = getTableField(0);
				if (field instanceof MTableField.MText) {
					res += ((MTableField.MText)field).getValue(rowIndex);
				}
			} else {
				res += "null";
			}
			return res;
		}
	}

	/**
	 * Snapshot of the tree for the current rows: the root, rowNodes indexed by API row, a lazily
	 * rebuilt list of visible nodes and a cached signature string.
	 */
	private final class MCTreeStructure {
		private final MCTreeTableNode theRoot;
		private final ArrayList<MCTreeTableNode> rowNodes = new ArrayList<>();
		private boolean visibleRowNodesUpdated = false;
		private final ArrayList<MCTreeTableNode> visibleRowNodes = new ArrayList<>();
		private String treeStructureString = null;

		public MCTreeStructure() {
			theRoot = new MCTreeTableNode(-1);
		}

		public MCTreeStructure(MCTreeTableNode root) {
			theRoot = root;
		}

		/**
		 * Single pass in row order with a stack of candidate ancestor rows. A child must come
		 * after its parent, inside the parent's contiguous block, or else the parent has already
		 * been popped and an internal error is thrown. Example: rows 0 (top-level), 1 (child of
		 * 0), 2 (child of 1), 3 (child of 0): at row 3 the stack is [0,1,2], rows 2 and 1 fail
		 * isChildOf and are popped, and row 0 matches.
		 */
		private void updateRowNodes() {
			visibleRowNodesUpdated = false;
			treeStructureString = null;
			Stack<Integer> stack = new Stack<>();
			int rootCount = 0;
			for (int i = 0; i < getRowCount(); i++) {
				MCTreeTableNode parentNode = null;
				int parentRow = -1;
				if (!isRoot(i)) {
					// find parent
					while (!stack.empty()) {
						Integer n = stack.peek();
						if (isChildOf(i, n)) {
							parentRow = n.intValue();
							parentNode = rowNodes.get(parentRow);
							break;
						}
						stack.pop();
					}
					if (parentNode == null) {
						throw new MInternalError("Could not find parent for row " + i);
					}
				} else {
					parentNode = theRoot;
					// A top-level row ends every open branch, so no earlier row can become the
					// parent of a later one.
					stack.clear();
					parentRow = rootCount;
					rootCount++;
				}
				stack.push(new Integer(i));
				addNode(parentNode, i);
			}
			// The add-row node is appended under the root after all data rows.
			if (dialogModel.addLowerAction.isEnabled()) {
				addNode(theRoot, getRowCount());
			}
		}

		/**
		 * Keeps row order; getVisibleRowNodes rebuilds it only when visibleRowNodesUpdated has
		 * been cleared.
		 */
		private void updateVisibleRowNodes() {
			visibleRowNodes.clear();
			for (MCTreeTableNode node : rowNodes) {
				if (node.isVisible()) {
					visibleRowNodes.add(node);
				}
			}
			visibleRowNodesUpdated = true;
		}

		protected List<MCTreeTableNode> getRowNodes() {
			return rowNodes;
		}

		protected List<MCTreeTableNode> getVisibleRowNodes() {
			if (!visibleRowNodesUpdated) {
				updateVisibleRowNodes();
			}
			return visibleRowNodes;
		}

		public void updateTree() {
			updateRowNodes();
		}

		/**
		 * Inserts at rIndex in rowNodes and appends to the parent's children; callers pass the
		 * next free row index, so both lists stay in row order.
		 */
		private MCTreeTableNode addNode(MCTreeTableNode parentNode, int rIndex) {
			MCTreeTableNode newNode = new MCTreeTableNode(parentNode, rIndex);
			rowNodes.add(rIndex, newNode);
			parentNode.addChild(newNode);
			return newNode;
		}

		/**
		 * Signature built in preorder, one "R<row>C<childCount>X<+ or ->H<height>" group per node,
		 * with "<unknown>" as the root's height. Two structures are equal when their signatures
		 * match, so updateTree discards a rebuild whose shape, expansion and row heights are all
		 * unchanged.
		 */
		public String getTreeStructureString() {
			if (treeStructureString == null) {
				treeStructureString = "";
				buildTreeStructureString(theRoot);
			}
			return treeStructureString;
		}

		private void buildTreeStructureString(TreeTableNode root) {
			int rowIndex = root.getRowIndex();
			treeStructureString += "R" + rowIndex + "C" + root.getChildCount() + "X" + (root.isExpanded() ? "+" : "-") + "H" + (rowIndex >= 0 ? getRowHeightUsingAPIRow(rowIndex) : "<unknown>");
			for (int i = 0; i < root.getChildCount(); i++) {
				buildTreeStructureString(root.getChildAt(i));
			}
		}

		@Override
		public boolean equals(Object o) {
			if (o == this)
				return true;

			if (o instanceof MCTreeStructure)
				return (((MCTreeStructure)o).getTreeStructureString().equals(getTreeStructureString()));
			return false;
		}

		/**
		 * Incremental insert for one new row. The parent is the nearest earlier row that isChildOf
		 * accepts, because rows before newRowIndex keep their indices. rowNodes is rebuilt as the
		 * unchanged prefix, the new node, then the old tail with each rowIndex raised by one.
		 */
		public void rowAdded(int newRowIndex) {
			treeStructureString = null;
			MCTreeTableNode parentNode = null;
			if (!isRoot(newRowIndex)) {
				for (int i = newRowIndex - 1; i >= 0; i--) {
					if (isChildOf(newRowIndex, i)) {
						parentNode = rowNodes.get(i);
						break;
					}
				}
			} else {
				parentNode = theRoot;
			}
			if (parentNode == null) {
				throw new MInternalError("Could not find parent for row " + newRowIndex);
			}

			ArrayList<MCTreeTableNode> oldNodes = new ArrayList<>(rowNodes);
			rowNodes.clear();
			for (int i = 0; i < newRowIndex; i++) {
				MCTreeTableNode node = oldNodes.get(i);
				rowNodes.add(node);
			}
			MCTreeTableNode newNode = new MCTreeTableNode(parentNode, newRowIndex);
			rowNodes.add(newRowIndex, newNode);

			// The reordering compares old row indices, since it runs before the tail is
			// renumbered. Example: a parent with children at rows 1 and 3 and a new row at 3 ends
			// up with children 1, new 3, then the old row 3 renumbered to 4.
			ArrayList<MCTreeTableNode> children = new ArrayList<>(parentNode.childList);
			parentNode.removeAll();
			int i = 0;
			while (i < children.size() && children.get(i).getRowIndex() < newRowIndex) {
				parentNode.addChild(children.get(i));
				i = i + 1;
			}
			parentNode.addChild(newNode);
			while (i < children.size()) {
				parentNode.addChild(children.get(i));
				i = i + 1;
			}

			for (i = newRowIndex; i < oldNodes.size(); i++) {
				MCTreeTableNode node = oldNodes.get(i);
				node.rowIndex = rowNodes.size();
				rowNodes.add(oldNodes.get(i));
			}
			updateVisibleRowNodes();
		}

		/**
		 * Nodes after the removed one keep their rowIndex; the only caller shown removes the
		 * add-row node, which is the last entry.
		 */
		public void rowDeleted(int rIndex) {
			MCTreeTableNode itemToRemove = rowNodes.get(rIndex);
			if (itemToRemove != null) {
				itemToRemove.parent.childList.remove(itemToRemove);
				rowNodes.remove(itemToRemove);
			}
			updateVisibleRowNodes();
		}

		MCTreeTableNode getNodeForRow(int rIndex) {
			if (rIndex >= 0 && rIndex < rowNodes.size())
				return rowNodes.get(rIndex);
			else
				return null;
		}

		// Returns the first row after the subtree of the given row
		private int getNextRowIfCollapsed(int rIndex) {
			TreeTableNode firstNodeNotInSubTree = getNodeForRow(rIndex).getNextNonChild();
			if (firstNodeNotInSubTree != null)
				return firstNodeNotInSubTree.getRowIndex();
			else
				return rowNodes.size();
		}

		/**
		 * Clears every node's cached line identifier so that edited line number values show up on
		 * the next read.
		 */
		public void dataChanged() {
			for (int i = 0; i < rowNodes.size(); i++) {
				getNodeForRow(i).dataChanged();
			}

		}
	} // End inner class MCTreeStructure

	@Override
	public TreeTableNode getCurrentNode() {
		// Returns null when currentRow is -1 or out of range.
		return currentTree.getNodeForRow(currentRow);
	}

	/**
	 * Returns -1 when no visible row follows; getPreviousVisibleRow likewise ends at -1.
	 */
	private int getNextVisibleRow(int row) {
		int nextRow = row + 1;
		while (nextRow < getRowCount() && !currentTree.getNodeForRow(nextRow).isVisible()) {
			nextRow++;
		}
		if (nextRow >= getRowCount())
			return -1;
		else
			return nextRow;
	}

	private int getPreviousVisibleRow(int row) {
		int prevRow = row - 1;
		while (prevRow >= 0 && !currentTree.getNodeForRow(prevRow).isVisible()) {
			prevRow--;
		}
		return prevRow;
	}

	/**
	 * Top-level rows are siblings of one another because they share the hidden root as parent.
	 */
	public boolean siblingRows(int row1, int row2) {
		TreeTableNode node1 = getNodeForRow(row1);
		TreeTableNode node2 = getNodeForRow(row2);
		if (node1 != null && node2 != null)
			return node1.getParent() == node2.getParent();
		else
			return false;
	}

	/**
	 * Replaced as a whole by updateTree when the structure changes, so nodes held by listeners can
	 * belong to the old tree.
	 */
	private MCTreeStructure currentTree = new MCTreeStructure();
	private final MDSField highlightField;
	private TreeTableListeners listeners;

	private MCTreeTableNode getTreeRoot() {
		return currentTree.theRoot;
	}

	private List<MCTreeTableNode> getRowNodes() {
		return currentTree.getRowNodes();
	}

	private List<MCTreeTableNode> getVisibleRowNodes() {
		return currentTree.getVisibleRowNodes();
	}

	public Object[] getAllNodes() {
		return getRowNodes().toArray();
	}

	@Override
	public TreeTableNode getRootAt(int index) {
		return getRoot().getChildAt(index);
	}

	@Override
	public TreeTableNode getRoot() {
		return currentTree.theRoot;
	}

	@Override
	public int getRootCount() {
		return getRoot().getChildCount();
	}

	@Override
	public TreeTableNode getNodeForRow(int row) {
		if (row < 0 || row >= getRowNodes().size())
			return null;
		else
			return getRowNodes().get(row);
	}

	// Maps a row among the visible rows to its index among all rows
	@Override
	protected int guiRowToAPIRow(int guiRow) {
		int rowNumber = guiRow + 1;
		int count = 0;
		for (MCTreeTableNode node : getRowNodes()) {
			if (node.isVisible()) {
				if (rowNumber > 0)
					--rowNumber;
				if (rowNumber == 0)
					return count;
			}
			count += 1;
		}
		return -1;
	}

	// Rebuilds the tree; returns true if its structure changed
	private boolean updateTree() {
		// The new tree takes its expanded flags from the cache, so an unchanged expansion state
		// produces an equal signature; in that case the old nodes stay, listeners keep valid
		// references and only the line identifier caches are cleared.
		MCTreeStructure newTree = new MCTreeStructure();
		newTree.updateTree();
		if (!currentTree.equals(newTree)) {
			currentTree = newTree;
			return true;
		} else {
			currentTree.dataChanged();
		}
		return false;
	}

	/**
	 * With no parent fields configured, every row is top-level.
	 */
	private boolean isRoot(int row) {
		for (int i = 0; i < treePaneSpec.getParentFieldCount(); i++) {
			MDataValue value = getFieldValue(treePaneSpec.getParentFieldAt(i), row);
			if (!value.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A boolean value is used as is, an integer counts as true when it is nonzero, and any other
	 * value type gives false.
	 */
	private boolean getHighlight(int row) {
		if (highlightField != null && row >= 0 && row < getRowCount()) {
			MDataValue value = getFieldValue(highlightField, row);
			if (value instanceof MBooleanDataValue) {
				return ((MBooleanDataValue)value).booleanValue();
			} else if (value instanceof MIntegerDataValue) {
				return ((MIntegerDataValue)value).integerValue() != 0;
			}
		}
		return false;
	}

	/**
	 * All parent field values of row must equal the matching key reference values of parentRow;
	 * one mismatch rejects the pair.
	 */
	private boolean isChildOf(int row, int parentRow) {
		for (int i = 0; i < treePaneSpec.getParentFieldCount(); i++) {
			MDSField tagField = treePaneSpec.getParentFieldAt(i);
			MDataValue value = getFieldValue(tagField, row);
			MDSField tagKeyField = treePaneSpec.getParentKeyReferenceAt(i);
			MDataValue parentCarKeyValue = getFieldValue(tagKeyField, parentRow);
			if (!value.equals(parentCarKeyValue)) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected MCTableDataPane.TableDataListeners createTableListeners() {
		// Kept in the listeners field so the tree-specific fire methods below can be reached.
		listeners = new TreeTableListeners();
		return listeners;
	}

	@Override
	public int getNextRow(int row) {
		MCTreeTableNode currentNode = currentTree.getNodeForRow(row);
		// A collapsed node with children skips its whole subtree. Example: row 2 collapsed over
		// rows 3 and 4 gives 5, or stays at 2 when the row count is 5.
		if (currentNode != null && currentNode.getChildCount() > 0 && !currentNode.isExpanded) {
			int nextRow = currentTree.getNextRowIfCollapsed(row);
			if (nextRow < getRowCount())
				return nextRow;
			else
				return row;
		} else {
			return super.getNextRow(row);
		}
	}

	@Override
	public int getPrevRow(int row) {
		// Nearest earlier visible row, or the row itself when none is visible.
		for (int i = row - 1; i >= 0; i--) {
			MCTreeTableNode prevNode = currentTree.getNodeForRow(i);
			if (prevNode.isVisible()) {
				return i;
			}
		}
		return row;
	}

	@Override
	public int getNextRowForMove(int row) {
		MCTreeTableNode node = currentTree.getNodeForRow(row);
		if (node != null) {
			MCTreeTableNode nextNode = node.getNextSibling();
			// The add-row node is never a move target; returning row itself means there is no
			// move.
			if (nextNode == null || nextNode.isAddRowNode())
				nextNode = null;
			if (nextNode != null) {
				return nextNode.getRowIndex();
			}
		}
		return row;
	}

	@Override
	public int getPrevRowForMove(int row) {
		MCTreeTableNode node = currentTree.getNodeForRow(row);
		if (node != null) {
			MCTreeTableNode prevNode = node.getPrevSibling();
			if (prevNode != null) {
				return prevNode.getRowIndex();
			} else {
				return row;
			}
		}
		return row;
	}

	/**
	 * Starts from the nearest visible row above and climbs parents until its depth is at most one
	 * more than the current node's depth. Example: a current node at depth 1 and a visible row
	 * above at depth 3 climb one parent to depth 2, and that row is returned.
	 */
	public int getPrevRowForIndent(int row) {
		MCTreeTableNode currentNode = currentTree.getNodeForRow(row);
		if (currentNode != null) {
			int prevRow = row - 1;
			while (prevRow >= 0 && !currentTree.getNodeForRow(prevRow).isVisible()) {
				prevRow--;
			}
			if (prevRow >= 0) {
				// Walk up to the ancestor one level below the current node's depth
				MCTreeTableNode parentNode = currentTree.getNodeForRow(prevRow);
				while (parentNode.getDepth() > currentNode.getDepth() + 1) {
					parentNode = parentNode.parent;
				}
				return parentNode.getRowIndex();
			}
		}
		return row;
	}

	public boolean isIndentPossible() {
		MCTreeTableNode currentNode = currentTree.getNodeForRow(currentRow);
		// Indenting needs a previous sibling, so first children and the no-current-row case are
		// refused.
		if (currentNode == null || currentNode.isFirstSibling())
			return false;
		return true;
	}

	public int getInsertRow(int row) {
		int prevRow = getPreviousVisibleRow(row);
		if (prevRow >= 0) {
			TreeTableNode currentNode = getNodeForRow(row);
			TreeTableNode prevNode = getNodeForRow(prevRow);
			// When the visible row above is neither the current node's parent nor one of its
			// siblings, that row sits inside an earlier subtree and is returned instead of row.
			if (currentNode.getParent() != prevNode && currentNode.getParent() != prevNode.getParent())
				return prevNode.getRowIndex();
		}
		return row;
	}

	public int getPrevRowForOutdent(int row) {
		MCTreeTableNode currentNode = currentTree.getNodeForRow(row);
		if (currentNode != null) {
			// For a top-level node this returns the root's -1, a case isOutdentPossible rules out.
			return currentNode.getParent().getRowIndex();
		}
		return row;
	}

	public boolean isOutdentPossible() {
		MCTreeTableNode currentNode = currentTree.getNodeForRow(currentRow);
		if (currentNode == null || currentNode.getParent() == getRoot())
			return false;
		return true;
	}

	void updateTreeStructureListeners() {
		// Fires a structure event only when updateTree actually replaced the tree.
		if (updateTree())
			listeners.fireTreeStructureChanged(getRoot());
	}

	@Override
	protected void updateListeners(MDataValueTable oldDataValues, int oldRow, MState.Pane oldPaneState, boolean isEmpty, TableRowsUpdated newRows) {
		// When the structure changed, the structure event fires before any current-row event so
		// listeners already see the new tree. A current row hidden inside a collapsed subtree
		// moves up to its nearest visible ancestor.
		if (updateTree()) {
			listeners.fireTreeStructureChanged(getRoot());
			MCTreeTableNode newCurrentNode = (MCTreeTableNode)getNodeForRow(currentRow);
			if (newCurrentNode != null && !newCurrentNode.isVisible()) {
				do {
					newCurrentNode = newCurrentNode.parent;
				} while (newCurrentNode != null && !newCurrentNode.isVisible());
				if (newCurrentNode != null)
					currentRow = newCurrentNode.getRowIndex();
			}
			// This branch fires only for a non-empty pane, and only when the row really moved.
			if (!isEmpty && currentRow != oldRow) {
				listeners.fireCurrentRowIndexChanged();
			}
		} else {
			// When the structure is unchanged, value events fire, either for all rows or for each
			// updated row.
			if (newRows.allChanged()) {
				// Fired only when the value table object was replaced. When the table is now
				// empty, it also requires that the pane was not empty before.
				if (oldDataValues != this.oldValues && (!isEmpty || oldPaneState != MState.Pane.PaneEmpty))
					listeners.fireAllRowValuesChanged();
			} else {
				for (int i = 0; i < newRows.getCount(); i++) {
					listeners.fireRowValuesChanged(newRows.getRow(i));
				}
			}
			// A hidden current row moves to its nearest visible ancestor, or to -1 when none
			// exists, and the event fires only if that differs from oldRow.
			if (!isEmpty && currentRow != oldRow) {
				MCTreeTableNode newCurrentNode = currentTree.getNodeForRow(currentRow);
				if (newCurrentNode != null && !newCurrentNode.isVisible()) {
					do {
						newCurrentNode = newCurrentNode.parent;
					} while (newCurrentNode != null && !newCurrentNode.isVisible());
					if (newCurrentNode == null)
						currentRow = -1;
					else
						currentRow = newCurrentNode.getRowIndex();
					if (currentRow != oldRow)
						listeners.fireCurrentRowIndexChanged();
					return;
				}
				listeners.fireCurrentRowIndexChanged();
			}
		}
	}

	private MCCardTreeTableDialog getTreeDialogModel() {
		return (MCCardTreeTableDialog)dialogModel;
	}

	@Override
	void updateFromServer(MDDFromServer.MCardTableReply.MChangeLowerReply reply) {
		MDDFromServer.MUpdatedRecords updatedRecords = reply.getLower();
		// For replies carrying the current and ancestor records, the current row and every
		// ancestor row are marked as updated. The walk stops at the hidden root's negative index,
		// so the root is never marked; other reply kinds go to the superclass.
		if (updatedRecords instanceof MDDFromServer.MCurrentAndAncestorRecords) {
			MDDFromServer.MRecordList records = ((MDDFromServer.MCurrentAndAncestorRecords)updatedRecords).getRecords();
			TreeTableNode node = getNodeForRow(currentRow);
			TableRowsUpdated newRows = new TableRowsUpdated(currentRow);
			for (node = node.getParent(); node != null; node = node.getParent()) {
				if (node.getRowIndex() < 0)
					break;
				newRows.addRow(node.getRowIndex());
			}
			updateFromServer(oldValues.updateRows(records, newRows), reply.get2EnableList().getLower(), newRows);
		} else
			super.updateFromServer(reply);
	}

	@Override
	void updateFromServer(MDDFromServer.MCardTableReply.MInitializeLowerReply reply, int insertPos) {
		// The old row, pane state and add-enabled flag are captured before the insert so the
		// changes can be detected afterwards.
		int oldRow = currentRow;
		MState.Pane oldPaneState = getCurrentPaneState();
		boolean wasAddEnabled = dialogModel.addLowerAction.isEnabled();
		int rowCount = getRowCount();
		// The values must be inserted before rowAdded, because the new node's constructor reads
		// the row key of the inserted row.
		oldValues = oldValues.insertRow(reply.getLower(), insertPos);
		clearDirtyValues();
		// PaneState before updating fields to enable or disable field, before the event
		setCurrentPaneState(MState.Pane.New);
		boolean isAddEnabled = dialogModel.addLowerAction.isEnabled();
		// PaneState for event
		boolean oldPaneLocked = paneLocked;
		// The pre-insert lock flag is passed to each field's stateChanged below.
		paneLocked = false;
		// Update row index
		currentRow = insertPos;
		// The tree is updated before fireRowInserted, which looks the node up by row and asks its
		// parent for the child index.
		currentTree.rowAdded(currentRow);

		listeners.fireRowInserted(currentRow);
		if (wasAddEnabled != isAddEnabled) {
			if (wasAddEnabled) {
				// Delete NewRow
				TreeTableNode newRow = getNodeForRow(getRowCount());
				TreeTableNode parentNode = newRow.getParent();
				int childIndex = parentNode.getChildIndex(newRow);
				currentTree.rowDeleted(getRowCount());
				listeners.fireNodeDeleted(parentNode, childIndex, newRow);
			} else {
				// Insert NewRow
				currentTree.addNode(getTreeRoot(), getRowCount());
				currentTree.updateVisibleRowNodes();
				listeners.fireRowInserted(getRowCount());
			}
		}
		listeners.fireRowValuesChanged(currentRow);
		if (currentRow != oldRow) {
			listeners.fireCurrentRowIndexChanged();
		}
		// Update cfields
		for (int i = 0, n = getFieldCount(); i < n; i++) {
			getCField(i).stateChanged(oldPaneState, oldPaneLocked);
		}
		fireStateChanged();
	}

	/**
	 * Prints the visibility of each data row to standard output.
	 */
	private void printVisibility() {
		for (int i = 0; i < getRowCount(); i++) {
			MCTreeTableNode node = (MCTreeTableNode)getNodeForRow(i);
			if (!node.isVisible())
				System.out.println(node + " is not visible");
			else
				System.out.println(node + " is visible");
		}
	}

	/* ***************************************************************************
	 * Expand/Collapse state cache
	 *************************************************************************** */

	private final MCExpandedStateCache expandedStateCache = new MCExpandedStateCache();

	/**
	 * An access-ordered LinkedHashMap works as an LRU cache: after a put makes the size exceed
	 * 1000, the least recently read or written key is dropped. Example: storing a 1001st key
	 * evicts the stalest one, and that row then defaults to expanded.
	 */
	private static class MCExpandedStateCache extends LinkedHashMap<MKey, Boolean> {
		private static final int MAX_ENTRIES = 1000;
		private static final int INITIAL_SIZE = 100;
		private static final float LOAD_FACTOR = 0.75f;

		public MCExpandedStateCache() {
			super(INITIAL_SIZE, LOAD_FACTOR, true); // access = true for LRU cache
		}

		@Override
		protected boolean removeEldestEntry(Map.Entry<MKey, Boolean> eldest) {
			return size() > MAX_ENTRIES;
		}

		/**
		 * The calls above pass a primitive boolean and an MKey, so Java picks these synchronized
		 * overloads over the inherited put and get.
		 */
		public synchronized void put(MKey key, boolean value) {
			super.put(key, value);
		}

		public synchronized Boolean get(MKey key) {
			return super.get(key);
		}
	}

	/* ***************************************************************************
	 * Tree Table Listeners
	 *************************************************************************** */

	protected class TreeTableListeners extends MCTableDataPane.TableDataListeners {
		protected TreeTableListeners() {
			super();
		}

		/**
		 * Tree events reach only TreeTableListener instances; plain table listeners are skipped.
		 */
		void fireTreeStructureChanged(final TreeTableNode root) {
			log("treeStructureChanged");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(MTableDataPane.TableDataListener l) {
					if (l instanceof MTreeTablePane.TreeTableListener) {
						((MTreeTablePane.TreeTableListener)l).treeStructureChanged(root);
					}
				}
			});
		}

		/* (non-Javadoc)
		 * @see com.zalralix.api.MCTableDataPane.TableDataListeners#fireRowInserted(int)
		 */
		@Override
		void fireRowInserted(int row) {
			// The row is mapped to its node, so the node must already be in currentTree when this
			// fires.
			log("rowInserted");
			TreeTableNode newNode = getNodeForRow(row);
			fireNodeInserted(newNode);
		}

		void fireNodeInserted(final TreeTableNode node) {
			log("nodeInserted");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(MTableDataPane.TableDataListener l) {
					if (l instanceof MTreeTablePane.TreeTableListener) {
						((MTreeTablePane.TreeTableListener)l).nodeInserted(node, node.getParent(), node.getParent().getChildIndex(node));
					}
				}
			});
		}

		void fireNodeDeleted(final TreeTableNode parentNode, final int index, final TreeTableNode deletedNode) {
			log("nodeInserted");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(MTableDataPane.TableDataListener l) {
					if (l instanceof MTreeTablePane.TreeTableListener) {
						((MTreeTablePane.TreeTableListener)l).nodeDeleted(deletedNode, parentNode, index);
					}
				}
			});
		}

		void fireNodeExpanded(final TreeTableNode node, final boolean state) {
			// Passes the node and its new expanded state to tree listeners.
			log("nodeExpanded : " + state + " for " + node);
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(MTableDataPane.TableDataListener l) {
					if (l instanceof MTreeTablePane.TreeTableListener) {
						((MTreeTablePane.TreeTableListener)l).nodeExpanded(node, state);
					}
				}
			});
		}

		/**
		 * Notifies tree table listeners that the current node has changed.
		 */
		void fireCurrentNodeChanged() {
			log("fireCurrentNodeChanged");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(MTableDataPane.TableDataListener l) {
					if (l instanceof MTreeTablePane.TreeTableListener) {
						((MTreeTablePane.TreeTableListener)l).currentNodeChanged();
					}
				}
			});
		}

		/* (non-Javadoc)
		 * @see com.zalralix.api.MCTableDataPane.TableDataListeners#fireAboutToChangeCurrentRowIndex()
		 */
		@Override
		void fireAboutToChangeCurrentRowIndex() {
			// Translated into aboutToChangeCurrentNode for tree listeners.
			log("fireAboutToChangeCurrentRowIndex");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(MTableDataPane.TableDataListener l) {
					if (l instanceof MTreeTablePane.TreeTableListener) {
						((MTreeTablePane.TreeTableListener)l).aboutToChangeCurrentNode();
					}
				}
			});
		}

		/* (non-Javadoc)
		 * @see com.zalralix.api.MCTableDataPane.TableDataListeners#fireCurrentRowIndexChanged()
		 */
		@Override
		void fireCurrentRowIndexChanged() {
			log("fireCurrentRowIndexChanged");
			// Translated into currentNodeChanged, which also triggers the dependency refresh
			// registered in the constructor.
			fireCurrentNodeChanged();
		}

		/* (non-Javadoc)
		 * @see com.zalralix.api.MCTableDataPane.TableDataListeners#fireAllRowValuesChanged()
		 */
		@Override
		void fireAllRowValuesChanged() {
			// Tree listeners receive this as treeNodesChanged.
			log("fireAllRowValuesChanged");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(MTableDataPane.TableDataListener l) {
					if (l instanceof MTreeTablePane.TreeTableListener) {
						((MTreeTablePane.TreeTableListener)l).treeNodesChanged();
					}
				}
			});
		}

		@Override
		void fireRowValuesChanged(int row) {
			// The row is mapped to its node, which is null for an out-of-range row.
			fireRowValuesChanged(getNodeForRow(row));
		}

		void fireRowValuesChanged(final TreeTableNode node) {
			log("fireRowValuesChanged");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(MTableDataPane.TableDataListener l) {
					if (l instanceof MTreeTablePane.TreeTableListener) {
						((MTreeTablePane.TreeTableListener)l).rowDataChanged(node);
					}
				}
			});
		}

		void fireFieldValueChanged(final TreeTableNode node, final int guiColIndex) {
			log("fireFieldValueChanged");
			forAllListeners(new ListenerFunction() {
				@Override
				void apply(MTableDataPane.TableDataListener l) {
					if (l instanceof MTreeTablePane.TreeTableListener) {
						((MTreeTablePane.TreeTableListener)l).fieldDataChanged(node, guiColIndex);
					}
				}
			});
		}

		@Override
		void fireFieldValueChanged(int row, int guiColIndex) {
			// The row is mapped to its node before the field event fires.
			fireFieldValueChanged(getNodeForRow(row), guiColIndex);
		}
	}

	public boolean showLineIdentifiers() {
		// Line identifiers are shown only when line numbers are not hidden and a line number field
		// exists.
		return (!isHideLineNumbers() && hasLineNumberField());
	}
}

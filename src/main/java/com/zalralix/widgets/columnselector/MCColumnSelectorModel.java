/*
 * Keeps the state behind a column chooser: a searchable tree of available nodes, a list of chosen
 * columns wrapped as MCListElement, that list's selection, and four Swing actions for adding,
 * removing and moving columns. Listeners registered in the constructor enable each action from the
 * current tree or list selection, and a list data listener recomputes which rows may carry a
 * subtotal after every list change. Mutating methods end by firing the shared listener support,
 * which passes each external listener a fresh getSelectedColumns snapshot unless notifyListeners
 * is false. Report layout values are held separately and wrapped in a new MCReportLayoutModel on
 * request.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.alerts.MIAlertPreferences;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public class MCColumnSelectorModel {

	// model stuff:
	private final MColumnSelectorDataProvider dataProvider;
	private final MIAlertPreferences alertPreferences;
	private final MText mtext;
	private final MCReportSearchTreeModel searchTreeModel; // model for the tree and its selection
	private final DefaultTreeModel treeModel; // reference for convenience
	private final DefaultTreeSelectionModel treeSelectionModel; // reference for convenience
	private final DefaultListModel listModel; // model for the list
	private final DefaultListSelectionModel listSelectionModel; // model for the list selection
	private final MListenerSupport listeners; // to listen to changes in the model
	/**
	 * Only the counted moveElements clears this; while it is false the fire callback delivers
	 * nothing, so a multi-step move reports once at the end.
	 */
	private boolean notifyListeners = true; // set this to false in order to postpone firing changes until model is in a complete state.
	// actions:
	private final AbstractAction addColumnsAction;
	private final AbstractAction removeColumnsAction;
	private final AbstractAction moveColumnsUpAction;
	private final AbstractAction moveColumnsDownAction;
	/**
	 * Starts as the provider's layout; getReportLayoutModel falls back to the provider again while
	 * this is null.
	 */
	private MColumnSelectorDataProvider.MReportLayout reportLayout;

	/**
	 * The listener support is built before setSelectedColumns and setReportLayout run, because
	 * both fire it.
	 */
	public MCColumnSelectorModel(final MColumnSelectorDataProvider dataProvider, final MIAlertPreferences alertPreferences, final MZalralixIni ini, final MText mtext) {
		// references:
		this.dataProvider = dataProvider;
		this.alertPreferences = alertPreferences;
		this.mtext = mtext;
		// the tree stuff:
		this.searchTreeModel = new MCReportSearchTreeModel(dataProvider.getRootNode(), ini, alertPreferences, mtext);
		this.treeModel = searchTreeModel.getTreeModel();
		this.treeSelectionModel = searchTreeModel.getTreeSelectionModel();
		// the list stuff:
		this.listModel = new DefaultListModel();
		this.listSelectionModel = new DefaultListSelectionModel();
		// actions:
		this.addColumnsAction = new AbstractAction(mtext.AddColumns(mtext.YourColumns()), MJClientGUIUtils.getIcon("addColumns")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				addColumns();
			}
		};
		// All four actions start disabled; the selection listeners registered below are what
		// enable them.
		this.addColumnsAction.setEnabled(false);
		this.removeColumnsAction = new AbstractAction(mtext.RemoveColumns(), MJClientGUIUtils.getIcon("removeColumns")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				removeColumns();
			}
		};
		this.removeColumnsAction.setEnabled(false);
		this.moveColumnsUpAction = new AbstractAction(mtext.MoveColumnsUp(), MJClientGUIUtils.getIcon("moveColumnsUp")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				moveColumnsUp();
			}
		};
		this.moveColumnsUpAction.setEnabled(false);
		this.moveColumnsDownAction = new AbstractAction(mtext.MoveColumnsDown(), MJClientGUIUtils.getIcon("moveColumnsDown")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				moveColumnsDown();
			}
		};
		this.moveColumnsDownAction.setEnabled(false);
		// Clearing the tree selection after columns are added also reaches this listener, which
		// disables the add action again.
		treeSelectionModel.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(final TreeSelectionEvent e) {
				addColumnsAction.setEnabled(MCColumnSelectorModel.this.isAddColumnsAllowed());
			}
		});
		// Every selection change, including each one-row step made by setSelectedIndicesInList,
		// recomputes the move and remove actions.
		listSelectionModel.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				moveColumnsUpAction.setEnabled(MCColumnSelectorModel.this.isMoveColumnsUpAllowed());
				moveColumnsDownAction.setEnabled(MCColumnSelectorModel.this.isMoveColumnsDownAllowed());
				removeColumnsAction.setEnabled(MCColumnSelectorModel.this.isRemoveColumnsAllowed());
			}
		});
		// Inserts and removals go to the same handler, so subtotal eligibility is recomputed after
		// every list change; a single one-row move triggers it twice, once for the removal and
		// once for the insert.
		listModel.addListDataListener(new ListDataListener() {
			@Override
			public void contentsChanged(final ListDataEvent e) {
				MCColumnSelectorModel.this.updateSubtotals();
			}

			@Override
			public void intervalAdded(final ListDataEvent e) {
				contentsChanged(e);
			}

			@Override
			public void intervalRemoved(final ListDataEvent e) {
				contentsChanged(e);
			}
		});
		// listeners for external classes:
		this.listeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(final Object listener) {
				if (MCColumnSelectorModel.this.notifyListeners) {
					((MColumnSelectorListener) listener).columnSelectionChanged(getSelectedColumns());
				}
			}
		});
		// final initialization:
		setSelectedColumns(dataProvider.getSelectedColumns());
		setReportLayout(dataProvider.getReportLayout());
		// Adding the initial columns left them selected; clearing the selection leaves the move
		// and remove actions disabled.
		listSelectionModel.clearSelection();
	}

	/**
	 * Looks each saved column up again by name under the tree model's root, so the list holds that
	 * tree's nodes. Saved layout and subtotal are restored by position only when every lookup
	 * produced a field node; if any came back null or not a field, the rest are still listed but
	 * none get their saved settings.
	 */
	private void setSelectedColumns(final MSelectedColumn[] selectedColumns) {
		if (selectedColumns != null) {
			final MTreeNode[] nodes = new MTreeNode[selectedColumns.length];
			final MTreeNode root = (MTreeNode) treeModel.getRoot();
			for (int i = 0; i < selectedColumns.length; i++) {
				nodes[i] = root.getNode(selectedColumns[i].getTreeNode().getName());
			}
			final int[] indices = moveNodesFromTreeToList(nodes, -1);
			if (indices != null && indices.length == nodes.length) {
				for (int j = 0; j < indices.length; j++) {
					// Layout is applied before the subtotal so it is kept when setSubtotal throws,
					// which it does for value columns and for rows outside the subtotal zone.
					try {
						setColumnLayout(indices[j], selectedColumns[j].getColumnLayout());
						setSubtotal(indices[j], selectedColumns[j].getSubtotal());
					}
					catch (final Exception e) { /* columns that do not allow a subtotal are left unchanged */ }
				}
			}
		}
		// Fires even when no saved columns were given.
		listeners.fireChanged();
	}

	/** returns first value element in list below given index */
	private MTreeNode getListValueElementsBelow(final int ix) {
		for (int i = ix + 1; i < listModel.getSize(); i++) {
			final MTreeNode node = ((MCListElement) listModel.getElementAt(i)).getNode();
			if (node.isValue()) {
				return node;
			}
		}
		return null;
	}

	/** returns the topmost value element in list above the given index */
	private MTreeNode getListValueElementsAbove(final int ix) {
		// The scan keeps overwriting, so the result is the value node nearest index 0, not the one
		// nearest ix; e.g. with value columns at rows 0 and 2 and ix 4, it returns the node at row
		// 0. Null means no value column lies above.
		MTreeNode lastValueNode = null;
		for (int i = ix - 1; i > -1; i--) {
			final MTreeNode node = ((MCListElement) listModel.getElementAt(i)).getNode();
			if (node.isValue()) {
				lastValueNode = node;
			}
		}
		return lastValueNode;
	}

	public boolean isMoveColumnsUpAllowed() {
		final int[] selectedIndices = getSelectedIndicesInList(listSelectionModel);
		// Blocked as soon as row 0 is selected, even if other selected rows could move; e.g. rows
		// 0 and 3 selected cannot move up at all.
		return selectedIndices != null && selectedIndices.length > 0 && selectedIndices[0] != 0;
	}

	public boolean isMoveColumnsDownAllowed() {
		final int[] selectedIndices = getSelectedIndicesInList(listSelectionModel);
		// Likewise blocked whenever the last row is among the selected rows.
		return selectedIndices != null && selectedIndices.length > 0 && selectedIndices[selectedIndices.length - 1] != listModel.getSize() - 1;
	}

	public boolean isAddColumnsAllowed() {
		final TreePath[] paths = treeSelectionModel.getSelectionPaths();
		if (paths != null && paths.length > 0) {
			for (int i = 0; i < paths.length; i++) {
				// One field among the selected paths is enough; moveNodesFromTreeToList later
				// skips the non-field ones.
				if (((MTreeNode) paths[i].getLastPathComponent()).isField()) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isRemoveColumnsAllowed() {
		final int[] indices = getSelectedIndicesInList(listSelectionModel);
		return (indices != null) && (indices.length > 0);
	}

	// direction: NORTH = up, SOUTH = down
	private boolean isMoveColumnsAllowed(final int indices[], final int direction) {
		if (direction == SwingConstants.NORTH) {
			return isMoveColumnsUpAllowed();
		}
		else if (direction == SwingConstants.SOUTH) {
			return isMoveColumnsDownAllowed();
		}
		return false;
	}

	public int[] addColumns() {
		// Appends after the last row; returns null when no selected path ends in a field.
		return addTreepathsFromTreeToList(treeSelectionModel.getSelectionPaths(), -1);
	}

	public boolean removeColumns() {
		// Returns false when the list selection is empty.
		return removeFromList(getSelectedElements());
	}

	public int[] moveColumnsUp() {
		return moveSelectedElements(SwingConstants.NORTH);
	}

	public int[] moveColumnsDown() {
		return moveSelectedElements(SwingConstants.SOUTH);
	}

	/**
	 * Inserts the nodes at the end of the given paths starting at index, or appends them when
	 * index is -1; null paths give null.
	 */
	int[] addTreepathsFromTreeToList(final TreePath[] paths, final int index) {
		int[] indices = null;
		if (paths != null) {
			final MTreeNode[] nodes = new MTreeNode[paths.length];
			for (int i = 0; i < paths.length; i++) {
				nodes[i] = (MTreeNode) paths[i].getLastPathComponent();
			}
			indices = moveNodesFromTreeToList(nodes, index);
		}
		return indices;
	}

	/**
	 * Each non-null field node becomes a new list element; with a real index the counter advances
	 * after each insert so the nodes keep their order, e.g. three nodes at index 2 land at rows 2,
	 * 3 and 4. When anything was added, the new rows become the list selection, the tree selection
	 * is cleared and listeners fire once; otherwise null is returned and nothing fires.
	 */
	private int[] moveNodesFromTreeToList(final MTreeNode[] nodes, int index) {
		int[] indices = null;
		if (nodes != null && nodes.length > 0) {
			final Vector indicesOfElementsAdded = new Vector();
			for (int i = 0; i < nodes.length; i++) {
				final MTreeNode node = nodes[i];
				if (node != null && node.isField()) {
					final MCListElement element = new MCListElement(node);
					if (index == -1) {
						listModel.addElement(element);
					}
					else {
						listModel.add(index++, element);
					}
					// indexOf finds this exact element because MCListElement does not override
					// equals, and later inserts go after it, so the recorded row stays valid.
					final Integer elementIndex = new Integer(listModel.indexOf(element));
					indicesOfElementsAdded.add(elementIndex);
				}
			}
			if (indicesOfElementsAdded.size() > 0) {
				indices = new int[indicesOfElementsAdded.size()];
				for (int i = 0; i < indicesOfElementsAdded.size(); i++) {
					indices[i] = ((Integer) indicesOfElementsAdded.get(i)).intValue();
				}
				setSelectedIndicesInList(indices);
				treeSelectionModel.clearSelection();
				listeners.fireChanged();
			}
		}
		return indices;
	}

	private boolean removeFromList(final MCListElement[] elements) {
		boolean elementsRemoved = false;
		// Removal matches by identity; the selection is cleared afterwards because its row numbers
		// no longer point at the same elements.
		for (int i = elements.length - 1; i > -1; i--) {
			if (listModel.removeElement(elements[i])) {
				elementsRemoved = true;
			}
		}
		if (elementsRemoved) {
			listSelectionModel.clearSelection();
			listeners.fireChanged();
		}
		return elementsRemoved;
	}

	int[] moveElementsUp(final MCListElement[] elements, final int count) {
		return moveElements(elements, SwingConstants.NORTH, count);
	}

	int[] moveElementsDown(final MCListElement[] elements, final int count) {
		return moveElements(elements, SwingConstants.SOUTH, count);
	}

	private int[] moveSelectedElements(final int direction) {
		// The indices and the elements both come from the selection in ascending order, so they
		// stay aligned position by position.
		final int[] indices = getSelectedIndicesInList(listSelectionModel);
		int[] result = null;
		final MCListElement[] selectedElements = getSelectedElements();
		if (selectedElements.length > 0) {
			result = moveElements(selectedElements, indices, direction);
		}
		return result;
	}

	/**
	 * Repeats one-row steps count times, re-reading positions before each step because the
	 * previous step shifted them. Each step fires, but notifyListeners is off, so delivery is
	 * skipped and one notification follows if any step moved. E.g. a selected element at row 3
	 * moved up with count 2 ends at row 1 and {1} is returned; a count of 0 moves and fires
	 * nothing.
	 */
	private int[] moveElements(final MCListElement[] elements, final int direction, final int count) {
		boolean elementMoved = false;
		notifyListeners = false;
		for (int i = count; i > 0; i--) {
			final int[] indices = getIndexes(elements);
			if (moveElements(elements, indices, direction) != null) {
				elementMoved = true;
			}
		}
		notifyListeners = true;
		if (elementMoved) {
			listeners.fireChanged();
		}
		return getIndexes(elements);
	}

	int[] getIndexes(final Object[] elements) {
		final int result[] = new int[elements.length];
		for (int i = 0; i < result.length; i++) {
			// indexOf gives -1 for an element no longer in the list.
			result[i] = listModel.indexOf(elements[i]);
		}
		return result;
	}

	/**
	 * Up moves go top row first and down moves bottom row first, so each element passes only
	 * unselected rows. E.g. a,b,X,Y,c with X and Y selected and moved up: X goes to 1, then Y to
	 * 2, giving a,X,Y,b,c; doing Y first would end as a,X,b,Y,c. Returns null and changes nothing
	 * when the current selection may not move that way; otherwise the moved rows become the new
	 * selection.
	 */
	private int[] moveElements(final MCListElement[] elements, final int[] indices, final int direction) {
		if (isMoveColumnsAllowed(indices, direction)) {
			final int[] newIndices = new int[indices.length];
			switch (direction) {
				case SwingConstants.NORTH:
					for (int i = 0; i < indices.length; i++) {
						newIndices[i] = moveElement(elements[i], indices[i], direction);
					}
					break;
				case SwingConstants.SOUTH:
					for (int i = indices.length - 1; i > -1; i--) {
						newIndices[i] = moveElement(elements[i], indices[i], direction);
					}
					break;
			}
			setSelectedIndicesInList(newIndices);
			listeners.fireChanged();
			return newIndices;
		}
		return null;
	}

	private int moveElement(final MCListElement element, final int index, final int direction) {
		if (isMoveColumnsAllowed(new int[] { index }, direction)) {
			// Removing then inserting at index plus or minus one shifts the element by one row;
			// e.g. moving down from 0 in X,b leaves b, then inserts X at 1 for b,X. An
			// out-of-range target returns the unchanged index.
			final int newIndex = index + (direction == SwingConstants.NORTH ? -1 : +1);
			if (newIndex > -1 && newIndex < listModel.getSize()) {
				listModel.removeElement(element);
				listModel.add(newIndex, element);
				return newIndex;
			}
		}
		return index;
	}

	/**
	 * A non-value column may carry a subtotal only if no value column lies above it and at least
	 * one lies below; e.g. for A, B, V, C with V the only value column, A and B are enabled, V is
	 * cleared, and C is cleared and disabled. Enabled rows keep their current subtotal flag, and
	 * value rows never have their enabled flag changed here.
	 */
	private void updateSubtotals() {
		for (int i = 0; i < listModel.getSize(); i++) {
			final MCListElement element = (MCListElement) listModel.getElementAt(i);
			if (element.getNode().isValue()) {
				element.setSubtotal(false);
			}
			else if (getListValueElementsAbove(i) == null && getListValueElementsBelow(i) != null) {
				element.setSubtotalEnabled(true);
			}
			else {
				element.setSubtotal(false);
				element.setSubtotalEnabled(false);
			}
		}
	}

	/**
	 * Elements come back in ascending row order, matching getSelectedIndicesInList; an empty
	 * selection yields an empty array.
	 */
	MCListElement[] getSelectedElements() {
		final int[] indices = getSelectedIndicesInList(listSelectionModel);
		final MCListElement[] elements = new MCListElement[indices.length];
		for (int i = indices.length - 1; i > -1; i--) {
			elements[i] = (MCListElement) listModel.getElementAt(indices[i]);
		}
		return elements;
	}

	public boolean isValue(final int index) {
		// An index outside the list makes getElementAt throw instead of returning false.
		final MCListElement element = (MCListElement) listModel.getElementAt(index);
		if (element != null) {
			return element.getNode().isValue();
		}
		return false;
	}

	public boolean getSubtotal(final int index) {
		return ((MCListElement) listModel.getElementAt(index)).getSubtotal();
	}

	/**
	 * Applies the same rule as updateSubtotals but reports why it fails: value columns, rows with
	 * a value column above, and rows with none below each throw with a message from mtext. Writing
	 * the element back to its own index makes the list fire a contents change, which reruns
	 * updateSubtotals.
	 */
	public void setSubtotal(final int index, final boolean subtotal) throws SetSubtotalException {
		final MCListElement element = (MCListElement) listModel.getElementAt(index);
		final MTreeNode node = element.getNode();
		if (!node.isValue()) {
			final MTreeNode lastValueNode = getListValueElementsAbove(index);
			final MTreeNode valueNode = getListValueElementsBelow(index);
			if (lastValueNode != null) {
				throw new SetSubtotalException(mtext.ValueElementsAbove(node.getTitle(), lastValueNode.getTitle()));
			}
			else if (valueNode == null) {
				throw new SetSubtotalException(mtext.NoValueElementsBelow(node.getTitle()));
			}
			element.setSubtotal(subtotal);
			listModel.setElementAt(element, index);
			listeners.fireChanged();
		}
		else {
			throw new SetSubtotalException(mtext.CannotSetSubtotalOnValue());
		}
	}

	/**
	 * Each row is added as its own one-row interval, so a scattered selection such as rows 1 and 4
	 * is kept exactly.
	 */
	private void setSelectedIndicesInList(final int indices[]) {

		final ListSelectionModel listSelectionModel = getListSelectionModel();
		listSelectionModel.clearSelection();

		for (int i = 0; i < indices.length; i++) {
			listSelectionModel.addSelectionInterval(indices[i], indices[i]);
		}
	}

	/**
	 * Scans only from the lowest to the highest selected row and compacts the hits; e.g. rows 1
	 * and 4 selected give a scratch array of 4, filled with 1 and 4, then copied to length 2. No
	 * selection gives an empty array, never null.
	 */
	private int[] getSelectedIndicesInList(final ListSelectionModel listSelectionModel) {
		final int min = listSelectionModel.getMinSelectionIndex();
		final int max = listSelectionModel.getMaxSelectionIndex();

		if (min >= 0 && max >= 0) {
			final int[] result = new int[max - min + 1];
			int resultIndex = 0;
			for (int i = min; i <= max; i++) {
				if (listSelectionModel.isSelectedIndex(i)) {
					result[resultIndex++] = i;
				}
			}
			final int[] result2 = new int[resultIndex];
			System.arraycopy(result, 0, result2, 0, resultIndex);
			return result2;
		}
		else {
			return new int[0];
		}
	}

	/**
	 * Returns null, not an empty array, for an empty list. Each entry reads its element at call
	 * time, so later subtotal or layout changes to that element show through an earlier snapshot,
	 * while row order is fixed when the snapshot is built.
	 */
	public MSelectedColumn[] getSelectedColumns() {
		MSelectedColumn[] result = null;
		if (listModel.getSize() > 0) {
			result = new MSelectedColumn[listModel.size()];
			for (int i = 0; i < result.length; i++) {
				final MCListElement element = (MCListElement) listModel.get(i);
				result[i] = new MSelectedColumn() {
					@Override
					public boolean getSubtotal() {
						return element.getSubtotal();
					}

					@Override
					public MTreeNode getTreeNode() {
						return element.getNode();
					}

					@Override
					public MSelectedColumn.MColumnLayout getColumnLayout() {
						return element.getColumnLayout();
					}
				};
			}
		}
		return result;
	}

	public void addListener(final MColumnSelectorListener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(final MColumnSelectorListener listener) {
		listeners.removeListener(listener);
	}

	public DefaultListModel getListModel() {
		return listModel;
	}

	public DefaultListSelectionModel getListSelectionModel() {
		return listSelectionModel;
	}

	public MCReportSearchTreeModel getSearchTreeModel() {
		return searchTreeModel;
	}

	public AbstractAction getAddColumnsAction() {
		return addColumnsAction;
	}

	public AbstractAction getMoveColumnsDownAction() {
		return moveColumnsDownAction;
	}

	public AbstractAction getMoveColumnsUpAction() {
		return moveColumnsUpAction;
	}

	public AbstractAction getRemoveColumnsAction() {
		return removeColumnsAction;
	}

	public MCColumnLayoutModel getColumnLayoutModel(final int index) {
		final MCListElement listElement = (MCListElement) listModel.getElementAt(index);
		// Builds a fresh model on each call from the row's title, the provider's width and
		// alignment types and the row's current layout.
		return new MCColumnLayoutModel(listElement.toString(), dataProvider.getWidthTypes(), dataProvider.getAlignmentTypes(), listElement.getColumnLayout(), mtext);
	}

	public void setColumnLayout(final int index, final MSelectedColumn.MColumnLayout layout) {
		((MCListElement) listModel.getElementAt(index)).setColumnLayout(layout);
		listeners.fireChanged();
	}

	public MCReportLayoutModel getReportLayoutModel() {
		// Either branch builds a model that copies the layout's values, so edits made in it are
		// not seen here unless it is passed to setReportLayout.
		if (reportLayout == null) {
			return new MCReportLayoutModel(dataProvider.getReportTitle(), dataProvider.getReportLayout(), mtext);
		}
		return new MCReportLayoutModel(dataProvider.getReportTitle(), reportLayout, mtext);
	}

	public void setReportLayout(final MColumnSelectorDataProvider.MReportLayout reportLayout) {
		this.reportLayout = reportLayout;
		listeners.fireChanged();
	}

	public MColumnSelectorDataProvider.MReportLayout getReportLayout() {
		return reportLayout;
	}

	// should be used with consideration
	public void notifyListeners() {
		// Fires even though nothing changed; delivery still depends on the notifyListeners flag.
		listeners.fireChanged();
	}

	public MIAlertPreferences getAlertPreferences() {
		return alertPreferences;
	}

	MText getMtext() {
		return mtext;
	}

}

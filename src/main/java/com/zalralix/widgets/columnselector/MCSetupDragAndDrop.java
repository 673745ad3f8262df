/*
 * Wires drag and drop for a column selector: tree paths dragged onto the list are inserted there,
 * and list elements dragged within the list are reordered. One gesture listener starts drags from
 * either component, packing its selected paths or elements into an MCTransferableList. One drop
 * listener serves both drop targets and branches on payload type and event source. Mouse adapters
 * installed ahead of the standard ones consume presses on already-selected rows so a
 * multi-selection survives the start of a drag. dragOrigin, recorded when a list drag starts, is
 * read at drop time to pick the move direction.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MCTransferableList;
import com.zalralix.widgets.MDragGestureAdapter;
import com.zalralix.widgets.MJList;
import com.zalralix.widgets.MJTree;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.tree.TreePath;

// Handles Drag & Drop logic:
public class MCSetupDragAndDrop {
	private final MJColumnSelector columnSelector;
	private final MCColumnSelectorModel columnSelectorModel;
	private final MJTree tree;
	private final MJList list;

	private DropTarget treeDropTarget;
	private DropTarget listDropTarget;

	/**
	 * dragOrigin is set only when a drag starts from the list; dropLocation is set on every drop
	 * carrying the list flavor.
	 */
	private Point dragOrigin;
	private Point dropLocation;

	MCSetupDragAndDrop(final MJColumnSelector columnSelector) {
		this.columnSelector = columnSelector;
		tree = this.columnSelector.getTree();
		list = this.columnSelector.getList();
		columnSelectorModel = this.columnSelector.getModel();
		setupDragAndDrop();
	}

	private void setupDragAndDrop() {
		fixMultipleSelections(tree);
		fixMultipleSelections(list);

		final MDragGestureAdapter dragGestureListener = new MDragGestureAdapter() {
			@Override
			public void dragGestureRecognized(final DragGestureEvent event) {
				final MPlatform platform = MThisPlatform.getThisPlatform();
				// No drag is started when all three hold: Mac OS X, applet, and Java 1.7 or newer.
				if (!platform.isMacOSX() || !platform.isApplet() || !platform.isJava170OrNewer()) {
					try {
						final Component comp = event.getComponent();
						if (comp == tree) {
							final TreePath[] treePaths = tree.getSelectionPaths();

							if (treePaths != null && treePaths.length > 0) {
								event.startDrag(DragSource.DefaultMoveDrop, new MCTransferableList(Arrays.asList(treePaths)), this);
							}
						} else if (comp == list) {
							dragOrigin = event.getDragOrigin();
							final MCListElement[] listElements = columnSelectorModel.getSelectedElements();

							if (listElements != null && listElements.length > 0) {
								event.startDrag(DragSource.DefaultMoveDrop, new MCTransferableList(Arrays.asList(listElements)), this);
							}
						}
						// Ignored only for Mac OS X applets running in the new generation plugin
					} catch (final InvalidDnDOperationException e) {
						if (!platform.isMacOSX() || !platform.isApplet() || !platform.isNewGenerationPlugin()) {
							throw e;
						}
					}
				}
			}
		};

		final DropTargetAdapter dropTargetListener = new DropTargetAdapter() {
			@Override
			@SuppressWarnings("rawtypes")
			public void drop(final DropTargetDropEvent dropEvent) {
				try {
					boolean accepted = false;
					final DataFlavor flavor = MCTransferableList.LIST_FLAVOR;
					final Transferable tr = dropEvent.getTransferable();

					if (dropEvent.isDataFlavorSupported(flavor)) {
						final List draggedList = (List) tr.getTransferData(flavor);

						// The array's runtime type follows the first element, so the instanceof
						// checks below can tell tree paths from list elements. An empty list
						// yields an empty MCListElement array, which fails the length check and is
						// rejected.
						final Object[] draggedObjects = draggedList.toArray(!draggedList.isEmpty() && draggedList.get(0) instanceof TreePath ? new TreePath[0] : new MCListElement[0]);
						dropLocation = dropEvent.getLocation();

						// Tree paths dropped on the tree itself are not accepted and end in
						// rejectDrop.
						if (draggedObjects instanceof TreePath[]) {
							if (dropEvent.getSource() == listDropTarget) {
								final int insertIndex = getPreferredDropIndexInList(dropLocation);
								columnSelectorModel.addTreepathsFromTreeToList((TreePath[]) draggedObjects, insertIndex);
								accepted = true;
							}
						} else if (draggedObjects instanceof MCListElement[] && dropEvent.getSource() == listDropTarget) {
							// Example of a move up: elements at rows 3 and 4 are dragged from row
							// 3 to row 1, so offset = 3 - 1 = 2 for moveElementsUp. Example of a
							// move down: rows 0 and 1 are dragged to row 3, so offset = 3 -
							// indexOf(last) 1 = 2. Equal drag and drop rows move nothing but the
							// drop is still accepted.
							final int dropIndex = list.locationToIndex(dropLocation);
							final int dragIndex = list.locationToIndex(dragOrigin);
							if (draggedObjects != null && draggedObjects.length > 0 && dropIndex != -1 && dragIndex != -1) {
								final DefaultListModel listModel = columnSelectorModel.getListModel();
								int offset = 0;
								if (dragIndex > dropIndex) {
									offset = listModel.indexOf(draggedObjects[0]) - dropIndex;
									columnSelectorModel.moveElementsUp((MCListElement[]) draggedObjects, offset);
								} else if (dragIndex < dropIndex) {
									offset = dropIndex - listModel.indexOf(draggedObjects[draggedObjects.length - 1]);
									columnSelectorModel.moveElementsDown((MCListElement[]) draggedObjects, offset);
								}
								accepted = true;
							}
						}
					}
					if (accepted) {
						dropEvent.acceptDrop(DnDConstants.ACTION_MOVE);
						dropEvent.dropComplete(true);
					} else {
						dropEvent.rejectDrop();
					}
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		};

		final DragSource dragSource = DragSource.getDefaultDragSource();
		final int actions = DnDConstants.ACTION_MOVE;
		dragSource.createDefaultDragGestureRecognizer(tree, actions, dragGestureListener);
		dragSource.createDefaultDragGestureRecognizer(list, actions, dragGestureListener);

		// Both components get a drop target, but the listener accepts drops only when the source
		// is listDropTarget.
		treeDropTarget = new DropTarget(tree, dropTargetListener);
		listDropTarget = new DropTarget(list, dropTargetListener);
	}

	/**
	 * Picks the row under the drop point and moves one row later if the point is in the lower half
	 * of that cell. Example: with 20-pixel rows, y=55 hits row 2 (40–60); since 55 > 50, the index
	 * becomes 3. In a three-row list, 3 exceeds the last index 2, so -1 is returned. An empty list
	 * also gives -1.
	 */
	private int getPreferredDropIndexInList(final Point p) {
		int insertIndex = list.locationToIndex(dropLocation);
		final Rectangle bounds = list.getCellBounds(insertIndex, insertIndex);
		if (bounds != null && p.y > bounds.y + (bounds.height / 2)) {
			insertIndex++;
		}
		if (insertIndex > list.getModel().getSize() - 1) {
			insertIndex = -1;
		}
		return insertIndex;
	}

	/**
	 * The DnD adapters are added first, and every other listener is then removed and re-added so
	 * it comes after them. AWT notifies listeners in order of addition, so the standard handlers
	 * see the press only after it may have been consumed.
	 */
	private void fixMultipleSelections(final JComponent component) {
		final DnDMouseAdapter dndMouseAdapter = new DnDMouseAdapter(columnSelector);
		component.addMouseListener(dndMouseAdapter);
		final DnDMouseMotionAdapter dndMouseMotionAdapter = new DnDMouseMotionAdapter(dndMouseAdapter);
		component.addMouseMotionListener(dndMouseMotionAdapter);

		final MouseListener[] mouseListeners = component.getListeners(MouseListener.class);
		for (int i = 0; i < mouseListeners.length; i++) {
			if (mouseListeners[i] != dndMouseAdapter) {
				component.removeMouseListener(mouseListeners[i]);
				component.addMouseListener(mouseListeners[i]);
			}
		}
		final MouseMotionListener[] mouseMotionListeners = component.getListeners(MouseMotionListener.class);
		for (int i = 0; i < mouseMotionListeners.length; i++) {
			if (mouseMotionListeners[i] != dndMouseMotionAdapter) {
				component.removeMouseMotionListener(mouseMotionListeners[i]);
				component.addMouseMotionListener(mouseMotionListeners[i]);
			}
		}
	}

	// Nested classes:
	static class DnDMouseAdapter extends MouseAdapter {
		/**
		 * Decided afresh on every press, and read by the paired DnDMouseMotionAdapter for the drag
		 * that follows.
		 */
		private boolean ignoreStdEventHandling = false;
		private final MJTree tree;
		private final MJList list;

		DnDMouseAdapter(final MJColumnSelector columnSelector) {
			tree = columnSelector.getTree();
			list = columnSelector.getList();
		}

		boolean getIgnoreStdEventHandling() {
			return ignoreStdEventHandling;
		}

		@Override
		public void mousePressed(final MouseEvent e) {
			ignoreStdEventHandling = false;
			final Component src = e.getComponent();
			final Point p = e.getPoint();

			if (src == tree) {
				final TreePath[] selectedPaths = tree.getSelectionPaths();
				final TreePath selected = tree.getPathForLocation(p.x, p.y);
				if (selectedPaths != null && selectedPaths.length > 0 && selected != null) {
					for (int i = 0; i < selectedPaths.length; i++) {
						// Matching is by identity of the node under the pointer against each
						// selected path's last component.
						if (selectedPaths[i].getLastPathComponent() == selected.getLastPathComponent()) {
							ignoreStdEventHandling = true;
							break;
						}
					}
				}
			} else if (src == list) {
				final Object[] selectedValues = list.getSelectedValues();
				// locationToIndex returns the nearest row even below the last one, or -1 for an
				// empty list.
				final int idx = list.locationToIndex(p);
				if (idx >= 0) {
					final Object selected = list.getModel().getElementAt(idx);
					if (selectedValues != null && selectedValues.length > 0 && selected != null) {
						for (int i = 0; i < selectedValues.length; i++) {
							if (selectedValues[i] == selected) {
								ignoreStdEventHandling = true;
								break;
							}
						}
					}
				}
			}

			if (ignoreStdEventHandling) {
				// Consuming a press on a selected row keeps the standard handler from collapsing
				// the multi-selection to that single row before the drag begins.
				e.consume();
			}
		}
	}

	static class DnDMouseMotionAdapter extends MouseMotionAdapter {
		private final DnDMouseAdapter mouseAdapter;

		DnDMouseMotionAdapter(final DnDMouseAdapter mouseAdapter) {
			this.mouseAdapter = mouseAdapter;
		}

		@Override
		public void mouseDragged(final MouseEvent e) {
			// Drag motion after such a press is consumed too, so the standard handler does not
			// extend or change the selection mid-drag.
			if (mouseAdapter.getIgnoreStdEventHandling()) {
				e.consume();
			}
		}
	}
}

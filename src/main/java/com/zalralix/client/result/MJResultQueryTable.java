/*
 * Lets the user build a query in a result-shaped table, where each column is a search field and
 * editing a cell edits that field's restriction. If a field has no restriction yet, getCellEditor
 * appends a temporary ("ghost") restriction to the search's restrictions model and records its
 * index. cleanUpGhosts later deletes ghosts whose criteria stayed empty, while clearGhosts only
 * forgets the indexes. Enter runs the search. A custom header revalidates the enclosing tab pane
 * whenever a column width changes.
 */
package com.zalralix.client.result;

import com.zalralix.api.MRestrictionHandler;
import com.zalralix.api.MSearchHandler;
import com.zalralix.client.local.MText;
import com.zalralix.client.search.MJSearch;
import com.zalralix.client.search.MJTableRowCountHeader;
import com.zalralix.client.table.MJTableTextFieldNoFavorites;
import com.zalralix.client.table.MTableCellEditor;
import com.zalralix.client.table.MTableComponentFactory;
import com.zalralix.util.MDebugJCheckbox;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.widgets.MCThreeStateBoolean;
import com.zalralix.widgets.MJTable;
import com.zalralix.widgets.MJTableCheckBoxField;
import com.zalralix.widgets.MJThreeStateCheckBox;
import com.zalralix.widgets.StdEditMenu;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class MJResultQueryTable extends MJResultTable {

	/**
	 * Header that can also serve as a Scrollable view: its viewport size is its preferred size,
	 * both scroll increments are 0, and it tracks neither viewport dimension, so it keeps its own
	 * width.
	 */
	private static class MJResultQueryTableHeader extends MJTable.MJTableHeader implements Scrollable {

		/**
		 * On a width change it revalidates the nearest JTabbedPane ancestor so the surrounding
		 * layout is recomputed; without such an ancestor it revalidates only the header.
		 */
		final PropertyChangeListener tableColumnWidthListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if("width".equals(evt.getPropertyName())) {
					final Container ancestor = SwingUtilities.getAncestorOfClass(JTabbedPane.class, MJResultQueryTableHeader.this);
					if(ancestor instanceof JTabbedPane) {
						((JTabbedPane)ancestor).revalidate();
					} else {
						MJResultQueryTableHeader.this.revalidate();
					}
				}
			}
		};
		/**
		 * Only columnAdded acts: it attaches the width listener to the column at the event's
		 * target index, so columns added after construction are covered too.
		 */
		final TableColumnModelListener tableColumnModelListener = new TableColumnModelListener() {

			@Override
			public void columnMoved(TableColumnModelEvent e) {}

			@Override
			public void columnMarginChanged(ChangeEvent e) {}

			@Override
			public void columnRemoved(TableColumnModelEvent e) {}

			@Override
			public void columnSelectionChanged(ListSelectionEvent e) {}

			@Override
			public void columnAdded(TableColumnModelEvent e) {
				final Object source = e.getSource();
				if(source instanceof TableColumnModel) {
					((TableColumnModel)source).getColumn(e.getToIndex()).addPropertyChangeListener(
						tableColumnWidthListener);
				}
			}
		};

		public MJResultQueryTableHeader(TableColumnModel cm) {
			super(cm);
			cm.addColumnModelListener(tableColumnModelListener);
			TableColumn column;
			// Columns already present when the header is built get the listener here, because
			// columnAdded fires only for later additions.
			for(final Enumeration e = cm.getColumns(); e.hasMoreElements();) {
				(column = (TableColumn)e.nextElement()).addPropertyChangeListener(tableColumnWidthListener);
			}
		}

		@Override
		public Dimension getPreferredScrollableViewportSize() {
			return this.getPreferredSize();
		}

		@Override
		public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
			return 0;
		}

		@Override
		public boolean getScrollableTracksViewportHeight() {
			return false;
		}

		@Override
		public boolean getScrollableTracksViewportWidth() {
			return false;
		}

		@Override
		public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
			return 0;
		}
	}

	/**
	 * Indexes of inserted ghost restrictions, held in descending order by this reversed
	 * comparator, so cleanUpGhosts visits the highest index first. For example, ghosts at 3, 5 and
	 * 4 are visited as 5, 4, 3.
	 */
	private TreeSet<Integer> ghostRestrictionIndeces = new TreeSet<>(new Comparator<Object>() {

		@Override
		public int compare(Object o1, Object o2) {
			final Integer i1 = (Integer)o1;
			final Integer i2 = (Integer)o2;
			return i1 > i2 ? -1 : i1.equals(i2) ? 0 : 1;

		}

	});
	/**
	 * One shared editor for every MCThreeStateBoolean cell, built once here and reused.
	 */
	private final TableCellEditor mj3StateBooleanEditor;

	public MJResultQueryTable(MText mtext, TableModel model, TableColumnModel columnModel, final MJSearch search,
		MSearchHandler searchHandler, StdEditMenu dialogEditMenu, boolean persistLayout, boolean restoreLayout) {
		super(mtext, model, columnModel, search, searchHandler, dialogEditMenu, persistLayout, restoreLayout);

		mj3StateBooleanEditor = MTableCellEditor.create(create3StateCheckBox(dialogEditMenu));

		// Enter runs the search and is consumed, so JTable's own Enter binding does not run
		// afterwards.
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if(MJGuiUtils.isReturnOrEnterKeyEventPressed(e)) {
					search.getPerformSearchAction().actionPerformed(null);
					e.consume();
				}
			}
		});

	}

	/**
	 * Builds a three-state check box on its own toggle model, registered for edit-menu focus
	 * tracking and debug listeners.
	 */
	private MJTableCheckBoxField create3StateCheckBox(StdEditMenu dialogEditMenu) {
		MJThreeStateCheckBox.MJThreeStateCheckBoxToggleButtonModel model = new MJThreeStateCheckBox.MJThreeStateCheckBoxToggleButtonModel();
		final MJThreeStateCheckBox threestatecheckbox = new MJThreeStateCheckBox(model);
		dialogEditMenu.listenOnFocus(threestatecheckbox);
		MDebugJCheckbox.addDebugListeners(threestatecheckbox);
		return threestatecheckbox;
	}

	/**
	 * A column's own editor always wins. Otherwise three-state values get the shared check box,
	 * and any other value is routed by how many restrictions refer to this column's field.
	 */
	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		TableCellEditor cellEditor = getColumnModel().getColumn(column).getCellEditor();
		// The result holds restriction indexes as Integers; the assertion expects at most one per
		// field.
		final ArrayList resultModelField = search.findRowsForField(column);
		MDebugUtils.rt_assert(resultModelField.size() == 1 || resultModelField.size() == 0);
		if(cellEditor == null) {
			if(getValueAt(row, column) instanceof MCThreeStateBoolean) {
				return mj3StateBooleanEditor;
			}

			if(resultModelField.size() == 0) {
				// No restriction for this field yet: append a temporary ("ghost") one to edit
				final int pos = search.restrictionsModel.getRestrictionComponentCount();
				// The simple query model ignores restriction-model change events while the ghost
				// is inserted, and resumes afterwards. clearSelection reads the same flag.
				search.getSimpleQueryTableModel().setIgnoreRestrictionModelChangedEvents(true);
				search.restrictionsModel.insertRestrictionComponent(pos, search.getResultModel().getField(column));
				search.getSimpleQueryTableModel().setIgnoreRestrictionModelChangedEvents(false);
				// For example, with 3 restrictions present the ghost goes to index 3; that index
				// is recorded for cleanUpGhosts.
				ghostRestrictionIndeces.add(new Integer(pos));
				// Returns the restrictions table's editor for column 1 of the new row, so typing
				// in this cell edits the restriction itself.
				return search.getRestrictionsTable().getCellEditor(pos, 1);
			} else {
				final int restrictionModelIndex = ((Integer)resultModelField.get(0)).intValue();
				final int criterionCount = search.restrictionsModel.getRestrictionComponent(
					((Integer)resultModelField.get(0)).intValue()).getRestriction().getCriterionCount();
				// A single restriction with at most one criterion is edited directly in the
				// restrictions table. With two or more criteria, a standalone text field editor is
				// returned instead.
				if(resultModelField.size() == 1 && criterionCount <= 1) {
					return search.getRestrictionsTable().getCellEditor(restrictionModelIndex, 1);
				} else {
					MJTableTextFieldNoFavorites field = MTableComponentFactory.createTextFieldEditor(false);
					MJGuiClientProperties.setComZalralixIsReadOnly(field, false);
					return MTableCellEditor.create(field, true, true);
				}
			}
		} else {
			return cellEditor;
		}
	}

	@Override
	public JComponent getRowHeaderComponent() {
		return new MJTableRowCountHeader(this, mtext, true);
	}

	@Override
	public boolean editCellAt(int row, int column, EventObject e) {
		// The search is told that restriction data changed on every edit attempt, before the base
		// class decides whether editing starts.
		search.restrictionDataChanged();
		return super.editCellAt(row, column, e);
	}

	@Override
	protected boolean isReadOnlyTableCellEditor() {
		// While editing, the editor is read-only when the search reports the column's criteria as
		// not simple; outside editing it is never read-only.
		if(isEditing()) {
			final int column = getEditingColumn();
			return !search.isSimpleCriteria(column);
		}
		return false;
	}

	@Override
	public void clearSelection() {
		// search stays null if this runs during superclass construction, before MJResultTable
		// assigns it, so the base behaviour is used then. Otherwise the call is skipped while
		// ghost insertion has restriction events suppressed.
		if(search != null) {
			if(!search.getSimpleQueryTableModel().getIgnoreRestrictionModelChangedEvents()) {
				super.clearSelection();
			}
		} else {
			super.clearSelection();
		}
	}

	@Override
	protected JTableHeader createDefaultTableHeader() {
		// The header gets the table's column model so it can attach width listeners to its
		// columns.
		return new MJResultQueryTableHeader(getColumnModel());
	}

	@Override
	public void cleanUpGhosts() {
		Integer ghostIndex;
		for(final Iterator iterator = ghostRestrictionIndeces.iterator(); iterator.hasNext();) {

			ghostIndex = (Integer)iterator.next();
			final int index = ghostIndex.intValue();
			try {
				final MRestrictionHandler.Restriction restriction =
					search.restrictionsModel.getRestrictionComponent(index).getRestriction();
				// Examples: one criterion "" leads to deletion, one criterion "x" is kept, and two
				// criteria are kept.
				if((restriction.getCriterionCount() != 0) &&
					((restriction.getCriterionCount() != 1) || !(restriction.getCriterionAsString(0).equals("")))) {
				} else {
					search.restrictionsModel.deleteRestrictionComponent(index);
				}
			} catch(final IndexOutOfBoundsException e) {

			}
		}
		ghostRestrictionIndeces.clear();
	}

	@Override
	public void clearGhosts() {
		// Forgets the recorded indexes without deleting anything, so those restrictions stay in
		// the restrictions model.
		ghostRestrictionIndeces.clear();
	}

}

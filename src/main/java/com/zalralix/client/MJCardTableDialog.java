/*
 * Swing client dialog whose lower pane is a table bound to an API table pane (apiTableDataModel),
 * with one column per table field. createTable builds the row selection model, the column
 * selection model, the table model and a fixed column model, in that order. Each column wraps one
 * field with lazy renderers and editors. The row selection model keeps no row of its own: its
 * anchor is the pane's current row, and setting the anchor navigates the pane or appends a lower
 * row, while pane events close open editors and resync the selection. Navigation actions, focus
 * save and restore, link lookup and drag-and-drop row moves all go through the same table and
 * pane.
 */
package com.zalralix.client;

import com.zalralix.api.MCTableDataPane;
import com.zalralix.api.MCardTableDataDialog;
import com.zalralix.api.MCardTableDialog;
import com.zalralix.api.MEnumType;
import com.zalralix.api.MField;
import com.zalralix.api.MTableCellAttributes;
import com.zalralix.api.MTableDataPane;
import com.zalralix.api.MTableField;
import com.zalralix.api.MTablePane;
import com.zalralix.api.link.MLinkList;
import com.zalralix.api.tagparser.layout.MSLLayoutMetrics;
import com.zalralix.client.card.MKeyboardFocusManager;
import com.zalralix.client.link.MLinkField;
import com.zalralix.client.primarysearch.MJPrimarySearch;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MBasicListSelectionModel;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MGlobalListener;
import com.zalralix.util.MGlobalListenerSet;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MNotImplemented;
import com.zalralix.widgets.MJDialogContainer;
import com.zalralix.widgets.StdEditMenu;
import com.zalralix.widgets.models.MEnumerationField;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Action;
import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

//---------------------------------------------------------------------------------------------------
//Implementation
//---------------------------------------------------------------------------------------------------

// MCardTableDialog implentation
public final class MJCardTableDialog extends MJCardTableDataDialog<MJCardTableDialog.MTableColumnModel> {
	/**
	 * Always true here, so the constructor always registers the logging listener from debugEvents
	 * on the table pane.
	 */
	private static final boolean DEBUG = true;

	/**
	 * Assigned in createTable; it is the only row selection model the table uses.
	 */
	MRowSelectionModel rowSelectionModel;
	/**
	 * Assigned only after the superclass constructor returns, so it is null in any code run from
	 * that constructor.
	 */
	private final MCardTableDialog apiTableDialog;

	@Override
	MJDBTable getTable() {
		// The table field holds the MJDBTable built by createTable, hence the cast.
		return (MJDBTable) table;
	}

	@Override
	protected MJDataTable createTable() {
		// Both selection models and the table model must exist before the table, and
		// MTableColumnModel's constructor reads columnSelectionModel, so this order is required.
		rowSelectionModel = new MRowSelectionModel();
		columnSelectionModel = new MColumnSelectionModel();
		tableModel = new MDataTableModel();
		final MJDBTable table = new MJDBTable(tableModel, null, rowSelectionModel, columnSelectionModel, stdEditMenu);
		// The table is built with a null column model and gets this one afterwards, because each
		// column needs the table's header and a reference to the table itself.
		columnModel = new MTableColumnModel(tableModel, new AtomicReference<>(table), table.getTableHeader());
		table.setColumnModel(columnModel);
		// Rows can be dragged only when the API dialog allows moving.
		if(apiDialog.isMoveEnabled()) {
			table.setupDragAndDrop();
		}
		return table;
	}

	public MJCardTableDialog(MJMain main, Action firstAction, Action secondAction, Action thirdAction, Action fourthAction, MJDialogContainer container,
			MCardTableDialog apiTableDialog, MIAlerts alerts, MJProgressBar bar, MCDialogParameters parameters) {
		// The superclass receives the two pre-work-area user-settings flags read from the API
		// dialog.
		super(main, firstAction, secondAction, thirdAction, fourthAction, container, apiTableDialog, alerts, bar, parameters,
				apiTableDialog.isUsePreWorkAreaUserSettings(), apiTableDialog.isUseDefaultPreWorkAreaUserSettings());
		this.apiTableDialog = apiTableDialog;
		if(DEBUG) {
			debugEvents(apiTableDataModel);
		}
	}

	@Override
	protected int getCurrentGUIRow() {
		// An empty pane yields -1; otherwise the result is the pane's current row, not the Swing
		// selection.
		if(getTablePane().getRowCount() < 1) {
			return -1;
		}
		return getTablePane().getCurrentRow();
	}

	@Override
	protected void setSelectedRow(int currentRow) {
		// Selects a single row through the overridden setSelectionInterval, which moves the pane's
		// current row.
		rowSelectionModel.setSelectionInterval(currentRow, currentRow);
	}

	private MTablePane getTablePane() {
		// The dialog's data pane is also expected to be an MTablePane.
		return (MTablePane) apiTableDataModel;
	}

	//------------------------------------------------------------------------------------------------
	// SplitPane management
	//------------------------------------------------------------------------------------------------

	private MJSumTableGuiObjects sumTableGui = null;

	@Override
	protected void afterInitializeLowerPane() { // Lower
		// The sum-line table is created only when the API dialog shows a sum line;
		// afterInitializeSplitPane lays it out later.
		if(apiDialog.isSumlineShown()) {
			sumTableGui = new MJSumTableGuiObjects();
			sumTableGui.create(new AtomicReference<>(table));
		}

		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				// Global listeners are removed on dispose only when this dialog owns the set, so
				// listeners registered by another owner stay in place.
				if(globalListenerSet.isOwnedBy(MJCardTableDialog.this)) {
					globalListenerSet.removeGlobalListeners();
				}
			}
		});
	}

	@Override
	protected void afterInitializeSplitPane() { // Lower
		// Runs after afterInitializeLowerPane, so sumTableGui is non-null exactly when the sum
		// line was created there.
		if(sumTableGui != null) {
			sumTableGui.createLayout();
		}
	}

	//------------------------------------------------------------------------------------------------
	// Debug Utils
	//------------------------------------------------------------------------------------------------

	private final void debugEvents(final MTableDataPane pane) {
		// Logs every table pane event under the "gui:dialog" category, with row and field indexes
		// where the event carries them.
		pane.addTableListener(new MTablePane.TableListener() {
			@Override
			public void allRowValuesChanged() {
				out("allRowValuesChanged()");
			}

			@Override
			public void currentRowIndexChanged() {
				out("currentRowIndexChanged()");
			}

			@Override
			public void fieldValueChanged(final int rowIndex, final int fieldIndex) {
				out("fieldValueChanged(" + rowIndex + ", " + fieldIndex + ")");
			}

			@Override
			public void rowInserted(final int rowIndex) {
				out("rowInserted(" + rowIndex + ")");
			}

			@Override
			public void aboutToChangeCurrentRowIndex() {
				out("aboutToChangeCurrentRowIndex");
			}

			@Override
			public void rowValuesChanged(final int rowIndex) {
				out("rowValuesChanged(" + rowIndex + ")");
			}

			protected void out(final String message) {
				logger.debug("gui:dialog", "MTablePane.TableListener." + message);
			}
		});
	}

	//------------------------------------------------------------------------------------------------
	// Overwrittten
	//------------------------------------------------------------------------------------------------

	@Override
	protected final boolean setInitialFocusInTable() {
		// With no rows, the column anchor and lead are cleared to -1 and no focus is taken
		// (returns false).
		if(apiTableDataModel.getRowCount() == 0) {
			columnSelectionModel.setAnchorSelectionIndex(-1);
			columnSelectionModel.setLeadSelectionIndex(-1);
			return false;
		} else {
			// Setting row anchor 0 navigates the pane to row 0 when its current row differs.
			rowSelectionModel.setAnchorSelectionIndex(0);
			rowSelectionModel.setLeadSelectionIndex(0);
			// With no current field, focus goes to the first non-closed column in view order and
			// editing starts at row 0; if every column is closed, column 0 is selected and focus
			// is not requested.
			if(getCurrentField() == null) {
				final Integer lazyFirstColumn = findFirstOpenVisibleColumn();
				if(lazyFirstColumn != null) {
					final int firstColumnIndex = lazyFirstColumn.intValue();
					MJComponentUtil.requestFocus(getTable());
					columnSelectionModel.setAnchorSelectionIndex(firstColumnIndex);
					columnSelectionModel.setLeadSelectionIndex(firstColumnIndex);
					getTable().editCellAt(0, firstColumnIndex);
					return true;
				} else {
					columnSelectionModel.setAnchorSelectionIndex(0);
					columnSelectionModel.setLeadSelectionIndex(0);
					return false;
				}
			} else {
				// A current field already exists, so only the table receives focus.
				MJComponentUtil.requestFocus(getTable());
				return true;
			}
		}
	}

	//------------------------------------------------------------------------------------------------
	// MJDBTable
	//------------------------------------------------------------------------------------------------

	public final class MJDBTable extends MJDataTable {
		/**
		 * The column model is passed as null here and installed by createTable.
		 */
		private MJDBTable(TableModel dm, TableColumnModel cm, ListSelectionModel rm, @SuppressWarnings("hiding") MColumnSelectionModel cmodel, StdEditMenu stdEdit) {
			super(mtext, dm, cm, rm, stdEdit, true);
			MJGuiClientProperties.setZalralixTableUISkipClosedCells(this, true);
		}

		/**
		 * Reads the editing field before super.removeEditor discards the editor, and only when the
		 * editing cell is selected, so a text field can be formatted once editing has ended.
		 */
		@Override
		public void removeEditor() {
			MTableField tableField = null;
			if(isEditingCellAvailable()) {
				final int editingColumn = getEditingColumn();
				final int editingRow = getRealEditingRow();
				if((editingColumn != -1) && (editingRow != -1)) {
					if(isCellSelected(editingRow, editingColumn)) {
						final MJLazyTableCellEditor cellEditor = (MJLazyTableCellEditor) getCellEditor();
						if(cellEditor != null) {
							tableField = cellEditor.getTableField();
						}
					}
				}
			}
			super.removeEditor();
			if((tableField != null) && (tableField instanceof MField.MText)) {
				((MField.MText) tableField).format();
			}
		}

		/**
		 * No-op: columns keep their set widths and are not fitted to the table width.
		 */
		@Override
		public void sizeColumnsToFit(final int resizingColumn) {
		}

		/**
		 * No-op: the table does not lay out its columns again on resize.
		 */
		@Override
		public void doLayout() {
		}

		@Override
		protected void recreateRenderers(final int rowIndex, final int columnIndex) {
			// Every column in this model is an MTableColumn, because MTableColumnModel adds
			// nothing else and rejects addColumn.
			final TableColumnModel columnModel = getColumnModel();
			if(columnModel != null) {
				final MTableColumn column = (MTableColumn) columnModel.getColumn(columnIndex);
				if(column != null) {
					column.recreateRenderers();
				}
			}
		}

		@Override
		protected boolean isTableCellTraced(final int row, final int column) {
			final TableColumnModel columnModel = getColumnModel();
			if(columnModel != null) {
				final MTableColumn tableColumn = (MTableColumn) columnModel.getColumn(column);
				if(tableColumn != null) {
					// Not traced when getCurrentGUIRow is -1 (such as an empty pane), the column
					// does not always show links, and the link key is not held; otherwise the
					// column decides from the cell value.
					if((!((getCurrentGUIRow() == -1) && !tableColumn.isLinkAlwaysShown() && !MKeyboardFocusManager.isLinkKeyPressed()))) {
						return tableColumn.isTableCellTraced(row, getValueAt(row, column));
					}
				}
			}
			return false;
		}

		@Override
		public String getLineIdentifier(final int row) {
			// The identifier comes from the pane's line-number field, while getLineNumber is a
			// 1-based position: row 0 gives "1".
			return getTablePane().getLineNumberFieldValue(row);
		}

		@Override
		public String getLineNumber(final int row) {
			return Integer.toString(row + 1);
		}

		@Override
		public boolean showLineIdentifiersIfAvailable() {
			return apiTableDataModel.showLineIdentifiers();
		}
	}

	//------------------------------------------------------------------------------------------------
	// MJTableColumnModel
	//------------------------------------------------------------------------------------------------

	final class MTableColumnModel extends DefaultTableColumnModel {
		/**
		 * Builds one column per table field in field order, and each column's model index is the
		 * field index; super.addColumn is used because the overridden addColumn throws.
		 */
		public MTableColumnModel(final AbstractTableModel model, final AtomicReference<JTable> owningTable, final JTableHeader tableHeader) {
			MDebugUtils.rt_assert(model != null);
			// The column model shares the dialog's column selection model, so column selection and
			// the table agree.
			setSelectionModel(columnSelectionModel);
			final int fieldCount = apiTableDataModel.getFieldCount();
			for(int i = 0; i < fieldCount; i++) {
				super.addColumn(new MTableColumn(apiDialog, MJCardTableDialog.this, model, apiTableDataModel.getTableField(i), globalListenerSet,
						new MJComponentUtil.MJLazyTableHeaderRenderer(), owningTable, tableHeader));
			}
		}

		@Override
		public boolean getColumnSelectionAllowed() {
			// Always true, so single cells rather than whole rows can be selected.
			return true;
		}

		// The columns are fixed by the field list; adding or removing columns is not supported
		@Override
		public void addColumn(final TableColumn aColumn) {
			throw new MNotImplemented();
		}

		@Override
		public void removeColumn(final TableColumn column) {
			throw new MNotImplemented();
		}
	}

	//------------------------------------------------------------------------------------------------
	// MJDBTableColumn
	//------------------------------------------------------------------------------------------------

	private static final class MTableColumn extends TableColumn implements MTableField.TitleChangeListener, MEnumerationField.GuiIntAndStringChangeListener,
			MGlobalListener {
		/**
		 * The field this column shows; it supplies the header title, font and color, and is given
		 * to the renderer and editor.
		 */
		private final MTableField field;
		/**
		 * Used to fire change events for this column when enum labels change.
		 */
		private final AbstractTableModel tableModel;
		private final MGlobalListenerSet globalListenerSet;
		private final MJCardTableDialog cardTableDialog;
		private final MCardTableDataDialog apiDialog;
		/**
		 * Shared holder of the owning table, passed to the lazy renderer and editor.
		 */
		final AtomicReference<JTable> tableReference;

		public MTableColumn(final MCardTableDataDialog apiDialog, final MJCardTableDialog cardTableDialog, final AbstractTableModel model, final MTableField field,
				final MGlobalListenerSet globalListenerSet, final TableCellRenderer headerRenderer, final AtomicReference<JTable> tableReference,
				final JTableHeader tableHeader) {
			super(field.getFieldIndex());
			MDebugUtils.rt_assert(field != null);
			MDebugUtils.rt_assert(model != null);
			MDebugUtils.rt_assert(globalListenerSet != null);
			// The header value holds the title font, color and text; titlePropertyChanged builds a
			// new one when they change.
			this.setHeaderValue(new MJComponentUtil.MJTableHeaderValue(field.getTitleFont(), field.getTitleColor(), field.getTitle()));
			this.apiDialog = apiDialog;
			this.cardTableDialog = cardTableDialog;
			tableModel = model;
			this.field = field;
			this.globalListenerSet = globalListenerSet;
			this.tableReference = tableReference;
			field.addTitleListener(this);
			// Enum columns also listen for enum label changes and join the global listener set, so
			// removeGlobalListener can detach them at disposal.
			if(field instanceof MTableField.MEnum) {
				final MEnumType enumType = ((MTableField.MEnum) field).getEnumType();
				MDebugUtils.rt_assert(enumType != null);
				enumType.addGuiIntAndStringChangeListener(this);
				globalListenerSet.addGlobalListener(this);
			}
			setHeaderRenderer(headerRenderer);
			setCellRenderer(new MJLazyTableCellRenderer(tableReference, cardTableDialog, field));
			setCellEditor(new MJLazyTableCellEditor(tableReference, apiDialog, cardTableDialog, field));
			addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					// A width change revalidates the header so its layout follows the new column
					// width.
					if("width".equals(evt.getPropertyName())) {
						tableHeader.revalidate();
					}
				}
			});
			// Column width is capped by the layout metrics maximum.
			setMaxWidth(MSLLayoutMetrics.getTableColumnMaxSize());
		}

		@Override
		public void titlePropertyChanged() {
			this.setHeaderValue(new MJComponentUtil.MJTableHeaderValue(field.getTitleFont(), field.getTitleColor(), field.getTitle()));
			// The header is resized and the table revalidated so a title of a different length is
			// laid out again.
			cardTableDialog.getTable().getTableHeader().resizeAndRepaint();
			cardTableDialog.getTable().revalidate();
		}

		//----------------------------------------------------------------------------------------------------------------
		// Implementation of MEnumerationField.GuiIntAndStringChangeListener
		//----------------------------------------------------------------------------------------------------------------

		@Override
		public void guiIntAndStringChanged() {
			// Fires an update for every row of this column only; with 5 rows this covers rows 0 to
			// 4 at this column's model index. An empty model fires nothing.
			final int rowCount = tableModel.getRowCount();
			if(rowCount > 0) {
				tableModel.fireTableChanged(new TableModelEvent(tableModel, 0, rowCount - 1, this.getModelIndex()));
			}
		}

		//----------------------------------------------------------------------------------------------------------------
		// Implementation of MGlobalListener
		//----------------------------------------------------------------------------------------------------------------

		@Override
		public void removeGlobalListener() {
			// Undoes the enum listener registration made in the constructor.
			if(field instanceof MTableField.MEnum) {
				final MEnumType enumType = ((MTableField.MEnum) field).getEnumType();
				MDebugUtils.rt_assert(enumType != null);
				enumType.removeGuiIntAndStringChangeListener(this);
			}
		}

		public void recreateRenderers() {
			// Replaces the current renderer with a fresh one for the same field.
			setCellRenderer(new MJLazyTableCellRenderer(tableReference, cardTableDialog, field));
		}

		public boolean isTableCellTraced(final int rowIndex, final Object value) {
			// A cell is traced only when its value is an MTableCellAttributes that is multiline or
			// has links; rowIndex does not affect the result.
			return
					(value instanceof MTableCellAttributes) &&
							(((MTableCellAttributes) value).isMultiline() || ((MTableCellAttributes) value).getLinkList().hasLinks());
		}

		public boolean isLinkAlwaysShown() {
			return field.isLinkAlwaysShown();
		}
	}

	//------------------------------------------------------------------------------------------------
	// Dialog Table Selection Model
	//------------------------------------------------------------------------------------------------

	protected class MRowSelectionModel extends MBasicListSelectionModel implements MTablePane.TableListener {
		public MRowSelectionModel() {
			// Registers with the pane, so navigation and value events reach this model from
			// construction on.
			apiTableDataModel.addTableListener(this);
		}

		@Override
		public void setSelectionInterval(final int index0, final int index1) {
			// Sets the anchor without events (this navigates the pane), then the lead; events fire
			// only for what actually changed. For example, moving from row 2 to (4, 4) navigates
			// to row 4, moves the lead from 2 to 4, and fires for the old and new ranges.
			final int oldMin = getMinSelectionIndex();
			final int oldMax = getMaxSelectionIndex();
			if(!equalSelectionInterval(index0, index1, oldMin, oldMax)) {
				final int oldAnchorSelectionIndex = getAnchorSelectionIndex();
				// If navigation fails, nothing else changes and no event fires.
				if(setAnchorSelectionIndex(index0, false)) {
					final int oldLeadSelectionIndex = getLeadSelectionIndex();
					if(setLeadSelectionIndex(index1, false)) {
						fireValueChanged(oldMin, oldMax);
						fireValueChanged(getMinSelectionIndex(), getMaxSelectionIndex());
					} else {
						setLeadSelectionIndex(oldLeadSelectionIndex, false); // Restore the old leaderselectionindex
						// The lead may be unchanged, for example already 4, while the anchor still
						// moved, so the ranges are fired on that case alone.
						if(getAnchorSelectionIndex() != oldAnchorSelectionIndex) {
							fireValueChanged(oldMin, oldMax);
							fireValueChanged(getMinSelectionIndex(), getMaxSelectionIndex());
						}
					}
				}
			}
		}

		//AnchorSelectionIndex is an Index different from currentRowIndex => We are moving Lower
		private Integer anchorSelectionIndex = null;
		/**
		 * Kept locally and starts at 0; unlike the anchor, it does not follow the pane's current
		 * row.
		 */
		private int leadIndex;

		@Override
		public int getAnchorSelectionIndex() {
			// Returns -1 on an empty pane; otherwise a pending override set while a lower row is
			// being appended, else the pane's current row.
			if(apiTableDataModel.getRowCount() == 0) {
				return -1;
			}
			if(anchorSelectionIndex != null) {
				return anchorSelectionIndex.intValue();
			} else {
				return getTablePane().getCurrentRow();
			}
		}

		@Override
		public void setAnchorSelectionIndex(final int anchorIndex) {
			setAnchorSelectionIndex(anchorIndex, true);
		}

		/**
		 * Returns false only when navigation was refused or threw; negative indexes, an empty
		 * table model and an unchanged anchor are ignored and count as success.
		 */
		private boolean setAnchorSelectionIndex(final int anchorIndex, final boolean fire) {
			boolean failure = false;
			if((anchorIndex >= 0) && (tableModel.getRowCount() > 0)) {
				final int oldAnchorIndex = getAnchorSelectionIndex();
				if(anchorIndex != oldAnchorIndex) {
					// An index past the last row means appending: with rows 0 to 4, index 5 is
					// stored as the override, so getAnchorSelectionIndex reports 5 until the
					// posted task runs.
					if(anchorIndex >= apiTableDataModel.getRowCount()) {
						//Ensure that we are beflow the last lower
						// Add lower
						anchorSelectionIndex = new Integer(anchorIndex);
						// We have to be async since we are setting the internal state of the mRowSelectionModel
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								try {
									// addLower runs only if the override is still set and nothing
									// has moved the anchor beyond the requested index.
									if((anchorIndex >= getAnchorSelectionIndex()) && (anchorSelectionIndex != null)) {
										addLower();
									}
								} finally {
									// The override is cleared even if addLower throws, so the
									// anchor falls back to the pane's current row.
									anchorSelectionIndex = null;
								}
							}
						});
					} else {
						try {
							navigateLower(anchorIndex);
							// Navigation can leave the current row unchanged without an exception,
							// and that counts as a failure.
							if(anchorIndex == getAnchorSelectionIndex()) {
								anchorSelectionIndex = null;
							} else {
								failure = true;
							}
						} catch(final NotLoggedInException e) {
							MClientGlobals.caughtException(MJDialogUtil.createComponentReference(MJCardTableDialog.this), e);
							failure = true;
						} catch(final MExternalError e) {
							MClientGlobals.caughtException(MJDialogUtil.createComponentReference(MJCardTableDialog.this), e);
							failure = true;
						}
					}
					// Events fire only for successful changes and only when requested, once for
					// the old anchor row (unless -1) and once for the new one.
					if(fire) {
						if(failure == false) {
							if(oldAnchorIndex != -1) {
								fireValueChanged(oldAnchorIndex, oldAnchorIndex);
							}
							final int newAnchorIndex = getAnchorSelectionIndex();
							if((newAnchorIndex != -1)) {
								fireValueChanged(newAnchorIndex, newAnchorIndex);
							}
						}
					}
				}
			}
			return !failure;
		}

		@Override
		public int getLeadSelectionIndex() {
			return leadIndex;
		}

		@Override
		public void setLeadSelectionIndex(final int leadIndex) {
			setLeadSelectionIndex(leadIndex, true);
		}

		private boolean setLeadSelectionIndex(final int leadIndex, final boolean fire) {
			// Rejects negative indexes, an unchanged value and an empty table model and returns
			// false; setSelectionInterval relies on that result.
			if((leadIndex >= 0) && (leadIndex != this.leadIndex) && (tableModel.getRowCount() > 0)) {
				final int oldLeadIndex = this.leadIndex;
				this.leadIndex = leadIndex;
				if(fire) {
					if(oldLeadIndex != -1) {
						fireValueChanged(oldLeadIndex, oldLeadIndex);
					}
					fireValueChanged(leadIndex, leadIndex);
				}
				return true;
			}
			return false;
		}

		private void stopOrCancelTabelCellEditing() {
			// An available editing cell is committed with stopCellEditing; any other open editor
			// is cancelled. This closes the editor before the pane's rows or current row change
			// under it.
			if(getTable().isEditingCellAvailable()) {
				getTable().getCellEditor().stopCellEditing();
			} else if(getTable().isEditing()) {
				getTable().getCellEditor().cancelCellEditing();
			}
		}

		@Override
		public void allRowValuesChanged() {
			stopOrCancelTabelCellEditing();
		}

		/**
		 * No selection change is needed for this event, nor for rowInserted and rowValuesChanged
		 * below.
		 */
		@Override
		public void fieldValueChanged(final int rowIndex, final int fieldIndex) {
		}

		@Override
		public void rowInserted(final int rowIndex) {
		}

		@Override
		public void rowValuesChanged(final int rowIndex) {
		}

		@Override
		public void aboutToChangeCurrentRowIndex() {
			stopOrCancelTabelCellEditing();
		}

		@Override
		public void currentRowIndexChanged() {
			// Anchor and lead are read before the resync, while the anchor still matches the
			// previous state.
			final int oldAnchorIndex = getAnchorSelectionIndex();
			final int oldLeadIndex = getLeadSelectionIndex();
			// Value adjusting ends once a lower navigation has completed.
			if(isInLowerNavigation()) {
				setValueIsAdjusting(false);
			}
			// A multi-row range left over from earlier is repainted to clear it. With anchor 1 and
			// lead 3, the union of cell (1, first column) and cell (3, last column) is repainted.
			if(((oldAnchorIndex >= 0) && (oldLeadIndex >= 0)) && (oldAnchorIndex != oldLeadIndex)) {
				final int rowCount = table.getRowCount();
				if(((oldAnchorIndex < rowCount) && (oldLeadIndex < rowCount))) {
					final int columnCount = table.getColumnCount();
					if((rowCount > 0) && (columnCount > 0)) {
						final Rectangle oldAnchorCell = table.getCellRect(oldAnchorIndex, 0, false);
						final Rectangle oldLeadCell = table.getCellRect(oldLeadIndex, columnCount - 1, false);
						if((oldAnchorCell != null) && (oldLeadCell != null)) {
							table.repaint(oldAnchorCell.union(oldLeadCell));
						}
					}
				}
			}
			// Resyncs the selection to the pane's new current row; since the anchor already reads
			// that row, mostly the lead moves.
			final int currentGUIRow = getCurrentGUIRow();
			setSelectionInterval(currentGUIRow, currentGUIRow);
		}
	}

	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------

	// Redefinition of the Actions

	@Override
	protected MJLowerNavigationDialogActionWrapper createNextLowerAction() {
		return new MJNextLowerAction();
	}

	@Override
	protected MJLowerNavigationDialogActionWrapper createPreviousLowerAction() {
		return new MJPreviousLowerAction();
	}

	@Override
	protected MJLowerNavigationDialogActionWrapper createLastLowerAction() {
		return new MJLastLowerAction();
	}

	private final class MJNextLowerAction extends MJLowerNavigationDialogActionWrapper {
		MJNextLowerAction() {
			// Bound to the menu shortcut key plus 7.
			super(apiDialog.getNextLowerAction(), KeyStroke.getKeyStroke(KeyEvent.VK_7, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()),
					MJClientGUIUtils.getIcon("nextLowerIcon"));
		}

		protected final int getRowIndex() {
			// The row after the current one, so on an empty pane (-1) this gives 0.
			return getCurrentGUIRow() + 1;
		}

		@Override
		public void lowerNavigationActionPerformed(final ActionEvent actionEvent) {
			// An open edit is committed before navigating, then focus returns to the table and the
			// selected cell is scrolled into view.
			if(getTable().isEditing()) {
				getTable().editingStopped(null);
			}
			superActionPerformed(actionEvent);
			moveFocusToTableAndScrollToSelectedCell();
		}
	}

	private final class MJPreviousLowerAction extends MJLowerNavigationDialogActionWrapper {
		MJPreviousLowerAction() {
			super(apiDialog.getPreviousLowerAction(), KeyStroke.getKeyStroke(KeyEvent.VK_6, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()),
					MJClientGUIUtils.getIcon("prevLowerIcon"));
		}

		protected final int getRowIndex() {
			// The row before the current one; from row 0 this gives -1.
			return getCurrentGUIRow() - 1;
		}

		@Override
		public void lowerNavigationActionPerformed(final ActionEvent actionEvent) {
			if(getTable().isEditing()) {
				getTable().editingStopped(null);
			}
			superActionPerformed(actionEvent);
			moveFocusToTableAndScrollToSelectedCell();
		}
	}

	private final class MJLastLowerAction extends MJLowerNavigationDialogActionWrapper {
		MJLastLowerAction() {
			super(apiDialog.getLastLowerAction(), KeyStroke.getKeyStroke(KeyEvent.VK_8, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()),
					MJClientGUIUtils.getIcon("lastLowerIcon"));
		}

		protected final int getRowIndex() {
			// The last row; -1 when the pane is empty.
			return apiTableDataModel.getRowCount() - 1;
		}

		@Override
		public void lowerNavigationActionPerformed(final ActionEvent actionEvent) {
			if(getTable().isEditing()) {
				getTable().editingStopped(null);
			}
			superActionPerformed(actionEvent);
			moveFocusToTableAndScrollToSelectedCell();
		}
	}

	@Override
	protected MJPrimarySearch getSearchGUI() {
		return optionalSearchGUI;
	}

	@Override
	public JComponent getContextComponent() {
		return cardTableSplitPane;
	}

	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------

	@Override
	public MSavedFocusInBasicDialog getCurrentFocus() {
		// Applies only when focus is inside the table's scroll pane; otherwise the superclass
		// handles focus.
		if(MJComponentUtil.isFocusInComponent(tableScrollPane)) {
			final int currentEditingRow = getTable().getRealEditingRow();
			final int currentEditingColumn = getTable().getEditingColumn();
			final int currentlySelectedRow = getTable().getSelectedRow();
			final int currentlySelectedColumn = getTable().getSelectedColumn();
			// The editor is captured before stopping it, so the restore can tell whether a cell
			// was being edited.
			final CellEditor currentCellEditor = (CellEditor) getTable().getCellEditor();
			// Commits any open edit before focus leaves; the dialog goes on whether or not the
			// editor accepted the value.
			if(currentCellEditor != null) {
				if(!currentCellEditor.stopCellEditing()) {
				}
			}
			return new MSavedFocusInBasicDialog() {
				@Override
				public void doRestoreFocus() {
					// A previously edited cell is selected again and, if an editor was open,
					// editing resumes there; otherwise only the selected cell is restored and the
					// table takes focus.
					if((currentEditingRow != -1) && (currentEditingColumn != -1)) {
						getTable().changeSelection(currentEditingRow, currentEditingColumn, false, false);
						if(currentCellEditor != null) {
							moveFocusToTableAndScroll(currentEditingRow, currentEditingColumn, true, true);
						} else {
							getTable().requestFocus();
						}
					} else if((currentlySelectedRow != -1) && (currentlySelectedColumn != -1)) {
						getTable().changeSelection(currentlySelectedRow, currentlySelectedColumn, false, false);
						getTable().requestFocus();
					}
				}
			};
		}
		return super.getCurrentFocus();
	}

	/**
	 * True only when the table sits in a Window whose focus owner is the table or inside it, such
	 * as an open cell editor.
	 */
	boolean hasTablePaneFocus() {
		if(getTable() != null) {
			final Component root = SwingUtilities.getRoot(getTable());
			if(root instanceof Window) {
				final Component focusOwner = ((Window) root).getFocusOwner();
				if(focusOwner != null) {
					return SwingUtilities.isDescendingFrom(focusOwner, getTable());
				}
			}
		}
		return false;
	}

	@Override
	public MLinkList getCurrentFieldLinkList() {
		// Table links come from the current field at the selected row when the table has focus;
		// otherwise a focused card-pane link field supplies them; otherwise null.
		if((getCurrentField() instanceof MCTableDataPane.MCTableField) && hasTablePaneFocus() && (getTable().getSelectedRow() >= 0)) {
			return ((MCTableDataPane.MCTableField) getCurrentField()).getLinkList(getLinkCommandFactory(), getTable().getSelectedRow());
		}
		if((getCardPaneFocusOwner() instanceof MLinkField) && hasCardPaneFocus()) {
			return ((MLinkField) getCardPaneFocusOwner()).getLinkList();
		}
		return null;
	}

	public boolean isEditing() {
		// False before the table exists.
		if(getTable() != null) {
			return getTable().isEditing();
		}
		return false;
	}

	@Override
	public MField getFirstVisibleOpenTableField() {
		// Maps the first open view column to its model index and field; if every column is closed,
		// the superclass decides.
		final Integer lazyFirstColumn = findFirstOpenVisibleColumn();
		if(lazyFirstColumn != null) {
			final int modelIndex = getTable().getColumnModel().getColumn(lazyFirstColumn.intValue()).getModelIndex();
			return apiTableDataModel.getTableField(modelIndex);
		} else {
			return super.getFirstVisibleOpenTableField();
		}
	}

	private Integer findFirstOpenVisibleColumn() {
		final TableColumnModel columnModel = getTable().getColumnModel();
		// Scans in view order, so a reordered column counts by its visible position; returns the
		// view index, or null when all fields are closed.
		for(int i = 0, c = columnModel.getColumnCount(); i < c; i++) {
			final int modelIndex = columnModel.getColumn(i).getModelIndex();
			if(!apiTableDataModel.getTableField(modelIndex).isClosed()) {
				return new Integer(i);
			}
		}
		return null;
	}

	@Override
	public void refreshAfterColumnPermutation(final int oldColumn) {
	}

	@Override
	protected int getCurrentDropLine(final int sourceIndex, int targetIndex) {
		if((targetIndex < 0)) {
			return -1;
		}
		int dropLine = targetIndex;
		if(sourceIndex < targetIndex) {
			dropLine = targetIndex + 1;
		}
		// A target past the end, with the last row selected, gives -1; otherwise the line steps
		// back by one. With 5 rows, source 1 and target 5, the result is 6 - 1 = 5.
		if(targetIndex >= apiTableDataModel.getRowCount()) {
			if(table.isRowSelected(apiTableDataModel.getRowCount() - 1)) {
				dropLine = -1;
			} else { // It is safe to drop onto last item
				dropLine = dropLine - 1;
			}
		}
		return dropLine;
	}

	@Override
	protected boolean moveDirect(final int fromRow, int toRow) throws NotLoggedInException, MExternalError {
		// A negative target is refused; a target past the end is clamped to the last row, so with
		// 5 rows toRow 9 becomes 4. Moving onto the same row returns false without calling the
		// API.
		if((toRow < 0)) {
			return false;
		} else if(toRow >= apiTableDataModel.getRowCount()) {
			toRow = apiTableDataModel.getRowCount() - 1;
		}
		if(fromRow != toRow) {
			return apiTableDialog.moveRow(fromRow, toRow);
		}
		return false;
	}

	@Override
	protected boolean dragAllowed(final int row) {
		// Dragging needs the move-direct action to be enabled and a row index within 0 to rowCount
		// - 1.
		if(apiDialog.getMoveDirectAction().isEnabled()) {
			return row >= 0 && row < apiTableDataModel.getRowCount();
		}
		return false;
	}
}

/*
 * Common base for search result tables. The constructor can apply a saved layout and register a
 * callback that snapshots the live column model. It also installs a context menu, null and cancel
 * actions, cell-level selection and a row height. Subclasses supply ghost handling, and column
 * states convert between result-model fields and saved name and width pairs.
 */
package com.zalralix.client.result;

import com.zalralix.api.MResultTableSettings;
import com.zalralix.api.MSearchHandler;
import com.zalralix.client.local.MText;
import com.zalralix.client.search.MJSearch;
import com.zalralix.util.MJActionUtillities;
import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MJTable;
import com.zalralix.widgets.StdEditMenu;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jaxb.workarea.TableColumnState;

public abstract class MJResultTable extends MJTable {

	protected final MJSearch search;
	protected final MText mtext;
	protected final MSearchHandler searchHandler;

	public MJResultTable(MText mtext, TableModel dataModel, TableColumnModel columnModel, final MJSearch search,
		MSearchHandler searchHandler, StdEditMenu dialogEditMenu, boolean persistLayout, boolean restoreLayout) {
		super(mtext, dataModel, columnModel, dialogEditMenu, false);
		this.search = search;
		this.searchHandler = searchHandler;
		this.mtext = mtext;
		// Saved settings are applied when either flag is set, so persistLayout alone also restores
		// the layout.
		if(persistLayout || restoreLayout) {
			final MResultTableSettings tableSettings = search.getResultModel().getTableSettings();
			if(tableSettings != null) {
				MResultTableDescription.applyTableDescription(tableSettings, columnModel);
			}
			if(persistLayout) {
				// Each request builds a new description from the current column model, so it
				// reflects the widths at that moment.
				search.getResultModel().setTableSettingsCallback(new MSearchHandler.ResultTableSettingsCallback() {
					@Override
					public MResultTableSettings getTableSettings() {
						return new MResultTableDescription(getColumnModel());
					}
				});
			}
		}

		setBorder(new EmptyBorder(0, 0, 0, 0));

		final ContextMenus.Definition contextMenuDefinition = new ContextMenus.Definition() {
			@Override
			public JMenu getMenu(JComponent source, Point p) {
				final int row = rowAtPoint(p);
				final int column = columnAtPoint(p);
				// Right-clicking an unselected cell moves the selection there first; clicking
				// inside an existing selection keeps it. The menu is rebuilt on every request.
				if(!isCellSelected(row, column)) {
					changeSelection(row, column, false, false);
				}
				final JMenu rightClickMenu = new JMenu();
				search.getDialogEditMenu().setupReadOnlyEditMenu(rightClickMenu);
				return rightClickMenu;
			}
		};
		ContextMenus.instance().registerContextMenu(this, contextMenuDefinition);
		MJActionUtillities.addNullAndCancelActions(this, search.getNullAction(), search.cancelAction);
		getTableHeader().setReorderingAllowed(false);
		this.setColumnSelectionAllowed(true);
		this.setRowSelectionAllowed(true);
		// The row height is the largest default height among the non-null search fields, but at
		// least 16. For example, heights 12 and 20 give 20, and heights 10 and 14 give 16.
		int defaultRowHeight = 16;
		final int count = searchHandler.getSearchFieldCount();
		for(int i = 0; i < count; i++) {
			final MSearchHandler.SearchField searchField = searchHandler.getSearchField(i);
			if(searchField != null) {
				defaultRowHeight = Math.max(defaultRowHeight, searchField.getDefaultHeight());
			}
		}
		this.setRowHeight(defaultRowHeight);
	}

	public abstract void cleanUpGhosts();

	public abstract void clearGhosts();

	/**
	 * Selects row 0 across every column; an empty model leaves the selection unchanged.
	 */
	public void selectFirstRow() {
		final TableModel model = getModel();
		if(model != null && model.getRowCount() > 0) {
			final ListSelectionModel selectionModel = getSelectionModel();
			if(selectionModel != null) {
				selectionModel.setSelectionInterval(0, 0);
				final TableColumnModel columnModel = getColumnModel();
				if(columnModel != null && columnModel.getColumnCount() > 0) {
					final ListSelectionModel columnSelectionModel = columnModel.getSelectionModel();
					if(columnSelectionModel != null) {
						columnSelectionModel.setSelectionInterval(0, columnModel.getColumnCount() - 1);
					}
				}
			}
		}
	}

	public boolean isFirstRowSelected() {
		final TableModel model = getModel();
		if(model != null && model.getRowCount() > 0) {
			final ListSelectionModel selectionModel = getSelectionModel();
			if(selectionModel != null) {
				final int min = selectionModel.getMinSelectionIndex();
				final int max = selectionModel.getMaxSelectionIndex();
				// This is true only when row 0 is the sole selected row: a selection of rows 0 to
				// 2 gives false.
				return min == 0 && max == 0;
			}
		}
		return false;
	}

	/**
	 * A null or empty list changes nothing. Otherwise every result field is removed, last index
	 * first. Each named field the search handler knows is then re-added in list order, and null
	 * entries or unknown names are skipped.
	 */
	public void setTableColumnStates(List<TableColumnState> tableColumnStates) {
		if(tableColumnStates != null && !tableColumnStates.isEmpty()) {
			final TableColumnModel columnModel = getColumnModel();
			final MSearchHandler.ResultModel resultModel = search.getResultModel();
			if(columnModel != null && resultModel != null) {
				for(int i = resultModel.getFieldCount() - 1; i >= 0; i--) {
					resultModel.removeField(i);
				}
				for(final TableColumnState state : tableColumnStates) {
					if(state != null) {
						final MSearchHandler.SearchField searchField = searchHandler.getSearchField(state.getName());
						if(searchField != null) {
							resultModel.addField(searchField);
							// The width goes to the last column of the column model, taken as the
							// column for the field just added.
							final TableColumn column = columnModel.getColumn(columnModel.getColumnCount() - 1);
							if(column != null) {
								final Integer width = state.getWidth();
								// Both the preferred and the current width are set, from the saved
								// value or else the field's default.
								if(width != null) {
									column.setPreferredWidth(width);
									column.setWidth(width);
								} else {
									final int defaultWidth = searchField.getDefaultWidth();
									column.setPreferredWidth(defaultWidth);
									column.setWidth(defaultWidth);
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Produces one state per column in view order. A missing field or column makes the whole
	 * result null, while no columns or no result model gives an empty list.
	 */
	public List<TableColumnState> getTableColumnStates() {
		final TableColumnModel columnModel = getColumnModel();
		if(columnModel != null && columnModel.getColumnCount() > 0) {
			final MSearchHandler.ResultModel resultModel = search.getResultModel();
			if(resultModel != null) {
				final List<TableColumnState> res = new ArrayList<>();
				final int columnCount = columnModel.getColumnCount();
				MSearchHandler.SearchField field;
				TableColumn column;
				for(int i = 0; i < columnCount; i++) {
					// The view index is mapped to the model index, because result fields are
					// indexed in model order.
					field = resultModel.getField(convertColumnIndexToModel(i));
					column = columnModel.getColumn(i);
					if(field == null || column == null) {
						return null;
					}
					final int defaultWidth = field.getDefaultWidth();
					final int currentWidth = column.getPreferredWidth();
					// The width is stored only when it differs from the default: with a default of
					// 100, width 100 is saved as null and width 140 as 140.
					res.add(new TableColumnState(field.getName(), currentWidth == defaultWidth ? null : currentWidth));
				}
				if(!res.isEmpty()) {
					return res;
				} else {
					return Collections.emptyList();
				}
			} else {
				return Collections.emptyList();
			}
		} else {
			return Collections.emptyList();
		}

	}

}

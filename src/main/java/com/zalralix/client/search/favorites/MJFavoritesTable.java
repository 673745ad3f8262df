/*
 * Shows the favorites of an MJFavoritesTableModel as table rows and converts between the row
 * selection model and favorites or favorite indices. Selection reads scan from the minimum to the
 * maximum selected row and ignore rows at or beyond the model's favorites count. Writes go through
 * setSelectedFavoriteIndices, which adds and removes single rows while the selection is marked as
 * adjusting and then selects every column. Row height and column widths are recomputed whenever
 * the model or column model is replaced. Column state is saved and restored only through the
 * favorites-specific column model.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorite;
import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.client.dnd.MIFavoriteTransferHandlerSource;
import com.zalralix.client.dnd.MJSelectedFavoriteDragTransferHandler;
import com.zalralix.client.local.MText;
import com.zalralix.javabeans.popupmenu.ISetSelectionPopupMenu;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.widgets.MJTable;

import java.awt.Component;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jaxb.workarea.SearchFavoriteState;
import jaxb.workarea.TableColumnState;

public class MJFavoritesTable extends MJTable implements MIFavoriteTransferHandlerSource, ISetSelectionPopupMenu {
	private MJFavoritesTableModel favoritesTableModel;
	
	/**
	 * Raises the row height to the preferred height of the component that renders cell (0,0), and
	 * never lowers it; with no rows or no columns the height stays unchanged.
	 */
	private void initRowHeight() {
		final TableModel tableModel = getModel();
		
		if((tableModel != null) && (tableModel.getRowCount() > 0) && (tableModel.getColumnCount() > 0)) {
			final TableCellRenderer tableCellRenderer = getCellRenderer(0, 0);
			
			if(tableCellRenderer != null) {
				final Component component = tableCellRenderer.getTableCellRendererComponent(this, tableModel.getValueAt(0, 0), false, false, 0, 0);
				if(component != null) {
					setRowHeight(Math.max(getRowHeight(), component.getPreferredSize().height));
				}
			}
		}
	}
	
	/**
	 * Sizes each column to fit its header text; columns whose header value is neither a
	 * table-header value nor a String keep their current width.
	 */
	private void initColumnWidths() {
		final TableColumnModel tableColumnModel = getColumnModel();
		
		if((tableColumnModel != null) && (tableColumnModel.getColumnCount() > 0)) {
			final Enumeration<TableColumn> tableColumns = tableColumnModel.getColumns();
			while(tableColumns != null && tableColumns.hasMoreElements()) {
				final TableColumn tableColumn = tableColumns.nextElement();
				if(tableColumn != null) {
					
					final Object headerValue = tableColumn.getHeaderValue();
					
					final String tableHeaderTitle;
					final String tableHeaderEmTitle;
					
					if(headerValue instanceof MJComponentUtil.MJTableHeaderValue) {
						tableHeaderTitle = ((MJComponentUtil.MJTableHeaderValue)headerValue).getTableHeaderTitle();						
						tableHeaderEmTitle = ((MJComponentUtil.MJTableHeaderValue)headerValue).getTableHeaderEmTitle();
					}
					else if(headerValue instanceof String) {
						tableHeaderTitle = (String)headerValue;
						tableHeaderEmTitle = null;
					}
					else {
						tableHeaderTitle = null;
						tableHeaderEmTitle = null;
					}
					
					if(tableHeaderTitle != null) {
						// With no em title the second argument is -1, so Math.max picks the title
						// width.
						final int width = Math.max(MJComponentUtil.fitTextColumnWidth(tableHeaderTitle, getTableHeader().getFont(), 72), (tableHeaderEmTitle != null ? 
								MJComponentUtil.fitTextColumnWidth(tableHeaderEmTitle, getTableHeader().getFont(), 72) : -1));
						
						// Both widths are set so the column resizes now and also keeps that size
						// on later layouts.
						tableColumn.setPreferredWidth(width);
						tableColumn.setWidth(width);
					}
				}
			}
		}
	}	

	public MJFavoritesTable(final MText text) {
		super(text);
		
		getTableHeader().setReorderingAllowed(false);		
		setRowHeaderResizingEnabled(true);
		
		installTableHeaderSelectionListener();
		
		// Replacing the model or column model invalidates the sizing, so both setters re-run it.
		final PropertyChangeListener layoutListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent e) {
				initRowHeight();				
				initColumnWidths();
			}
		};
		addPropertyChangeListener("model", layoutListener);
		addPropertyChangeListener("columnModel", layoutListener);
		
		setTransferHandler(new MJSelectedFavoriteDragTransferHandler());
	}
	
	@Override
	protected void recreateRenderers(final int row, final int column) {
	}

	@Override
	protected boolean isTableCellTraced(final int rowIndex, final int columnIndex) {
		return false;
	}
	
	@Override
	public String getLineIdentifier(final int row) {
		return "";
	}
	
	@Override
	public String getLineNumber(final int row) {
		// Row numbers are 1-based: row 0 shows "1".
		return Integer.toString(row + 1);
	}
	
	public void disposeAction() {
		if(favoritesTableModel != null) {
			favoritesTableModel.disposeAction();
		}
	}
	
	public void setFavoritesTableModel(final MJFavoritesTableModel favoritesTableModel) {
		final MJFavoritesTableModel oldFavoritesTableModel = this.favoritesTableModel;
		
		if(oldFavoritesTableModel != favoritesTableModel) {
			this.favoritesTableModel = favoritesTableModel;
			
			// setModel fires the "model" property change, so the layout listener resizes rows and
			// columns for the new model.
			setModel(favoritesTableModel);
			
			firePropertyChange("favoritesTableModel", oldFavoritesTableModel, favoritesTableModel);
		}
	}
	
	public MJFavoritesTableModel getFavoritesTableModel() {
		return favoritesTableModel;
	}
	
	public MCFavorites getFavorites() {
		if(favoritesTableModel != null) {
			return favoritesTableModel.getFavorites();
		}
		
		return null;
	}

	/**
	 * Returns null with no model, no selection model or no selection. Example: rows 1 and 3
	 * selected with 3 favorites gives {1}; the set can be empty if every selected row is at or
	 * beyond the favorites count.
	 */
	public Set<Integer> getSelectedFavoriteIndices() {
		if(favoritesTableModel != null) {
			final ListSelectionModel selectionModel = getSelectionModel();
			if(selectionModel != null) {
				final int minSelectionIndex = selectionModel.getMinSelectionIndex();
				final int maxSelectionIndex = selectionModel.getMaxSelectionIndex();
				if((minSelectionIndex == -1) || (maxSelectionIndex == -1)) {
					return null;
				}
				
				final Set<Integer> favoriteIndices = new HashSet<Integer>();
				
				for(int index = minSelectionIndex; index <= maxSelectionIndex; ++index) {
					if(selectionModel.isSelectedIndex(index)) {
						if(index < favoritesTableModel.getFavoritesCount()) {
							favoriteIndices.add(index);
						}
					}
				}
				
				return favoriteIndices;
			}
		}
		
		return null;
	}
	
	/**
	 * A null or empty set leaves the selection unchanged instead of clearing it. Otherwise new
	 * rows are added first and rows not in the set are removed afterwards, all while the selection
	 * is marked as adjusting so listeners can treat the steps as one change.
	 */
	public void setSelectedFavoriteIndices(final Set<Integer> favoriteIndices) {
		if((favoritesTableModel != null) && (favoriteIndices != null) && !favoriteIndices.isEmpty()) {
			final ListSelectionModel selectionModel = getSelectionModel();
			if(selectionModel != null) {
				final boolean valueIsAdjusting = selectionModel.getValueIsAdjusting();
				
				try {
					selectionModel.setValueIsAdjusting(true);
					
					final int anchorSelectionIndex = selectionModel.getAnchorSelectionIndex();
					
					for(Integer favoriteIndex : favoriteIndices) {
						if(favoriteIndex != null) {
							// Entries of -1 or outside 0..count-1 are skipped, so a favorite with
							// no row cannot break the selection.
							if((favoriteIndex != -1) && !selectionModel.isSelectedIndex(favoriteIndex)) {
								if((favoriteIndex >= 0) && (favoriteIndex < favoritesTableModel.getFavoritesCount())) {
									selectionModel.addSelectionInterval(favoriteIndex, favoriteIndex);
								}
							}
						}
					}
					
					final int favoritesCount = favoritesTableModel.getFavoritesCount();
					
					for(int index = 0; index < favoritesCount; ++index) {
						if(!favoriteIndices.contains(index) && selectionModel.isSelectedIndex(index)) {
							if(index < favoritesTableModel.getFavoritesCount()) {
								selectionModel.removeSelectionInterval(index, index);
							}
						}
					}
					
					final int minSelectionIndex = selectionModel.getMinSelectionIndex();
					final int maxSelectionIndex = selectionModel.getMaxSelectionIndex();
					
					if((minSelectionIndex != -1) && (maxSelectionIndex != -1)) {
						// Clamps the old anchor into the new selected range. Example: min 2, max 5
						// and anchor 7 give 5; an anchor of -1 gives 2.
						selectionModel.setAnchorSelectionIndex(Math.min(maxSelectionIndex, Math.max(minSelectionIndex, anchorSelectionIndex)));
					}
				}
				finally {
					// Restores the caller's adjusting flag even if a selection call throws.
					selectionModel.setValueIsAdjusting(valueIsAdjusting);
				}
				
				final TableColumnModel tableColumnModel = getColumnModel();
				if(tableColumnModel != null) {
					final ListSelectionModel tableColumnSelectionModel = tableColumnModel.getSelectionModel();
					if(tableColumnSelectionModel != null) {
						final boolean columnValueIsAdjusting = tableColumnSelectionModel.getValueIsAdjusting();
						
						try {
							if(tableColumnModel.getColumnCount() > 0) {
								// Selecting every column makes the whole row show as selected; an
								// empty column model gets the empty interval (-1, -1).
								tableColumnSelectionModel.setSelectionInterval(0, tableColumnModel.getColumnCount() - 1);
							}
							else {
								tableColumnSelectionModel.setSelectionInterval(-1, -1);
							}
						}
						finally {
							tableColumnSelectionModel.setValueIsAdjusting(columnValueIsAdjusting);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns the selected favorites in ascending row order, or null when there is no model or no
	 * selection.
	 */
	public List<MCFavorite> getSelectedFavorites() {
		if(favoritesTableModel != null) {
			final ListSelectionModel selectionModel = getSelectionModel();
			if(selectionModel != null) {
				final int minSelectionIndex = selectionModel.getMinSelectionIndex();
				final int maxSelectionIndex = selectionModel.getMaxSelectionIndex();
				if((minSelectionIndex == -1) || (maxSelectionIndex == -1)) {
					return null;
				}
				
				final List<MCFavorite> selectedFavorites = new ArrayList<MCFavorite>();
				
				for(int index = minSelectionIndex; index <= maxSelectionIndex; ++index) {
					if(selectionModel.isSelectedIndex(index)) {
						if(index < favoritesTableModel.getFavoritesCount()) {
							selectedFavorites.add(favoritesTableModel.getFavorite(index));
						}
					}
				}
				
				return selectedFavorites;
			}
		}
		
		return null;
	}
	
	/**
	 * A null collection is ignored. An empty one maps to an empty set, which
	 * setSelectedFavoriteIndices also ignores, so it does not clear the selection.
	 */
	public void setSelectedFavorites(final Collection<MCFavorite> selectedFavorites) {
		if((favoritesTableModel != null) && (selectedFavorites != null)) {
			final Set<Integer> selectedFavoriteIndices = new HashSet<Integer>();
			
			for(MCFavorite selectedFavorite : selectedFavorites) {
				selectedFavoriteIndices.add(favoritesTableModel.getIndexOfFavorite(selectedFavorite));
			}
			
			setSelectedFavoriteIndices(selectedFavoriteIndices);
		}
	}
	
	public void selectFirstFavorite() {
		if((favoritesTableModel != null) && (favoritesTableModel.getFavoritesCount() > 0)) {
			// Goes through setSelectedFavoriteIndices, which removes other rows, so afterwards
			// only the first favorite is selected.
			setSelectedFavorites(Collections.singleton(favoritesTableModel.getFavorite(0)));
		}
	}
	
	public boolean isFirstFavoriteSelected() {
		if(favoritesTableModel != null) {
			if(favoritesTableModel.getFavoritesCount() > 0) {
				final List<MCFavorite> selectedFavorites = getSelectedFavorites();
				
				if(selectedFavorites != null) {
					// Uses List.contains, so it compares favorites with equals.
					return selectedFavorites.contains(favoritesTableModel.getFavorite(0));
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Returns null, and setTableColumnStates does nothing, when the column model is not the
	 * favorites column model.
	 */
	public List<TableColumnState> getTableColumnStates() {
		final TableColumnModel tableColumnModel = getColumnModel();
		if(tableColumnModel instanceof MJFavoritesTableModel.MJFavoriteTableColumnModel) {
			return ((MJFavoritesTableModel.MJFavoriteTableColumnModel)tableColumnModel).getTableColumnStates();
		}
		
		return null;
	}
	
	public void setTableColumnStates(final List<TableColumnState> tableColumnStates) {
		final TableColumnModel tableColumnModel = getColumnModel();
		if(tableColumnModel instanceof MJFavoritesTableModel.MJFavoriteTableColumnModel) {
			((MJFavoritesTableModel.MJFavoriteTableColumnModel)tableColumnModel).setTableColumnStates(tableColumnStates);
		}
	}
	
	public List<SearchFavoriteState> getSearchFavoriteStates() {
		final MCFavorites favorites = getFavorites();
		
		if((favorites != null) && (favorites.getFavoritesCount() > 0)) {
			final List<SearchFavoriteState> favoriteStates = new ArrayList<SearchFavoriteState>();
			
			// The loop bound comes from the table model while the entries come from
			// getFavorites(); null entries are skipped, and null is returned if nothing was
			// collected.
			final int favoritesCount = favoritesTableModel.getFavoritesCount();
			
			for(int index = 0; index < favoritesCount; ++index) {
				final MCFavorite favorite = favorites.getFavorite(index);
				
				if(favorite != null) {
					favoriteStates.add(favorite.getSearchFavoriteState());
				}
			}
			
			if(!favoriteStates.isEmpty()) {
				return favoriteStates;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns null, not an empty list, when nothing is selected or every selected favorite is
	 * null.
	 */
	public List<SearchFavoriteState> getSelectedSearchFavoriteStates() {
		final List<MCFavorite> selectedFavorites = getSelectedFavorites();
		
		if((selectedFavorites != null) && (selectedFavorites.size() > 0)) {
			final List<SearchFavoriteState> favoriteStates = new ArrayList<SearchFavoriteState>();
			
			for(MCFavorite selectedFavorite : selectedFavorites) {
				if(selectedFavorite != null) {
					favoriteStates.add(selectedFavorite.getSearchFavoriteState());
				}
			}
			
			if(!favoriteStates.isEmpty()) {
				return favoriteStates;
			}
		}
		
		return null;
	}
	
	/**
	 * Ends the running edit: commit keeps the edited value (the editor may refuse it and go on
	 * editing), otherwise the edit is cancelled.
	 */
	public void stopEditing(final boolean commit) {
		if(isEditing()) {
			if(commit) {
				getCellEditor().stopCellEditing();
			} else {
				getCellEditor().cancelCellEditing();
			}
		}
	}

	@Override
	public void setSelection(final Point pos) {
		if(pos != null) {
			final int rowIndex = rowAtPoint(pos);
			final int columnIndex = columnAtPoint(pos);
		
			if((rowIndex != -1) && (columnIndex != -1) && getRowSelectionAllowed()) {
				final ListSelectionModel listSelectionModel = getSelectionModel();
				if(listSelectionModel != null) {
					if(!listSelectionModel.isSelectedIndex(rowIndex)) {
						if(isEditing()) {
							stopEditing(true);
						}
						if(!isEditing()) {
							if(!MJComponentUtil.isFocused(this)) {
								requestFocusInWindow();
							}
							
							listSelectionModel.setSelectionInterval(rowIndex, rowIndex);
						}
					}
				}
			}
		}
	}
}

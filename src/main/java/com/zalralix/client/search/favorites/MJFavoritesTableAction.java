/*
 * Base for actions on the favorites table whose enabled state depends on whether a cell is being
 * edited, on the selected favorite count and on a check subclasses can override. Constructors
 * register listeners for cell editor changes, selection changes and table model changes, and each
 * of them re-runs updateEnabled. Selection checks return null while the selection is still
 * adjusting, and updateEnabled then leaves the enabled state unchanged. actionPerformed can cancel
 * a running edit before calling the subclass's tableActionPerformed.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorites;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public abstract class MJFavoritesTableAction extends AbstractAction {
	protected final MJFavoritesTable favoritesTable;
	protected final MJFavoritesTableModel favoritesTableModel;
	protected final MCFavorites favorites;
	
	private final boolean requiresNonEditingTable;
	private final boolean requiresNonEmptySelection;
	/**
	 * null means no exact selection count is required.
	 */
	private final Integer requiresNSelection;
	
	private final boolean requiresStopEditing;
	
	protected boolean checkRequiresNonEditingTable() {
		if(requiresNonEditingTable) {
			// Editing is detected through the table's cell editor being present.
			return (favoritesTable.getCellEditor() == null); 
		}
		
		return true;
	}
	
	/**
	 * Tri-state: true or false when settled, null while the selection is adjusting. Only selected
	 * rows below the favorites count are counted.
	 */
	protected Boolean checkRequiresNonEmptySelection() {
		if(requiresNonEmptySelection) {
			final ListSelectionModel selectionModel = favoritesTable.getSelectionModel();
			if(selectionModel != null) {
				if(!selectionModel.getValueIsAdjusting()) {
					final int minSelectionIndex = selectionModel.getMinSelectionIndex();
					final int maxSelectionIndex = selectionModel.getMaxSelectionIndex();
					if((minSelectionIndex == -1) || (maxSelectionIndex == -1)) {
						return false;
					}
					
					int selectionCount = 0;
					
					for(int index = minSelectionIndex; index <= maxSelectionIndex; ++index) {
						if(selectionModel.isSelectedIndex(index)) {
							if(index < favoritesTableModel.getFavoritesCount()) {
								++selectionCount;
							}
						}
					}
					
					return (selectionCount > 0);
				}
				
				return null;
			}
			
			return false;
		}
		
		return true;
	}
	
	/**
	 * Example: requiresNSelection 1 with rows 2 and 4 selected counts 2, which gives false. With
	 * no selection, or no selection model, the result is true only when 0 is required.
	 */
	protected Boolean checkRequiresNSelection() {
		if(requiresNSelection != null) {
			final ListSelectionModel selectionModel = favoritesTable.getSelectionModel();
			if(selectionModel != null) {
				if(!selectionModel.getValueIsAdjusting()) {
					final int minSelectionIndex = selectionModel.getMinSelectionIndex();
					final int maxSelectionIndex = selectionModel.getMaxSelectionIndex();
					if((minSelectionIndex == -1) || (maxSelectionIndex == -1)) {
						return (requiresNSelection == 0);
					}
					
					int selectionCount = 0;
					
					for(int index = minSelectionIndex; index <= maxSelectionIndex; ++index) {
						if(selectionModel.isSelectedIndex(index)) {
							if(index < favoritesTableModel.getFavoritesCount()) {
								++selectionCount;
							}
						}
					}
					
					return (selectionCount == requiresNSelection);
				}
				
				return null;
			}
			
			return (requiresNSelection == 0);
		}
		
		return true;
	}
	
	protected Boolean checkEnabled() {
		return true;
	}
	
	/**
	 * If any check is undecided (null), the enabled state is left as it is until the next event.
	 */
	protected void updateEnabled() {
		final Boolean requiresNonEmptySelectionCheck = checkRequiresNonEmptySelection();
		final Boolean requiresNSelectionCheck = checkRequiresNSelection();
		final Boolean customEnabledCheck = checkEnabled();
		
		if((requiresNonEmptySelectionCheck != null) && (requiresNSelectionCheck != null) && (customEnabledCheck != null)) {
			setEnabled(checkRequiresNonEditingTable() && requiresNonEmptySelectionCheck && requiresNSelectionCheck && customEnabledCheck);
		}
	}
	
	public MJFavoritesTableAction(final MJFavoritesTable favoritesTable) {
		// Default: requires a table that is not editing and at least one selected favorite, with
		// no exact count and no edit cancelling.
		this(favoritesTable, true, true, null, false);
	}
	
	public MJFavoritesTableAction(final MJFavoritesTable favoritesTable, final boolean requiresNonEditingTable) {
		this(favoritesTable, requiresNonEditingTable, true, null, false);
	}
	
	public MJFavoritesTableAction(final MJFavoritesTable favoritesTable, final Integer requiresNSelection) {
		// Exact-count constructor; the non-empty rule is turned on in the main constructor when
		// the count is above 0.
		this(favoritesTable, false, false, requiresNSelection, false);
	}
	
	public MJFavoritesTableAction(
		final MJFavoritesTable favoritesTable,
		final boolean requiresNonEditingTable,
		final boolean requiresNonEmptySelection,
		final Integer requiresNSelection,
		final boolean requiresStopEditing)
	{
		super();
		
		this.favoritesTable = favoritesTable;
		
		// The model and favorites are read once here, so the table must already have its model,
		// and a later setFavoritesTableModel call is not seen by this action.
		this.favoritesTableModel = favoritesTable.getFavoritesTableModel();
		this.favorites = favoritesTableModel.getFavorites();
		
		this.requiresNonEditingTable = requiresNonEditingTable;
		// Example: requiresNSelection 2 also turns on the non-empty rule; 0 or null leave it as
		// passed.
		this.requiresNonEmptySelection = requiresNonEmptySelection || ((requiresNSelection != null) && (requiresNSelection > 0));
		this.requiresNSelection = requiresNSelection;
		
		this.requiresStopEditing = requiresStopEditing;
		
		if(requiresNonEditingTable) {
			favoritesTable.addPropertyChangeListener("tableCellEditor", new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent e) {
					updateEnabled();
				}
			});
		}
		
		if(this.requiresNonEmptySelection || (requiresNSelection != null)) {
			final ListSelectionModel selectionModel = favoritesTable.getSelectionModel();
			if(selectionModel != null) {
				selectionModel.addListSelectionListener(new ListSelectionListener() {
					@Override
					public void valueChanged(final ListSelectionEvent e) {
						updateEnabled();
					}
				});
			}
		}
		
		// The listener is attached to the model current at construction, so changes to the
		// favorites count re-evaluate the selection checks.
		favoritesTable.getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(final TableModelEvent e) {
				updateEnabled();
			}
		});
		
		// Evaluates once so the action starts with the right enabled state before any event
		// arrives.
		updateEnabled();
	}
	
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Passing false cancels the edit, so the edited value is discarded before the action runs.
		if(requiresStopEditing && favoritesTable.isEditing()) {
			favoritesTable.stopEditing(false);
		}
		
		tableActionPerformed(e);
	}
	
	protected abstract void tableActionPerformed(final ActionEvent e);
}

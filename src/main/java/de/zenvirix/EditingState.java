package de.zenvirix;

import java.awt.Component;

import javax.swing.table.TableCellEditor;

/**
 * Abstracts the internal editing state.
 */
public interface EditingState {

    /**
     * True while an editor is set, including while editing is suspended.
     */
    public boolean isActive();
    
    public boolean isEditingSuspended();
    public void startEditing(TableCellEditor editor, Component editorComponent, int viewRow, int viewColumn);
    /**
     * True if nothing is active or the active editor accepted the stop; false blocks a new
     * editing.
     */
    public boolean isActiveEditingStopped();
    
    public void cancelEditing();
    
    /**
     * Called after columns are added, removed or moved; recomputes the view column and ends
     * editing if its column is gone.
     */
    public void ensureValidEditingColumn();
    
    /**
     * Removes the editor component but keeps the editor; paired with restoreEditing around a
     * column drag.
     */
    public void suspendEditing();
    
    public void restoreEditing();
    
    /**
     * Clears the state; returns the captured result while active, otherwise null.
     */
    public Object reset();
    
    /**
     * 
     * @return the CellEditor that is currently active
     */
    public TableCellEditor getTableCellEditor();

    /**
     * Returns the view column index of the cell that is currently being edited.
     * If nothing is being edited, the value returned by this method is undefined.
     *
     * @return the view column index of the cell that is being edited,
     *          undefined, if nothing is being edited
     * @see #getEditingViewRow
     */
    public int getEditingViewColumn();

    /**
     * Returns the row number of the cell that is currently being edited.
     * If nothing is being edited, the value returned by this method is undefined.
     *
     * @return the row number of the cell that is being edited,
     *          undefined, if nothing is being edited
     * @see #getEditingViewColumn
     */
    public int getEditingViewRow();

    /**
     * Returns the component that is handling the drawing and editing of the
     * table cell. Returns null if the editing component isn't active.
     * @return the component used to draw the cell or null if not active
     */
    public Component getEditingComponent();


}

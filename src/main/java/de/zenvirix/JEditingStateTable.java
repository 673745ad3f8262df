package de.zenvirix;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table that keeps its editing state in an <code>EditingState</code> and
 * suspends editing while a column is dragged in its header.
 */
public class JEditingStateTable extends JFocusTable {

    
    /** Listener to the header's "draggedColumn" and "draggedDistance" changes. */
    protected PropertyChangeListener dragListener;

    /**
     * Constructs a <code>JEditingStateTable</code> with the given table model.
     *
     * @param model the data model for the table
     */
    public JEditingStateTable(TableModel model) {
        super(model);
        installHeaderListener();
    }

    /**
     * Constructs a <code>JEditingStateTable</code> with the given table and column model.
     *
     * @param model the data model for the table
     */
    public JEditingStateTable(TableModel model, TableColumnModel cm) {
        super(model, cm);
        installHeaderListener();
    }

    /**
     * Constructs a <code>JEditingStateTable</code> with the given table, column
     * and selection model.
     *
     * @param model the data model for the table
     */
    public JEditingStateTable(TableModel model, 
            TableColumnModel cm, ListSelectionModel sm) {
        super(model, cm, sm);
        installHeaderListener();
    }

    /**
     * Constructs a <code>JEditingStateTable</code> with the given number of
     * rows and columns.
     */
    public JEditingStateTable(int numRows, int numColumns) {
        super(numRows, numColumns);
        installHeaderListener();
    }

    /**
     * Constructs a <code>JEditingStateTable</code> to display the values in the vector
     * <code>rowData</code>, with column names, <code>columnNames</code>.
     *
     */
    public JEditingStateTable(Vector<?> rowData, Vector<?> columnNames) {
        super(rowData, columnNames);
        installHeaderListener();
    }

    /**
     * Constructs a <code>JEditingStateTable</code> to display the values in the two dimensional array,
     * <code>rowData</code>, with column names, <code>columnNames</code>.
     *
     */
    public JEditingStateTable(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
        installHeaderListener();
    }

    //-------------------------- editing start/stop
    
    /**
     * Returns the column-in-editing.
     *
     * @return the index of the column-in-editing
     */
    public int getEditingColumn() {
        // Before the first editing this reads 0; after an editing ended it reads -1.
        return getEditingState().getEditingViewColumn();
    }
    
    /**
     * Returns the row-in-editing.
     *
     * @return the index of the row-in-editing
     */
    public int getEditingRow() {
        return getEditingState().getEditingViewRow();
    }
    
    /**
     * Returns the cellEditor-in-editing.
     *
     * @return the cellEditor-in-editing; if not editing, returns null
     */
    public TableCellEditor getCellEditor() {
        return getEditingState().getTableCellEditor();
    }
    
    /**
     * Returns the editorComponent-in-editing.
     *
     * @return the editorComponent-in-editing; if not editing, returns null
     */
    public Component getEditorComponent() {
        return getEditingState().getEditingComponent();
    }

    
    /**
     * Returns the state of the table editor.
     * @return <code>true</code> if the editor is editing; otherwise returns <code>false</code>
     */
    public boolean isEditing() {
        // Stays true while editing is suspended during a column drag.
        return getEditingState().isActive();
    }
    /**
     * Does nothing.
     */
    public void setEditingColumn() {
        
    }
    /**
     * Does nothing.
     */
    public void setEditingRow() {
        
    }
    /**
     * Does nothing.
     */
    public void setCellEditor() {
        
    }
    
    
    /** {@inheritDoc} */
    public boolean editCellAt(int row, int column, EventObject e) {
        // reject if an active editing can't be stopped
        if (!getEditingState().isActiveEditingStopped()) return false;

        // cell index is into view indices
        if (!validViewCell(row, column) || !isCellEditable(row, column)) {
            return false;
        }
        
        TableCellEditor editor = getCellEditor(row, column);
        if ((editor != null) && editor.isCellEditable(e)) {
            // The editor component is prepared first; startEditing records the state and then adds
            // it to the table.
            getEditingState().startEditing(editor, prepareEditor(editor, row, column), row, column);
        }
        // Reports the resulting state, false if the editor rejected the event.
        return isEditing();
    }

    
    
    /**
     * Cancels the active editing, unless column margins are being changed.
     */
    public void removeEditor() {
        // Set only around columnMarginChanged, so margin changes keep the editing.
        if (ignoreRemoveEditor) return;
        getEditingState().cancelEditing();
     }

    /**
     * {@inheritDoc}
     */
    public void editingStopped(ChangeEvent e) {
        // an editable combo box stops editing while editing is suspended - ignore that
        if (isEditing() && !ignoreComboBoxQuirk()) {
            // The result is captured before the state is cleared and written to the model
            // afterwards.
            Object update = getEditingState().reset();
            if (update instanceof TableEditingResult) {
                setEditingResult((TableEditingResult) update);
            }
        }
        
    }


    /**
     * {@inheritDoc}
     */
    public void editingCanceled(ChangeEvent e) {
        // Drops the editing without writing a value.
        getEditingState().reset();
    }


    //--------------------- internal editor manipulations
    
    protected void updateTableCellEditor(TableCellEditor oldEditor,
            TableCellEditor newEditor) {
        // The table listens only to the current editor; null on cleanup removes it.
        if (oldEditor != null) {
            oldEditor.removeCellEditorListener(this);
        }
        if (newEditor != null) {
            newEditor.addCellEditorListener(this);
        }
        firePropertyChange("tableCellEditor", oldEditor, newEditor);
    }

    /** Set while column margins change, so that removeEditor keeps the editing. */
    protected boolean ignoreRemoveEditor;

    /**
     * Returns true if editing is suspended and the editor component is an
     * editable combo box.
     */
    protected boolean ignoreComboBoxQuirk() {
        // An editable combo box sends editingStopped when its component is removed during
        // suspension; such stops must not end the editing.
        if (getEditingState().isEditingSuspended() && getEditorComponent() instanceof JComboBox
                && ((JComboBox)getEditorComponent()).isEditable()) return true;
        return false;
        
    }

    /**
     * Stores the edited value in the model if the model cell is valid.
     * @param result
     */
    protected void setEditingResult(TableEditingResult result) {
        // Rows or columns may have changed since editing started; an invalid cell drops the value.
        if (validModelCell(result.row, result.column)) {
            getModel().setValueAt(result.value, result.row, result.column);
        }
    }
    
    //---------------------------- change of columnWidth/order/count
    public void columnMarginChanged(ChangeEvent e) {
        ignoreRemoveEditor = true;
        // The flag is set only for the duration of the superclass call.
        super.columnMarginChanged(e);
        ignoreRemoveEditor = false;
    }
    
    public void columnAdded(TableColumnModelEvent e) {
        // Rebuilds the view column from the stored model column and ends editing if that column is
        // no longer shown.
        getEditingState().ensureValidEditingColumn();
        resizeAndRepaint();
    }

    public void columnRemoved(TableColumnModelEvent e) {
        getEditingState().ensureValidEditingColumn();
        resizeAndRepaint();
    }

    public void columnMoved(TableColumnModelEvent e) {
        getEditingState().ensureValidEditingColumn();
        // Moving changes no widths, so a repaint is enough.
        repaint();
    }



//----------------------------- drag'n'drop listening
    
    public class DragListener implements PropertyChangeListener { 
        
        /**
         * A drag start suspends editing and a drag end restores it at the column's new position.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            String name = evt.getPropertyName();
            if ("draggedColumn".equals(name)) {
                if (evt.getNewValue() == null) {
                    getEditingState().restoreEditing();
                } else {
                    getEditingState().suspendEditing();
                }
            } else if ("draggedDistance".equals(name)) {
                // The header fires these through the int overload, so both values arrive as
                // Integer.
                repaintDraggedDistance(
                        ((Integer) evt.getOldValue()).intValue(), 
                        ((Integer) evt.getNewValue()).intValue());
            }
        }
    }

    /**
     * Repaints the table when the dragged distance changes.
     * 
     * @param oldValue
     * @param newValue
     */
    protected void repaintDraggedDistance(int oldValue, int newValue) {
        repaint();
    }
    
 //------------- editor event handling   

    static class TableEditingResult {
        Object value;
        int row;
        int column;
        TableEditingResult( Object value, int row, int column) {
            this.value = value;
            this.row = row;
            this.column = column;
        }
    }
    

    /**
     * Keeps the model column so the view column can be recomputed after columns move; the row is
     * stored as view row only.
     */
    public class TableEditingState implements EditingState {
        
        protected TableCellEditor tableCellEditor;
        protected int editingViewColumn;
        protected int editingViewRow;
        protected Component editingComponent;
        protected boolean editingSuspended;
        protected int editingModelColumn;

        /**
         * Checks if there is an active editing, that is, if a cell editor is set.
         * 
         * @return true if there is an active editing state.
         */
        public boolean isActive() {
            return tableCellEditor != null;
        }
        
        public boolean isEditingSuspended() {
            return editingSuspended;
        }
        

        public void startEditing(TableCellEditor editor, Component component, int viewRow, int viewColumn) {
            setInternalEditingState(editor, component, viewRow, viewColumn);
            addEditorComponent();
                
        }
        
        public boolean isActiveEditingStopped() {
            // A successful stop is expected to report editingStopped, which clears this state.
            return !isActive() || getTableCellEditor().stopCellEditing();
        }
        
        public void cancelEditing() {
            if (isActive()) {
                getTableCellEditor().cancelCellEditing();
            }
        }
        
        public void ensureValidEditingColumn() {
            if (isActive()) {
                updateEditingViewIndex();
                if (isEditingCellRemoved()) {
                    terminateEditing(); 
                }
            }
        }
        
        public void suspendEditing() {
            // Suspends once; the editor listener stays attached, so editor events still arrive
            // while suspended.
            if (!isActive() || isEditingSuspended()) return;
            setEditingSuspended(true);
            removeEditorComponent(false);
        }
        
        public void restoreEditing() {
            if (!isEditingSuspended()) return;
            // The model column stays fixed; the view column is recomputed because the column may
            // have moved.
            updateEditingViewIndex(); // maybe changed during suspend
            setEditingSuspended(false);
            addEditorComponent();
        }
        
        /**
         * Stops and removes the active editor.
         * 
         * @return null or an instance of TableEditingResult
         */
        public Object reset() {
            TableEditingResult result = null;
            if (isActive()) {
                // Captured before cleanup, which clears the editor.
                result = new TableEditingResult(getTableCellEditor().getCellEditorValue(),
                        getEditingModelRow(), getEditingModelColumn());
            }
            cleanupEditingState();
            return result;
        }
    
        public TableCellEditor getTableCellEditor() {
            return tableCellEditor;
        }
        
        public int getEditingViewColumn() {
            return editingViewColumn;
        }
        
        public int getEditingViewRow() {
            return editingViewRow;
        }
    
    
        public Component getEditingComponent() {
            return editingComponent;
        }
    
// ------------------- "internal" implementation
    
        
        private void setEditingSuspended(boolean editingSuspended) {
            this.editingSuspended = editingSuspended;
        }

        private void updateEditingModelIndex() {
            // Taken from the view column when editing starts.
            editingModelColumn = convertColumnIndexToModel(getEditingViewColumn());
        }

        private int getEditingModelColumn() {
            return editingModelColumn;
        }

        private int getEditingModelRow() {
            return convertRowIndexToModel(editingViewRow);
        }

        private void updateEditingViewIndex() {
            // Yields -1 if the model column is no longer displayed.
            editingViewColumn = convertColumnIndexToView(getEditingModelColumn());
        }

        private void setEditingComponent(Component editorComp) {
            this.editingComponent = editorComp;
        }
        private void setInternalEditingState(TableCellEditor editor, Component component, int rowView, int columnView) {
            TableCellEditor old = getTableCellEditor();
            if (getEditingComponent() != null) {
            }
            setEditingSuspended(false);
            setEditingComponent(component);
            editingViewRow = rowView;
            editingViewColumn = columnView;
            updateEditingModelIndex();
            // Set before updateTableCellEditor so the fired property change sees the new editor in
            // place.
            tableCellEditor = editor;
            updateTableCellEditor(old, editor);
        }

        private boolean isEditingCellRemoved() {
            return getEditingViewColumn() < 0 || getEditingViewRow() < 0;
        }

        private void terminateEditing() {
            // A rejected stop falls back to cancel.
            if (!getTableCellEditor().stopCellEditing()) {
                getTableCellEditor().cancelCellEditing();
            }

        }

        private void cleanupEditingState() {
            if (!isActive()) return;
            // Must run before the fields are cleared, since removeEditorComponent reads the editor
            // and component from this state.
            removeEditorComponent(true);
            setInternalEditingState(null, null, -1, -1);
            
        }
        
    }

    
    
    
    //----------------- component manipulations
    
    protected void addEditorComponent() {
        Component editorComp = getEditorComponent();
        // Bounds come from the current view indices, so after a restore the editor lands at the
        // moved column.
        editorComp.setBounds(getCellRect(getEditingRow(), getEditingColumn(), false));
        add(editorComp);
        editorComp.validate();
        editorComp.requestFocus();

    }
    
    protected void removeEditorComponent(boolean removeListener) {
        if (removeListener) {
            getCellEditor().removeCellEditorListener(this);
        }
        if (getEditorComponent() != null) {
            remove(getEditorComponent());
        }
        // Focus returns to the table so it doesn't stay on the removed component.
        requestFocus();
    }

 
//-------- convenience   

    protected boolean validViewCell(int row, int column) {
        // View bounds; model bounds may differ when columns are hidden or reordered.
        return row >= 0 && row < getRowCount() && column >=0 && column < getColumnCount();
    }
    
    protected boolean validModelCell(int row, int column) {
        return row >= 0 && row < getModel().getRowCount() && column >=0 && column < getModel().getColumnCount();
    }
    
    
//---------------------------- table init
    protected void installHeaderListener() {
        dragListener = createHeaderListener();
        // The header comes from createDefaultTableHeader, so it fires the drag events this
        // listener handles.
        getTableHeader().addPropertyChangeListener(dragListener); 
    }
    
    /**
     * {@inheritDoc}
     */
    protected JTableHeader createDefaultTableHeader() {
        return new JDragTableHeader(getColumnModel());
    }

    
    //-------------------------- factories
    
    protected PropertyChangeListener createHeaderListener() {
        return new DragListener();
    }
    

    protected  EditingState createEditingState() {
        return new TableEditingState();
    }
    
    /**
     * Keep without initializer: an initializer would run after the superclass constructor and
     * discard a state created during it.
     */
    protected EditingState editingState;


    /**
     * Returns the editingState of the table, created on first access.
     * 
     * @return the EditingState, never null
     */
    protected EditingState getEditingState() {
        if (editingState == null) {
            editingState = createEditingState();
        }
        return editingState;
    }
    
}

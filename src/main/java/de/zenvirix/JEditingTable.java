/*
 * Extends an editing-state table so that, once a cell edit starts, JTable's own focus-owner
 * listener is removed and a separate terminator object is started in its place. Each constructor
 * calls initEditingTerminator, which sets preMerlin from the VM version and then builds the
 * terminator. editCellAt stops any current edit, starts the new one, adjusts editor focus and
 * starts the terminator; removeEditor stops it again. The Editing methods expose the table, its
 * editor component, cancel and stop calls, and an Action kept as a client property.
 */
package de.zenvirix;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class JEditingTable extends JEditingStateTable implements Editing {
    public static final String EDIT_ENDING_ACTION = "editEndingAction";
    /**
     * Built by initEditingTerminator in every constructor; started after each successful
     * editCellAt and stopped at the start of removeEditor.
     */
    protected transient EditingTerminator editingTerminator;
    /**
     * True only when java.vm.version starts with 1.0, 1.1, 1.2 or 1.3; it selects the focus
     * branch, skips listener removal and picks the no-op terminator.
     */
    protected boolean preMerlin;

    public JEditingTable(TableModel dm) {
        super(dm);
        initEditingTerminator();
    }

    public JEditingTable(TableModel dm, TableColumnModel cm) {
        super(dm, cm);
        initEditingTerminator();
    }

    public JEditingTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        super(dm, cm, sm);
        initEditingTerminator();
    }

    public JEditingTable(int numRows, int numColumns) {
        super(numRows, numColumns);
        initEditingTerminator();
    }

    public JEditingTable(Vector<?> rowData, Vector<?> columnNames) {
        super(rowData, columnNames);
        initEditingTerminator();
    }

    public JEditingTable(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
        initEditingTerminator();
    }

    //----------------------- Editing methods

    @Override
    public Container getControllingAncestor() {
        return this;
    }

    @Override
    public Component getEditingComponent() {
        return getEditorComponent();
    }

    @Override
    public void cancelEditing() {
        getCellEditor().cancelCellEditing();
    }

    @Override
    public boolean stopEditing() {
        // Returns false when the editor rejects its current value, leaving editing active;
        // editCellAt relies on this to refuse moving to another cell.
        return getCellEditor().stopCellEditing();
    }

    @Override
    public Action getEditEndingAction() {
        return (Action) getClientProperty(EDIT_ENDING_ACTION);
    }

    public void setEditEndingAction(Action action) {
        putClientProperty(EDIT_ENDING_ACTION, action);

    }

    //----------------------- updates

    /**
     * Calls super.editCellAt and, if editing started, sets up the
     * editor component's focus and starts listening for editing termination.
     */
    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        // Proceeds only when no edit is active or the active one agrees to stop, and the target
        // cell is editable; if the editor of cell (2,1) rejects its value, a request for (3,1)
        // returns false and that edit stays open.
        if (!(isEditing() && !stopEditing()) &&isCellEditable(row, column)) {
            boolean canEdit = super.editCellAt(row, column, e);
            if (canEdit) {
                // Focus is set up on the new editor first, then the terminator starts, then
                // JTable's focus-owner listener is removed so it no longer drops the editor on
                // focus changes.
                hackFocusForEditorComponent();
                editingTerminator.startListening();
                uninstallSuperEditorRemover();
            }
            return canEdit;
        }
        return false;
    }

    /**
     * removes listeners installed in editCellAt before calling
     * super.removeEditor.
     */
    @Override
    public void removeEditor() {
        // Runs before super.removeEditor so the terminator stops while the editor component is
        // still installed, pairing with startListening in editCellAt.
        editingTerminator.stopListening();
        super.removeEditor();
    }

    //----------------------- Focus hacking

    /**
     * Removes the JTable's own listener which removes the editor
     * on focus owner changes.
     */
    protected void uninstallSuperEditorRemover() {
        if (preMerlin)
            return;
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // loop over propertychangelisteners to remove the editor remover
        PropertyChangeListener[] focusListener = focusManager.getPropertyChangeListeners("focusOwner");
        // At most the first matching listener is removed; when none matches, nothing changes.
        for (int i = 0; i < focusListener.length; i++) {
            if (isSuperEditorRemover(focusListener[i])) {
                focusManager.removePropertyChangeListener("focusOwner", focusListener[i]);
                break;
            }
        }
    }

    /**
     * Returns a boolean to indicate whether or not the given listener is the
     * one which removes the editor on focus change.
     */
    protected boolean isSuperEditorRemover(PropertyChangeListener listener) {
        // Matches by class name: a nested or anonymous class of JTable, such as
        // javax.swing.JTable$1, gives index 0 and true; other names give -1 and false.
        return listener.getClass().getName().indexOf("javax.swing.JTable$") >= 0;
    }

    protected void hackFocusForEditorComponent() {
        if (preMerlin) {
            getEditorComponent().requestFocus();
        } else {
            // Only an editable combo box is adjusted: its inner text editor gets this table as its
            // next focus target.
            if (getEditorComponent() instanceof JComboBox) {
                JComboBox comboBox = (JComboBox) getEditorComponent();
                if (comboBox.isEditable()) {
                    JComponent editor = (JComponent) comboBox.getEditor().getEditorComponent();
                    editor.setNextFocusableComponent(this);
                }
            }
        }
    }

    protected void initJavaVersion() {
        // For example, "1.3.1" gives true, while "1.4.2" or any later version gives false.
        String version = System.getProperty("java.vm.version");
        preMerlin = version.startsWith("1.0") || version.startsWith("1.1")
                || version.startsWith("1.2") || version.startsWith("1.3");
    }

    protected void initEditingTerminator() {
        // Must precede createEditingTerminator, which reads preMerlin to choose the terminator
        // type.
        initJavaVersion();
        editingTerminator = createEditingTerminator();
    }

    protected EditingTerminator createEditingTerminator() {
        // The anonymous terminator ignores start and stop so editCellAt and removeEditor need not
        // check preMerlin; otherwise an EditingTerminator14 is built for this table.
        return preMerlin ? new EditingTerminator() {

            @Override
            public void startListening() {
                // do nothing
            }

            @Override
            public void stopListening() {
                // do nothing
            }
        } : new EditingTerminator14(this);
    }

}

package de.zenvirix;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Action;

/**
 * Facade that EditingTerminator14 uses to find the focus boundary and to end editing.
 */
public interface Editing {
    public Container getControllingAncestor();
    
    public Component getEditingComponent();
    /**
     * Returns the state of the editor.
     * @return <code>true</code> if the editor is editing;
     *         otherwise, returns <code>false</code>
     */
    public boolean isEditing();
    
    public void cancelEditing();
    public boolean stopEditing();
    /**
     * May return null; the terminator then uses its own stop-or-cancel action.
     */
    public Action getEditEndingAction();
}

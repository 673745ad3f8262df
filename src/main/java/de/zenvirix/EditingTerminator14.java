/*
 * Ends an active edit when keyboard focus leaves the controlling ancestor but stays in the same
 * root window. startListening registers this object with the current KeyboardFocusManager and must
 * come before any change event, because propertyChange reads the focus owner from that stored
 * manager; stopListening unregisters it. On each change, propertyChange goes on only while
 * editing, with a focus owner outside the ancestor and sharing its root. It then runs the facade's
 * edit-ending action, or a lazily created default that stops editing and cancels if stopping
 * fails.
 */
package de.zenvirix;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

public class EditingTerminator14 implements PropertyChangeListener, EditingTerminator {
    
    protected KeyboardFocusManager focusManager;
    /** Editing Facade. */
    protected Editing editing;
    
    protected Action defaultAction; 
    
    public EditingTerminator14(Editing editing) {
        this.editing = editing;
    }
    
    public void startListening() {
        focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Only the property named by getProperty is watched, and stopListening removes the same
        // name, so an override of getProperty changes both.
        focusManager.addPropertyChangeListener(getProperty(), this);
    }

    public void stopListening() {
        if (focusManager != null) {
            focusManager.removePropertyChangeListener(getProperty(), this);
            focusManager = null;
        }
    }
    
    
    
    public String getProperty() {
        return "focusOwner";
    }
    

    public void propertyChange(PropertyChangeEvent evt) {
        if (!editing.isEditing()) return;
        Component focusOwner = focusManager.getFocusOwner();
        if (isInsideControllingAncestor(focusOwner)) return;
        if(shouldTerminate(focusOwner)) {
            doTerminate();
        }
    }
    
    protected boolean isInsideControllingAncestor(Component focusOwner) {
        if (focusOwner == null) return false;
        Container top = editing.getControllingAncestor();
        return (( focusOwner == top) || (SwingUtilities.isDescendingFrom(focusOwner, top)));
    }

    /**
     * Focus that moves to a component in another window has a different root, so the edit is left
     * running.
     */
    protected boolean shouldTerminate(Component focusOwner) {
        return SwingUtilities.getRoot(editing.getControllingAncestor()) == SwingUtilities.getRoot(focusOwner);
    }
    
    
    protected void doTerminate() {
        Action editEndingAction = editing.getEditEndingAction();
        if (editEndingAction == null) {
            editEndingAction = getDefaultEditEndingAction();
        }
        editEndingAction.actionPerformed(createActionEvent());
    }


    protected Action getDefaultEditEndingAction() {
        if (defaultAction == null) {
            defaultAction = createDefaultEditEndingAction();
        }
        return defaultAction;
    }

    /**
     * Whichever edit-ending action is used receives this null event; the default action never
     * reads it.
     */
    protected ActionEvent createActionEvent() {
        return null;
    }

    protected Action createDefaultEditEndingAction() {
        return new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                if (!editing.stopEditing()) {
                    editing.cancelEditing();
                }
            }
            
        };
    }

    

}

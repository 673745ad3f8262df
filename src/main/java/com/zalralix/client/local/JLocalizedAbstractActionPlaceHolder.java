/*
 * Action placeholder whose name and tooltip are filled through two JDictionary instances, each
 * wired at construction to call a setter back on this object. The name dictionary targets setName.
 * The tooltip dictionary targets setShortDescription, which stores the plain text and rebuilds
 * SHORT_DESCRIPTION with the accelerator keystroke added. A property-change listener reruns that
 * rebuild whenever the accelerator key or the wrapped action changes. When no own tooltip text has
 * been set, the wrapped action's short description is used instead. Every constructor calls
 * initComponents after super, so the dictionaries and the listener exist before the instance is
 * used.
 */
package com.zalralix.client.local;

import com.zalralix.javabeans.placeholders.abstractaction.JAbstractActionPlaceHolder;
import com.zalralix.util.MJGuiUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * A {@link JAbstractActionPlaceHolder} that adds texts that are localized and a tooltip that appends the text
 * of the action accelerator key.
 *
 */
public class JLocalizedAbstractActionPlaceHolder extends JAbstractActionPlaceHolder{

    // --- MEMBERS -----------------------------------------------------------

    private final JDictionary nameDictionary = new JDictionary();
    private final JDictionary toolTipDictionary = new JDictionary();

    /**
     * Tooltip text as last passed to setShortDescription, kept apart from SHORT_DESCRIPTION so the
     * accelerator suffix can be recomputed; null means the wrapped action's description is used
     * instead.
     */
    private String shortDescriptionWithoutAcceleratorKey;

    // --- CONSTRUCTORS ------------------------------------------------------

    public JLocalizedAbstractActionPlaceHolder(){
        super();
        initComponents();
    }

    public JLocalizedAbstractActionPlaceHolder(String name){
        super(name);
        initComponents();
    }

    public JLocalizedAbstractActionPlaceHolder(String name, Icon icon){
        super(name, icon);
        initComponents();
    }

    // --- METHODS -----------------------------------------------------------

    public void setTextMethod(JMTextMethod method){
        // The text method lives in the dictionary, not in a field here, so the old value is read
        // from the dictionary before replacing it for the change event.
        JMTextMethod oldMethod = this.nameDictionary.getTextMethod();
        this.nameDictionary.setTextMethod(method);
        firePropertyChange("textMethod", oldMethod, method); //$NON-NLS-1$
    }

    public JMTextMethod getTextMethod(){
        return this.nameDictionary.getTextMethod();
    }

    public void setToolTipTextMethod(JMTextMethod method){
        JMTextMethod oldMethod = this.toolTipDictionary.getTextMethod();
        this.toolTipDictionary.setTextMethod(method);
        firePropertyChange("toolTipTextMethod", oldMethod, method); //$NON-NLS-1$
    }

    public JMTextMethod getToolTipTextMethod(){
        return this.toolTipDictionary.getTextMethod();
    }

    public void setShortDescription(String shortDescriptionWithoutAcceleratorKey){
        this.shortDescriptionWithoutAcceleratorKey = shortDescriptionWithoutAcceleratorKey;
        // Rebuilds right away so the stored text gets the current accelerator appended.
        updateShortDescription();
    }

    // --- PRIVATE METHODS ---------------------------------------------------

    private void initComponents(){
        this.nameDictionary.setObject(this);
        // The dictionary invokes setName, found by name on JAbstractActionPlaceHolder, with this
        // object as the target.
        this.nameDictionary.setMethod(new JMethod(JAbstractActionPlaceHolder.class.getName(), "setName")); //$NON-NLS-1$
        this.nameDictionary.setStripAmpersands(true);
        this.toolTipDictionary.setObject(this);
        // This class's own setShortDescription is named so the localized tooltip passes through
        // updateShortDescription rather than going straight into SHORT_DESCRIPTION.
        this.toolTipDictionary.setMethod(new JMethod(JLocalizedAbstractActionPlaceHolder.class.getName(), "setShortDescription")); //$NON-NLS-1$
        this.toolTipDictionary.setStripAmpersands(true);
        // Only the accelerator key and wrapped-action changes trigger a rebuild, so the
        // SHORT_DESCRIPTION change made by the rebuild itself does not start another one.
        addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (evt != null){
                    final String propertyName = evt.getPropertyName();
                    if (Action.ACCELERATOR_KEY.equals(propertyName)
                            || "wrappedAbstractAction".equals(propertyName)){ //$NON-NLS-1$
                        updateShortDescription();
                    }
                }
            }

        });
    }

    /**
     * Recomputes SHORT_DESCRIPTION from the own text, or else from the wrapped action's
     * description, plus whichever accelerator keystroke applies.
     */
    private void updateShortDescription(){
        if (this.shortDescriptionWithoutAcceleratorKey != null){
            Object acceleratorKey = getValue(Action.ACCELERATOR_KEY);
            AbstractAction wrappedAbstractAction = getWrappedAbstractAction();
            Object wrappedAcceleratorKey = wrappedAbstractAction != null ?
                    wrappedAbstractAction.getValue(Action.ACCELERATOR_KEY) : null;
                    // When neither this action nor the wrapped one has a KeyStroke accelerator,
                    // the text is stored unchanged.
                    if (!(acceleratorKey instanceof KeyStroke) && !(wrappedAcceleratorKey instanceof KeyStroke)){
                        putValue(Action.SHORT_DESCRIPTION, this.shortDescriptionWithoutAcceleratorKey);
                    } else {
                        // A non-null own accelerator takes precedence. For example, with no own
                        // key and Ctrl+S on the wrapped action, Ctrl+S is combined with the text.
                        KeyStroke acceleratorKeyStroke =
                                acceleratorKey != null ? (KeyStroke) acceleratorKey : (KeyStroke) wrappedAcceleratorKey;
                                putValue(Action.SHORT_DESCRIPTION,
                                        MJGuiUtils.getToolTipText(this.shortDescriptionWithoutAcceleratorKey, acceleratorKeyStroke));
                    }
        } else {
            // No own text: this branch uses the wrapped action's description, which is null when
            // there is no wrapped action.
            Object acceleratorKey = getValue(Action.ACCELERATOR_KEY);
            AbstractAction wrappedAbstractAction = getWrappedAbstractAction();
            Object wrappedAcceleratorKey = wrappedAbstractAction != null ?
                    wrappedAbstractAction.getValue(Action.ACCELERATOR_KEY) : null;
                    Object wrappedShortDescription = wrappedAbstractAction != null ?
                            wrappedAbstractAction.getValue(Action.SHORT_DESCRIPTION) : null;
                            if (!(acceleratorKey instanceof KeyStroke) && !(wrappedAcceleratorKey instanceof KeyStroke)){
                                putValue(Action.SHORT_DESCRIPTION, wrappedShortDescription);
                            } else {
                                KeyStroke acceleratorKeyStroke =
                                        acceleratorKey != null ? (KeyStroke) acceleratorKey : (KeyStroke) wrappedAcceleratorKey;
                                        // A null wrapped description stays null; no keystroke text
                                        // is appended to nothing.
                                        if (wrappedShortDescription != null){
                                            putValue(Action.SHORT_DESCRIPTION,
                                                    MJGuiUtils.getToolTipText(wrappedShortDescription.toString(), acceleratorKeyStroke));
                                        } else {
                                            putValue(Action.SHORT_DESCRIPTION, wrappedShortDescription);
                                        }
                            }
        }
    }

}

/*
 * Binds a card enum field to an editable combo box. An inner list model reads the selected literal
 * from the field, writes a chosen index back, and refreshes the list and the editor's text
 * selection when the field's value changes. The constructor routes the editor's focus events to a
 * shared focus adapter, hooks the edit menu, and installs an input verifier. It also maps the
 * field's closed state onto the read-only flag and undoes these registrations when the dialog
 * closes. When the HAS_LINK client property is TRUE, a link renderer is installed and a tracer
 * component is laid over a button of the combo while the mouse is on it. That overlay is removed
 * on mouse exit, on resize, move, show or hide, and on editable changes.
 */
package com.zalralix.client.card;

import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MCardField;
import com.zalralix.api.MField;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.link.MLinkList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJAPIInputVerifier;
import com.zalralix.client.MJComboboxLinkRenderer;
import com.zalralix.client.MJComboboxLinkTracer;
import com.zalralix.client.MJListModel;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugJComboBox;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MGlobalListenerSet;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJTextField;
import com.zalralix.util.MJTextFieldUtils;
import com.zalralix.util.MLinkFieldModel;
import com.zalralix.widgets.StdEditMenu;
import com.zalralix.widgets.field.MJComboBoxField;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JTextField;

public class MJCardComboBoxField extends MJComboBoxField implements MJCardField<MJComboBoxField, MJComboBoxField> {
    /**
     * Key under which the constructor stores the card enum field as a client property on the
     * combo.
     */
    private static final String ApiModelProperty = "apiModel";
    /**
     * Created at the end of enableComboboxLinkTracer for every instance; addMouseTracer asks it
     * for the overlay component placed on the button.
     */
    private MJComboboxLinkTracer comboboxLinkTracer;
    /**
     * Overlay currently attached to the button, or null when none is; addMouseTracer only adds one
     * while this is null, so at most one overlay is attached at a time.
     */
    private Component comboboxCellTracer = null;
    /**
     * Listener attached to the overlay so that leaving it removes the overlay; kept so
     * removeMouseTracer can detach it again.
     */
    private MouseListener textfieldExitListener = null;

    /**
     * Returns the editor's component, or null when the combo has no editor; the model uses it to
     * reset the text selection after value changes.
     */
    private Component getEditorComponent() {
        ComboBoxEditor editor = getEditor();
        if (editor != null) {
            return editor.getEditorComponent();
        }
        return null;
    }

    /**
     * List model backed by the card enum field, which holds the selected index. The model listens
     * for the field's value changes and for the dialog closing, so it can unregister itself.
     */
    private class MJCardComboBoxFieldModel extends MJListModel implements ComboBoxModel, MCardField.ValueChangeListener, MBasicDialog.CloseDialogListener, MLinkFieldModel {

        private final MCardField.MEnum cardEnumField;
        private final MMSLDialog dialogModel;

        public MJCardComboBoxFieldModel(final MCardField.MEnum cardEnumField, final MGlobalListenerSet globalListenerSet, final MMSLDialog dialogModel) {
            super(cardEnumField.getEnumType(), globalListenerSet);
            this.cardEnumField = cardEnumField;
            this.dialogModel = dialogModel;
            MDebugUtils.rt_assert(this.cardEnumField != null);
            MDebugUtils.rt_assert(this.dialogModel != null);
            // Both registrations are undone in closeDialog, so after the dialog closes the field
            // and the dialog no longer call into this model.
            cardEnumField.addValueListener(this);
            dialogModel.addCloseDialogListener(this);
        }

        @Override
        public Object getSelectedItem() {
            // Nothing is stored here: the selection is the literal for the field's current integer
            // value, so the combo always shows what the field holds.
            return enumType.getLiteral(cardEnumField.getValue());
        }

        @Override
        public void setSelectedItem(final Object anItem) {
            // Maps the chosen item to its index in this model; when the helper returns null, the
            // field is left unchanged.
            final Integer comboBoxStringIndex = MJComponentUtil.getComboBoxStringIndex(this, anItem);
            if (comboBoxStringIndex != null) {
                // Login and external errors from the field go to the client's global handler
                // instead of propagating out of the Swing model call.
                try {
                    cardEnumField.setValue(comboBoxStringIndex);
                } catch (final NotLoggedInException e) {
                    MClientGlobals.caughtException(e);
                } catch (final MExternalError e) {
                    MClientGlobals.caughtException(e);
                }
            }
        }

        @Override
        public void valuePropertyChanged() {
            final int value = cardEnumField.getValue();
            // Fires a change for the one row at the new value, e.g. value 3 gives the range 3..3,
            // so listening combos re-read the selected item.
            fireContentsChanged(this, value, value);
            // After the shown value changes, the editor's text selection is reset; this is skipped
            // when the editor is not a text field.
            final Component component = getEditorComponent();
            if (component instanceof JTextField) {
                final JTextField comp = (JTextField) component;
                MJTextFieldUtils.resetSelection(comp);
            }
        }

        @Override
        public void closeDialog() {
            // The superclass closes first, then the model detaches from the field and the dialog.
            super.closeDialog();
            cardEnumField.removeValueListener(this);
            dialogModel.removeCloseDialogListener(this);
        }

        @Override
        public final boolean isLinkAlwaysShown() {
            return cardEnumField.isLinkAlwaysShown();
        }
    }

    /**
     * comboBoxCardFieldFocusAdapter receives focus events from the combo itself and, re-sourced,
     * from its editor. The close listener registered below removes the adapter from the combo and
     * undoes the model's and the closed listener's registrations.
     */
    public MJCardComboBoxField(final MCardField.MEnum cardEnumField,
            final MGlobalListenerSet globalListenerSet,
            final MMSLDialog dialogModel,
            final FocusAdapter comboBoxCardFieldFocusAdapter,
            final Action saveAction,
            final StdEditMenu editMenu,
            final MLinkList linkList,
            final boolean showLinks,
            final MPreferences preferences) {
        super(showLinks, preferences);
        MDebugUtils.rt_assert(cardEnumField != null);
        MDebugUtils.rt_assert(dialogModel != null);
        MDebugUtils.rt_assert(saveAction != null);
        MDebugUtils.rt_assert(editMenu != null);
        // Stores the field under the apiModel key, so code holding only the component can reach
        // the field.
        putClientProperty(ApiModelProperty, cardEnumField);
        putClientProperty("RequestFocusBeforeShowingPopupMenu", Boolean.TRUE);
        addFocusListener(comboBoxCardFieldFocusAdapter);
        // Editor focus events are re-created with the combo as their source, keeping the id and
        // temporary flag, so the shared adapter sees the combo rather than its inner editor. This
        // line requires an editor to exist.
        getEditor().getEditorComponent().addFocusListener(new FocusListener() {

            @Override
            public void focusGained(final FocusEvent e) {
                final FocusEvent newEvent = new FocusEvent(MJCardComboBoxField.this, e.getID(), e.isTemporary());
                comboBoxCardFieldFocusAdapter.focusGained(newEvent);
            }

            @Override
            public void focusLost(final FocusEvent e) {
                final FocusEvent newEvent = new FocusEvent(MJCardComboBoxField.this, e.getID(), e.isTemporary());
                comboBoxCardFieldFocusAdapter.focusLost(newEvent);
            }
        });
        // A fireSaveAction property change on the combo runs the save action with a null event.
        addPropertyChangeListener("fireSaveAction", new PropertyChangeListener() {

            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                saveAction.actionPerformed(null);
            }
        });

        // Kept in a final local for the edit-menu hookup below.
        final Component editorComponent = getEditorComponent();
        MDebugUtils.rt_assert(editorComponent != null);
        // The edit menu follows focus on the combo and, only when the editor is an MJTextField,
        // also on the editor and its text selection.
        editMenu.listenOnFocus(this);
        if (editorComponent instanceof MJTextField) {
            final MJTextField textfield = (MJTextField) editorComponent;
            editMenu.listenOnFocus(editorComponent);
            editMenu.listenOnMJTextFieldSelection(textfield);
        }

        MJAPIInputVerifier.install(this, cardEnumField, true);

        // The model is installed after the editor hooks; its valuePropertyChanged reaches the
        // editor through getEditorComponent.
        final MJCardComboBoxFieldModel comboBoxModel = new MJCardComboBoxFieldModel(cardEnumField, globalListenerSet, dialogModel);
        setModel(comboBoxModel);

        // On a closed-state change the combo is kept enabled and editable, and only the read-only
        // flag follows the field: a closed field gives read-only true, an open one false.
        final MField.ClosedChangeListener closedChangeListener = new MField.ClosedChangeListener() {

            @Override
            public void closedPropertyChanged() {
                MDebugUtils.rt_assert(cardEnumField != null);
                final boolean editable = !cardEnumField.isClosed();
                setEnabled(true);
                setEditable(true);
                setReadOnly(!editable);
            }
        };
        cardEnumField.addClosedListener(closedChangeListener);
        // Tears down what the constructor registered on longer-lived objects: the closed listener,
        // the focus adapter, this listener itself, and, through the model's closeDialog, the
        // model's own listeners.
        dialogModel.addCloseDialogListener(new MBasicDialog.CloseDialogListener() {

            @Override
            public void closeDialog() {
                cardEnumField.removeClosedListener(closedChangeListener);
                MJCardComboBoxField.this.removeFocusListener(comboBoxCardFieldFocusAdapter);
                dialogModel.removeCloseDialogListener(this);
                comboBoxModel.closeDialog();
            }
        });
        // Applies the current closed state now with the same rule as the closed listener, so a
        // field that is already closed starts read-only.
        final boolean editable = !cardEnumField.isClosed();
        setReadOnly(!editable);
        setEditable(true);

        enableDisableLinkListener(linkList);

        // Link preferences come from the dialog's global data model, not from the preferences
        // constructor argument.
        enableComboboxLinkTracer(dialogModel.getGlobalDataModel().getPreferences(), showLinks);
        MDebugJComboBox.addDebugListeners(this);
    }

    /**
     * When HAS_LINK is TRUE, wraps the current renderer in a link renderer and hooks the first
     * JButton child with listeners that add or remove the overlay. The tracer itself is created in
     * either case.
     */
    private void enableComboboxLinkTracer(final MPreferences preferences, final boolean showLinks) {
        // only try to create the tracer code if we're looking at a Link aware combobox
        final Boolean hasLink = (Boolean) getClientProperty("HAS_LINK");
        // A missing property counts as false; the null check also avoids unboxing a null Boolean.
        if (hasLink != null && hasLink) {
            setRenderer(new MJComboboxLinkRenderer(this, this, getRenderer(), showLinks, false, preferences));

            // finding and hooking the button for tracing
            for (final Component component : getComponents()) {
                if (component instanceof JButton) {
                    final JButton button = (JButton) component;
                    final ButtonEnterListener mouseListener = new ButtonEnterListener(button, this);
                    // The same listener is registered for mouse and mouse-motion events, so moves
                    // and drags also re-add the overlay.
                    button.addMouseListener(mouseListener);
                    button.addMouseMotionListener(mouseListener);
                    addComponentListener(new RelatedWindowComponentListener(button, this));
                    addPropertyChangeListener("editable", new SimplePropertyChangeListener(button, this));
                    break;
                }
            }
        }
        // Created whether or not links are shown; addMouseTracer dereferences it without a null
        // check.
        comboboxLinkTracer = new MJComboboxLinkTracer(this, this, showLinks, false, preferences);
    }

    private void addMouseTracer(final JButton button) {
        // Adds the overlay only for a non-editable combo with no overlay present, so repeated
        // calls from mouseMoved attach it once.
        if (!isEditable() && comboboxCellTracer == null) { // only add link tracer if combo is not editable
            comboboxCellTracer = comboboxLinkTracer.getComboBoxTracerComponent(this);
            button.add(comboboxCellTracer);
            // The overlay covers the whole button at 0,0 with the button's current size, so it
            // receives the mouse while attached; a later resize would leave it mis-sized, which is
            // why component changes remove it.
            comboboxCellTracer.setSize(button.getSize());
            comboboxCellTracer.setLocation(0, 0);
            // Leaving the overlay removes it, so the next enter or move over the button adds a
            // fresh one.
            textfieldExitListener = new TextfieldExitListener(button, this);
            comboboxCellTracer.addMouseListener(textfieldExitListener);
            button.validate();
        }
    }

    /**
     * Detaches the exit listener and the overlay separately, then revalidates and repaints the
     * button only if something was removed; with nothing attached, the call does nothing.
     */
    private void removeMouseTracer(final JButton button) {
        boolean refreshButton = false;
        if (textfieldExitListener != null && comboboxCellTracer != null) {
            comboboxCellTracer.removeMouseListener(textfieldExitListener);
            textfieldExitListener = null;
            refreshButton = true;
        }
        if (comboboxCellTracer != null) {
            button.remove(comboboxCellTracer);
            comboboxCellTracer = null;
            refreshButton = true;
        }
        if (refreshButton) {
            button.validate();
            button.repaint();
        }
    }

    private static class TextfieldExitListener extends MouseAdapter {
        private final JButton button;
        private final MJCardComboBoxField cb;

        TextfieldExitListener(final JButton button, final MJCardComboBoxField cb) {
            this.button = button;
            this.cb = cb;
        }

        @Override
        public void mouseExited(final MouseEvent e) {
            cb.removeMouseTracer(button);
        }
    }

    /**
     * Adds the overlay on enter and on every move or drag over the button; addMouseTracer ignores
     * calls while an overlay is present.
     */
    private static class ButtonEnterListener extends MouseAdapter implements MouseMotionListener {
        private final JButton button;
        private final MJCardComboBoxField cb;

        ButtonEnterListener(final JButton button, final MJCardComboBoxField cb) {
            this.button = button;
            this.cb = cb;
        }

        @Override
        public void mouseEntered(final MouseEvent e) {
            cb.addMouseTracer(button);
        }

        @Override
        public void mouseMoved(final MouseEvent e) {
            cb.addMouseTracer(button);
        }

        @Override
        public void mouseDragged(final MouseEvent e) {
            cb.addMouseTracer(button);
        }
    }

    /**
     * Any resize, move, show or hide of the combo removes the overlay, whose size and position
     * were fixed from the button when it was added.
     */
    private static class RelatedWindowComponentListener implements ComponentListener {
        private final JButton button;
        private final MJCardComboBoxField cb;

        RelatedWindowComponentListener(final JButton button, final MJCardComboBoxField cb) {
            this.button = button;
            this.cb = cb;
        }

        @Override
        public void componentResized(final ComponentEvent e) {
            cb.removeMouseTracer(button);
        }

        @Override
        public void componentMoved(final ComponentEvent e) {
            cb.removeMouseTracer(button);
        }

        @Override
        public void componentShown(final ComponentEvent e) {
            cb.removeMouseTracer(button);
        }

        @Override
        public void componentHidden(final ComponentEvent e) {
            cb.removeMouseTracer(button);
        }
    }

    /**
     * Registered for the editable property; any change removes the overlay, and addMouseTracer
     * adds none while the combo is editable.
     */
    private static class SimplePropertyChangeListener implements PropertyChangeListener {
        private final JButton button;
        private final MJCardComboBoxField cb;

        SimplePropertyChangeListener(final JButton button, final MJCardComboBoxField cb) {
            this.button = button;
            this.cb = cb;
        }

        @Override
        public void propertyChange(final PropertyChangeEvent event) {
            cb.removeMouseTracer(button);
        }
    }

    /**
     * Returns null, so no preferred width is requested.
     */
    @Override
    public Integer getPreferredWidth() {
        return null;
    }
}

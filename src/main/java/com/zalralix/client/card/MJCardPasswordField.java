/*
 * Password field bound to a card text field, with two-way sync through its own document type. User
 * edits reach the document's change listener, which writes the full text to the field when it
 * differs. Field value changes come back through a value listener, which sets the text with
 * document change firing off, so nothing is written back, and then clears undo history. The
 * field's closed state drives the read-only property and editability, and a permanent focus loss
 * asks the field to format itself when the API field check allows it.
 */
package com.zalralix.client.card;

import com.zalralix.api.MCardField;
import com.zalralix.api.MField;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJAPIInputVerifier;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugJTextField;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJIsland;
import com.zalralix.util.MJTextFieldDocument;
import com.zalralix.util.MJTextFieldUtils;
import com.zalralix.widgets.StdEditMenu;
import com.zalralix.widgets.field.MJPasswordField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class MJCardPasswordField extends MJPasswordField implements MJCardTextField {
	/**
	 * Key under which the constructor stores the text field as a client property.
	 */
	private static final String ApiModelProperty = "apiModel";

    // flag to avoid recursive updates
    private boolean inValuePropertyChanged = false;
    /**
     * The same object as getDocument(), cast once in the constructor and typed by
     * createDefaultModel.
     */
    private final TextFieldPasswordDocument textFieldPasswordDocument;

    public MJCardPasswordField(final MCardField.MText textField, final FocusListener cardFieldFocusAdapter, final StdEditMenu editMenu) {
    	MDebugUtils.rt_assert(textField != null);
        MDebugUtils.rt_assert(cardFieldFocusAdapter != null);
        MDebugUtils.rt_assert(editMenu != null);
        putClientProperty(ApiModelProperty, textField);
        // The cast holds because createDefaultModel returns a TextFieldPasswordDocument.
        textFieldPasswordDocument = (TextFieldPasswordDocument) getDocument();
        // The document is built before the constructor body runs, so its field is bound here.
        textFieldPasswordDocument.setField(textField);
        addFocusListener(cardFieldFocusAdapter);
        editMenu.listenOnFocus(this);
        editMenu.listenOnMJTextFieldSelection(this);
        textFieldPasswordDocument.addDocumentChangeListener(new MJTextFieldDocument.DocumentChangeListener() {

            @Override
            public void documentUpdated() {
            	MDebugUtils.rt_assert(textField != null);
                try {
                    final String currentValue = textFieldPasswordDocument.getText(0, textFieldPasswordDocument.getLength());
                    // Writes back only when the text differs, so an edit that restores the model
                    // value makes no setValue call.
                    if (!currentValue.equals(textField.getValue())) {
                        try {
                        	textField.setValue(currentValue);
                        } catch (final NotLoggedInException e) {
                            MClientGlobals.caughtException(e);
                        } catch (final MExternalError e) {
                            MClientGlobals.caughtException(e);
                        }
                    }
                } catch (final BadLocationException e) {
                    MDebugUtils.rt_assert(false);
                }
            }
        });
        addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(final FocusEvent event) {
                if (event.isTemporary()) {
                    return;
                }
                // Formatting runs only when the helper reports the API field usable.
                if ((textField != null) && MJClientGUIUtils.isSafeToUseAPIField(textField)) {
                	textField.format();
                }
            }
        });

        textField.addClosedListener(new MField.ClosedChangeListener() {

            @Override
            public void closedPropertyChanged() {
            	MDebugUtils.rt_assert(textField != null);
                final boolean editable = !textField.isClosed();
                MJGuiClientProperties.setComZalralixIsReadOnly(MJCardPasswordField.this, !editable);
                setEditable(editable);
                // Undo history is cleared whenever the closed state changes.
                textFieldPasswordDocument.killUndoRedo();
            }
        });

        // listen to card-field value changes
        textField.addValueListener(new MCardField.ValueChangeListener() {

            @Override
            public void valuePropertyChanged() {
                // Reentry guard: a nested value change during this handler fails the assertion,
                // and the finally always clears the flag.
                MDebugUtils.rt_assert(!inValuePropertyChanged);
                inValuePropertyChanged = true;
                try {
                    final String currentValue = textFieldPasswordDocument.getText(0, textFieldPasswordDocument.getLength());
                    final String v = textField.getValue();
                    if (!currentValue.equals(v)) {
                        // The previous firing state is restored in the finally, even if setText
                        // throws, rather than forced on.
                        boolean oldFireDocumentChange = textFieldPasswordDocument.getFireDocumentChange();
                        try {
                            textFieldPasswordDocument.setFireDocumentChange(false);
                            // With firing off, this setText does not reach the document listener
                            // above, so the model is not written to again.
                            setText(v);
                            MJTextFieldUtils.resetSelection(MJCardPasswordField.this);
                            // Text set from the model cannot be undone afterwards.
                            textFieldPasswordDocument.killUndoRedo();
                        } finally {
                            textFieldPasswordDocument.setFireDocumentChange(oldFireDocumentChange);
                        }
                    }
                } catch (final BadLocationException e) {
                    MDebugUtils.rt_assert(false);
                } finally {
                    inValuePropertyChanged = false;
                }
            }
        });
        MJAPIInputVerifier.install(this, textField, true);
        // Applies the current closed state with the same rule as the closed listener.
        final boolean editable = !textField.isClosed();
        MJGuiClientProperties.setComZalralixIsReadOnly(this, !editable);
        setEditable(editable);
        // Loads the field's current value only after all listeners are installed.
        setText(textField.getValue());
        MDebugJTextField.addDebugListeners(this);
    }

    @Override
    protected Document createDefaultModel() {
        // Supplies the document type that the constructor casts getDocument() to.
        return new TextFieldPasswordDocument(this);
    }

    @Override
    public boolean requestFocusInWindow() {
        // Both focus request paths open the enclosing island before requesting focus.
        MJIsland.openIsland(this);
        return super.requestFocusInWindow();
    }

    @Override
    public void requestFocus() {
        MJIsland.openIsland(this);
        super.requestFocus();
    }

    @Override
    public Integer getPreferredWidth() {
        return null;
    }

    @Override
    public JTextComponent getJComponent() {
        return super.getJComponent();
    }

    /**
     * Card text document built on the password field itself; its field model is supplied later
     * through setField.
     */
    private static class TextFieldPasswordDocument extends MJCardTextFieldDocument {
         TextFieldPasswordDocument(final JTextField jTextComponent) {
            super(jTextComponent, false);
        }
    }

}

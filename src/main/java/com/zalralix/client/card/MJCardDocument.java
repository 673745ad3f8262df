/*
 * Builds a card text document over an editor's text component and makes user edits flow into a
 * text field model. associateTextFieldEditor clears the editor's selection and creates the
 * document. On each document update, it copies the whole text into the field, together with the
 * document's favorite flag and index. This happens only when the component is editable, not
 * flagged read-only, and the text differs from the field's value. Change firing is switched on at
 * once, and again on the first UI property change, after which that listener removes itself.
 */
package com.zalralix.client.card;

import com.zalralix.api.MField;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJTextFieldDocument;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class MJCardDocument extends MJCardTextFieldDocument {

    public static final void associateTextFieldEditor(final MField.MText textField,
            final MJCardTextField<MJCardTextFieldFavorites, MJCardTextFieldFavorites> textFieldEditor) {
        MDebugUtils.rt_assert(textField != null);
        MDebugUtils.rt_assert(textFieldEditor != null);
        textFieldEditor.deselectText();
        final MJCardDocument doc = new MJCardDocument(textField, textFieldEditor.getTextComponent());
        doc.addDocumentChangeListener(new MJTextFieldDocument.DocumentChangeListener() {

            @Override
            public void documentUpdated() {
                try {
                    final JTextComponent component = textFieldEditor.getTextComponent();
                    // Non-editable components never push text back to the model.
                    if (component.isEditable()) {
                        // The whole document text is compared with the model value, so an update
                        // that leaves them equal causes no setValue call.
                        final String currentValue = doc.getText(0, doc.getLength());
                        if ((textFieldEditor != null)
                                && !MJGuiClientProperties.getComZalralixIsReadOnly(component)
                                && (textField != null)
                                && !textField.getValue().equals(currentValue)) {
                            try {
                                // The favorite flag and index are read from the document at the
                                // moment of each write.
                                textField.setValue(currentValue, doc.isFavoriteValue(), doc.getFavoriteValueIndex());
                            } catch (final NotLoggedInException e) {
                                MClientGlobals.caughtException(e);
                            } catch (final MExternalError e) {
                                MClientGlobals.caughtException(e);
                            }
                        }
                    }
                } catch (final BadLocationException e) {
                    // getText over 0..getLength stays in range, so a BadLocationException is
                    // treated as an assertion failure.
                    MDebugUtils.rt_assert(false);
                }
            }
        });
        doc.setFireDocumentChange(true);
        textFieldEditor.getJComponent().addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                // Only the first UI property change switches firing on again; the listener removes
                // itself, so later UI changes leave firing alone.
                if (evt.getPropertyName().equals("UI")) {
                    doc.setFireDocumentChange(true);
                    textFieldEditor.getJComponent().removePropertyChangeListener(this);
                }
            }
        });
    }

    public MJCardDocument(final MField.MText model, final JTextComponent textComponent) {
        super(model, textComponent, true, true, null, true);
    }

}

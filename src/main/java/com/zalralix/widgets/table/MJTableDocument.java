/*
 * Binds a model text value to a table text field through a document. associateTextFieldEditor
 * builds an editable document and writes each change back to the model while the table is editing.
 * associateTextFieldRenderer builds a display-only document seeded with the model's current value.
 * Both return the text field they were given, not the document.
 */
package com.zalralix.widgets.table;

import com.zalralix.api.MField;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJTextFieldDocument;
import com.zalralix.widgets.MJTableTextField;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class MJTableDocument extends MJTextFieldDocument {
	final MField.MText text;

	public static interface MTableDocumentTable {
		public boolean isEditing();
	}

	public final static MJTableTextField<?, ?> associateTextFieldEditor(final MField.MText text, final MTableDocumentTable table, final MJTableTextField<?, ?> textField) {
		MDebugUtils.rt_assert(textField != null);
		textField.deselectText();
		final MJTableDocument tableDocument = new MJTableDocument(text, textField.getTextComponent(), true, false, null);
		tableDocument.addDocumentChangeListener(new DocumentChangeListener() {

			@Override
			public void documentUpdated() {
				// Changes reach the model only while the table is editing and the component is
				// editable and not flagged read-only.
				if(textField != null && table.isEditing()) {
					final JTextComponent component = textField.getTextComponent();
					if(component.isEditable() && MJGuiClientProperties.getComZalralixIsReadOnly(component) == false) {
						try {
							// The range is the whole current content, so a location error is
							// unexpected and treated as an internal assertion failure.
							final String value = tableDocument.getText(0, tableDocument.getLength());
							if(text != null) {
								try {
									text.setValue(value, tableDocument.isFavoriteValue(), tableDocument.getFavoriteValueIndex());
								} catch(final NotLoggedInException e) {
									// Model errors are reported and swallowed; nothing here rolls
									// back the text already in the field.
									MClientGlobals.caughtException(e);
								} catch(final MExternalError e) {
									MClientGlobals.caughtException(e);
								}
							}
						} catch(final BadLocationException e) {
							MDebugUtils.rt_assert(false);
						}
					}
				}
			}
		});

		return textField;
	}

	public final static MJTableTextField<?, ?> associateTextFieldRenderer(final MField.MText text, final boolean readOnly, final MJTableTextField<?, ?> textField) {
		MDebugUtils.rt_assert(textField != null);
		textField.deselectText();
		// The renderer document starts from the model's current value and takes the read-only
		// flag, whereas the editor variant passes no initial value and is never read-only.
		new MJTableDocument(text, textField.getTextComponent(), false, readOnly, text.getValue());
		return textField;
	}

	private MJTableDocument(MField.MText text, JTextComponent component, boolean editor, boolean readOnly, String initialValue) {
		super(component, editor, readOnly, initialValue, true, true);
		this.text = text;
	}

	public boolean isLinkAlwaysShown() {
		return text.isLinkAlwaysShown();
	}

}

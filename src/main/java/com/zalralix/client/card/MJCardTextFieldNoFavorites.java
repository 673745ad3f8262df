package com.zalralix.client.card;

import com.zalralix.api.MCardField;
import com.zalralix.api.MField;
import com.zalralix.api.link.MLinkList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJAPIInputVerifier;
import com.zalralix.client.MJTextFieldNoFavoritesLink;
import com.zalralix.client.link.MLinkListenerUtil;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugJTextField;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MFontFetcher;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJIsland;
import com.zalralix.util.MJTextFieldDocument;
import com.zalralix.util.MJTextFieldUtils;
import com.zalralix.widgets.StdEditMenu;

import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Text field bound to an MCardField.MText that keeps its document and the API field value in step
 * in both directions, with undo and redo cleared after each sync.
 */
public class MJCardTextFieldNoFavorites extends MJTextFieldNoFavoritesLink implements MJCardTextField {

	// Flag to check for any ongoing TextDocument updates
	private boolean inTextFieldDocumentUpdate = false;

	private static class TextFieldNoFavoritesDocument extends MJCardTextFieldDocument {
		TextFieldNoFavoritesDocument(final JTextField field) { super(field, false); }
	}

	//
	// property names
	//
	private static final String ApiModelProperty = "apiModel";

	private final TextFieldNoFavoritesDocument textFieldNoFavoritesDocument;

	public MJCardTextFieldNoFavorites(final MCardField.MText textField, final FocusListener listener, final StdEditMenu stdEditMenu, final MLinkList list, final boolean isLinkEnabled, final MPreferences preferences) {
		super(isLinkEnabled, false, preferences, false);
		MDebugUtils.rt_assert(textField != null);
		MDebugUtils.rt_assert(listener != null);
		MDebugUtils.rt_assert(stdEditMenu != null);
		this.putClientProperty(ApiModelProperty, textField);
		// createDefaultModel supplies this document type, so the cast holds as long as no other
		// document is installed on the field.
		this.textFieldNoFavoritesDocument = (TextFieldNoFavoritesDocument)this.getDocument();
		this.textFieldNoFavoritesDocument.setField(textField);
		this.addFocusListener(listener);

		this.addHierarchyListener(new HierarchyListener() {

			@Override
			public void hierarchyChanged(final HierarchyEvent e) {
				// Runs once: the listener removes itself the first time the field becomes showing,
				// so the wiring below is never added twice.
				if(((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0L)
						&& MJCardTextFieldNoFavorites.this.isShowing()) {
					// Showing changed, hook into related
					// events once I am shown in a container.

					MJCardTextFieldNoFavorites.this.removeHierarchyListener(this);
					// Window has been added and is showing at this point. Set backing text field meta data.
					boolean isClosed = textField.isClosed();
					// Reads closed state and value again because they may have changed between
					// construction and the first showing.
					MJCardTextFieldNoFavorites.this.setEditable(!isClosed);
					MJGuiClientProperties.setComZalralixIsReadOnly(MJCardTextFieldNoFavorites.this, isClosed);
					MJCardTextFieldNoFavorites.this.setText(textField.getValue());

					if(!MJCardTextFieldNoFavorites.this.isFocusOwner()) {
						MJTextFieldUtils.resetSelection(MJCardTextFieldNoFavorites.this);
					}
					// Undoing is disabled
					MJCardTextFieldNoFavorites.this.textFieldNoFavoritesDocument.killUndoRedo();

					// Need to take care of standard key bindings for copy, cut, paste, undo, redo etc.
					stdEditMenu.listenOnFocus(MJCardTextFieldNoFavorites.this);
					stdEditMenu.listenOnMJTextFieldSelection(MJCardTextFieldNoFavorites.this);
					// On permanent focus loss let the API format the field value
					MJCardTextFieldNoFavorites.this.addFocusListener(new FocusAdapter() {

						@Override
						public void focusLost(final FocusEvent focusEvent) {
							// Temporary focus loss, such as to a popup or another window, leaves
							// the value unformatted; only a permanent loss formats it.
							if(!focusEvent.isTemporary()
									&& MJClientGUIUtils.isSafeToUseAPIField(textField)) {
								MDebugUtils.rt_assert(textField != null);
								textField.format();
							}
						}
					});

					MJCardTextFieldNoFavorites.this.textFieldNoFavoritesDocument.addDocumentChangeListener(new MJTextFieldDocument.DocumentChangeListener() {

						@Override
						public void documentUpdated() {
							// push changed document text through the API
							MDebugUtils.rt_assert(textField != null);
							// The previous flag value is saved and restored so nested updates keep
							// the flag set. While it is set, the value listener below skips
							// writing back into the document, which stops a document, API,
							// document loop.
							boolean wasInUpdate = MJCardTextFieldNoFavorites.this.inTextFieldDocumentUpdate;
							MJCardTextFieldNoFavorites.this.inTextFieldDocumentUpdate = true;

							try {
								final String text = MJCardTextFieldNoFavorites.this.textFieldNoFavoritesDocument.getText(0, MJCardTextFieldNoFavorites.this.textFieldNoFavoritesDocument.getLength());
								// Pushes only real changes, so an echo of the current API value
								// does not call setValue again.
								if(!text.equals(textField.getValue())) {
									try {
										textField.setValue(text);
									} catch(final NotLoggedInException notLoggedInException) {
										MClientGlobals.caughtException(notLoggedInException);
									} catch(final MExternalError me) {
										MClientGlobals.caughtException(me);
									}
								}
							} catch(final BadLocationException e) {
								// The range 0 to getLength() is always inside the document, so
								// this branch is not expected.
								MDebugUtils.rt_assert(false);
							} finally {
								MJCardTextFieldNoFavorites.this.inTextFieldDocumentUpdate = wasInUpdate;
							}
						}
					});

					textField.addClosedListener(new MField.ClosedChangeListener() {

						@Override
						public void closedPropertyChanged() {
							MDebugUtils.rt_assert(textField != null);
							boolean isClosed = textField.isClosed();
							MJCardTextFieldNoFavorites.this.setEditable(!isClosed);
							MJGuiClientProperties.setComZalralixIsReadOnly(MJCardTextFieldNoFavorites.this, isClosed);
							MJCardTextFieldNoFavorites.this.textFieldNoFavoritesDocument.killUndoRedo();
						}
					});

					// update document when the api model value changes
					textField.addValueListener(new MCardField.ValueChangeListener() {

						@Override
						public void valuePropertyChanged() {
							try {
								final String documentText = MJCardTextFieldNoFavorites.this.textFieldNoFavoritesDocument.getText(0, MJCardTextFieldNoFavorites.this.textFieldNoFavoritesDocument.getLength());
								final String newTextValue = textField.getValue();

								// update value of backing textFied if needed

								if(!MJCardTextFieldNoFavorites.this.inTextFieldDocumentUpdate) {
									// If value has changed and it comes from an external change then update
									boolean documentChange = MJCardTextFieldNoFavorites.this.textFieldNoFavoritesDocument.getFireDocumentChange();

									try {
										// With change events off, the setText below does not reach
										// documentUpdated and is not pushed back to the API. The
										// finally block restores the earlier setting even if
										// setText throws.
										MJCardTextFieldNoFavorites.this.textFieldNoFavoritesDocument.setFireDocumentChange(false);
										if(!documentText.equals(newTextValue)) {
											// Set the new document text.
											MJCardTextFieldNoFavorites.this.setText(newTextValue);
											// Prevent selection of text caused by setText()
											MJTextFieldUtils.resetSelection(MJCardTextFieldNoFavorites.this);
										}

										// makes sure a repaint is done
										MJCardTextFieldNoFavorites.this.repaint();

										// Undoing is disabled
										MJCardTextFieldNoFavorites.this.textFieldNoFavoritesDocument.killUndoRedo();
									} finally {
										// Always restore document change notification
										MJCardTextFieldNoFavorites.this.textFieldNoFavoritesDocument.setFireDocumentChange(documentChange);
									}
								}
							} catch(final BadLocationException e) {
								MDebugUtils.rt_assert(false);
							}
						}
					});
					// make sure to allow tabbing in and we are out of the textfield
					MJAPIInputVerifier.install(MJCardTextFieldNoFavorites.this, textField, true);
					// make sure we compute the correct size for special fonts ...
					new MFontFetcher(MJCardTextFieldNoFavorites.this, true, textField.isAlwaysClosed());
				}
			}
		});

		// initialize with current value of field
		boolean isClosed = textField.isClosed();
		// Sets the state before the field is shown; the hierarchy listener repeats it on first
		// showing.
		MJGuiClientProperties.setComZalralixIsReadOnly(this, isClosed);
		this.setEditable(!isClosed);
		this.setText(textField.getValue());
		this.textFieldNoFavoritesDocument.killUndoRedo();

		MDebugJTextField.addDebugListeners(this);

		// always set the text cursor
		this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));

		this.enableDisableLinkListener(list);
		MLinkListenerUtil.updateHyperlinkListener(this, list, isLinkEnabled, preferences.getMText(), this);
	}

	@Override
	protected Document createDefaultModel() {
		// Called while the superclass is still constructing, before this class's fields are
		// assigned, so it must not use them.
		return new TextFieldNoFavoritesDocument(this);
	}

	@Override
	public boolean requestFocusInWindow() {
		// The island is opened before the focus request so the field can receive focus.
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
		/** Not implemented */
		return null;
	}
}

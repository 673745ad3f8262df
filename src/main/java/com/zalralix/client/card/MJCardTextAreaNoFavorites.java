/*
 * A multi-line text area bound to an MCardField.MText model, which it stores as the "apiModel"
 * client property and hands to its own document through setField. The constructor copies the
 * model's value and closed state into the widget right away. The first time the area becomes
 * showing, it copies them again and wires syncing in both directions. Document edits go into the
 * model through setValue, and model value changes go back into the document with document-change
 * events switched off; a shared flag stops each direction from echoing the other. Closed-state
 * changes toggle editability and the read-only property, and undo history is cleared after each
 * programmatic update.
 */
package com.zalralix.client.card;

import com.zalralix.api.MCardField;
import com.zalralix.api.MField;
import com.zalralix.api.link.MLinkList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJAPIInputVerifier;
import com.zalralix.client.MJTextAreaNoFavoritesLink;
import com.zalralix.client.link.MLinkListenerUtil;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugJComponent;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MFontFetcher;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJIsland;
import com.zalralix.util.MJTextComponentUtils;
import com.zalralix.util.MJTextFieldDocument;
import com.zalralix.widgets.StdEditMenu;

import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class MJCardTextAreaNoFavorites extends MJTextAreaNoFavoritesLink implements MJCardTextField {
  /**
   * True while documentUpdated is writing the document's text into the model. The value listener
   * checks it so that the model's own change notification does not write that same text back into
   * the document in the middle of an edit.
   */
  private boolean inTextFieldDocumentUpdate = false;
  private static final String ApiModelProperty = "apiModel";

  /**
   * Built with the constructor that takes no field, so its field stays unset until the constructor
   * below calls setField once the document exists.
   */
  private static class TextFieldNoFavoritesDocument extends MJCardTextFieldDocument {
    TextFieldNoFavoritesDocument(final JTextComponent context) {
      super(context, false);
    }
  }

  private final TextFieldNoFavoritesDocument textFieldNoFavoritesDocument;

  public MJCardTextAreaNoFavorites(final MCardField.MText textField, final FocusListener cardFieldFocusAdapter, final StdEditMenu editMenu, MLinkList linkList, boolean hasLink, MPreferences preferences) {
    super(hasLink, false, preferences, false);
    MDebugUtils.rt_assert(textField != null);
    MDebugUtils.rt_assert(cardFieldFocusAdapter != null);
    MDebugUtils.rt_assert(editMenu != null);

    putClientProperty(ApiModelProperty, textField);

    // The cast depends on createDefaultModel having produced this document type. setField must run
    // exactly once, because MJCardTextFieldDocument asserts that no field was set before.
    textFieldNoFavoritesDocument = (TextFieldNoFavoritesDocument)getDocument();
    textFieldNoFavoritesDocument.setField(textField);

    addFocusListener(cardFieldFocusAdapter);

    addHierarchyListener(new HierarchyListener() {
      @Override
      public void hierarchyChanged(HierarchyEvent _evt) {
        // Only SHOWING_CHANGED events matter here; every other hierarchy change is ignored, and so
        // is a change to not showing.
        if((_evt.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
          // Waiting with these initializations until we are visible
          if(isShowing()) {
            // Execute once and once only
            removeHierarchyListener(this);

            boolean isEditable = !textField.isClosed();
            setEditable(isEditable);
            MJGuiClientProperties.setComZalralixIsReadOnly(MJCardTextAreaNoFavorites.this, !isEditable);
            // Value and closed state are read again because the listeners that keep them in sync
            // are only added below. Without this, changes made to the model between construction
            // and first showing would not appear.
            setText(textField.getValue());
            // The selection is reset only when the area lacks focus, so a caret the user has
            // already placed is kept.
            if(!isFocusOwner()) {
              MJTextComponentUtils.resetSelection(MJCardTextAreaNoFavorites.this);
            }

            // Clears undo history so that the programmatic setText above cannot be undone by the
            // user.
            textFieldNoFavoritesDocument.killUndoRedo();

            editMenu.listenOnFocus(MJCardTextAreaNoFavorites.this);
            editMenu.listenOnMJTextFieldSelection(MJCardTextAreaNoFavorites.this);

            addFocusListener(new FocusAdapter() {
              @Override
              public void focusLost(final FocusEvent _evt) {
                // A temporary focus loss leaves the text unformatted; only a permanent loss calls
                // format on the model.
                if(!_evt.isTemporary()) {
                  if(MJClientGUIUtils.isSafeToUseAPIField(textField)) {
                    MDebugUtils.rt_assert(textField != null);
                    textField.format();
                  }
                }
              }
            });

            textFieldNoFavoritesDocument.addDocumentChangeListener(
                new MJTextFieldDocument.DocumentChangeListener() {
                  @Override
                  public void documentUpdated() {
                    MDebugUtils.rt_assert(textField != null);

                    // The previous flag value is saved and restored in finally, not simply reset
                    // to false, so a nested call leaves the outer call's state intact.
                    final boolean _inTextFieldDocumentUpdate = inTextFieldDocumentUpdate;
                    inTextFieldDocumentUpdate = true;

                    try {
                      final String s = textFieldNoFavoritesDocument.getText(0, textFieldNoFavoritesDocument.getLength());
                      // Skips setValue when the model already holds this text. For example, a
                      // document reading "abc" while the model also holds "abc" causes no model
                      // update.
                      if(!s.equals(textField.getValue())) {
                        try {
                          // If the model rejects the value with NotLoggedInException or
                          // MExternalError, the exception is reported and the typed text stays in
                          // the document.
                          textField.setValue(s);
                        }
                        catch(final NotLoggedInException e) {
                          MClientGlobals.caughtException(e);
                        }
                        catch(final MExternalError e) {
                          MClientGlobals.caughtException(e);
                        }
                      }
                    }
                    catch(final BadLocationException e) {
                      // getText(0, getLength()) asks for exactly the whole document, so
                      // BadLocationException is treated only as an internal consistency error.
                      MDebugUtils.rt_assert(false);
                    }
                    finally {
                      inTextFieldDocumentUpdate = _inTextFieldDocumentUpdate;
                    }
                  }
                }
            );

            textField.addClosedListener(new MField.ClosedChangeListener() {
              @Override
              public void closedPropertyChanged() {
                MDebugUtils.rt_assert(textField != null);
                final boolean editable = !textField.isClosed();
                MJCardTextAreaNoFavorites.this.setEditable(editable);
                MJGuiClientProperties.setComZalralixIsReadOnly(MJCardTextAreaNoFavorites.this, !editable);
                textFieldNoFavoritesDocument.killUndoRedo();
              }
            });

            textField.addValueListener(new MCardField.ValueChangeListener() {
              @Override
              public void valuePropertyChanged() {
                try {
                  final String textFieldText = textFieldNoFavoritesDocument.getText(0, textFieldNoFavoritesDocument.getLength());
                  final String apiValue = textField.getValue();

                  // Skipped when documentUpdated caused this change, because the document already
                  // holds the text.
                  if(!inTextFieldDocumentUpdate) {
                    final boolean documentChanges = textFieldNoFavoritesDocument.getFireDocumentChange();
                    try {

                      // Document-change events are off while setText runs, so replacing the text
                      // does not fire documentUpdated and push the same value back into the model;
                      // the earlier setting is restored in finally.
                      textFieldNoFavoritesDocument.setFireDocumentChange(false);

                      // For example, a model value of "abd" against the document text "abc"
                      // replaces the text and resets the selection; equal values only repaint and
                      // clear undo history.
                      if(!textFieldText.equals(apiValue)) {
                        setText(apiValue);
                        MJTextComponentUtils.resetSelection(MJCardTextAreaNoFavorites.this);
                      }

                      repaint();

                      textFieldNoFavoritesDocument.killUndoRedo();
                    }
                    finally {
                      textFieldNoFavoritesDocument.setFireDocumentChange(documentChanges);
                    }
                  }
                }
                catch(final BadLocationException e) {
                  MDebugUtils.rt_assert(false);
                }
              }
            });
            MJAPIInputVerifier.install(MJCardTextAreaNoFavorites.this, textField, true);
            // The instance is not kept; it is created only for the effect of its constructor.
            new MFontFetcher(MJCardTextAreaNoFavorites.this, true, textField.isAlwaysClosed());
          }
        }
      }
    });

    // The same state is applied here before the area is shown, so the component is correct from
    // construction; the hierarchy listener repeats it on first showing.
    boolean editable = !textField.isClosed();
    MJGuiClientProperties.setComZalralixIsReadOnly(this, !editable);
    setEditable(editable);
    setText(textField.getValue());
    textFieldNoFavoritesDocument.killUndoRedo();

    MDebugJComponent.addDebugListeners(this);
    setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    enableDisableLinkListener(linkList);
    MLinkListenerUtil.updateHyperlinkListener(this, linkList, hasLink, preferences.getMText(), this);
  }

  @Override
  protected Document createDefaultModel() {
    // Supplies the field-aware document that the constructor casts to
    // TextFieldNoFavoritesDocument.
    return new TextFieldNoFavoritesDocument(this);
  }

  @Override
  public boolean requestFocusInWindow() {
    // Both focus paths call MJIsland.openIsland before handing the request to the superclass.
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

}

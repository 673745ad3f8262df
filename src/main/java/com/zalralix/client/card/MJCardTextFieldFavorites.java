/*
 * An editable favorites combo box for a card text field bound to MCardField.MText. The superclass
 * is built with a one-item placeholder model that reports the field's current value. The
 * constructor then installs an editor model that follows value changes, ties that model to the
 * editor text field's document, and fills it from the document. The field's closed state drives
 * enablement and read-only mode while the combo itself stays editable. Focus events from the inner
 * editor are re-sent to the card focus adapter with this combo as their source. Closing the dialog
 * removes the listeners registered here, and link handling is set up from the link list and
 * preferences.
 */
package com.zalralix.client.card;

import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MCardField;
import com.zalralix.api.MField;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.link.MLinkList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MJAPIInputVerifier;
import com.zalralix.client.MJComboboxLinkRenderer;
import com.zalralix.client.MJComboboxLinkTracer;
import com.zalralix.client.MJTextFieldNoFavoritesLink;
import com.zalralix.client.link.MLinkListenerUtil;
import com.zalralix.util.MDebugJComboBox;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJIsland;
import com.zalralix.util.MJTextField;
import com.zalralix.util.MJTextFieldDocument;
import com.zalralix.util.MJTextFieldUtils;
import com.zalralix.util.MLinkFieldModel;
import com.zalralix.widgets.MJAsynchronousComboBoxModel;
import com.zalralix.widgets.StdEditMenu;
import com.zalralix.widgets.field.MJTextFieldFavorites;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTextField;

public class MJCardTextFieldFavorites extends MJTextFieldFavorites implements MJCardTextField<MJCardTextFieldFavorites, MJCardTextFieldFavorites> {
  private static final String ApiModelProperty = "apiModel";
  /**
   * The editor text field's document, shared by the combo model, the listeners below and
   * getTextFieldDocument.
   */
  private final MJTextFieldDocument textFieldDocument;
  /**
   * Both are non-null only while addMouseTracer's tracer is installed on a button;
   * removeMouseTracer clears them again.
   */
  private MJTextFieldNoFavoritesLink comboboxCellTracer = null;
  private MJComboboxLinkTracer comboboxLinkTracer;
  private MouseListener textfieldExitListener = null;

  /**
   * Placeholder model given to the superclass constructor. It always reports one element, the
   * field's current value, never reports itself out of date, and ignores selection. size is
   * checked to be positive and stored.
   */
  private static class MJTextFieldFavoritesStartComboBoxModel extends MJAsynchronousComboBoxModel implements MLinkFieldModel {
    private final MCardField.MText textField;
    private final int size;

    public MJTextFieldFavoritesStartComboBoxModel(final MCardField.MText textField, final int size) {
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      assert size > 0 : "Parameter check, 'size' expected to be > 0";
      assert textField != null : "Parameter check, 'textField' expected to be != null";
      this.size = size;
      this.textField = textField;
    }

    @Override
    public int getSizeFromValuesAvailable() {
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      return 1;
    }

    @Override
    public Object getElementAtFromValuesAvailable(final int index) {
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      return textField.getValue();
    }

    @Override
    public void setSelectedItemFromValuesAvailable(final Object anItem) {
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      // do nothing, we do not need to set anything
    }

    @Override
    public Object getSelectedItemFromValuesAvailable() {
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      return textField.getValue();
    }

    @Override
    public boolean isLinkAlwaysShown() {
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      return textField.isLinkAlwaysShown();
    }

    @Override
    protected void getValues() {
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      // Ends the asynchronous wait at once with no values, since there is nothing to fetch.
      waitingForValuesEnded(false, null, null);
    }

    @Override
    protected boolean isValuesOutOfDate() {
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      return false;
    }
  }

  /**
   * The model that replaces the placeholder. It registers for value changes on the field and for
   * dialog close, and removes both registrations in closeDialog.
   */
  private class MJTextFieldFavoritesComboBoxModel extends MJTextFieldFavoritesEditorComboBoxModel implements MCardField.ValueChangeListener, MBasicDialog.CloseDialogListener {
    private final MMSLDialog dialogModel;
    private boolean inValuePropertyChanged = false;

    public MJTextFieldFavoritesComboBoxModel(final MCardField.MText apiModel, final MMSLDialog dialogModel) {
      super(apiModel);
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      this.dialogModel = dialogModel;
      MDebugUtils.rt_assert(this.dialogModel != null);
      apiModel.addValueListener(this);
      dialogModel.addCloseDialogListener(this);
    }

    // MCardField.ValueChangeListener
    @Override
    public void valuePropertyChanged() {
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      // if we are our selves causing the change, do nothing
      if(!isInSetSelectedItem()) {
        final boolean documentChanges = textFieldDocument.getFireDocumentChange();
        try {
          // Document events are suppressed while setSelectedItem rewrites the editor text, so the
          // rewrite is not reported as a user edit; the earlier setting is restored in finally.
          textFieldDocument.setFireDocumentChange(false);

          MDebugUtils.rt_assert(getTextComponent() != null);
          final String value = textField.getValue();

          // only when we are currently outside other model valuePropertyChanged processing
          // this will prevent us from current value property change processing that documentUpdated will cause indirectly
          MDebugUtils.rt_assert(!inValuePropertyChanged);
          inValuePropertyChanged = true;
          try {
            setSelectedItem(value);
            textFieldDocument.killUndoRedo();
          }
          finally {
            inValuePropertyChanged = false;
          }
        }
        finally {
          textFieldDocument.setFireDocumentChange(documentChanges);
        }
      }
    }

    @Override
    public void closeDialog() {
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      ((MCardField.MText)textField).removeValueListener(this);
      dialogModel.removeCloseDialogListener(this);
    }

    @Override
    protected boolean isInValuePropertyChanged() {
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      return inValuePropertyChanged;
    }

    @Override
    protected boolean isInSetValue() {
      // Always false; this model never reports being inside a setValue call.
      assert MDebugUtils.isOnEDT() : "Internal consistency error, not on EDT";
      return false;
    }
  }

  public MJCardTextFieldFavorites(final MCardField.MText textField, final MMSLDialog dialogModel, final FocusAdapter cardTextFieldFocusAdapter,
      final Action saveAction, final StdEditMenu editMenu, MLinkList linkList, boolean hasLink, MPreferences preferencnes) {
    // The placeholder model is used until the real model, which is tied to the editor's document
    // further down, can be created.
    super(new MJTextFieldFavoritesStartComboBoxModel(textField, 8), hasLink, preferencnes);
    MDebugUtils.rt_assert(textField != null);
    MDebugUtils.rt_assert(dialogModel != null);
    MDebugUtils.rt_assert(cardTextFieldFocusAdapter != null);
    MDebugUtils.rt_assert(saveAction != null);
    MDebugUtils.rt_assert(editMenu != null);

    putClientProperty(ApiModelProperty, textField);
    putClientProperty("RequestFocusBeforeShowingPopupMenu", Boolean.TRUE);

    addFocusListener(cardTextFieldFocusAdapter);

    final Component editorFocusComponent = getEditor().getEditorComponent();
    // Rebuilds each editor focus event with this combo as its source, keeping the event ID and
    // temporary flag, so the card focus adapter sees the combo rather than its inner editor.
    final FocusListener editorFocusListener = new FocusListener() {
      @Override
      public void focusGained(final FocusEvent _evt) {
        cardTextFieldFocusAdapter.focusGained(new FocusEvent(MJCardTextFieldFavorites.this, _evt.getID(), _evt.isTemporary()));
      }

      @Override
      public void focusLost(final FocusEvent _evt) {
        cardTextFieldFocusAdapter.focusLost(new FocusEvent(MJCardTextFieldFavorites.this, _evt.getID(), _evt.isTemporary()));
      }
    };
    editorFocusComponent.addFocusListener(editorFocusListener);

    // Any change to the "fireSaveAction" property runs the save action with a null event, whatever
    // the old and new values are.
    addPropertyChangeListener("fireSaveAction", new PropertyChangeListener() {
      @Override
      public void propertyChange(final PropertyChangeEvent _evt) {
        saveAction.actionPerformed(null);
      }
    });

    final JTextField editorComponent = getTextComponent();
    final JTextField editor = editorComponent;
    MDebugUtils.rt_assert(editorComponent != null);
    MDebugUtils.rt_assert(editorComponent instanceof MJTextField);
    // The editor must be an MJTextField because listenOnMJTextFieldSelection below takes one.
    final MJTextField mjEditor = (MJTextField)editorComponent;

    MJCardDocument.associateTextFieldEditor(textField, this);

    editMenu.listenOnFocus(this);
    editMenu.listenOnFocus(editorComponent);
    editMenu.listenOnMJTextFieldSelection(mjEditor);

    textFieldDocument = (MJTextFieldDocument)editor.getDocument();
    MJAPIInputVerifier.install(editor, textField, true);

    // add combobox model and listeners as appropriate
    final MJTextFieldFavoritesComboBoxModel model = new MJTextFieldFavoritesComboBoxModel(textField, dialogModel);
    // The model is installed first, then bound to the editor document, then filled from the
    // document's current text.
    setModel(model);

    // associate model with current document and fill it with availible items
    model.associateDocument(textFieldDocument);
    model.setFilterFromDocument(textFieldDocument, false);

    initActionsAndMouseListener(model);

    //
    // handle field controlled state changes
    //
    final MField.ClosedChangeListener closedChangeListener = new MField.ClosedChangeListener() {
      @Override
      public void closedPropertyChanged() {
        final boolean editable = !textField.isClosed();
        // keep combobox editable
        MJCardTextFieldFavorites.this.setEditable(true);
        MJCardTextFieldFavorites.this.setEnabled(editable);
        // handle read onlyness
        MJCardTextFieldFavorites.this.setReadOnly(!editable);
        final JTextField textComponent = MJCardTextFieldFavorites.this.getTextComponent();
        // getTextComponent can return null here, so the read-only property is set only when an
        // editor exists.
        if(textComponent != null) {
          MJGuiClientProperties.setComZalralixIsReadOnly(textComponent, !editable);
        }
        textFieldDocument.killUndoRedo();
      }
    };
    textField.addClosedListener(closedChangeListener);

    // When the dialog closes, this removes the closed listener, the editor focus listener and
    // itself; the value listener is removed by the model's own closeDialog.
    dialogModel.addCloseDialogListener(new MBasicDialog.CloseDialogListener() {
      @Override
      public void closeDialog() {
        textField.removeClosedListener(closedChangeListener);
        editorFocusComponent.removeFocusListener(editorFocusListener);
        dialogModel.removeCloseDialogListener(this);
      }
    });

    // Applies the same editable, enabled and read-only state as closedPropertyChanged, once, for
    // the field's current closed state.
    final boolean editable = !textField.isClosed();
    // keep combobox editable
    setEditable(true);
    setEnabled(editable);
    // handle read onlyness
    setReadOnly(!editable);
    if(editor != null) {
      MJGuiClientProperties.setComZalralixIsReadOnly(editor, !editable);
    }
    MJTextFieldUtils.resetSelection(editor);

    MDebugJComboBox.addDebugListeners(this);
    enableDisableLinkListener(linkList);
    enableTextfieldFavoritesLinkTracer(linkList, dialogModel.getGlobalDataModel().getPreferences(), hasLink, textField.isLinkAlwaysShown());
  }

  /**
   * Installs the hyperlink listener on the editor. When the "HAS_LINK" client property is true, it
   * also wraps the renderer and attaches listeners to the first JButton child only. It always ends
   * by creating comboboxLinkTracer, which addMouseTracer reads.
   */
  private void enableTextfieldFavoritesLinkTracer(MLinkList linkList, MPreferences preferences, boolean hasLink, boolean isLinkAlwaysShown) {
    MLinkListenerUtil.updateHyperlinkListener((JTextField)getEditor().getEditorComponent(), linkList, hasLink, preferences.getMText(), this);
    final Boolean hasLinkProperty = (Boolean)getClientProperty("HAS_LINK");
    // An absent property counts as false, which avoids unboxing null.
    if(hasLinkProperty != null && hasLinkProperty) {
      setRenderer(new MJComboboxLinkRenderer(this, this, getRenderer(), null, hasLink, false, preferences));
      for(final Component c : getComponents()) {
        // link button listeners
        if(c instanceof JButton) {
          final JButton button = (JButton)c;
          final ButtonEnterListener bml = new ButtonEnterListener(button, this);
          button.addMouseListener(bml);
          button.addMouseMotionListener(bml);

          addComponentListener(new RelatedWindowComponentListener(button, this));
          addPropertyChangeListener("editable", new SimplePropertyChangeListener(button, this));
          break; // don't search the rest
        }
      }
    }

    comboboxLinkTracer = new MJComboboxLinkTracer(this, this, null, hasLink, false, preferences);
  }

  @Override
  public boolean requestFocusInWindow() {
    MJIsland.openIsland(this);
    return super.requestFocusInWindow();
  }

  @Override
  public void requestFocus() {
    MJIsland.openIsland(this);
    super.requestFocus();
  }

  @Override
  protected void addMouseTracer(final JButton button) {
    // A tracer is added only when the combo is not editable and none is installed yet, so repeated
    // calls do not stack tracers.
    if(!isEditable() && comboboxCellTracer == null) {
      comboboxCellTracer = comboboxLinkTracer.getComboBoxTracerComponent(this);
      button.add(comboboxCellTracer);
      // Sized to the button and placed at its origin so the tracer covers the whole button.
      comboboxCellTracer.setSize(button.getSize());
      comboboxCellTracer.setLocation(0, 0);
      textfieldExitListener = new TextfieldExitListener(button, this);
      comboboxCellTracer.addMouseListener(textfieldExitListener);
      button.validate();
    }
  }

  @Override
  protected void removeMouseTracer(final JButton button) {
    // The exit listener is removed before the tracer itself, and validate and repaint run only
    // when something was actually removed.
    boolean needUpdate = false;
    if(textfieldExitListener != null && comboboxCellTracer != null) {
      comboboxCellTracer.removeMouseListener(textfieldExitListener);
      textfieldExitListener = null;
      needUpdate = true;
    }
    if(comboboxCellTracer != null) {
      button.remove(comboboxCellTracer);
      comboboxCellTracer = null;
      needUpdate = true;
    }
    if(needUpdate) {
      button.validate();
      button.repaint();
    }
  }

  @Override
  protected boolean isUsedAsTableCellTracer() {
    return false;
  }

  @Override
  protected boolean isTableTextFieldFavoritesUIAvailable() {
    return false;
  }

  @Override
  protected MJTextFieldDocument getTextFieldDocument() {
    return textFieldDocument;
  }

  @Override
  public MJCardTextFieldFavorites getJComponent() {
    return this;
  }

  @Override
  public MJCardTextFieldFavorites getContainer() {
    return this;
  }

  @Override
  public Integer getPreferredWidth() {
    return null;
  }

}

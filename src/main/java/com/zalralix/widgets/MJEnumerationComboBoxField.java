/*
 * Editable combo box bound to an MEnumerationField. Its model keeps no list of its own: size,
 * entries and selection are all read from the field, and a chosen item is written back as a GUI
 * int. Field listeners push value changes into the selected index and refresh the editor text. An
 * optional item listener pushes the selection back to the field, and a shared inListener flag
 * stops these paths from triggering each other in a loop. The field's static-object listeners are
 * enabled only while the box sits in a displayed hierarchy.
 */
package com.zalralix.widgets;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.client.MIAlerts;
import com.zalralix.client.local.MText;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJInputVerifier;
import com.zalralix.util.MLinkFieldModel;
import com.zalralix.util.MMandatoryField;
import com.zalralix.widgets.models.MEnumerationField;
import com.zalralix.widgets.models.MForeignKeyField;
import com.zalralix.widgets.models.MValueField;
import com.zalralix.widgets.models.MValueFieldValueException;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class MJEnumerationComboBoxField extends MJComboBox {

  private static final String FOREIGN_KEY_SEARCH = "foreignKeySearch";
  /**
   * Key stroke G with the modifier mask that MJGuiUtils provides for application or applet.
   */
  private static final KeyStroke foreignKeySearchKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_G, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet());

  private final MEnumerationField enumerationField;

  /**
   * Returns null when no editor is installed.
   */
  private Component getEditorComponent() {
    ComboBoxEditor editor = getEditor();
    if(editor != null) {
      return editor.getEditorComponent();
    }
    return null;
  }

  // Inorder to prevent recursion loops, when updating from field to gui or gui to field
  private boolean inListener = false;

  /**
   * Each call forwards to the field, so the list contents and the selection always reflect the
   * field's current state.
   */
  private static class MJEnumerationComboBoxFieldModel extends AbstractListModel implements ComboBoxModel, MLinkFieldModel {

    private final MEnumerationField enumerationField;

    public MJEnumerationComboBoxFieldModel(MEnumerationField enumerationField) {
      this.enumerationField = enumerationField;
    }

    @Override
    public void setSelectedItem(Object anItem) {
      // An item that is not one of the combo strings, such as free-typed text, maps to a null
      // index and leaves the field unchanged.
      Integer index = MJComponentUtil.getComboBoxStringIndex(this, anItem);
      if(index != null) {
        try {
          // The GUI strings before and after are compared, so re-selecting the shown entry fires
          // nothing. Selecting "B" while "A" is shown, or any entry while none is shown, fires a
          // change with index range -1,-1.
          Object oldGUIString = getSelectedItem();
          enumerationField.setGUIInt(index.intValue());
          Object newGUIString = getSelectedItem();
          // Only fires when the guiStrings are different
          if(oldGUIString != null && !oldGUIString.equals(newGUIString) ||
              oldGUIString == null && newGUIString != null) {
            fireContentsChanged(this, -1, -1);
          }
        }
        catch(MDataValueFormatException e) {
          // The field's checked exceptions are rethrown as MInternalError, so Swing callers never
          // see a checked exception.
          throw new MInternalError(e);
        }
        catch(MValueFieldValueException e) {
          throw new MInternalError(e);
        }
      }
    }

    @Override
    public Object getSelectedItem() {
      // The selection is always the field's current GUI string, whatever was last passed to
      // setSelectedItem.
      return enumerationField.toGUIString();
    }

    @Override
    public int getSize() {
      return enumerationField.getGUIIntCount();
    }

    @Override
    public Object getElementAt(int index) {
      try {
        return enumerationField.toGUIString(index);
      }
      catch(MDataValueFormatException e) {
        throw new MInternalError(e);
      }
      catch(MValueFieldValueException e) {
        throw new MInternalError(e);
      }
    }

    @Override
    public boolean isLinkAlwaysShown() {
      return true;
    }

  }

  public MJEnumerationComboBoxField(final MEnumerationField enumerationField, final MForeignKeyField foreignKeyField, final MMandatoryField mandatoryField,
      final MText mText, final MIAlerts alerts, final boolean showTooltipWhenInvalidData, MStdEditMenu stdEditMenu)
  {
    super(true, showTooltipWhenInvalidData);
    // Checked before anything else, because the model and every listener below dereference the
    // field.
    if(enumerationField == null) {
      throw new IllegalArgumentException("'enumerationField' is == null");
    }

    this.enumerationField = enumerationField;

    this.putClientProperty("autocomplete", Boolean.TRUE);

    setOpaque(true);
    this.setReadOnly(false);
    this.setEditable(true);

    // The model is installed before the listeners, so their index calls act on the field-backed
    // model.
    setModel(new MJEnumerationComboBoxFieldModel(enumerationField));
    // Install the input verifier on the editor when the mandatoryField is available
    if(mandatoryField != null) {
      // Assumes the editor component is a JTextField; the verifier checks the typed text against
      // the mandatory rule.
      final JTextField jPart = (JTextField)getEditor().getEditorComponent();
      jPart.setInputVerifier(new MJInputVerifier(jPart, null, null, mandatoryField, null, showTooltipWhenInvalidData));
    }

    enumerationField.addValueChangedListener(new MValueField.ValueChangeListener() {

      @Override
      public void valueChanged() {
        // setSelectedIndex goes back through the model into setGUIInt, which may report a value
        // change again. The flag ends that cycle, and it also stops the item listener from writing
        // the same value back.
        if(!inListener) {
          try {
            inListener = true;
            // toGUIInt gives the list position of the field's current value.
            setSelectedIndex(enumerationField.toGUIInt());
          }
          finally {
            inListener = false;
          }
        }
      }
    });

    enumerationField.addGuiIntAndStringChangeListener(new MEnumerationField.GuiIntAndStringChangeListener() {

      @Override
      public void guiIntAndStringChanged() {
        if(!inListener) {
          try {
            inListener = true;
            // Re-shows the field's current GUI string in the editor after the field's index and
            // string mapping changes.
            configureEditor(getEditor(), getSelectedItem());
          }
          finally {
            inListener = false;
          }
        }
      }
    });

    // Installed only when invalid-data tooltips are on; otherwise selections reach the field only
    // through the model's setSelectedItem.
    if(showTooltipWhenInvalidData) {
      addItemListener(new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent e) {
          if(!(inListener)) {
            try {
              inListener = true;
              try {
                enumerationField.setGUIInt(getSelectedIndex());
              }
              catch(MDataValueFormatException e1) {
                throw new MInternalError(e1);
              }
              catch(MValueFieldValueException e2) {
                throw new MInternalError(e2);
              }
            }
            finally {
              inListener = false;
            }
          }
        }
      });
    }

    addAncestorListener(new AncestorListener() {

      @Override
      public void ancestorAdded(AncestorEvent event) {
        // Paired with the removal callback, so the field listens on static objects only while this
        // box is in a displayed hierarchy.
        enumerationField.enableAllListenersOnStaticObjects();
      }

      @Override
      public void ancestorMoved(AncestorEvent event) {
        // Do nothing
      }

      @Override
      public void ancestorRemoved(AncestorEvent event) {
        enumerationField.disableAllListenersOnStaticObjects();
      }
    });

    // Install the context menu
    registerContextMenu(stdEditMenu);
  }

  /**
   * A new menu is built on each request. It carries the read-only edit entries when stdEditMenu is
   * given, and it is empty when stdEditMenu is null.
   */
  private void registerContextMenu(final MStdEditMenu stdEditMenu) {
    ContextMenus.Definition items = new ContextMenus.Definition() {
      @Override
      public JMenu getMenu(JComponent c, Point location) {
        MJMenu contextMenu = new MJMenu();
        if(stdEditMenu != null) {
          stdEditMenu.setupReadOnlyEditMenu(contextMenu);
        }
        return contextMenu;
      }
    };

    ContextMenus.instance().registerContextMenu(this, items, true);
  }
}

/*
 * Displays and edits restrictions as a table: each row is one restriction from the restriction's
 * model, column 0 is not a criterion, and later columns map to criterion index column - 1.
 * Renderers and editors are chosen per cell from the value type and the row's restriction. Enum
 * combo boxes are cached per enum type, and text cells share one renderer field that is
 * reconfigured per cell. A global key dispatcher turns a plain Enter into the find action and is
 * removed through a dispose action. Column widths and query rows can be saved and restored through
 * the restrictions model.
 */
package com.zalralix.client.restriction;

import com.zalralix.api.MEnumType;
import com.zalralix.api.MRestrictionHandler;
import com.zalralix.api.MRestrictionsTableSettings;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MIAlerts;
import com.zalralix.client.local.MText;
import com.zalralix.client.table.MTableCellEditor;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.widgets.MJTable;
import com.zalralix.widgets.MJTableTextField;
import com.zalralix.widgets.MTableCellRenderer;
import com.zalralix.widgets.StdEditMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jaxb.workarea.QueryTableRow;

public class MJRestrictionsTable extends MJTable {

  private final MPreferences preferences;
  /**
   * Registered with the application-wide focus manager, so it sees key events from every window.
   * It must be removed on dispose, which the constructor arranges.
   */
  private final KeyEventDispatcher preKeyListener;
  private final MJRestriction restriction;

  public MJRestrictionsTable(
    MText mText,
    AbstractTableModel p_tableModel,
    TableColumnModel p_columnModel,
    final MJRestriction restriction,
    final MJRestriction.MJAbstractRestrictionAction findAction,
    StdEditMenu editMenu,
    MIAlerts alert,
    MPreferences preferences, boolean withSettingsCallback, boolean withSettings)
  {
    super(mText, p_tableModel, p_columnModel, editMenu, false);
    this.preferences = preferences;
    MDebugUtils.rt_assert(restriction != null);
    this.restriction = restriction;
    MDebugUtils.rt_assert(alert != null);
    MDebugUtils.rt_assert(findAction != null);

    this.getSelectionModel().setSelectionInterval(0, 0);
    // Column 1 is the first criterion column; with at most one row the lead cell stays in column
    // 0.
    if (this.getRowCount() > 1) {
      // Preselect column 1 as the active column
      p_columnModel.getSelectionModel().setSelectionInterval(1, 1);
    } else {
      /*
        If there only is ONE row do not bring the focus to cell[0,1] !
       */
      p_columnModel.getSelectionModel().setSelectionInterval(0, 0);
    }

    this.setBorder(new EmptyBorder(0, 0, 0, 0));

    // Saved settings are applied before the callback is installed. The callback builds a fresh
    // description from the live column model on every call, so it reflects later resizes.
    if (withSettingsCallback || withSettings) {
      final MRestrictionsTableSettings restrictionsTableSettings = this.restriction.restrictionsModel.getTableSettings();
      if (restrictionsTableSettings != null) {
        MRestrictionsTableDescription.applyTableDescription(restrictionsTableSettings, p_columnModel);
      }

      if (withSettingsCallback) {
        final MRestrictionHandler.RestrictionsTableSettingsCallback api = new MRestrictionHandler.RestrictionsTableSettingsCallback() {
          @Override
          public MRestrictionsTableSettings getTableSettings()
          {
            return new MRestrictionsTableDescription(getColumnModel());
          }
        };
        restriction.restrictionsModel.setTableSettingsCallback(api);
      }
    }

    this.restriction.addFindAndCancelActions(this);
    this.getTableHeader().setReorderingAllowed(false);
    this.setColumnSelectionAllowed(true);
    this.setRowSelectionAllowed(true);


    this.preKeyListener = new KeyEventDispatcher() {
      @Override
      public boolean dispatchKeyEvent(KeyEvent ke)
      {
        // The modifier check limits this to a bare Enter, so Shift+Enter or Ctrl+Enter pass
        // through untouched. The in-progress check ignores repeated Enter presses while a find is
        // already queued or running.
        if (!findAction.isInProgress() && ke.getID() == KeyEvent.KEY_PRESSED && ke.getKeyCode() == KeyEvent.VK_ENTER && ke.getModifiers() == 0) {
          Window window = SwingUtilities.getWindowAncestor(MJRestrictionsTable.this);
          if (window != null && window.isActive()) {
            Component editor = restriction.getFocusedEditorComponent();
            if (editor != null) {
              // In a combo-box editor, we don't want this key to interfere with its popup
              if (editor instanceof JComboBox) {
                JComboBox comboBox = (JComboBox)editor;
                if (!comboBox.isPopupVisible()) {
                  // The flag is set before queueing, so a second Enter arriving before the
                  // deferred action runs is ignored by the check above.
                  findAction.setInProgress(true);
                  SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run()
                    {
                      findAction.actionPerformed(new ActionEvent(MJRestrictionsTable.this, ActionEvent.ACTION_PERFORMED, ""));
                    }
                  });

                }
              } else {

                // For editors other than combo boxes, Enter always starts the find; the find is
                // never started when no editor has focus.
                findAction.setInProgress(true);
                SwingUtilities.invokeLater(new Runnable() {

                  @Override
                  public void run()
                  {
                    findAction.actionPerformed(new ActionEvent(MJRestrictionsTable.this, ActionEvent.ACTION_PERFORMED, ""));
                  }
                });
              }
            }
          }
        }

        // The event is not consumed, so the focused editor still receives the same Enter after the
        // find is queued.
        return false; // not consumed
      }
    };

    final KeyboardFocusManager currentKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    currentKeyboardFocusManager.addKeyEventDispatcher(preKeyListener);
    MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
      @Override
      public void disposeAction()
      {
        // Without this removal the focus manager would keep a reference to the table and keep
        // running find on Enter after the dialog is gone.
        currentKeyboardFocusManager.removeKeyEventDispatcher(preKeyListener);
      }
    });

    // Row height follows the preferred height of the renderer for cell 0,0 but never shrinks. For
    // example, with a row height of 16 and a renderer height of 22, rows become 22; if the
    // renderer wants 12, they stay at 16.
    if (p_tableModel.getRowCount() > 0 && p_tableModel.getColumnCount() > 0) {
      final TableCellRenderer renderer = this.getCellRenderer(0, 0);
      if (renderer != null) {
        final Component componentRenderer = renderer.getTableCellRendererComponent(this, p_tableModel.getValueAt(0, 0), false, false, 0, 0);
        if (componentRenderer != null) {
          this.setRowHeight(Math.max(this.getRowHeight(), componentRenderer.getPreferredSize().height));
        }
      }
    }
    this.setBackground(Color.white);
    this.installTableHeaderSelectionListener();
  }

  @Override
  protected void recreateRenderers(int row, int column)
  {
    // Intentionally empty for the restriction table
  }

  // Never trace restriction tables
  @Override
  protected boolean isTableCellTraced(int row, int col)
  {
    return false;
  }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column)
  {
    // An explicit column renderer wins. Otherwise the value type decides: null or String uses the
    // text renderers, Boolean uses the shared check-box renderer, and Integer uses a cached enum
    // combo renderer.
    TableCellRenderer renderer = this.getColumnModel().getColumn(column).getCellRenderer();
    if (renderer == null) {
      Object value = this.getValueAt(row, column);
      if (value == null || value instanceof String) { // Value can be both a String and null
        if (value != null) {
          // stringRendererTextField is one component shared by all text cells. Its formatting and
          // input verifier must therefore be set or removed on every call, or a previous cell's
          // settings would show in this one.
          this.restriction.applyTextFormatting(this.restriction.stringRendererTextField.getTextComponent(), row);
        }
        if (row < this.restriction.restrictionsModel.getRestrictionComponentCount()) {
          if (column > 0) {
            final MRestrictionHandler.Restriction restriction = this.restriction.restrictionsModel.getRestrictionComponent(row).getRestriction();
            if (restriction instanceof MRestrictionHandler.TextRestriction) {
              // Criterion index is column - 1; for example, column 3 checks the field against the
              // restriction's criterion 2.
              MJTextRestrictionInputVerifier.installForRenderer(this.restriction.stringRendererTextField.getTextComponent(), (MRestrictionHandler.TextRestriction)restriction, column - 1);
            }
          } else {
            MJTextRestrictionInputVerifier.uninstall(this.restriction.stringRendererTextField.getTextComponent());
          }
        } else {
          MJTextRestrictionInputVerifier.uninstall(this.restriction.stringRendererTextField.getTextComponent());
        }

        if (value == null) {
          renderer = this.restriction.nullRenderer;
        } else {
          renderer = this.restriction.stringRenderer;
        }
      } else if (value instanceof Boolean) {
        renderer = this.restriction.booleanRenderer;
      } else {
        MDebugUtils.rt_assert(value instanceof Integer);
        // Here the method returns null, because renderer is still null when no column renderer was
        // set.
        if (row >= this.restriction.restrictionsModel.getRestrictionComponentCount()) {
          // Row is outside the current restrictions model
          return renderer;
        }
        MRestrictionHandler.Restriction restriction = this.restriction.restrictionsModel.getRestrictionComponent(row).getRestriction();
        // This cast assumes Integer cell values come only from enum restrictions; any other
        // restriction type would raise ClassCastException.
        MRestrictionHandler.EnumRestriction enumRestriction = (MRestrictionHandler.EnumRestriction)restriction;
        renderer = this.getRendererForEnumType(enumRestriction.getEnumType());
      }
    }
    return renderer;
  }

  @Override
  public boolean isSingleSelection()
  {
    // True when lead, anchor, min and max coincide. For example, selecting rows 2 to 4 gives min 2
    // and max 4, so the result is false. An empty selection with all four at -1 also counts as
    // single.
    ListSelectionModel selectionModel = this.getSelectionModel();
    int i0 = selectionModel.getLeadSelectionIndex();
    return
      i0 == selectionModel.getAnchorSelectionIndex() &&
      i0 == selectionModel.getMinSelectionIndex() &&
      i0 == selectionModel.getMaxSelectionIndex();
  }

  @Override
  public TableCellEditor getCellEditor(int row, int column)
  {
    // Text editors are created anew on each call and bound to the row's criterion, while enum
    // editors are cached per type. A null or String value outside a text restriction, or in column
    // 0, falls through to the assertion and yields no editor.
    TableCellEditor editor = this.getColumnModel().getColumn(column).getCellEditor();
    if (editor == null) {
      Object value = this.getValueAt(row, column);
      if (value == null || value instanceof String) { // Value can be both a String and null
        if (row < this.restriction.restrictionsModel.getRestrictionComponentCount() && column > 0) {
          final MRestrictionHandler.Restriction restriction = this.restriction.restrictionsModel.getRestrictionComponent(row).getRestriction();
          if (restriction instanceof MRestrictionHandler.TextRestriction) {
            MRestrictionHandler.TextRestriction textRestriction = (MRestrictionHandler.TextRestriction)restriction;
            MJTableTextField<?, ?> textField = this.restriction.createCriterionTextFieldEditor(textRestriction, column - 1);
            editor = MTableCellEditor.create(textField);
            // The verifier is attached to the same text component the editor wraps, so input is
            // checked against the criterion while editing. Formatting is skipped for a null value,
            // as in the renderer.
            MJTextRestrictionInputVerifier.installForEditor(textField.getTextComponent(), textRestriction, column - 1);
            if (value != null) {
              this.restriction.applyTextFormatting(textField.getTextComponent(), row);
            }
            return editor;
          }
        }
        MDebugUtils.rt_assert(false);
        return null;
      } else if (value instanceof Boolean) {
        editor = this.restriction.booleanEditor;
      } else {
        MDebugUtils.rt_assert(value instanceof Integer);
        if (row < this.restriction.restrictionsModel.getRestrictionComponentCount()) {
          final MRestrictionHandler.Restriction restriction = this.restriction.restrictionsModel.getRestrictionComponent(row).getRestriction();
          final MRestrictionHandler.EnumRestriction enumRestriction = (MRestrictionHandler.EnumRestriction)restriction;
          // An Integer value in a row beyond the model count leaves editor null.
          editor = this.getEditorForEnumType(enumRestriction.getEnumType());
        }
      }
    }

    return editor;
  }

  /**
   * One editor per enum type. The first request builds the combo box, and later rows with the same
   * enum type reuse it.
   */
  private final TableCellEditorHashtable enumTypeToEditor = new TableCellEditorHashtable();

  private TableCellEditor getEditorForEnumType(MEnumType enumType)
  {
    TableCellEditor editor = this.enumTypeToEditor.getTableCellEditor(enumType);
    if (editor == null) {
      editor = MTableCellEditor.create(this.restriction.createCriterionComboBox(enumType, this.restriction.dialogEditMenu, this.getMText()));
      this.enumTypeToEditor.addTableCellEditor(enumType, editor);
    }

    MDebugUtils.rt_assert(editor != null);
    return editor;
  }

  /**
   * The add method asserts that the key is still absent. Callers look up first and add only on a
   * miss, so each enum type is stored once.
   */
  private final static class TableCellEditorHashtable extends Hashtable<MEnumType, TableCellEditor> {
    public void addTableCellEditor(MEnumType enumType, TableCellEditor cellEditor)
    {
      MDebugUtils.rt_assert(enumType != null);
      MDebugUtils.rt_assert(cellEditor != null);
      MDebugUtils.rt_assert(this.get(enumType) == null);
      this.put(enumType, cellEditor);
    }

    public TableCellEditor getTableCellEditor(MEnumType enumType)
    {
      MDebugUtils.rt_assert(enumType != null);
      final Object obj = this.get(enumType);
      MDebugUtils.rt_assert(obj == null || obj instanceof TableCellEditor);
      return (TableCellEditor)obj;
    }
  }

  private final static class TableCellRendererHashTable extends Hashtable<MEnumType, TableCellRenderer> {
    public void addTableCellRenderer(MEnumType enumType, TableCellRenderer cellRenderer)
    {
      MDebugUtils.rt_assert(enumType != null);
      MDebugUtils.rt_assert(cellRenderer != null);
      MDebugUtils.rt_assert(this.get(enumType) == null);
      this.put(enumType, cellRenderer);
    }

    public TableCellRenderer getTableCellRenderer(MEnumType enumType)
    {
      MDebugUtils.rt_assert(enumType != null);
      final Object obj = this.get(enumType);
      MDebugUtils.rt_assert(obj == null || obj instanceof TableCellRenderer);
      return (TableCellRenderer)obj;
    }
  }

  private final TableCellRendererHashTable enumTypeToRenderer = new TableCellRendererHashTable();

  /**
   * Same lookup-then-create pattern as the editor cache, but with a separate map and a separately
   * built combo box, so renderer and editor never share a component.
   */
  private TableCellRenderer getRendererForEnumType(MEnumType enumType)
  {
    TableCellRenderer renderer = this.enumTypeToRenderer.getTableCellRenderer(enumType);
    if (renderer == null) {
      renderer = MTableCellRenderer.create(this.restriction.createCriterionComboBox(enumType, this.restriction.dialogEditMenu, this.getMText()), true);
      this.enumTypeToRenderer.addTableCellRenderer(enumType, renderer);
    }

    MDebugUtils.rt_assert(renderer != null);
    return renderer;
  }

  @Override
  public String getLineIdentifier(int row)
  {
    return "";
  }

  @Override
  public String getLineNumber(int row)
  {
    // Rows are numbered from 1 for display: row 0 shows "1".
    return Integer.toString(row + 1);
  }

  protected MPreferences getPreferences()
  {
    return this.preferences;
  }

  @SuppressWarnings({ "nls" })
	public void setTableColumnWidths(List<Integer> tableColumnWidths)
  {
    // Only the first min(columns, list size) columns are touched; extra entries are ignored and
    // null entries leave their column unchanged. For example, with 3 columns and [80, null, 120,
    // 50], column 0 becomes 80, column 1 keeps its width, column 2 becomes 120, and 50 is dropped.
    // Both preferred and current width are set so the change shows without a relayout.
    if (tableColumnWidths != null && !tableColumnWidths.isEmpty()) {
      final TableColumnModel tableColumnModel = this.getColumnModel();
      if (tableColumnModel != null && tableColumnModel.getColumnCount() > 0) {
        final int count = Math.min(tableColumnModel.getColumnCount(), tableColumnWidths.size());
        for (int i = 0; i < count; ++i) {
          final TableColumn tableColumn = tableColumnModel.getColumn(i);
          if (tableColumn != null) {
            final Integer value = tableColumnWidths.get(i);
            if (value != null) {
              tableColumn.setPreferredWidth(value.intValue());
              tableColumn.setWidth(value.intValue());
            }
          }
        }
      }
    }
  }

  /**
   * Returns preferred widths in column order, the same kind of value setTableColumnWidths writes,
   * so the two round-trip. Returns null when there are no columns or any column is null.
   */
  public List<Integer> getTableColumnWidths()
  {
    final TableColumnModel tableColumnModel = this.getColumnModel();
    if (tableColumnModel != null && tableColumnModel.getColumnCount() > 0) {
      final List<Integer> tableColumnWidths = new ArrayList<Integer>();
      final int count = tableColumnModel.getColumnCount();
      for (int i = 0; i < count; ++i) {
        final TableColumn tableColumn = tableColumnModel.getColumn(i);
        if (tableColumn != null) {
          tableColumnWidths.add(tableColumn.getPreferredWidth());
        } else {
          return null;
        }
      }

      if (!tableColumnWidths.isEmpty()) {
        return tableColumnWidths;
      }
    }

    return null;
  }

  /**
   * The table's own preferences and text object are passed along, so the model rebuilds rows with
   * this table's settings.
   */
  public void setQueryTableRows(final List<QueryTableRow> queryTableRows)
  {
    this.restriction.restrictionsModel.setQueryTableRows(queryTableRows, this.getPreferences(), this.getMText());
  }

  public List<QueryTableRow> getQueryTableRows()
  {
    return this.restriction.restrictionsModel.getQueryTableRows();
  }
}

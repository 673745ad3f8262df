/*
 * An abstract Swing panel for editing search restrictions. Its core is a table whose rows come
 * from the restrictions model: column 0 picks a field in an editable combo box, and the columns
 * after it hold criteria. The constructor wires actions, renderers and a one-column FormLayout but
 * adds no children, so restrictionPostInitialization must run afterwards to place the subclass's
 * button pane, favorites pane and tabbed pane. The table model, table, column model and scroll
 * pane are built lazily and cached in fields. The column model listens to the table model and
 * resizes itself to restrictionsTableWidth, which is the largest criterion count plus two. Key
 * bindings tie Enter and Ctrl+F3 to the search action and Escape to a cancel action that disposes
 * the enclosing window, and a dispose action drops global listeners when this panel owns them.
 */
package com.zalralix.client.restriction;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.api.MBasicSearchAction;
import com.zalralix.api.MEnumType;
import com.zalralix.api.MRestrictionHandler;
import com.zalralix.api.MTextLayout;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.layout.MSLLayoutMetrics;
import com.zalralix.client.MIAlerts;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.WorkAroundJava17u25;
import com.zalralix.client.local.MText;
import com.zalralix.client.table.MJTableComboBoxModel;
import com.zalralix.client.table.MTableCellEditor;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MGlobalListenerSet;
import com.zalralix.util.MJAbstractActionGroup;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJTextField;
import com.zalralix.util.MJTextFieldNoFavorites;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MLinkFieldModel;
import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MJTableCheckBoxField;
import com.zalralix.widgets.MJTableComboBoxField;
import com.zalralix.widgets.MJTableScrollPane;
import com.zalralix.widgets.MJTableTextField;
import com.zalralix.widgets.MTableCellRenderer;
import com.zalralix.widgets.StdEditMenu;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

/**
 * Subclasses supply the find action, the three panes, the search menu and focus handling for
 * invalid criteria, and are told of table changes through restrictionTableChanged.
 */
public abstract class MJRestriction extends JPanel {
  // -------------------------------------------------------------------------
  // Constants
  // -------------------------------------------------------------------------
  protected static final String CANCEL_KEY = "CancelKey";
  /**
   * Action-map key shared by the Enter and Ctrl+F3 bindings, so both keystrokes run
   * performSearchAction.
   */
  protected static final String FIND_KEY = "FindKey";
  /**
   * Action-map key for the no-op nullAction; binding Enter to it lets a component take Enter
   * without starting a search.
   */
  protected static final String NULL_KEY = "NullKey";

  /**
   * Keeps a fixed field column at model index 0 and a first-criterion column at index 1, then adds
   * or removes trailing "other criterion" columns to match search.restrictionsTableWidth. It
   * listens to the table model, so it resizes on every model change before passing the event on to
   * the panel.
   */
  protected static class MJRestrictionsTableColumnModel extends DefaultTableColumnModel implements TableModelListener {
    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    public MJRestrictionsTableColumnModel(final AbstractTableModel restrictionsTableModel,
        final MRestrictionHandler.RestrictionsModel restrictionsModel, final MJRestriction search) {
      MDebugUtils.rt_assert(restrictionsTableModel != null);
      MDebugUtils.rt_assert(restrictionsModel != null);
      MDebugUtils.rt_assert(search != null);
      this.restrictionsModel = restrictionsModel;
      this.search = search;

      TableColumn column;

      // Model index 0, preferred width 150. Each createSearchComboBox call builds a new combo box
      // with its own model, so the renderer and the editor do not share one.
      column = new TableColumn(0, 150);
      column.setHeaderValue(restrictionsModel.getFieldColumnTitle());
      column.setHeaderRenderer(new MJComponentUtil.MJLazyTableHeaderRenderer());
      column.setCellRenderer(MTableCellRenderer.create(search.createSearchComboBox(), true));
      column.setCellEditor(MTableCellEditor.create(search.createSearchComboBox()));
      addColumn(column);

      // Gets its own header title; any further criterion columns are titled by updateColumnModel.
      column = createCriterionColumn(1);
      column.setHeaderValue(restrictionsModel.getFirstCriterionColumnTitle());
      addColumn(column);

      // restrictionsTableWidth is always at least 2, so the two columns added above are never
      // removed by this call or by later calls.
      updateColumnModel();

      // Listens on the panel's cached table model, not the restrictionsTableModel argument;
      // getRestrictionsTable passes that same cached instance, so both refer to one model.
      search.getRestrictionsTableModel().addTableModelListener(this);
    }

    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------
    @Override
    public void tableChanged(final TableModelEvent event) {
      // The columns are resized first, so the subclass handler sees a column count that already
      // matches the changed data.
      updateColumnModel();
      search.restrictionTableChanged(event);
    }

    /**
     * Recomputes the width, then trims or appends columns at the end only. For example, a largest
     * criterion count of 3 gives a width of 5: column 0 is the field, 1 is the first criterion,
     * and 2 to 4 are "other criterion" columns.
     */
    void updateColumnModel() {
      search.updateRestrictionsTableWidth();
      while (getColumnCount() > search.restrictionsTableWidth) {
        // Always removes the last column, so the field column and the first criterion column, at
        // the front, stay in place.
        removeColumn(super.getColumn(getColumnCount() - 1));
      }

      while (getColumnCount() < search.restrictionsTableWidth) {
        final TableColumn column = createCriterionColumn(getColumnCount());
        column.setHeaderValue(restrictionsModel.getOtherCriterionColumnTitle());
        addColumn(column);
      }
    }

    // -------------------------------------------------------------------------
    // Inner Classes
    // -------------------------------------------------------------------------
    /**
     * A TableColumn that cannot be sized bigger than the layout metrics allows.
     */
    private static class CriterionTableColumnModel extends TableColumn {

      /**
       * Caps the maximum width at the layout metrics' table column limit, so the user cannot drag
       * a criterion column wider than that.
       */
      CriterionTableColumnModel(final int modelIndex) {
        super(modelIndex);
        setMaxWidth(MSLLayoutMetrics.getTableColumnMaxSize());
      }

    }

    /**
     * Factory hook used for every criterion column, including those added later by
     * updateColumnModel; override it to change their type or sizing.
     */
    protected TableColumn createCriterionColumn(final int index) {
      return new CriterionTableColumnModel(index);
    }

    // -------------------------------------------------------------------------
    // Instance Fields
    // -------------------------------------------------------------------------
    private final MRestrictionHandler.RestrictionsModel restrictionsModel;
    /**
     * Back-reference used to read restrictionsTableWidth, to reach the table model and to forward
     * change events.
     */
    private final MJRestriction search;
  }

  // -------------------------------------------------------------------------
  // Constructors
  // -------------------------------------------------------------------------
  protected MJRestriction(final MText mtext, final MRestrictionHandler restrictionHandler, final MJAlerts alerts,
      final MPreferences preferences, final StdEditMenu dialogEditMenu,
      final boolean cornerScrollPane, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings) {
    // Passing null for the global listener set makes the full constructor create a new set owned
    // by this panel.
    this(null, mtext, restrictionHandler, alerts, preferences, dialogEditMenu, cornerScrollPane, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
  }

  protected MJRestriction(final MGlobalListenerSet globalListenerSet, final MText mtext, final MRestrictionHandler restrictionHandler, final MJAlerts alerts, final MPreferences preferences,
      final StdEditMenu dialogEditMenu, final boolean cornerScrollPane,
      final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings) {
    // An empty cancel name is used. The listener rebinds find and cancel keys on this panel each
    // time it is added to a component hierarchy. Repeated calls only overwrite the same input-map
    // and action-map entries. The first constructor delegates here, so it gets this listener too;
    // the full constructor alone does not.
    this(globalListenerSet, mtext, restrictionHandler, alerts, preferences, dialogEditMenu, "", cornerScrollPane, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
    addAncestorListener(new AncestorListener() {

      @Override
      public void ancestorAdded(final AncestorEvent event) {
        addFindAndCancelActions(event.getComponent());
      }

      @Override
      public void ancestorMoved(final AncestorEvent event) {
      }

      @Override
      public void ancestorRemoved(final AncestorEvent event) {
      }
    });

  }

  protected MJRestriction(final MGlobalListenerSet globalListenerSet, final MText mtext, final MRestrictionHandler restrictionHandler, final MJAlerts alerts,
      final MPreferences preferences, final StdEditMenu dialogEditMenu, final String cancelName,
      final boolean cornerScrollPane, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings) {
    // A set created here is owned by this panel, so the dispose action removes its listeners. A
    // set passed in by the caller is removed on dispose only if isOwnedBy reports this panel as
    // its owner.
    this.globalListenerSet = globalListenerSet != null ? globalListenerSet : new MGlobalListenerSet(this);
    this.mtext = mtext;
    this.alerts = alerts;
    this.preferences = preferences;
    this.dialogEditMenu = dialogEditMenu;
    this.restrictionHandler = restrictionHandler;
    // restrictionHandler is dereferenced here, so it must not be null.
    restrictionsModel = restrictionHandler.getRestrictionsModel();
    this.cornerScrollPane = cornerScrollPane;
    this.usePreWorkAreaUserSettings = usePreWorkAreaUserSettings;
    this.useDefaultPreWorkAreaUserSettings = useDefaultPreWorkAreaUserSettings;

    // The abstract factory runs during construction, before any subclass field initializers, so an
    // implementation must not rely on subclass fields.
    performSearchAction = createSearchGUIFindAction(restrictionHandler);
    cancelAction = createCancelAction(cancelName);
    // Does nothing; it exists to be bound to Enter through NULL_KEY.
    nullAction = new AbstractAction() {

      @Override
      public void actionPerformed(final ActionEvent e) {
      }
    };
    // Renderers are built once and shared by all cells; the boolean renderer and the boolean
    // editor each get their own checkbox component.
    this.nullRenderer = MTableCellRenderer.create();
    stringRendererTextField = createCriterionTextFieldRenderer();
    this.stringRenderer = MTableCellRenderer.create(stringRendererTextField, true);
    this.booleanRenderer = MTableCellRenderer.create(createCriterionCheckBox(), true);
    this.booleanEditor = MTableCellEditor.create(createCriterionCheckBox());

    // One growing column and three rows: button pane, favorites pane, and a tabbed pane whose row
    // takes all remaining height.
    setLayout(new FormLayout("default:grow",
        "fill:default, fill:default, fill:default:grow"));
  }

  /**
   * Must be called after construction, because it calls the abstract pane getters that subclasses
   * implement. The context menu is rebuilt on each request through setupSearchMenu.
   */
  protected void restrictionPostInitialization() {
    final CellConstraints cc = new CellConstraints();
    add(getButtonPane(), cc.xy(1, 1));
    add(getSearchFavoritesButtonPane(), cc.xy(1, 2));
    add(getTabbedPane(), cc.xy(1, 3));

    // Setup context menu
    final ContextMenus.Definition menuDef = new ContextMenus.Definition() {

      @Override
      public JMenu getMenu(final JComponent component, final Point p) {
        final JMenu menu = new JMenu();
        // No scope or next action group; the separator and drag-and-drop entries are both
        // requested.
        setupSearchMenu(menu, null, null, true, true);
        return menu;
      }
    };
    ContextMenus.instance().registerContextMenu(this, menuDef);

    // Escape is bound in both the focused and the ancestor-of-focused input maps, so it reaches
    // the cancel action from any focused descendant of the panel.
    addCancelActions(this);

    // Remove the global listeners when this component is disposed
    addDisposeActionWindowListener();
  }

  // -------------------------------------------------------------------------
  // Methods
  // -------------------------------------------------------------------------
  protected MJTableTextField<?, ?> createCriterionTextFieldRenderer() {
    return MJRestrictionComponentFactory.createTextFieldRenderer();
  }

  protected MJTableCheckBoxField createCriterionCheckBox() {
    return MJRestrictionComponentFactory.createCheckBox(dialogEditMenu);
  }

  public MJTableTextField<?, ?> createCriterionTextFieldEditor(final MRestrictionHandler.TextRestriction fieldModel, final int column) {
    return MJRestrictionComponentFactory.createTextFieldEditor(fieldModel, column, dialogEditMenu);
  }

  public MText getMText() {
    return mtext;
  }

  public MIAlerts getAlerts() {
    return alerts;
  }

  /**
   * Created on first use with this panel as owner; later calls return the cached model.
   */
  public MJRestrictionsTableModel getRestrictionsTableModel() {
    if (restrictionsTableModel == null) {
      restrictionsTableModel = new MJRestrictionsTableModel(restrictionHandler, restrictionsModel, this, alerts);
    }
    return restrictionsTableModel;
  }

  /**
   * Building the table also builds the column model, which registers itself as a listener on this
   * same table model.
   */
  public MJRestrictionsTable getRestrictionsTable() {
    if (restrictionsTable == null) {
      final MJRestrictionsTableModel restrictionsTableModel = getRestrictionsTableModel();
      restrictionsTable = new MJRestrictionsTable(mtext, restrictionsTableModel, getRestrictionsTableColumnModel(restrictionsTableModel), this, performSearchAction, dialogEditMenu, alerts, preferences,
          usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);

    }
    return restrictionsTable;
  }

  /**
   * Stop the editor in restrictionsTable, if the editor is currently
   * shown.
   */
  public void stopEditingInRestrictionsTable() {
    // getRestrictionsTable builds the table if it does not exist yet. stopCellEditing may refuse
    // to stop an editor whose value is invalid, and then the editor stays open.
    if (getRestrictionsTable().isEditing()) {
      final TableCellEditor editor = getRestrictionsTable().getCellEditor();
      if (editor != null) {
        editor.stopCellEditing();
      }
    }
  }

  /**
   * The argument is used only on the first call; afterwards the cached column model is returned
   * whatever is passed.
   */
  public MJRestrictionsTableColumnModel getRestrictionsTableColumnModel(final AbstractTableModel tableModel) {
    if (restrictionsTableColumnModel == null) {
      MDebugUtils.rt_assert(tableModel != null);
      restrictionsTableColumnModel = new MJRestrictionsTableColumnModel(tableModel, restrictionsModel, this);
    }
    return restrictionsTableColumnModel;
  }

  /**
   * Width is the largest criterion count among MultiRestriction components; other restriction
   * kinds count as zero. For example, three components where two are MultiRestrictions with 1 and
   * 4 criteria give 4 + 2 = 6 columns. With no components the width is 2.
   */
  public void updateRestrictionsTableWidth() {
    int width = 0;
    final int clen = restrictionsModel.getRestrictionComponentCount();
    for (int i = 0; i < clen; i++) {
      final MRestrictionHandler.Restriction restrictionField = restrictionsModel.getRestrictionComponent(i).getRestriction();
      if (restrictionField instanceof MRestrictionHandler.MultiRestriction) {
        width = Math.max(width, ((MRestrictionHandler.MultiRestriction) restrictionField).getCriterionCount());
      }
    }
    restrictionsTableWidth = width + 2;
  }

  protected boolean isCornerScrollPane() {
    return cornerScrollPane;
  }

  /**
   * The list shows an empty entry first, then one title per restriction field. Editable is set, so
   * text can be typed.
   */
  public MJTableComboBoxField createSearchComboBox() {
    final MJTableComboBoxField comboBox = MJRestrictionComponentFactory.createComboBox(dialogEditMenu);
    final JComboBox jComboBox = (JComboBox) comboBox.getJComponent();
    jComboBox.setModel(new MJSearchComboBoxModel(restrictionHandler));
    jComboBox.setEnabled(true);
    jComboBox.setEditable(true);
    return comboBox;
  }

  /**
   * Inserts a "no value" entry at index 1, after the enum's first entry, and shifts the later
   * entries down by one. For enum entries [A, B, C] the list reads [A, NoValue, B, C], and getSize
   * returns 4.
   */
  private static class MJTableCriterionComboBoxModel extends MJTableComboBoxModel {
    /**
     * This index is static, so it applies to every instance of the model.
     */
    private static int NO_VALUE_INDEX = 1;
    private final MText mText;

    public MJTableCriterionComboBoxModel(final MEnumType enumType, final MGlobalListenerSet globalListeners, final JComboBox comboBox,
        final MText mText) {
      super(enumType, globalListeners, comboBox);
      this.mText = mText;
    }

    @Override
    public Object getElementAt(final int index) {
      // Index 0 maps to enum entry 0, index 1 to the no-value text, and any index n of 2 or more
      // to enum entry n - 1.
      if (index == NO_VALUE_INDEX) {
        return mText.NoValue();
      } else if (index < NO_VALUE_INDEX) {
        return super.getElementAt(index);
      } else {
        return super.getElementAt(index - 1);
      }
    }

    @Override
    protected int getIndexOf(final Object anObject) {
      // The no-value text is checked before the enum lookup, so a value equal to it always maps to
      // index 1.
      if (mText.NoValue().equals(anObject)) {
        return NO_VALUE_INDEX;
      }
      final int index = super.getIndexOf(anObject);
      if (index >= 0) {
        // This is the inverse of getElementAt: enum index 0 stays 0 and any later index moves up
        // by one, so C at enum index 2 maps to 3. A negative "not found" result is returned
        // unchanged.
        return index == 0 ? 0 : index + 1;
      }
      return index;
    }

    @Override
    public int getSize() {
      return super.getSize() + 1;
    }
  }

  /**
   * The combo box model uses this panel's global listener set, so its global listeners are removed
   * by the dispose action when the panel owns that set.
   */
  public MJTableComboBoxField createCriterionComboBox(final MEnumType enumType, final StdEditMenu dialogEditMenu, final MText mText) {
    MDebugUtils.rt_assert(enumType != null);
    MDebugUtils.rt_assert(dialogEditMenu != null);
    final MJTableComboBoxField comboBox = MJRestrictionComponentFactory.createComboBox(dialogEditMenu);
    final JComboBox jComboBox = (JComboBox) comboBox.getJComponent();
    final Component ec = jComboBox.getEditor().getEditorComponent();
    // Focus and selection listening for the edit menu is added only when the editor component is
    // an MJTextFieldNoFavorites.
    if (ec instanceof MJTextFieldNoFavorites) {
      dialogEditMenu.listenOnFocus(ec);
      dialogEditMenu.listenOnMJTextFieldSelection((MJTextField) ec); // TODO Hack; fix to support all JTextFields
    }
    jComboBox.setModel(new MJTableCriterionComboBoxModel(enumType, globalListenerSet, jComboBox, mText));
    return comboBox;
  }

  /**
   * Called from the constructor; the result becomes performSearchAction and is bound to Enter and
   * Ctrl+F3.
   */
  public abstract MJAbstractRestrictionAction createSearchGUIFindAction(MRestrictionHandler restrictionHandler);

  // -------------------------------------------------------------------------
  // Inner Classes
  // -------------------------------------------------------------------------
  public abstract static class MJRestrictionAction extends MJAbstractAction {
    public MJRestrictionAction() {
      super();
    }

    public MJRestrictionAction(final String name, final Icon smallIcon) {
      super(name, smallIcon);
    }

    public MJRestrictionAction(final String name) {
      super(name);
    }

    /**
     * Every action runs through WorkAroundJava17u25, which is given the event source and a
     * runnable that calls actionPerformedSafe. When the event is null, a new Object is passed as
     * the source. Subclasses implement actionPerformedSafe, not actionPerformed.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
      WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(event != null ? event.getSource() : new Object(), new Runnable() {
        @Override
        public void run() {
          MJRestrictionAction.this.actionPerformedSafe(event);
        }
      });
    }

    protected abstract void actionPerformedSafe(ActionEvent event);
  }

  /**
   * Index 0 is an empty string and index i of 1 or more is the title of restriction field i - 1.
   * With fields titled X and Y the list is ["", X, Y] and its size is 3. Size and titles are read
   * from the handler on each call.
   */
  public static class MJSearchComboBoxModel extends AbstractListModel implements ComboBoxModel, MLinkFieldModel {
    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    public MJSearchComboBoxModel(final MRestrictionHandler restrictionHandler) {
      MDebugUtils.rt_assert(restrictionHandler != null);
      this.restrictionHandler = restrictionHandler;
      // The initial selection is therefore the empty string at index 0.
      selectedItem = getElementAt(0);
    }

    // -------------------------------------------------------------------------
    // ComboBoxModel
    // -------------------------------------------------------------------------
    @Override
    public Object getSelectedItem() {
      return selectedItem;
    }

    @Override
    public void setSelectedItem(final Object anItem) {
      // Null and items equal to the current selection are ignored, so no event fires. Indexes -1,
      // -1 in the event follow the list-model convention for "selection changed".
      if ((anItem != null) && ((selectedItem != anItem) || !anItem.equals(selectedItem))) {
        selectedItem = anItem;
        fireContentsChanged(this, -1, -1);
      }
    }

    // -------------------------------------------------------------------------
    // ListModel
    // -------------------------------------------------------------------------
    @Override
    public Object getElementAt(final int index) {
      if (index == 0) {
        return "";
      }
      return restrictionHandler.getRestrictionField(index - 1).getTitle();
    }

    @Override
    public int getSize() {
      return restrictionHandler.getRestrictionFieldCount() + 1;
    }

    @Override
    public boolean isLinkAlwaysShown() {
      return true;
    }

    // -------------------------------------------------------------------------
    // Instance Fields
    // -------------------------------------------------------------------------
    private Object selectedItem;
    private final MRestrictionHandler restrictionHandler;
  }

  /**
   * Mirrors an MBasicSearchAction. The title, tooltip and enabled state follow it through
   * SearchListener callbacks, and the Swing enabled flag is the logical AND of the basic action's
   * state and the requested value. The constructor registers this action as a listener, and
   * removeDialogAPIListener unregisters it.
   */
  public static abstract class MJAbstractRestrictionAction extends MJRestrictionAction implements MBasicSearchAction.SearchListener {

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    protected MJAbstractRestrictionAction(final MBasicSearchAction basicSearchAction) {
      super(basicSearchAction.getTitle());
      basicSearchAction_ = basicSearchAction;
      putValue(SHORT_DESCRIPTION, basicSearchAction.getTitle());
      // Evaluates the enabled state against the basic action right away.
      enabledChanged();

      // Registered once here; the longer constructors chain to this one, so they do not register
      // again.
      basicSearchAction_.addListener(this);
    }

    protected MJAbstractRestrictionAction(final MBasicSearchAction basicSearchAction, final KeyStroke accelerator) {
      this(basicSearchAction);
      basicSearchAction_ = basicSearchAction;
      setAccelerator(accelerator);
      // Tooltip text combines the title with the accelerator keystroke.
      setDescription(MJGuiUtils.getToolTipText(basicSearchAction.getTitle(), accelerator));
      enabledChanged();
    }

    protected MJAbstractRestrictionAction(final MBasicSearchAction basicSearchAction, final KeyStroke accelerator, final Icon smallIcon) {
      this(basicSearchAction, accelerator);
      basicSearchAction_ = basicSearchAction;
      putValue(Action.SMALL_ICON, smallIcon);
      enabledChanged();
    }

    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------
    @Override
    public void setEnabled(final boolean enabled) {
      // setEnabled(true) yields the basic action's own state; setEnabled(false) always disables,
      // whatever the basic action says.
      super.setEnabled(basicSearchAction_.isEnabled() && enabled);
    }

    /**
     * Set by callers; actionPerformedSafe clears it after each run.
     */
    public void setInProgress(final boolean isInProgress) {
      isInProgress_ = isInProgress;
    }

    public boolean isInProgress() {
      return isInProgress_;
    }

    @Override
    protected final void actionPerformedSafe(final ActionEvent e) {
      try {
        actionPerformedImpl(e);
      } finally {
        // Cleared in finally, so the flag is reset even when the implementation throws.
        isInProgress_ = false;
      }
    }

    protected abstract void actionPerformedImpl(final ActionEvent actionEvent);

    /**
     * Callback from the basic action; passing true re-reads its enabled state through setEnabled.
     */
    @Override
    public void enabledChanged() {
      setEnabled(true);
    }

    /**
     * Updates only the NAME; the SHORT_DESCRIPTION set at construction is left as it was.
     */
    @Override
    public void titleChanged() {
      putValue(NAME, basicSearchAction_.getTitle());
    }

    @Override
    public void iconChanged() {

    }

    /**
     * Call this before dropping the action, or the basic action keeps a reference to it.
     */
    public void removeDialogAPIListener() {
      basicSearchAction_.removeListener(this);
    }

    // -------------------------------------------------------------------------
    // Instance Fields
    // -------------------------------------------------------------------------
    private MBasicSearchAction basicSearchAction_;
    private boolean isInProgress_ = false;
  }

  public Action getNullAction() {
    return nullAction;
  }

  public AbstractAction createCancelAction(final String name) {
    return new MJCancelAction(name, this);
  }

  /**
   * Disposes the window that holds the given component through MJWindowUtil; if the component is
   * in no window, it does nothing.
   */
  public static class MJCancelAction extends MJRestrictionAction {

    // -------------------------------------------------------------------------
    // Instance Fields
    // -------------------------------------------------------------------------
    private final JComponent component;

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    MJCancelAction(final String name, final JComponent component) {
      super(name);
      MDebugUtils.rt_assert(component != null);
      this.component = component;
    }

    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------
    @Override
    protected void actionPerformedSafe(final ActionEvent e) {
      final Window window = SwingUtilities.getWindowAncestor(component);
      if (window != null) {
        MJWindowUtil.dispose(window);
      }
    }
  }

  // -------------------------------------------------------------------------
  // Static Fields/Initializers
  // -------------------------------------------------------------------------
  protected final static int[] inputMapSelectors = {
    JComponent.WHEN_FOCUSED,
    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
  };

  // -------------------------------------------------------------------------
  // Instance Fields
  // -------------------------------------------------------------------------
  public final StdEditMenu dialogEditMenu;
  protected final MText mtext;
  protected final MJAlerts alerts;
  protected final MPreferences preferences;
  protected final boolean usePreWorkAreaUserSettings;
  protected final boolean useDefaultPreWorkAreaUserSettings;
  public final MRestrictionHandler restrictionHandler;
  public final MRestrictionHandler.RestrictionsModel restrictionsModel;
  /**
   * Filled lazily by getRestrictionsTableModel and may be null before that; read it through the
   * getter.
   */
  public MJRestrictionsTableModel restrictionsTableModel;
  /**
   * Filled lazily by getRestrictionsTable.
   */
  public MJRestrictionsTable restrictionsTable;
  /**
   * Filled lazily by getRestrictionsTableColumnModel.
   */
  public MJRestrictionsTableColumnModel restrictionsTableColumnModel;
  /**
   * Total column count of the restrictions table; it stays 0 until updateRestrictionsTableWidth
   * first runs.
   */
  public int restrictionsTableWidth;
  protected final MGlobalListenerSet globalListenerSet;

  private final boolean cornerScrollPane;
  protected final MJAbstractRestrictionAction performSearchAction;
  public final Action cancelAction;
  protected final Action nullAction;
  protected final TableCellEditor booleanEditor;
  protected final TableCellRenderer nullRenderer;
  protected final MJTableTextField<?, ?> stringRendererTextField;
  protected final TableCellRenderer stringRenderer;
  protected final TableCellRenderer booleanRenderer;

  private MJTableScrollPane restrictionsPane = null;

  /**
   * Built on first use around the lazily created restrictions table.
   */
  protected MJTableScrollPane getRestrictionsPane() {
    if (restrictionsPane == null) {
      restrictionsPane = new MJRestrictionsScrollPane(this);
      restrictionsPane.setViewportView(getRestrictionsTable());
    }
    return restrictionsPane;
  }

  public StdEditMenu getDialogEditMenu() {
    return dialogEditMenu;
  }

  protected abstract void restrictionTableChanged(final TableModelEvent event);

  public MJAbstractRestrictionAction getPerformSearchAction() {
    return performSearchAction;
  }

  /**
   * Shows the failing criterion to the user. It stops any open edit, tries the simple query tab
   * first, and otherwise opens an editor on the failing table cell and shows the message as an
   * error alert.
   */
  public void InvalidCriterionExceptionAlert(final MRestrictionHandler.RestrictionsModel.InvalidCriterionException invalidCriterionException) {
    MDebugUtils.rt_assert(invalidCriterionException != null);
    // rc is the table row (restriction component index) and cc is the criterion index within that
    // row.
    final int rc = invalidCriterionException.getRestrictionComponentIndex();
    final int cc = invalidCriterionException.getCriterionIndex();
    final JTable table = getRestrictionsTable();
    MDebugUtils.rt_assert(table != null);

    // The error is shown either in the simple query tab or by putting the
    // editor in the failing cell of the restrictions table.
    stopRestrictionsTableEditing();

    // First try to put the focus in the simple query inputs.
    final int selectedIndex = getTabbedPane().getSelectedIndex();
    // Tab 0 holds the simple query inputs. If the subclass can focus the field there, it shows the
    // message itself and no alert is raised here; otherwise tab 1, which holds the table, is
    // selected. If any other tab is selected, this goes straight to the table.
    if (selectedIndex == 0) {
      if (setFocusInSimpleQueryTable(rc, invalidCriterionException.getUserMessage())) {
        return;
      }
      // Switch to the tab containing the restrictions table
      getTabbedPane().setSelectedIndex(1);
    }

    table.requestFocusInWindow();
    // The criterion columns start after the field column
    table.changeSelection(rc, cc + 1, false, false);
    table.editCellAt(rc, cc + 1);

    alerts.showError(invalidCriterionException.getUserMessage());
  }

  /**
   * Puts the focus in the simple query list, to make invalid criteria visible.
   * @param rc the row of the invalid criterion
   * @param userMessage the error message
   * @return <b>true</b> if the simple query field is an eligible input field, <b>false</b> otherwise
   */
  protected abstract boolean setFocusInSimpleQueryTable(int rc, String userMessage);

  /**
   * editingStopped takes the editor's value, writes it to the model and removes the editor,
   * without asking the editor whether it agrees to stop, unlike stopEditingInRestrictionsTable.
   */
  public void stopRestrictionsTableEditing() {
    final JTable table = getRestrictionsTable();
    MDebugUtils.rt_assert(table != null);
    if (table.isEditing()) {
      table.editingStopped(null);
    }
  }

  public abstract Component getFocusedEditorComponent();

  // -------------------------------------------------------------------------
  // Methods
  // -------------------------------------------------------------------------
  protected void addKeyActions(final JComponent component, final KeyStroke accelerator, final String actionKey, final Action action) {
    // The binding goes into both the focused and the ancestor-of-focused maps, so the key works
    // whether the component itself or one of its children has focus.
    for (int i = 0; i < inputMapSelectors.length; i++) {
      component.getInputMap(inputMapSelectors[i]).put(accelerator, actionKey);
    }
    component.getActionMap().put(actionKey, action);
  }

  private void addFindActions(final JComponent component) {
    // Add association between key actions and actions
    addKeyActions(component, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), FIND_KEY, performSearchAction);

    addCtrlF3FindActions(component);
  }

  protected void addCtrlF3FindActions(final JComponent component) {
    addKeyActions(component, KeyStroke.getKeyStroke(KeyEvent.VK_F3, ActionEvent.CTRL_MASK), FIND_KEY, performSearchAction);
  }

  protected void addNullActions(final JComponent component) {
    // This uses the same Enter keystroke as addFindActions, so on one component the later call
    // decides whether Enter searches or does nothing.
    addKeyActions(component, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), NULL_KEY, nullAction);
  }

  protected void addCancelActions(final JComponent component) {
    addKeyActions(component, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CANCEL_KEY, cancelAction);
  }

  /**
   * Escape is bound before Enter and Ctrl+F3; the two sets of bindings use different keystrokes,
   * so their order does not change the result.
   */
  public void addFindAndCancelActions(final JComponent component) {
    addCancelActions(component);
    addFindActions(component);
  }

  protected void addNullAndCancelActions(final JComponent component) {
    addCancelActions(component);
    addNullActions(component);
  }

  /**
   * row is an index into the restrictions model. Only the layout's font and color are applied, and
   * the alignment is always left; a null layout leaves the editor unchanged.
   */
  public void applyTextFormatting(final JTextComponent editor, final int row) {
    // The editor becomes visible, so the layout is applied to the editor to make
    // it look identical to the other fields.
    final MTextLayout layout = restrictionsModel.getRestrictionComponent(row).getSearchField().getTextLayout();
    if (layout != null) {
      MJClientGUIUtils.applyLayout(editor, layout.getFont(), layout.getColor(), MTextLayout.Alignment.LEFT);
    }
  }

  /**
   * Runs a clear action from the restriction handler. The title comes from the handler unless a
   * name is given, in which case that name replaces both the label and the tooltip.
   */
  public static class MJClearAction extends MJAbstractRestrictionAction {

    // -------------------------------------------------------------------------
    // Instance Fields
    // -------------------------------------------------------------------------
    private final MRestrictionHandler.ClearAction clearAction;

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    public MJClearAction(final MRestrictionHandler.ClearAction clearAction, final String actionName, final Icon smallIcon) {
      super(clearAction);
      this.clearAction = clearAction;
      putValue(SMALL_ICON, smallIcon);
      // When the name is null, the handler's title set by the super constructor stays.
      if (actionName != null) {
        putValue(NAME, actionName);
        putValue(SHORT_DESCRIPTION, actionName);
      }
    }

    public MJClearAction(final MRestrictionHandler.ClearAction action, final Icon smallIcon) {
      this(action, null, smallIcon);
    }

    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------
    @Override
    public void actionPerformedImpl(final ActionEvent e) {
      clearAction.execute();
    }

  }

  /**
   * Registered during restrictionPostInitialization; it runs when this panel is disposed.
   */
  protected void addDisposeActionWindowListener() {
    MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {

      @Override
      public void disposeAction() {
        // A listener set that this panel does not own is left untouched, so the owner of that set
        // keeps its listeners.
        if (globalListenerSet.isOwnedBy(MJRestriction.this)) {
          globalListenerSet.removeGlobalListeners();
        }
      }

    });
  }

  // -------------------------------------------------------------------------
  // Abstract methods
  // -------------------------------------------------------------------------
  protected abstract JComponent getButtonPane();

  /**
   * Placed in layout row 2, between the button pane and the tabbed pane.
   */
  protected abstract JComponent getSearchFavoritesButtonPane();

  /**
   * Index 0 is expected to hold the simple query inputs and index 1 the restrictions table;
   * InvalidCriterionExceptionAlert relies on this order.
   */
  protected abstract JTabbedPane getTabbedPane();

  /**
   * Fills the context menu built for each right-click on this panel.
   */
  protected abstract void setupSearchMenu(JMenu menu, MJAbstractActionGroup scope, MJAbstractActionGroup next,
      boolean addSeparator, boolean addDragndrop);
}

/*
 * Extends a cell-tracing JTable with keyboard, mouse, drag-and-drop and row-header behaviour that
 * the concrete subclasses build on. Every constructor stores its text source and edit menu and
 * then calls initialize, which wires the edit menu to focus and selection, adds the copy key,
 * wraps the header renderer for tooltips and waits for the table to be placed in a scroll pane.
 * Once it is parented, installRowHeaders puts a row-header component, which paints line numbers
 * and optional line identifiers, and a corner component with a show/hide toggle into that scroll
 * pane. The table, its row header and its corner share lineNumberWidth, lineIdentifierWidth,
 * userLineIdentifierWidth and lineIdentifiersHidden, and width changes are announced as the
 * "TableLeftIndent" property. On Mac OS X, mouse events are rewritten before normal processing,
 * and column moves repaint only the area the moved column covers.
 */
package com.zalralix.widgets;

import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MDebugJTable;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MFontFetcher;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJFieldUtils;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJImageUtil;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MTableCornerUI;
import com.zalralix.util.MTableRowHeaderUI;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.table.MJTableComboboxField;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import treetable.TreeTableModel;

/**
 * Abstract base for the application's tables; subclasses override hooks such as getLineIdentifier,
 * getLineNumber, hasBlankRow, showLineIdentifiersIfAvailable, getTableDragAndDrop and
 * isReadOnlyTableCellEditor to switch on the optional features.
 */
@SuppressWarnings("serial")
public abstract class MJTable extends MJTableCellTracer implements Autoscroll {

	/**
	 * Returns whether a single cell is selected
	 */
	public boolean isSingleSelection() {
		// A single row plus a single column is required, and both indices must be valid, so a row
		// selected with no column selected returns false.
		return getSelectedRowCount() == 1 && getSelectedColumnCount() == 1 && getSelectedRow() != -1 && getSelectedColumn() != -1;
	}
	
	/**
	 * Matches Alt+Down on both the main and the keypad arrow. KeyStroke.getKeyStroke(int, int)
	 * creates a key-pressed stroke, so equals only accepts the pressed form with exactly the Alt
	 * modifier.
	 */
	protected boolean isComboBoxActivationKey(final KeyStroke keyStroke) {
		assert keyStroke != null : "Parameter error, 'keyStroke' may not be null";
		return	keyStroke.equals(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_DOWN_MASK)) ||
				keyStroke.equals(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, KeyEvent.ALT_DOWN_MASK));
	}
	
	// on Mac OS X with Java 7 or newer, a key stroke with an undefined key char and key code 0 is not an actual event
	private boolean isActualEvent(final KeyStroke keyStroke) {
		// Only Mac OS X on Java 7 or newer filters anything: there the key char is formatted as a
		// four-digit hex escape, joined with the key code and compared with one fixed string.
		// Every other platform treats every stroke as actual.
		final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		if (thisPlatform.isMacOSX() && thisPlatform.isJava170OrNewer()) {
			return !"\\uffff0".equals(String.format("\\u%04x", (int) keyStroke.getKeyChar()) + keyStroke.getKeyCode());
		}
		return true;
	}
		
	/**
	 * Strokes that are not actual events return false before super runs, so no binding fires for
	 * them. Otherwise the method decides whether an Alt+Down should open a combo popup and
	 * temporarily disables auto-edit for meta, function and escape keys.
	 */
	@Override
	protected boolean processKeyBinding(final KeyStroke keyStroke, final KeyEvent e, final int condition, final boolean pressed) {
		if (isActualEvent(keyStroke)) {
			// Becomes true only when no edit is running, the stroke is Alt+Down, exactly one cell
			// is selected, that lead cell is editable, and its editor holds a JComboBox that is
			// not a read-only MJComboBox.
			final boolean showEditorAfter;
			if (isEditing()) {
				// already editing
				showEditorAfter = false;
			} else {
				if (isComboBoxActivationKey(keyStroke)) {
					boolean singleSelection = getSelectedRowCount() == 1 && getSelectedColumnCount() == 1;
					if (singleSelection) {
						final ListSelectionModel rowSelectionModel = getSelectionModel();
						assert rowSelectionModel != null : "Internal consistency error, 'rowSelectionModel' expected to be != null";
						final TableColumnModel tableColumnModel = getColumnModel();
						assert tableColumnModel != null : "Internal consistency error, 'tableColumnModel' expected to be != null";
						final ListSelectionModel columnSelectionModel = tableColumnModel.getSelectionModel();
						assert columnSelectionModel != null : "Internal consistency error, 'columnSelectionModel' expected to be != null";
						// The lead indices of the row and column selection models name the cell
						// the keyboard is on. Either one is -1 when its model has nothing
						// selected.
						final int selectedRow = rowSelectionModel.getLeadSelectionIndex();
						final int selectedColumn = columnSelectionModel.getLeadSelectionIndex();
						if (selectedRow != -1 && selectedColumn != -1) {
							if (isCellEditable(selectedRow, selectedColumn)) {
								final TableCellEditor tableCellEditor = getCellEditor(selectedRow, selectedColumn);
								assert tableCellEditor != null : "Internal consistency error, 'tableCellEditor' expected to be != null";
								// The editor is prepared here only to look at the type of its
								// inner component; the actual edit is started later by
								// super.processKeyBinding.
								final Component editor = prepareEditor(tableCellEditor, selectedRow, selectedColumn);
								final Component componentInEditor = MJFieldUtils.getComponentInComponent(editor);
								final boolean shouldBeComboBox = componentInEditor instanceof JComboBox;
								final boolean comboBoxIsReadOnly = componentInEditor instanceof MJComboBox && ((MJComboBox)componentInEditor).isReadOnly();
								showEditorAfter = shouldBeComboBox && !comboBoxIsReadOnly;
							} else {
								showEditorAfter = false;
							}
						} else {
							showEditorAfter = false;
						}
					} else {
						showEditorAfter = false;
					}
				} else {
					showEditorAfter = false;
				}
			}
			// Requiring oldAutoStartsEdit to be null means only the outermost dispatch intercepts.
			// For example, Escape pressed while not editing and with no combo to open sets
			// autoStartsEdit to false, so JTable does not start an edit for that key.
			boolean interceptAndIgnoreEvent = oldAutoStartsEdit == null &&
															(MJGuiUtils.isMetaKeyMask(e) || MJGuiUtils.isFunctionKey(e) || MJGuiUtils.isEscapeKey(e)) &&
															(!showEditorAfter || isEditing());
			if (interceptAndIgnoreEvent) {
				// The previous property value is saved for the finally block. An absent value is
				// stored as TRUE, because JTable treats an unset autoStartsEdit as true, so
				// afterwards the property is explicitly TRUE rather than absent.
				oldAutoStartsEdit = getClientProperty("JTable.autoStartsEdit");
				if (oldAutoStartsEdit == null) {
					oldAutoStartsEdit = Boolean.TRUE;
				}
				putClientProperty("JTable.autoStartsEdit", Boolean.FALSE);
			}
			try {
				// wasEditing is captured before super runs so that the popup opens only when this
				// very stroke started the edit, not when an edit was already open.
				final boolean wasEditing = isEditing();
				boolean handled = super.processKeyBinding(keyStroke, e, condition, pressed);
				if (showEditorAfter && !wasEditing && isEditing()) {
					final int editingRow = getRealEditingRow();
					final int editingColumn = getEditingColumn();
					if (editingRow != -1 && editingColumn != -1) {
						final Component componentInEditorComponent = MJFieldUtils.getComponentInComponent(getEditorComponent());
						// The popup is shown only for a combo that is visible, on screen and
						// enabled, and only when it is not already open, so a repeated Alt+Down
						// does not reopen it.
						if (componentInEditorComponent != null && componentInEditorComponent.isVisible() && componentInEditorComponent.isShowing() && componentInEditorComponent.isEnabled()) {
							final boolean shouldBeComboBox = componentInEditorComponent instanceof JComboBox;
							final boolean comboBoxIsReadOnly = componentInEditorComponent instanceof MJComboBox && ((MJComboBox)componentInEditorComponent).isReadOnly();
							if (shouldBeComboBox && !comboBoxIsReadOnly) {
								final JComboBox comboBoxInEditor = (JComboBox)componentInEditorComponent;
								if (!comboBoxInEditor.isPopupVisible()) {
									comboBoxInEditor.showPopup();
								}
							}
						}
					}
				}
				return handled;
			} finally {
				// Runs even if super throws. It restores the saved autoStartsEdit and clears
				// oldAutoStartsEdit so that the next stroke can intercept again.
				if (interceptAndIgnoreEvent) {
					putClientProperty("JTable.autoStartsEdit", oldAutoStartsEdit);
					oldAutoStartsEdit = null;
				}
			}
		}
		// Reports the stroke as not consumed, which lets the key event continue to other handlers.
		return false;
	}

	/**
	 * Non-null only while an intercepted key binding is being dispatched; it holds the
	 * autoStartsEdit value that must be restored afterwards.
	 */
	private Object oldAutoStartsEdit = null;

	/**
	 * The cached models and their listeners let the property listener detach from the old model
	 * when the table switches to a new selection or column model.
	 */
	private ListSelectionModel selectionModel;
	private TableColumnModel columnModel;
	private ListSelectionModel columnSelectionModel;
	private ListSelectionListener selectionModelListener;
	private ListSelectionListener columnSelectionModelListener;

	/**
	 * Final and set by every constructor. initialize dereferences it through
	 * installPropertyChangeListeners, so passing a null menu fails during construction.
	 */
	private final StdEditMenu stdEditMenu;

	public StdEditMenu getStdEditMenuRef() {
		MDebugUtils.rt_assert(stdEditMenu != null);
		return stdEditMenu;
	}

	/**
	 * Makes a header click select whole columns: after the column selection is adjusted, all rows
	 * are selected. Shift extends from the anchor, a click without Ctrl replaces the selection,
	 * and Ctrl toggles a column only when every row is already selected. For example, with column
	 * 1 and all rows selected, Ctrl-clicking column 3 selects columns 1 and 3; with only some rows
	 * selected it selects column 3 alone.
	 */
	public void installTableHeaderSelectionListener(final JTable table) {
		getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				// Focus moves to the target table first, so keyboard handling and the edit menu
				// follow the header click.
				table.requestFocusInWindow();
				// only fire if not resizing column
				if (getTableHeader() != null && getTableHeader().getResizingColumn() == null) {
					/*
					 * figure out which column was clicked
					 */
					final int col = getTableHeader().columnAtPoint(e.getPoint());
					final ListSelectionModel colListModel = table.getColumnModel().getSelectionModel();
					/*
					 * if shift is down, extend existing selection range
					 */
					if ((e.getModifiers() & InputEvent.SHIFT_MASK) != 0) {
						colListModel.setSelectionInterval(colListModel.getAnchorSelectionIndex(), col);
					}
					/*
					 * if no modifiers are down, deselect existing selections
					 * first.
					 */
					else if ((e.getModifiers() & InputEvent.CTRL_MASK) == 0 && (e.getModifiers() & InputEvent.CTRL_DOWN_MASK) == 0) {
						colListModel.setSelectionInterval(col, col);
					}
					/*
					 * with ctrl down and all rows selected, toggle the column
					 */
					else if (table.getSelectedRows().length == table.getRowCount()) {
						if (!table.isColumnSelected(col)) {
							colListModel.addSelectionInterval(col, col);
						} else {
							colListModel.removeSelectionInterval(col, col);
						}
					} else {
						colListModel.setSelectionInterval(col, col);
					}
					// Selecting rows 0 to rowCount-1 is what turns the chosen columns into
					// whole-column selections.
					table.getSelectionModel().setSelectionInterval(0, table.getRowCount() - 1);
				}
			}
		});
	}

	/**
	 * Convenience overload that targets this table itself.
	 */
	protected void installTableHeaderSelectionListener() {
		installTableHeaderSelectionListener(this);
	}

	/**
	 * Pixel width of the band along the visible edges in which a drag scrolls the table. It is
	 * static, so every table shares it.
	 */
	static int autoscrollMargin = 20;
	/**
	 * Reused and overwritten by every getAutoscrollInsets call, so callers must not keep the
	 * returned object.
	 */
	Insets autoscrollInsets = new Insets(0, 0, 0, 0);

	/**
	 * On Mac OS X with Java 7 or newer this returns at once. On older Mac Java the live mouse
	 * position over the table or row header replaces the passed location. The view then moves
	 * vertically by one margin when the pointer is inside the top or bottom band.
	 */
	@Override
	public void autoscroll(Point cursorLocn) {
		MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		if (thisPlatform.isMacOSX()) {
			if (thisPlatform.isJava170OrNewer()) {
				return;
			} else {
				// A null position means the pointer is outside the table, so the row header's
				// position is tried next.
				Point myMousePosition = getMousePosition();
				if (myMousePosition == null) {
					myMousePosition = getRowHeaderComponent().getMousePosition();
				}
				if (myMousePosition != null) {
					cursorLocn = myMousePosition;
				}
			}
		}
		final int mx = cursorLocn.x;
		final int my = cursorLocn.y;
		int leftIndent = 0;
		int topIndent = 0;
		int rightIndent = 0;
		int bottomIndent = 0;
		Dimension d = getSize();
		Rectangle viewRect = getVisibleRect();

		int ymin = viewRect.y;
		int xmin = viewRect.x;
		int ymax = ymin + viewRect.height;
		int xmax = xmin + viewRect.width;

		// The ymin > 0 test stops an upward scroll when the view is already at the top; the bottom
		// test likewise needs more table below the view.
		if ((my - ymin) <= MJTable.autoscrollMargin && ymin > 0) {
			topIndent = MJTable.autoscrollMargin;
		}
		if ((mx - xmin) <= MJTable.autoscrollMargin && xmin > 0) {
			leftIndent = MJTable.autoscrollMargin;
		}
		if ((ymax - my) <= MJTable.autoscrollMargin && ymax < d.height) {
			bottomIndent = MJTable.autoscrollMargin;
		}
		if ((xmax - mx) <= MJTable.autoscrollMargin && xmax < d.width) {
			rightIndent = MJTable.autoscrollMargin;
		}
		// Example: visible y from 100 to 400 in a 1000-pixel table, pointer at y 390. Then ymax -
		// my = 10, which is at most 20, so bottomIndent is 20, the rectangle moves to y 120, and
		// scrollRectToVisible scrolls down 20 pixels.
		viewRect.y += (bottomIndent - topIndent);
		scrollRectToVisible(viewRect);
	}

	/**
	 * The insets are measured from the full table bounds, so the hidden area above and below the
	 * view is added to the margin. Example: table height 1000, view at y 100 with height 300 gives
	 * top 120 and bottom 1000 - 400 + 20 = 620, so the autoscroll bands are y 100 to 120 and y 380
	 * to 400.
	 */
	public Insets getAutoscrollInsets() {
		Dimension d = getSize();
		Rectangle viewRect = getVisibleRect();
		int ymin = viewRect.y;
		int xmin = viewRect.x;
		int ymax = ymin + viewRect.height;
		int xmax = xmin + viewRect.width;
		autoscrollInsets.top = ymin + MJTable.autoscrollMargin;
		autoscrollInsets.left = xmin + MJTable.autoscrollMargin;
		autoscrollInsets.bottom = d.height - ymax + MJTable.autoscrollMargin;
		autoscrollInsets.right = d.width - xmax + MJTable.autoscrollMargin;
		return autoscrollInsets;
	}

	/**
	 * Registers the edit menu for focus, row selection and column selection. It keeps the returned
	 * listeners so that the property listener can remove them from a replaced model before
	 * registering on the new one.
	 */
	private void installPropertyChangeListeners() {
		final StdEditMenu stdEditMenu = getStdEditMenuRef();
		stdEditMenu.listenOnFocus(this);
		selectionModel = getSelectionModel();
		columnModel = getColumnModel();
		columnSelectionModel = columnModel.getSelectionModel();
		selectionModelListener = stdEditMenu.listenOnRowSelection(this);
		columnSelectionModelListener = stdEditMenu.listenOnColumnSelection(this);
		addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(final PropertyChangeEvent evt) {
				// JTable fires "selectionModel" and "columnModel" from its setters, which are the
				// only two replacements handled here.
				if (evt.getPropertyName().equals("selectionModel")) {
					selectionModel.removeListSelectionListener(selectionModelListener);
					selectionModel = getSelectionModel();
					selectionModelListener = stdEditMenu.listenOnRowSelection(MJTable.this);
				} else if (evt.getPropertyName().equals("columnModel")) {
					columnSelectionModel.removeListSelectionListener(columnSelectionModelListener);
					columnSelectionModel = getColumnModel().getSelectionModel();
					columnSelectionModelListener = stdEditMenu.listenOnColumnSelection(MJTable.this);
				}
			}
		});
	}

	/**
	 * The property listeners come before the debug listeners, and both are installed before the
	 * copy key and header tooltips.
	 */
	private void initializeListeners() {
		installPropertyChangeListeners();
		MDebugJTable.addDebugListeners(this);
	}

	/**
	 * A new map is placed in front of the existing ancestor map. Its parent still answers every
	 * old binding, and the configured copy stroke, if any, is added on top without touching the
	 * shared parent.
	 */
	private void installSaveAndCopyKey() {
		final InputMap inputMap = new InputMap();
		inputMap.setParent(getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT));
		final KeyStroke saveKeyStroke = MJGuiUtils.getKeyStrokeForActionID("copy-to-clipboard");
		if (saveKeyStroke != null) {
			inputMap.put(saveKeyStroke, "copy-to-clipboard");
		}
		setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, inputMap);
	}

	/**
	 * Wraps the header's current default renderer, so it must run after the header exists. A
	 * JTextComponent header cell gets its full text as a tooltip when the text is wider than the
	 * column.
	 */
	private void setupTooltipsOnColumnHeader() {
		// setup tooltips on column header
		final TableCellRenderer headerRenderer = getTableHeader().getDefaultRenderer();
		if (headerRenderer != null) {
			TableCellRenderer cellRenderer = new TableCellRenderer() {
				public Component getTableCellRendererComponent(JTable table,
					Object value,
					boolean isSelected,
					boolean hasFocus,
					int row,
					int column) {
					Component c = headerRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					if (c instanceof JTextComponent) {
						final JTextComponent textComp = (JTextComponent)c;
						final Font labelFont = textComp.getFont();
						final FontMetrics fontMet = textComp.getFontMetrics(labelFont);
						final int textWidth = fontMet.stringWidth(textComp.getText());
						final int columnWidth = getColumnModel().getColumn(column).getWidth();
						if (textWidth > columnWidth) {
							textComp.setToolTipText(textComp.getText());
							return c;
						}
					}
					// Renderer components are reused across columns, so the tooltip is cleared
					// here to stop a previous column's tooltip from showing on a column whose text
					// fits.
					if (c instanceof JComponent) {
						((JComponent)c).setToolTipText(null);
					}
					return c;
				}
			};
			getTableHeader().setDefaultRenderer(cellRenderer);
		}
	}

	/**
	 * Shared by every constructor, after mtext and stdEditMenu are set, because the listener setup
	 * reads the edit menu. The hierarchy listener defers the row-header installation until the
	 * table gets a parent.
	 */
	private void initialize() {
		initializeListeners();
		installSaveAndCopyKey();
		setupTooltipsOnColumnHeader();
		addHierarchyListener(hierarchyListener);
		putClientProperty("RequestFocusBeforeShowingPopupMenu", Boolean.TRUE);
	}

	/**
	 * Uses an unlocalizing text source for menu labels and corner tooltips.
	 */
	public MJTable() {
		this(MTextFactory.getUnlocalizingMText());
	}

	/**
	 * Builds its own StdEditMenu from the localized undo, redo, cut, copy, paste, delete and
	 * select-all labels and three client icons.
	 */
	public MJTable(final MText mtext) {
		super(false);
		this.mtext = mtext;
		stdEditMenu = new StdEditMenu(this, mtext.UndoMenu(), mtext.RedoMenu(), mtext.CutMenu(), mtext
			.CopyMenu(), mtext.PasteMenu(), mtext.DelMenu(), mtext.SelectAllMenu(), MJClientGUIUtils
			.getIcon("cutIcon"), MJClientGUIUtils.getIcon("copyIcon"), MJClientGUIUtils.getIcon("pasteIcon"));
		initialize();
	}

	/**
	 * Takes the edit menu from the caller instead of creating one; the menu must be non-null, as
	 * noted for the field.
	 */
	public MJTable(final MText mtext,
		final TableModel dm,
		final TableColumnModel cm,
		final StdEditMenu stdEditMenu,
		final boolean isComponentsUnderCellNeeded) {
		super(dm, cm, isComponentsUnderCellNeeded);
		this.mtext = mtext;
		this.stdEditMenu = stdEditMenu;
		initialize();
	}

	public MJTable(final MText mtext,
		final TableModel dm,
		final TableColumnModel cm,
		final ListSelectionModel sm,
		final StdEditMenu stdEditMenu,
		final boolean isComponentsUnderCellNeeded) {
		super(dm, cm, sm, isComponentsUnderCellNeeded);
		this.mtext = mtext;
		this.stdEditMenu = stdEditMenu;
		initialize();
	}

	/**
	 * Tree-table variant; after the usual initialization it marks the table with the tree-table
	 * client property.
	 */
	public MJTable(final MText mtext,
		final TreeTableModel treeTableModel,
		final ListSelectionModel sm,
		final StdEditMenu stdEditMenu,
		final MTreeTableCellRenderer cellRenderer,
		final TableCellEditor cellEditor,
		final boolean isComponentsUnderCellNeeded) {
		super(treeTableModel,
			sm,
			cellRenderer,
			cellEditor,
			isComponentsUnderCellNeeded);

		this.mtext = mtext;
		this.stdEditMenu = stdEditMenu;
		initialize();
		MJGuiClientProperties.setComZalralixIsTreeTable(this, true);
	}

	/**
	 * On Mac OS X, a popup trigger reported on the left button is rebuilt with BUTTON1 swapped for
	 * BUTTON3, so the rest of the handling sees a right click. processEvent has already removed
	 * Ctrl from such events before this method runs.
	 */
	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (MThisPlatform.getThisPlatform().isMacOSX()) {
			if (e.isPopupTrigger()) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					// Only plain MouseEvent instances are rebuilt; a subclass such as a wheel
					// event would lose its own data if it were copied into a base MouseEvent.
					if (e.getClass() == MouseEvent.class) {
						super.processMouseEvent(new MouseEvent((Component)e.getSource(),
							e.getID(),
							e.getWhen(),
							(e.getModifiers() & ~InputEvent.BUTTON1_MASK) | InputEvent.BUTTON3_MASK,
							e.getX(),
							e.getY(),
							e.getClickCount(),
							e.isPopupTrigger()));
					} else {
						super.processMouseEvent(e);
					}
				} else {
					super.processMouseEvent(e);
				}
			} else {
				super.processMouseEvent(e);
			}
		} else {
			super.processMouseEvent(e);
		}
	}

	/**
	 * Adds the cell's full text to the normal tooltip when the cell's renderer is wider than its
	 * column. Example: super returns "<html>Note" and the cell shows "Long value", so the result
	 * is "<html><body>Long value<br>Note".
	 */
	@Override
	public String getToolTipText(MouseEvent event) {
		String text = super.getToolTipText(event);
		int rowIndex = this.rowAtPoint(event.getPoint());
		int colIndex = columnAtPoint(event.getPoint());

		String textValue = null;
		if (rowIndex >= 0 && colIndex >= 0) {
			final TableCellRenderer renderer = this.getCellRenderer(rowIndex, colIndex);
			// The cell is rendered unselected and unfocused only to measure its preferred width
			// and read its text; nothing is painted.
			Component comp = renderer.getTableCellRendererComponent(this, this.getValueAt(rowIndex, colIndex), false, false, rowIndex, colIndex);
			int columnWidth = getColumnModel().getColumn(colIndex).getWidth();

			if (comp.getPreferredSize().width > columnWidth) {
				if (comp instanceof JTextComponent) {
					textValue = ((JTextComponent)comp).getText();
				} else if (comp instanceof JLabel) {
					textValue = ((JLabel)comp).getText();
				} else if (comp instanceof JComboBox) {
					JComboBox combo = (JComboBox)comp;
					// For the combo box field the width of the inner text field is checked a
					// second time, so a combo whose text fits gets no tooltip.
					if (comp instanceof MJTableComboboxField) {
						JTextField textfield = (JTextField)combo.getEditor().getEditorComponent();
						if (textfield.getPreferredSize().width > columnWidth) {
							textValue = textfield.getText();
						}
					} else {
						textValue = (String)combo.getSelectedItem();
					}
				} else if (comp instanceof JPanel) {
					// A JPanel renderer is read as a tree cell whose text sits in its second
					// child.
					textValue = getTooltipForTreeComponent((JPanel)comp);
				}
			}
		}
		if (text != null) {
			return textValue != null ? addTableTooltip(text, textValue) : text;
		} else {
			// Returns null when neither the table nor the cell supplies any text.
			return textValue != null ? textValue : null;
		}
	}

	/**
	 * Reads only the child at index 1, so a panel with zero or one children yields null, and so
	 * does a child of any other type.
	 */
	private String getTooltipForTreeComponent(final JPanel panel) {
		String toolTipText = null;
		if (panel.getComponentCount() > 1) {
			final Component component = panel.getComponent(1);
			if (component instanceof JTextComponent) {
				toolTipText = ((JTextComponent)component).getText();
			} else if (component instanceof JComboBox) {
				toolTipText = (String)((JComboBox)component).getSelectedItem();
			}
		}
		return toolTipText;
	}

	/**
	 * Only a lowercase "<html>" prefix of six characters is removed. The cell text goes first,
	 * followed by a line break and the remaining original text.
	 */
	private String addTableTooltip(String original, String rendecerCompText) {
		//Strip out <html>
		if (original.startsWith("<html>")) {
			original = original.substring(6);
		}
		return "<html><body>"
			+ rendecerCompText
			+ "<br>"
			+ original;
	}

	/**
	 * Default returns no identifier; the row header paints and shows as a tooltip whatever
	 * subclasses return here.
	 */
	public String getLineIdentifier(final int row) {
		return "";
	}

	/**
	 * Default returns no number; the row header paints this text in the line-number column for
	 * each row.
	 */
	public String getLineNumber(final int row) {
		return "";
	}

	/*
	 * Line identifiers and line numbers
	 */
	public boolean hasBlankRow() {
		return false;
	}

	/**
	 * The instanceof test also rejects a null corner returned by an overriding getTableCorner.
	 */
	protected void setRowHeaderResizingEnabled(final boolean value) {
		final MJTableCorner c = getTableCorner();
		if (c instanceof MJTableCorner) {
			c.setResizingEnabled(value);
		}
	}

	/**
	 * Default false; it gates the identifier column, the corner's toggle image, corner resizing
	 * and the identifier tooltips.
	 */
	public boolean showLineIdentifiersIfAvailable() {
		return false;
	}

	/**
	 * Alignment codes read by drawLineText: left puts text at x, center centers it, and right
	 * keeps it 3 pixels inside the right edge.
	 */
	public static final int LEFT_ALIGN = -1;
	public static final int CENTER_ALIGN = 0;
	public static final int RIGHT_ALIGN = 1;

	public int getLineIdentifierAlignment() {
		return RIGHT_ALIGN;
	}

	public int getLineNumberAlignment() {
		return CENTER_ALIGN;
	}

	/**
	 * Text source for menu labels and corner tooltips; the corner checks it for null before use.
	 */
	final MText mtext;

	/*
	 * Drag and drop
	 */
	private int currentDropLine = -1;

	public int getCurrentDropLine() {
		return currentDropLine;
	}

	/**
	 * Fires the change on the table and on the row header before the field updates, so listeners
	 * receive the old and new lines. On the row header a UI listener unpaints the old line and
	 * paints the new one.
	 */
	public void setCurrentDropLine(final int line) {
		firePropertyChange("CurrentDropLine", currentDropLine, line);
		getRowHeaderComponent().firePropertyChange("CurrentDropLine", currentDropLine, line);
		currentDropLine = line;
	}

	/**
	 * Subclass hook for row drags: dragAllowed decides whether the selection may be dragged,
	 * getTransferData builds the payload, getDragImage is asked only when drag images are
	 * supported, startDrag is told before the drag begins, handleDrop's result goes to
	 * dropComplete, and dragOver receives each drag-over event.
	 */
	protected interface TableDragAndDrop {

		public boolean dragAllowed(final int[] selected);

		public Transferable getTransferData(final int[] selected);

		public void startDrag(final Transferable transferable);

		public Image getDragImage(final Transferable transferable);

		public boolean handleDrop(final java.awt.dnd.DropTargetDropEvent evt);

		public void dragOver(final DropTargetDragEvent evt);

	}
	
	/**
	 * Does nothing when getTableDragAndDrop returns null. Otherwise it makes the table a drop
	 * target, detaches that target through a dispose action, and then sets up the row header as
	 * both drag source and drop target. initialize does not call it.
	 */
	protected void setupDragAndDrop() {
		final TableDragAndDrop tableDragAndDrop = getTableDragAndDrop();
		if (tableDragAndDrop == null) {
			return;
		}
		final MJTableDropTargetAdapter dropTargetAdapter = new MJTableDropTargetAdapter(tableDragAndDrop);
		final DropTarget dropTarget = new DropTarget(this, dropTargetAdapter);
		dropTarget.setComponent(this);

		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
			public void disposeAction() {
				dropTarget.setComponent(null);
			}
		});

		((MJTableRowHeader)getRowHeaderComponent()).setupDragAndDrop();
	}

	/**
	 * Drop handler shared by the table and the row header; the same adapter type is created once
	 * for each component.
	 */
	private final class MJTableDropTargetAdapter extends DropTargetAdapter {

		private final TableDragAndDrop tableDragAndDrop;

		private MJTableDropTargetAdapter(final TableDragAndDrop tableDragAndDrop) {
			this.tableDragAndDrop = tableDragAndDrop;
		}

		@Override
		public void drop(final DropTargetDropEvent evt) {
			// Both cursors are saved so the wait cursor shown during handleDrop can be restored on
			// success and on failure.
			final Cursor cursor = getCursor();
			final Cursor tableCursor = getRowHeaderComponent().getCursor();
			try {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				getRowHeaderComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				boolean loaded = tableDragAndDrop.handleDrop(evt);
				evt.dropComplete(loaded);
			} catch (final Exception e) {
				// complete the drop as failed so the GUI leaves DnD mode
				e.printStackTrace();
				evt.dropComplete(false);
			} finally {
				setCursor(cursor);
				getRowHeaderComponent().setCursor(tableCursor);
			}
		}

		@Override
		public void dragEnter(final DropTargetDragEvent evt) {
		}

		@Override
		public void dragExit(final DropTargetEvent evt) {
			// The drop line is cleared only when the pointer is over neither the table nor the row
			// header, so moving between the two keeps it visible.
			if (getMousePosition() == null) {
				if (getRowHeaderComponent().getMousePosition() == null) {
					setCurrentDropLine(-1);
				}
			}
		}

		@Override
		public void dragOver(final DropTargetDragEvent evt) {
			tableDragAndDrop.dragOver(evt);
		}

	}

	/**
	 * Default null turns off all drag and drop.
	 */
	protected TableDragAndDrop getTableDragAndDrop() {
		return null;
	}

	/*
	 * Line identifier width handling. userLineIdentifierWidth keeps the width to restore
	 * when the line identifiers are shown again.
	 */
	private static int defaultLineIdentifierWidth = 10;
	/**
	 * setTableLeftIndent never lets the identifier column become narrower than this many pixels.
	 */
	private static int minimumLineIdentifierWidth = 10;
	/**
	 * Width of the number column; the row header recomputes it from the digit count of the row
	 * count.
	 */
	private int lineNumberWidth = 10;
	/**
	 * Current width of the identifier column. It is kept while the column is hidden, so showing it
	 * again restores the same width.
	 */
	private int lineIdentifierWidth = defaultLineIdentifierWidth;
	/**
	 * Width applied when the identifiers are shown. The corner saves the live width here before
	 * hiding them.
	 */
	private int userLineIdentifierWidth = 50;

	/**
	 * Identifiers start hidden, so the row header first shows only line numbers.
	 */
	private boolean lineIdentifiersHidden = true;

	/**
	 * Hidden whenever the subclass does not offer identifiers, whatever the flag says.
	 */
	public boolean isLineIdentifiersHidden() {
		return !showLineIdentifiersIfAvailable() || lineIdentifiersHidden;
	}

	/**
	 * Hiding only flips the flag and turns off corner resizing; getTableLeftIndent then leaves out
	 * the identifier width. Showing sets the indent to userLineIdentifierWidth + lineNumberWidth;
	 * for example 50 + 24 gives 74.
	 */
	public void setLineIdentifiersHidden(final boolean value) {
		lineIdentifiersHidden = value;
		getTableCorner().setResizingEnabled(!value);
		// do not set indent to 0, keep userLineIdentifierWidth
		if (!value) {
			setTableLeftIndent(userLineIdentifierWidth + lineNumberWidth);
		}
	}

	/**
	 * Total row-header width: the number column alone while identifiers are hidden, otherwise the
	 * number column plus the identifier column.
	 */
	private int getTableLeftIndent() {
		if (isLineIdentifiersHidden()) {
			return lineNumberWidth;
		} else {
			return lineNumberWidth + lineIdentifierWidth;
		}
	}

	/**
	 * While the identifiers are shown, the live column width is the user's current choice, so it
	 * is returned instead of the stored value.
	 */
	public int getUserLineIdentifierWidth() {
		if (lineIdentifiersHidden) {
			return userLineIdentifierWidth;
		} else {
			return lineIdentifierWidth;
		}
	}

	public void setUserLineIdentifierWidth(final int width) {
		userLineIdentifierWidth = width;
		if (!lineIdentifiersHidden) {
			setTableLeftIndent(userLineIdentifierWidth + lineNumberWidth);
		}
	}

	/**
	 * Derives the identifier width from the requested total and clamps it to the minimum. The
	 * event carries the old total and the requested value as given. Example: lineNumberWidth 24
	 * and leftIndent 30 give 6, which is clamped to 10, while the event reports 30.
	 */
	private void setTableLeftIndent(final int leftIndent) {
		final Integer oldTableLeftIndent = new Integer(lineNumberWidth + lineIdentifierWidth);
		lineIdentifierWidth = leftIndent - lineNumberWidth;
		if (lineIdentifierWidth < minimumLineIdentifierWidth) {
			lineIdentifierWidth = minimumLineIdentifierWidth;
		}
		firePropertyChange("TableLeftIndent", oldTableLeftIndent, new Integer(leftIndent));
	}

	/**
	 * Sets the row header's width and keeps its height. The row header's setSize override feeds
	 * the width back into setTableLeftIndent.
	 */
	private void updateTableLeftIndent(final int tableLeftIndent) {
		final JComponent h = getRowHeaderComponent();
		final int rh = h.getHeight();
		h.setSize(new Dimension(tableLeftIndent, rh));
	}

	/**
	 * Makes this table's row header match another table's width, now and on every later
	 * "TableLeftIndent" change of that table.
	 */
	public void shareRowHeaderWidthWithTable(final MJTable table) {
		updateTableLeftIndent(table.getTableLeftIndent());
		table.addPropertyChangeListener("TableLeftIndent", new PropertyChangeListener() {

			public void propertyChange(final PropertyChangeEvent evt) {
				final Object newValue = evt.getNewValue();
				if (newValue instanceof Integer) {
					final int newLeftIndent = ((Integer)newValue).intValue();
					updateTableLeftIndent(newLeftIndent);
				}
			}

		});
	}

	/**
	 * Predefined cursors are fetched lazily and cached in static fields shared by all tables.
	 */
	private static Cursor resizeCursor;

	private static Cursor getResizeCursor() {
		if (resizeCursor == null) {
			resizeCursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
		}
		return resizeCursor;
	}

	private static Cursor dragAvailableCursor;

	static private Cursor getDragAvailableCursor() {
		if (dragAvailableCursor == null) {
			dragAvailableCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		}
		return dragAvailableCursor;
	}

	private MTableRowHeaderUI tableRowHeaderUI = null;

	/**
	 * The cache is filled only by a non-null value, so when no UI is configured, the client
	 * properties are queried again on each call.
	 */
	private MTableRowHeaderUI getTableRowHeaderUI() {
		if (tableRowHeaderUI == null) {
			tableRowHeaderUI = MJGuiClientProperties.getTableRowHeaderUI(this);
		}
		return tableRowHeaderUI;
	}

	/**
	 * Scroll-pane row header that paints a number, and optionally an identifier, beside each table
	 * row. It repaints when the selection or the model changes, selects rows on click, and serves
	 * as drag source and drop target.
	 */
	final class MJTableRowHeader extends JComponent implements MouseListener, MouseMotionListener, Autoscroll {

		/**
		 * With columns, the rectangle takes column 0's cell geometry. Without columns, heights are
		 * summed up to min(rowCount - 1, index); with rows 16 pixels high, index 3 gives y 48.
		 */
		private Rectangle getRowHeaderRectangle(final int index) {
			if (getColumnCount() > 0) {
				final Rectangle r = getCellRect(index, 0, false);
				return new Rectangle(0, r.y, getWidth(), r.height);
			} else {
				final int rowCount = MJTable.this.getRowCount();
				final int r = Math.min(rowCount - 1, index);
				int y = 0;
				for (int i = 0; i < r; i++) {
					y = y + getRowHeight(i);
				}
				return new Rectangle(0, y, getWidth(), getRowHeight(index));
			}
		}

		/**
		 * Any width set on the row header becomes the new table left indent first, so resizing
		 * this component resizes the identifier column.
		 */
		@Override
		public void setSize(final Dimension d) {
			final int w = d.width;
			setTableLeftIndent(w);
			super.setSize(d);
		}

		/**
		 * Reapplies the current left indent as width and keeps the height, without going through
		 * setTableLeftIndent again.
		 */
		public void setSize() {
			super.setSize(getTableLeftIndent(), getSize().height);
		}

		@Override
		public void setSize(final int width, final int height) {
			setTableLeftIndent(width);
			super.setSize(width, height);
		}

		private void repaintRowHeaders(final int firstIndex, final int lastIndex) {
			final Rectangle r1 = getRowHeaderRectangle(firstIndex);
			final Rectangle r2 = getRowHeaderRectangle(lastIndex);
			repaint(r1.union(r2));
		}

		private ListSelectionModel columnSelectionModel = null;

		private ListSelectionModel selectionModel = null;

		/**
		 * Repaints only the header strip between the first and last changed rows.
		 */
		private final ListSelectionListener listSelectionListener = new ListSelectionListener() {
			public void valueChanged(final ListSelectionEvent evt) {
				repaintRowHeaders(evt.getFirstIndex(), evt.getLastIndex());
			}
		};

		private TableModel tableModel = null;

		/**
		 * Invalidates the header and repaints the affected rows. A whole-table UPDATE, whose last
		 * row is Integer.MAX_VALUE, is repainted up to the row count. Inserts, deletes and the
		 * full data-changed event, which has first row 0, all columns and last row MAX_VALUE,
		 * recompute the number width.
		 */
		private final TableModelListener tableModelListener = new TableModelListener() {
			public void tableChanged(final TableModelEvent evt) {
				final int firstRow = evt.getFirstRow();
				final int lastRow = evt.getLastRow();
				final int type = evt.getType();
				final int column = evt.getColumn();
				invalidate();
				if (type != TableModelEvent.UPDATE) {
					repaintRowHeaders(firstRow, lastRow);
				} else if (lastRow == Integer.MAX_VALUE) {
					repaintRowHeaders(firstRow, getRowCount());
				} else {
					repaintRowHeaders(firstRow, lastRow);
				}
				if (type == TableModelEvent.DELETE || type == TableModelEvent.INSERT
					|| (type == TableModelEvent.UPDATE && column == TableModelEvent.ALL_COLUMNS && firstRow == 0 && lastRow == Integer.MAX_VALUE)) {
					// make sure we compute the maximum length of line number etc
					refreshLineNumberWidth();
				}
			}

		};

		/**
		 * Registers on the table's current selection model and model, and follows replacements
		 * through the "selectionModel" and "model" property events. Field initializers run before
		 * this body, so normalFont is already set when refreshLineNumberWidth measures with it.
		 */
		public MJTableRowHeader(final MJTable table) {
			super();
			setOpaque(true);
			table.getSelectionModel().addListSelectionListener(listSelectionListener);
			selectionModel = table.getSelectionModel();
			table.addPropertyChangeListener("selectionModel", new PropertyChangeListener() {
				public void propertyChange(final PropertyChangeEvent evt) {
					if (selectionModel != null) {
						selectionModel.removeListSelectionListener(listSelectionListener);
					}
					table.getSelectionModel().addListSelectionListener(listSelectionListener);
					selectionModel = table.getSelectionModel();
				}
			});
			refreshLineNumberWidth();
			table.getModel().addTableModelListener(tableModelListener);
			tableModel = table.getModel();
			table.addPropertyChangeListener("model", new PropertyChangeListener() {
				public void propertyChange(final PropertyChangeEvent evt) {
					if (tableModel != null) {
						tableModel.removeTableModelListener(tableModelListener);
					}
					table.getModel().addTableModelListener(tableModelListener);
					tableModel = table.getModel();
				}
			});
			addMouseListener(this);
			addMouseMotionListener(this);
		}

		/**
		 * Digit count used to size the number column; refreshLineNumberWidth keeps it at 2 or
		 * more.
		 */
		private int numberOfDecimalsInRowCount = 0;

		/**
		 * Counts decimal digits by repeated division by 10: 0 gives 0, 7 gives 1, 123 gives 3. The
		 * loop stops at 1000 steps.
		 */
		private int getNumberOfDecimals(final int i) {
			int l = i;
			final int limit = 1000;
			for (int j = 0; j < limit; j++) {
				if (l == 0) {
					return j;
				}
				l = l / 10;
			}
			return limit;
		}

		/**
		 * The width is that of nbrDecimals '8' characters in the plain header font plus 5 pixels
		 * on each side. For 3 digits with a 7-pixel '8' this gives 21 + 10 = 31, which setSize()
		 * then applies.
		 */
		private void updateLineNumberWidth(final int nbrDecimals) {
			final int factor = 5;
			final FontMetrics fontmetrics = getFontMetrics(normalFont);
			String s = "";
			for (int i = 0; i < nbrDecimals; i++) {
				s = s + "8";
			}
			lineNumberWidth = fontmetrics.stringWidth(s) + factor * 2;
			setSize();
		}

		final Dimension minSize = new Dimension(1, 1);

		@Override
		public Dimension getMinimumSize() {
			return minSize;
		}

		/**
		 * Caps the row header at 100 pixels wide for layouts that honour maximum sizes.
		 */
		final Dimension maxSize = new Dimension(100, Integer.MAX_VALUE);

		@Override
		public Dimension getMaximumSize() {
			return maxSize;
		}

		final Dimension prefSize = new Dimension(getTableLeftIndent(), 1);

		@Override
		public Dimension getPreferredSize() {
			// Width follows the current left indent and height follows the table, so the
			// row-header viewport scrolls in step with the table.
			final Dimension result = new Dimension(getTableLeftIndent(), 1);
			result.height = MJTable.this.getHeight();
			return result;
		}

		/**
		 * Read from the table header when the row header is created, so the table header must
		 * exist by then.
		 */
		final Font font = getTableHeader().getFont();
		final Font normalFont = font.deriveFont(Font.PLAIN);

		/**
		 * Draws the background through the configured UI, or otherwise fills each row with the
		 * header background and leaves a 1-pixel gap. It then writes the numbers and, when
		 * identifiers are shown, a grid-coloured separator and the identifier text for each row. A
		 * blank last row gets only the separator.
		 */
		@Override
		public void paint(final Graphics g) {
			final int factor = 2;
			super.paint(g);
			final MTableRowHeaderUI pocUI = getTableRowHeaderUI();
			if (pocUI != null) {
				pocUI.paint(MJTableRowHeader.this, g);
			} else {
				final Dimension d = getSize();
				final int width = d.width;
				final int ascent = g.getFontMetrics().getAscent();
				final int tableRowCount = MJTable.this.getRowCount();
				final Rectangle r = new Rectangle(0, 0, width, 0);
				for (int i = 0; i < tableRowCount; i++) {
					r.height = MJTable.this.getRowHeight(i);
					g.setColor(getTableHeader().getBackground());
					g.fillRect(r.x, r.y, r.width - 1, r.height - 1);
					r.y = r.y + r.height;
				}
			}
			// A blank last row is left out of the text loop.
			final int delta = hasBlankRow() ? -1 : 0;
			final int tableRowCount = getRowCount() + delta;
			g.setColor(getTableHeader().getForeground());
			final Font f = getTableHeader().getFont();
			g.setFont(f);
			final int ascent = g.getFontMetrics().getAscent();
			int y = 0;
			for (int i = 0; i < tableRowCount; i++) {
				final int rowHeight = getRowHeight(i);
				final String lineNumber = getLineNumber(i);
				final int lineNumberAlignment = getLineNumberAlignment();
				final Font font = getTableHeader().getFont();
				drawLineText(getTableHeader(), g, lineNumber, ascent, 0, y, lineNumberWidth,
					lineNumberAlignment, i);
				if (!isLineIdentifiersHidden() && showLineIdentifiersIfAvailable()) {
					g.setColor(getTableHeader().getTable().getGridColor());
					g.drawLine(lineNumberWidth, y, lineNumberWidth, y + rowHeight - 1);
					final String lineIdentifier = getLineIdentifier(i);
					final int lineIdentifierAlignment = getLineIdentifierAlignment();
					// The identifier starts 5 pixels right of the separator and loses those pixels
					// from its width; with lineNumberWidth 24 and lineIdentifierWidth 50 it is
					// drawn at x 29 in 45 pixels.
					drawLineText(getTableHeader(), g, lineIdentifier, ascent, lineNumberWidth
						+ factor * 2 + 1, y, lineIdentifierWidth - (factor * 2 + 1), lineIdentifierAlignment, i);
				}
				y += rowHeight;
			}
			if (hasBlankRow() && !isLineIdentifiersHidden() && showLineIdentifiersIfAvailable()) {
				final int blankRowHeight = getRowHeight(getRowCount() - 1);
				g.setColor(getTableHeader().getTable().getGridColor());
				g.drawLine(lineNumberWidth, y, lineNumberWidth, y + blankRowHeight - 1);
			}
		}

		/**
		 * Shortens the label two characters at a time and appends "..." until it fits or one
		 * character is left; "ABCDEFG" becomes "ABCDE...", then "ABC...". The x position comes
		 * from the alignment code, and the text baseline is y plus the ascent.
		 */
		private void drawLineText(final JTableHeader tableHeader,
			final Graphics g,
			final String originalLabel,
			final int ascent,
			final int x,
			final int y,
			final int width,
			final int align,
			final int row) {
			String dots = "";
			String label = originalLabel;
			while (label.length() > 1 && g.getFontMetrics().stringWidth(label + dots) > width) {
				label = label.substring(0, label.length() - 2);
				dots = "...";
			}
			g.setColor(tableHeader.getForeground());
			final int x1 = align == LEFT_ALIGN ? x : align == CENTER_ALIGN ? x
				+ (width - g.getFontMetrics().stringWidth(label + dots)) / 2
				: x + width - g.getFontMetrics().stringWidth(label + dots) - 3;
			MFontFetcher.validateFont(g, label + dots);
			g.drawString(label + dots, x1, y + ascent);
		}

		/**
		 * Presses below the last row return -1 and are ignored; other presses select through
		 * cellClicked.
		 */
		public void mousePressed(final MouseEvent evt) {
			final int row = getRowHeaderIndexForPoint(evt.getPoint());
			if (row == -1) {
				return;
			}
			cellClicked(row, evt);
		}

		public void mouseClicked(final MouseEvent evt) {
		}

		public void mouseEntered(final MouseEvent evt) {
		}

		public void mouseExited(final MouseEvent evt) {
		}
		
		public void mouseReleased(final MouseEvent evt) {
		}

		/**
		 * The table's rowAtPoint works here because the row header and the table share row y
		 * coordinates. An empty identifier clears the tooltip.
		 */
		public void mouseMoved(final MouseEvent evt) {
			final Point p = evt.getPoint();
			final MJTable table = MJTable.this;
			if (table.showLineIdentifiersIfAvailable()) {
					final String lineIdentifier = table.getLineIdentifier(rowAtPoint(p));
					if (lineIdentifier.length() > 0) {
						setToolTipText(lineIdentifier);
					} else {
						setToolTipText(null);
					}
			}
		}

		/**
		 * Dragging in the row header scrolls the table so that the pointer's position stays
		 * visible.
		 */
		public void mouseDragged(final MouseEvent evt) {
			final Rectangle rect = new Rectangle(evt.getX(), evt.getY(), 1, 1);
			MJTable.this.scrollRectToVisible(rect);
		}

		/**
		 * Creates a move-only drag gesture recognizer and a drop target on the row header, hands a
		 * dispose action the job of detaching the target, and shows a hand cursor. When a
		 * row-header UI exists, it repaints drop lines from "CurrentDropLine" events.
		 */
		protected void setupDragAndDrop() {
			final TableDragAndDrop tableDragAndDrop = getTableDragAndDrop();
			if (tableDragAndDrop == null) {
				return;
			}
			final MDragGestureAdapter dga = new MDragGestureAdapter() {

				@Override
				public void dragGestureRecognized(DragGestureEvent dge) {
					final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
					// Drag gestures are ignored entirely in a Mac OS X applet on Java 7 or newer.
					if (thisPlatform.isMacOSX() && thisPlatform.isApplet() && thisPlatform.isJava170OrNewer()) {
						return;
					}
					try {
						// Only gestures on this row header start a drag.
						if (dge.getComponent() != MJTableRowHeader.this) {
							return;
						}

						int[] selectedRows = getSelectedRows();
						if (tableDragAndDrop.dragAllowed(selectedRows)) {
							if (isEditing()) {
								// Ends any open edit first, so the edited value is handled before
								// the selected rows are packed.
								editingStopped(null);
							}

							final Transferable transferable = tableDragAndDrop.getTransferData(selectedRows);
							Image image = null;
							if (DragSource.isDragImageSupported()) {
								image = tableDragAndDrop.getDragImage(transferable);
							}

							tableDragAndDrop.startDrag(transferable);

							final int xOffset = 10;
							// The drag image sits 10 pixels right of the cursor and half a default
							// row height above it.
							final int yOffset = -MJTable.this.getRowHeight() / 2;

							if (image != null) {
								dge.startDrag(null, image, new Point(xOffset, yOffset), transferable, this);
							} else {
								dge.startDrag(null, transferable, this);
							}
						}
					} catch (InvalidDnDOperationException e) {
						// The exception is swallowed only in a Mac OS X applet with the
						// new-generation plugin; everywhere else it propagates.
						if (!(thisPlatform.isMacOSX() && thisPlatform.isApplet() && thisPlatform.isNewGenerationPlugin())) {
							throw e;
						}
					}
				}

				@Override
				public void dragDropEnd(DragSourceDropEvent dsde) {
					super.dragDropEnd(dsde);
					// Clears the drop line once any drag from here ends, whether it succeeded or
					// failed.
					setCurrentDropLine(-1);
				}
			};

			DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this,
				DnDConstants.ACTION_MOVE,
				dga);
			final MJTableDropTargetAdapter dropTargetAdapter = new MJTableDropTargetAdapter(tableDragAndDrop);
			final DropTarget dropTarget = new DropTarget(this, dropTargetAdapter);
			dropTarget.setComponent(this);

			MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
				public void disposeAction() {
					dropTarget.setComponent(null);
				}
			});

			setCursor(getDragAvailableCursor());
			final MTableRowHeaderUI pocUI = MJTable.this.getTableRowHeaderUI();
			if (pocUI != null) {
				// setCurrentDropLine fires this property on the row header too; the old line is
				// unpainted before the new one is painted, and -1 values are passed to the UI as
				// well.
				addPropertyChangeListener("CurrentDropLine", new PropertyChangeListener() {
					public void propertyChange(final PropertyChangeEvent evt) {
						final Object oldValue = evt.getOldValue();
						if (oldValue instanceof Integer) {
							final int lineIndex = ((Integer)oldValue).intValue();
							pocUI.unPaintCurrentDropLine(MJTableRowHeader.this, lineIndex);
						}
						final Object newValue = evt.getNewValue();
						if (newValue instanceof Integer) {
							final int lineIndex = ((Integer)newValue).intValue();
							pocUI.paintCurrentDropLine(MJTableRowHeader.this, lineIndex);
						}

					}
				});
			}
		}

		/**
		 * Points in row-header coordinates share the table's y values, so the table's vertical
		 * autoscroll logic applies directly.
		 */
		public void autoscroll(Point cursorLocn) {
			MJTable.this.autoscroll(cursorLocn);
		}

		public Insets getAutoscrollInsets() {
			return MJTable.this.getAutoscrollInsets();
		}

		/**
		 * The width is recomputed only when the digit count changes. For example, 9 rows count as
		 * 1 digit and are raised to 2, while growing from 99 to 100 rows goes from 2 to 3 digits
		 * and widens the column.
		 */
		private void refreshLineNumberWidth() {
			final int before = numberOfDecimalsInRowCount;
			final int delta = hasBlankRow() ? -1 : 0;
			numberOfDecimalsInRowCount = getNumberOfDecimals(MJTable.this.getRowCount() + delta);
			numberOfDecimalsInRowCount = numberOfDecimalsInRowCount > 1 ? numberOfDecimalsInRowCount : 2;
			if (before != numberOfDecimalsInRowCount) {
				updateLineNumberWidth(numberOfDecimalsInRowCount);
			}
		}

	}

	protected boolean dragAllowed(final int[] selected) {
		return true;
	}

	private static final DataFlavor TEST_DATA_FLAVOR = new DataFlavor(Integer.class, "TableRow");

	protected Transferable getTransferData(final int[] selected) {
		return new Transferable() {

			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { TEST_DATA_FLAVOR };
			}

			public boolean isDataFlavorSupported(final DataFlavor flavor) {
				return true;
			}

			public Object getTransferData(final DataFlavor flavor) {
				return new Integer(0);
			}

		};
	}

	/**
	 * Repaints the table header and corner when the change reaches row 0, then repaints the full
	 * width of the row at the first changed index.
	 */
	private final ListSelectionListener rowSelectionListener = new ListSelectionListener() {
		public void valueChanged(final ListSelectionEvent evt) {
			if (evt.getFirstIndex() <= 0 || evt.getLastIndex() <= 0) {
				repaintTableHeaders();
			}
			final Rectangle cellRectA = getCellRect(evt.getFirstIndex(), 0, true);
			final Rectangle cellRectB = getCellRect(evt.getFirstIndex(), getColumnCount() - 1, true);
			repaint(cellRectA.union(cellRectB));
		}
	};

	/**
	 * Adds up row heights until the bottom of a row passes p.y. With rows 16 pixels high, y 40
	 * falls in row 2 because 48 > 40. Points below the last row, and empty tables, give -1.
	 */
	int getRowHeaderIndexForPoint(final Point p) {
		int y = 0;
		long row = -1L;
		final int rows = getRowCount();
		for (int i = 0; i < rows; i++) {
			y += getRowHeight(i);
			if (y > p.y) {
				row = i;
				break;
			}
		}
		return (int)row;
	}

	/**
	 * Acts once: after the first parent change with a non-null parent the listener removes itself.
	 * It installs row headers only when the table sits directly in a scroll pane's viewport, or in
	 * a JPanel inside one.
	 */
	private final HierarchyListener hierarchyListener = new HierarchyListener() {
		public void hierarchyChanged(final HierarchyEvent e) {
			if (e.getID() == HierarchyEvent.HIERARCHY_CHANGED && (e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
				if (getParent() != null) {
					// Removing the listener before checking means a table first added outside a
					// scroll pane never installs its headers on its own; installRowHeaders must
					// then be called directly.
					removeHierarchyListener(this);
					boolean added = false;
					JScrollPane scrollPane = null;
					Component component;
					component = getParent();
					if (component instanceof JViewport) {
						final Component component2 = component.getParent();
						if (component2 instanceof JScrollPane) {
							scrollPane = (JScrollPane)component2;
							added = true;
						}
					}
					if (!added) {
						component = getParent();
						if (component instanceof JPanel) {
							final Component component2 = component.getParent();
							if (component2 instanceof JViewport) {
								final Component component3 = component2.getParent();
								if (component3 instanceof JScrollPane) {
									scrollPane = (JScrollPane)component3;
									added = true;
								}
							}
						}
					}
					if (added) {
						installRowHeaders(scrollPane);
					}
				}
			}
		}
	};

	/*
	 * ================================================================= Install TableCorner and RowHeader
	 */
	public void installRowHeaders(final JScrollPane scrollPane) {
		// Puts the corner into the scroll pane's upper-left slot and the row header into the
		// row-header view, then listens to row selection so header and corner repaint.
		getTableCorner();
		scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, getTableCorner());
		final JComponent rowHeader = getRowHeaderComponent();
		if (rowHeader != null) {
			scrollPane.setRowHeaderView(rowHeader);
		}
		getSelectionModel().addListSelectionListener(rowSelectionListener);
	}

	/*
	 * ================================================================= Top Left Corner
	 */
	private final MJTableCorner tableCorner = new MJTableCorner();

	/**
	 * Protected so subclasses can supply their own corner; setRowHeaderResizingEnabled guards
	 * against a null result.
	 */
	protected MJTableCorner getTableCorner() {
		return tableCorner;
	}

	private MTableCornerUI tableCornerUI = null;

	/**
	 * Cached the same way as the row-header UI: a null result is looked up again on the next call.
	 */
	private MTableCornerUI getTableCornerUI() {
		if (tableCornerUI == null) {
			tableCornerUI = MJGuiClientProperties.getTableCornerUI(this);
		}
		return tableCornerUI;
	}

	/**
	 * Upper-left corner. When identifiers are available it shows an image that toggles them, and
	 * while they are shown its right 3-pixel edge can be dragged to widen or narrow the row
	 * header.
	 */
	final private class MJTableCorner extends JComponent implements MouseListener, MouseMotionListener {

		private final Image showImage = MJImageUtil
				.loadImageIcon("/images/ShowLineIdentifiers.gif").getImage();
		private final Image hideImage = MJImageUtil
				.loadImageIcon("/images/HideLineIdentifiers.gif").getImage();

		public MJTableCorner() {
			super();
			addMouseListener(this);
			addMouseMotionListener(this);
			ToolTipManager.sharedInstance().registerComponent(this);
		}

		/**
		 * Shows the "show" image while the identifiers are hidden and the "hide" image while they
		 * are shown.
		 */
		Image getCurrentShowHideImage() {
			return lineIdentifiersHidden ? showImage : hideImage;
		}

		/**
		 * A tooltip appears only over the toggle image and only when a text source exists.
		 */
		@Override
		public String getToolTipText(final MouseEvent event) {
			if (mtext != null) {
				if (inCurrentShowHideImage(event.getPoint())) {
					return lineIdentifiersHidden ? mtext.ShowLineIdentifiers() : mtext.HideLineIdentifiers();
				}
			}
			return null;
		}

		/**
		 * The toggle image is drawn after the background, 12 pixels left of the corner's right
		 * edge and 3 pixels down.
		 */
		@Override
		public void paint(final Graphics g) {
			final MTableCornerUI pocUI = getTableCornerUI();
			if (pocUI != null) {
				pocUI.paint(MJTableCorner.this, g);
			} else {
				final Rectangle r = getBounds();
				r.y = 0;
				r.x = 0;
				g.setColor(getTableHeader().getBackground());
				g.fillRect(r.x, r.y, r.width - 1, r.height - 1);
			}

			if (showLineIdentifiersIfAvailable()) {
				g.drawImage(getCurrentShowHideImage(), getImageX(), getImageY(), null);
			}
		}

		/**
		 * True only while resizing is enabled and the point is inside the rightmost 3 pixels; a
		 * corner 74 pixels wide gives x 71 to 73.
		 */
		private boolean inResizingZone(final Point p) {
			if (!resizingEnabled) {
				return false;
			}
			final Rectangle r = getBounds();
			r.y = 0;
			r.x = 0;
			if (r.contains(p)) {
				r.width = r.width - 3;
				if (!r.contains(p)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Holds whichever cursor is not showing, so each swap alternates between the resize cursor
		 * and the previous one.
		 */
		private Cursor otherCursor = getResizeCursor();

		private void swapResizeCursor() {
			final Cursor c = getCursor();
			setCursor(otherCursor);
			otherCursor = c;
		}

		private Point resizingStart = null;

		/**
		 * A press on the toggle image stores the live width before hiding, so showing restores it,
		 * then resizes the row header to the new left indent. Any other press selects through
		 * cellClicked with row -1, and a press in the edge zone starts a resize.
		 */
		public void mousePressed(final MouseEvent evt) {
			final Point p = evt.getPoint();
			if (showLineIdentifiersIfAvailable() && inCurrentShowHideImage(p)) {
				if (!lineIdentifiersHidden) {
					userLineIdentifierWidth = lineIdentifierWidth;
				}
				setLineIdentifiersHidden(!lineIdentifiersHidden);
				((MJTableRowHeader)getRowHeaderComponent()).setSize();
				repaint();
				return;
			}
			cellClicked(-1, evt);
			if (inResizingZone(evt.getPoint())) {
				resizingStart = evt.getPoint();
			}
		}

		public void mouseClicked(final MouseEvent evt) {
		}

		/**
		 * Hit test over the image's rectangle; an image whose size is not yet known reports -1,
		 * which makes the area empty.
		 */
		private boolean inCurrentShowHideImage(final Point p) {
			final Image i = getCurrentShowHideImage();
			final int x = getImageX();
			final int y = getImageY();
			final int h = i.getHeight(null);
			final int w = i.getWidth(null);
			return p.x >= x && p.x < x + w && p.y >= y && p.y < y + h;
		}

		private int getImageY() {
			return 3;
		}

		/**
		 * Moves with the left indent, which keeps the image at the corner's right edge as the
		 * width changes.
		 */
		private int getImageX() {
			return getTableLeftIndent() - 12;
		}

		public void mouseEntered(final MouseEvent evt) {
		}

		public void mouseExited(final MouseEvent evt) {
		}

		/**
		 * Releasing the mouse ends any resize drag.
		 */
		public void mouseReleased(final MouseEvent evt) {
			resizingStart = null;
		}

		/**
		 * resizingStart moves to each new point, so delta is the step since the last event.
		 * Dragging from x 72 to x 80 widens the corner and the row header by 8; the row header's
		 * setSize passes the new width into setTableLeftIndent, which clamps it and fires
		 * "TableLeftIndent".
		 */
		public void mouseDragged(final MouseEvent evt) {
			if (resizingStart != null) {
				final Point p = evt.getPoint();
				if (p.x > 0) {
					final int delta = p.x - resizingStart.x;
					resizingStart = p;
					setSize(getWidth() + delta, getHeight());
					final JComponent rowHeader = getRowHeaderComponent();
					final Dimension d = rowHeader.getSize();
					d.width += delta;
					getRowHeaderComponent().setSize(d);
				}
			}
		}

		/**
		 * The cursor is swapped only when being in the edge zone and showing the resize cursor
		 * disagree, so it flips once on each zone crossing.
		 */
		public void mouseMoved(final MouseEvent evt) {
			if (inResizingZone(evt.getPoint()) != (getCursor() == getResizeCursor())) {
				swapResizeCursor();
			}
		}

		private boolean resizingEnabled = false;

		/**
		 * Resizing stays off whenever the subclass does not offer identifiers.
		 */
		public void setResizingEnabled(final boolean value) {
			if (showLineIdentifiersIfAvailable()) {
				resizingEnabled = value;
			} else {
				resizingEnabled = false;
			}
		}

		private boolean isResizing() {
			return resizingEnabled && resizingStart != null;
		}

	}

	/*
	 * =================================================================
	 */
	private void repaintTableHeaders() {
		// Both references are checked for null because either may be missing.
		final JComponent tableHeader = getTableHeader();
		if (tableHeader != null) {
			tableHeader.repaint();
		}
		final JComponent tableCorner = getTableCorner();
		if (tableCorner != null) {
			tableCorner.repaint();
		}
	}

	/*
	 * ================================================================= Mouse interactions
	 */
	void cellClicked(final int rowClicked, final MouseEvent evt) {
		// Row -1 stands for the corner. One click selects or, with Shift, extends; any other click
		// count is treated as a double click.
		final int clicks = evt.getClickCount();
		if (clicks == 1) {
			if ((evt.getModifiers() & InputEvent.SHIFT_MASK) == 0) {
				cellSingleClicked(rowClicked);
			} else {
				cellShiftSingleClicked(rowClicked);
			}
		} else {
			cellDoubleClicked(rowClicked);
		}
	}

	// ================================================================
	// Row header interactions (selections)
	// ================================================================
	void cellSingleClicked(final int rowClicked) {
		// Moves the selection to the clicked row, passing -1 as the column.
		changeSelection(rowClicked, -1, false, false);
	}

	// ================================================================
	void cellShiftSingleClicked(final int rowClicked) {
		// Extends the selection to the clicked row, then widens it to every column, or selects the
		// whole table for the corner.
		final boolean toggle = false;
		changeSelection(rowClicked, -1, toggle, true);
		if (rowClicked == -1) {
			selectAll();
		} else {
			selectAllColumns();
		}
	}

	// ================================================================
	void cellDoubleClicked(final int rowClicked) {
		if (rowClicked == -1) {
			selectAll();
		} else {
			selectAllColumns();
		}
	}

	// ================================================================
	@Override
	public void selectAll() {
		// Selects every column through the column selection model and then every row, which
		// replaces JTable's own select-all.
		selectAllColumns();
		selectAllRows();
	}

	// ================================================================
	void selectAllRows() {
		final ListSelectionModel selectionModel = getSelectionModel();
		selectionModel.setSelectionInterval(0, getRowCount() - 1);
	}

	// ================================================================
	void selectAllColumns() {
		final TableColumnModel columnModel = getColumnModel();
		final ListSelectionModel columnSelectionModel = columnModel.getSelectionModel();
		columnSelectionModel.setSelectionInterval(0, getColumnCount() - 1);
	}

	// ================================================================
	// Editing
	// ================================================================
	@Override
	public void editingStopped(final ChangeEvent e) {
		// A read-only editor is removed without calling super, which would write the editor's
		// value back through setValueAt.
		if (isReadOnlyTableCellEditor()) {
			if (getCellEditor() != null) {
				removeEditor();
			}
		} else {
			super.editingStopped(e);
		}
	}

	/**
	 * Starts editing the selected cell if it is editable.
	 * @param requestFocus if true, the editor component gets the focus
	 * @return true if the cell is being edited now
	 */
	public boolean startEditing(final boolean requestFocus) {
		// getSelectedRow and getSelectedColumn give the lowest selected indices, so with several
		// cells selected the top-left one is edited. editCellAt returns false for a non-editable
		// cell.
		final int row = getSelectedRow();
		final int column = getSelectedColumn();
		if (row != -1 && column != -1 && editCellAt(row, column)) {
			final Component editorComponent = getEditorComponent();
			if (requestFocus && editorComponent != null) {
				editorComponent.requestFocusInWindow();
			}
			return true;
		}
		return false;
	}

	// when true, stopping an edit removes the editor without committing the value
	protected boolean isReadOnlyTableCellEditor() {
		return false;
	}

	// helpers translating Mac OS X mouse events: popup triggers drop ctrl, meta is turned into ctrl
	private static MouseEvent createPopupTriggerMouseEvent(final MouseEvent e) {
		// Built from the extended modifiers with Ctrl cleared and popupTrigger set to true,
		// keeping the original button.
		return new MouseEvent(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx() & (~InputEvent.CTRL_DOWN_MASK), e.getX(), e
			.getY(), e.getClickCount(), true, e.getButton());
	}

	/**
	 * Meta is replaced by Ctrl in the extended modifiers, and popupTrigger is false.
	 */
	private static MouseEvent createCtrlDownMouseEvent(final MouseEvent e) {
		return new MouseEvent(e.getComponent(), e.getID(), e.getWhen(), (e.getModifiersEx() & (~InputEvent.META_DOWN_MASK))
			| InputEvent.CTRL_DOWN_MASK, e.getX(), e.getY(), e.getClickCount(), false, e.getButton());
	}

	/**
	 * Only on Mac OS X: popup triggers lose Ctrl and meta clicks become Ctrl clicks before any
	 * other handling. A popup trigger that is also meta-down takes the popup branch only.
	 */
	@Override
	protected void processEvent(final AWTEvent e) {
		if (MThisPlatform.getThisPlatform().isMacOSX()) {
			if (e instanceof MouseEvent) {
				final MouseEvent mouseEvent = (MouseEvent)e;
				if (mouseEvent.isPopupTrigger()) {
					super.processEvent(createPopupTriggerMouseEvent(mouseEvent));
				} else if (mouseEvent.isMetaDown()) {
					super.processEvent(createCtrlDownMouseEvent(mouseEvent));
				} else {
					super.processEvent(e);
				}
			} else {
				super.processEvent(e);
			}
		} else {
			super.processEvent(e);
		}

	}

	/**
	 * Table header with the same Mac OS X mouse translation as the table, whose repaints and
	 * column moves go through a painter that limits repainting during a column drag.
	 */
	protected static class MJTableHeader extends JTableHeader {

		public MJTableHeader(final TableColumnModel tableColumnModel) {
			super(tableColumnModel);
		}

		@Override
		protected void processEvent(final AWTEvent e) {
			if (MThisPlatform.getThisPlatform().isMacOSX()) {

				if (e instanceof MouseEvent) {
					final MouseEvent mouseEvent = (MouseEvent)e;
					if (mouseEvent.isPopupTrigger()) {
						super.processEvent(createPopupTriggerMouseEvent(mouseEvent));
					} else if (mouseEvent.isMetaDown()) {
						super.processEvent(createCtrlDownMouseEvent(mouseEvent));
					} else {
						super.processEvent(e);
					}
				} else {
					super.processEvent(e);
				}
			} else {
				super.processEvent(e);
			}
		}

		/**
		 * Once the painter exists, a repaint made during a column move covers only the
		 * moved-column rectangle.
		 */
		@Override
		public void repaint() {
			// the painter is not yet initialized while the super constructor runs
			if (columnMovedPainterForTableHeader != null) {
				columnMovedPainterForTableHeader.repaint();
			} else {
				super.repaint();
			}
		}

		/**
		 * Overrides the four-int repaint, whose arguments are x, y, width and height in that order
		 * despite their names; they are passed on in the same order.
		 */
		@Override
		public void repaint(final int tm, final int x, final int y, final int width) {
			if (columnMovedPainterForTableHeader != null) {
				columnMovedPainterForTableHeader.repaint(tm, x, y, width);
			} else {
				super.repaint(tm, x, y, width);
			}
		}

		@Override
		public void columnMoved(final TableColumnModelEvent e) {
			if (columnMovedPainterForTableHeader != null) {
				columnMovedPainterForTableHeader.columnMoved(e);
			} else {
				super.columnMoved(e);
			}
		}

		/**
		 * Its hooks reach JTableHeader's own methods, so the painter can call the real
		 * implementations without recursing into these overrides.
		 */
		private final MJColumnMovedPainterForTableHeader columnMovedPainterForTableHeader = new MJColumnMovedPainterForTableHeader(this) {

			@Override
			protected void superColumnMoved(final TableColumnModelEvent e) {
				MJTableHeader.super.columnMoved(e);
			}

			@Override
			protected void superRepaint(final Rectangle r) {
				MJTableHeader.super.repaint(r);
			}

			@Override
			protected void superRepaint() {
				MJTableHeader.super.repaint();
			}
		};

		/*
		 * Keeps the dragged column within the bounds of the header.
		 */
		@Override
		public void setDraggedDistance(final int newDistance) {
			// Clamps the drag so the column stays within the header. A column at x 0 dragged by
			// -15 gets distance 0. A column from 400 to 480, with the last column ending at 500,
			// dragged by 50 gets 500 - 480 = 20.
			final TableColumn draggedColumn = getDraggedColumn();
			int computedDistance = newDistance;
			if (table != null && draggedColumn != null && newDistance != 0) {
				int draggedColumnIndex = table.convertColumnIndexToView(draggedColumn.getModelIndex());
				Rectangle currentRect = getHeaderRect(draggedColumnIndex);
				Rectangle proposedRect = new Rectangle(currentRect);
				proposedRect.translate(newDistance, 0);
				if (proposedRect.x < 0) {
					computedDistance = -currentRect.x;
				} else {
					Rectangle visibleRect = getHeaderRect(table.getColumnCount() - 1);
					if (proposedRect.x + proposedRect.width > visibleRect.x + visibleRect.width) {
						computedDistance =
							visibleRect.x + visibleRect.width - (currentRect.x + currentRect.width);
					}
				}
			}
			super.setDraggedDistance(computedDistance);
		}
	}

	@Override
	protected JTableHeader createDefaultTableHeader() {
		// JTable calls this while it is being constructed, so every MJTable starts with an
		// MJTableHeader.
		return new MJTableHeader(getColumnModel());
	}

	/**
	 * Shared by all tables: 2 pixels of empty space above and below a check box cell.
	 */
	private static final Border tableCheckBoxBorder = new EmptyBorder(2, 0, 2, 0);

	public static Border getTableCheckBoxBorder() {
		return tableCheckBoxBorder;
	}

	protected MText getMText() {
		return mtext;
	}

	/**
	 * The row header is revalidated and repainted with the table so its rows stay aligned; it is
	 * null until first requested.
	 */
	@Override
	protected void resizeAndRepaint() {
		super.resizeAndRepaint();
		if (tableRowHeader != null) {
			tableRowHeader.revalidate();
			tableRowHeader.repaint();
		}
	}

	private MJTableRowHeader tableRowHeader = null;

	/**
	 * Created on first request; creation reads the table header's font and sizes the number
	 * column, so the table header must exist by then.
	 */
	public JComponent getRowHeaderComponent() {
		if (tableRowHeader == null) {
			tableRowHeader = new MJTableRowHeader(MJTable.this);
		}
		return tableRowHeader;
	}
	//====================================================================================
	// The following painters limit repainting to the area affected by a column move.
	// They are shared between the table, its header and its viewport.

	private final MJColumnMovedPainterForTable columnMovedPainterForTable = new MJColumnMovedPainterForTable(this) {

		// These hooks call JTable's own methods, which the painter uses once it has set up its
		// clipping rectangle.
		@Override
		protected void superColumnMoved(TableColumnModelEvent e) {
			MJTable.super.columnMoved(e);
		}

		@Override
		protected void superRepaint(final Rectangle r) {
			MJTable.super.repaint(r);
		}

		@Override
		protected void superRepaint() {
			MJTable.super.repaint();
		}
	};

	@Override
	public void repaint() {
		// The field is null while the superclass constructor runs, so repaints made then go
		// directly to JTable.
		if (columnMovedPainterForTable != null) {
			columnMovedPainterForTable.repaint();
		} else {
			super.repaint();
		}
	}

	@Override
	public void columnMoved(final TableColumnModelEvent e) {
		if (columnMovedPainterForTable != null) {
			columnMovedPainterForTable.columnMoved(e);
		} else {
			super.columnMoved(e);
		}
	}

	/**
	 * During columnMoved it computes a rectangle covering the column's old and new positions and
	 * clips every repaint made inside the superclass handling to it. The previous flag and
	 * rectangle are restored afterwards, so nested calls keep the outer state.
	 */
	private static abstract class MJColumnMovedPainter {
		protected JTable table;
		protected JTableHeader tableHeader;

		protected MJColumnMovedPainter(final JTable table) {
			this.table = table;
			this.tableHeader = table.getTableHeader();
		}

		protected MJColumnMovedPainter(final JTableHeader tableHeader) {
			this.table = tableHeader.getTable();
			this.tableHeader = tableHeader;
		}

		private boolean inColumnMoved = false;
		private Rectangle columnMovedRectangle;
		private Rectangle previousColumnDraggedRectangle;

		public void repaint() {
			// Outside a column move, or before a rectangle is known, the full component is
			// repainted.
			if (inColumnMoved && columnMovedRectangle != null) {
				superRepaint(columnMovedRectangle);
			} else {
				superRepaint();
			}
		}

		public void repaint(final int tm, final int x, final int y, final int width) {
			if (inColumnMoved && columnMovedRectangle != null) {
				// The requested area is intersected with the column-move rectangle, so nothing
				// outside the move area is repainted.
				superRepaint(columnMovedRectangle.intersection(new Rectangle(tm, x, y, width)));
			} else {
				superRepaint(new Rectangle(tm, x, y, width));
			}
		}

		/**
		 * Missing table or header references are filled in from each other first. Example with
		 * 100-pixel columns and a move from 2 to 3: rect1 is x 200 wide 100, rect2 becomes x 290
		 * wide 125, and the union spans 200 to 415. A drag to the right first stretches rect2 to
		 * include the next column.
		 */
		public void columnMoved(final TableColumnModelEvent e) {
			if (e != null) {
				if (table == null && tableHeader != null) {
					table = tableHeader.getTable();
				}
				if (table != null && tableHeader == null) {
					tableHeader = table.getTableHeader();
				}
				if (table != null && tableHeader != null) {
					int rowCount = table.getRowCount();
					int colCount = table.getColumnCount();
					// Empty tables, events without valid indices and missing references fall back
					// to unclipped superclass handling.
					if (rowCount > 0 && colCount > 0) {
						final int toIndex = e.getToIndex();
						final int fromIndex = e.getFromIndex();
						if (fromIndex != -1 && toIndex != -1) {
							final int draggedColumnIndex;
							final int draggedDelta;
							if (tableHeader != null) {
								final TableColumn draggedColumn = tableHeader.getDraggedColumn();
								if (draggedColumn != null) {
									draggedColumnIndex = table.convertColumnIndexToView(draggedColumn.getModelIndex());
									draggedDelta = tableHeader.getDraggedDistance();
								} else {
									draggedColumnIndex = -1;
									draggedDelta = 0;
								}
							} else {
								draggedColumnIndex = -1;
								draggedDelta = 0;
							}
							final int fromIndex2 = Math.min(fromIndex, toIndex);
							final int toIndex2 = Math.max(fromIndex, toIndex);
							Rectangle rect1 = getRect(fromIndex2);
							// When the dragged column moves left, rect1 reaches back to the
							// previous column so the area it is leaving is repainted.
							if (draggedColumnIndex == fromIndex && draggedDelta < 0) {
								final Rectangle rect0 = getRect(Math.max(0, fromIndex2 - 1));
								rect1.width = rect1.x + rect1.width - rect0.x;
								rect1.x = rect0.x;
							}
							rect1.y = 0;
							rect1.height = Integer.MAX_VALUE;
							Rectangle rect2 = getRect(toIndex2);
							if (draggedColumnIndex == fromIndex && draggedDelta > 0) {
								final Rectangle rect3 = getRect(Math.min(colCount - 1, toIndex2 + 1));
								rect2.width = rect3.x + rect3.width - rect2.x;
							}
							rect2.x -= 10;
							rect2.y = 0;
							rect2.width += 25;
							rect2.height = Integer.MAX_VALUE;
							final Rectangle rect;
							final boolean saveInColumnMoved = inColumnMoved;
							final Rectangle saveColumnMovedRectangle = columnMovedRectangle;
							try {
								inColumnMoved = true;
								// The rectangle from the previous drag step is joined in so the
								// strip the column left last time is cleared. It is remembered
								// only while a header drag is running.
								if (previousColumnDraggedRectangle != null) {
									rect = rect1.union(rect2).union(previousColumnDraggedRectangle);
								} else {
									rect = rect1.union(rect2);
								}
								if (draggedColumnIndex != -1) {
									previousColumnDraggedRectangle = rect1.union(rect2);
								} else {
									previousColumnDraggedRectangle = null;
								}
								columnMovedRectangle = rect;
								superColumnMoved(e);
							} finally {
								inColumnMoved = saveInColumnMoved;
								columnMovedRectangle = saveColumnMovedRectangle;
							}
						} else {
							superColumnMoved(e);
						}
					} else {
						superColumnMoved(e);
					}
				} else {
					superColumnMoved(e);
				}

			} else {
				superColumnMoved(e);
			}
		}

		/**
		 * Returns column i's rectangle in the painter's own component coordinates; only x and
		 * width are used, because y and height are replaced.
		 */
		protected abstract Rectangle getRect(int i);

		protected abstract void superColumnMoved(TableColumnModelEvent e);

		protected abstract void superRepaint(Rectangle r);

		protected abstract void superRepaint();
	}

	public static abstract class MJColumnMovedPainterForTable extends MJColumnMovedPainter {
		public MJColumnMovedPainterForTable(final JTable table) {
			super(table);
		}

		@Override
		protected Rectangle getRect(int i) {
			// Row 0's cell gives the column's x and width in table coordinates.
			return table.getCellRect(0, i, true);
		}
	}

	public static abstract class MJColumnMovedPainterForTableHeader extends MJColumnMovedPainter {
		public MJColumnMovedPainterForTableHeader(final JTableHeader tableHeader) {
			super(tableHeader);
		}

		@Override
		protected Rectangle getRect(int i) {
			// The header rectangle gives the column's x and width in header coordinates.
			return tableHeader.getHeaderRect(i);
		}
	}

	//====================================================================================

	public static abstract class MJColumnMovedPainterForTableViewport extends MJColumnMovedPainter {
		/**
		 * Viewport used to find each column's rectangle for this painter.
		 */
		private final MJTableViewport tableViewPort;

		public MJColumnMovedPainterForTableViewport(final JTable table, final MJTableViewport tableViewPort) {
			super(table);
			this.tableViewPort = tableViewPort;
		}

		@Override
		protected Rectangle getRect(int i) {
			return tableViewPort.getTableColumnRectangle(i);
		}
	}

	//====================================================================================
	public static interface MJDoLayoutListener {
		/**
		 * Called after every layout of the table.
		 */
		public void doLayout();
	}

	/**
	 * The Fire callback casts each listener to MJDoLayoutListener and calls its doLayout.
	 */
	private final MListenerSupport doLayoutListenerSupport =
		new MListenerSupport(new MListenerSupport.Fire() {
			public void changed(Object listener) {
				((MJDoLayoutListener)listener).doLayout();
			}
		});

	@Override
	public void doLayout() {
		// Listeners are notified after the superclass layout, so they see the final column widths.
		super.doLayout();
		doLayoutListenerSupport.fireChanged();
	}

	public void addDoLayoutListener(final MJDoLayoutListener listener) {
		doLayoutListenerSupport.addListener(listener);
	}

	public void removeDoLayoutListener(final MJDoLayoutListener listener) {
		doLayoutListenerSupport.removeListener(listener);
	}
}

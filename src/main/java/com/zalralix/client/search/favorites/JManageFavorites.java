/*
 * Builds a modal dialog for managing favorites, with a table in a scroll pane on the left and a
 * column of action buttons on the right. A drop panel and a red-bordered drop feedback panel share
 * the table's layout cell. Each button, its matching popup menu item and, for some actions,
 * keyboard chords all share one JLocalizedAbstractActionPlaceHolder, and callers reach these
 * placeholders through the getters. Labels and tooltips are set up through JMTextMethod keys and
 * JDictionary objects. Each JDictionary pairs a target component with a text key and a setter
 * named by class and method. All wiring happens once in initComponents, which either constructor
 * calls after storing mText.
 */
package com.zalralix.client.search.favorites;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;
import com.zalralix.client.local.MText;
import com.zalralix.javabeans.dnd.JDropPanel;
import com.zalralix.javabeans.inputmap.JInputMapKeyStrokeAdder;
import com.zalralix.javabeans.inputmap.JInputMapKeyStrokeRemover;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.javabeans.placeholders.dnd.JTransferHandlerPlaceHolder;
import com.zalralix.javabeans.popupmenu.JComponentPopupMenu;
import com.zalralix.javabeans.popupmenu.JSelectionPopupMenu;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.annotation.Nonnull;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Every component is kept in a field so the getters can hand it out; nothing is rebuilt or
 * replaced after the constructor returns.
 */
public class JManageFavorites extends MJApplicationModalDialogWithDisposeAction {
	/**
	 * Text source for MJFavoritesTable; each constructor assigns it before initComponents runs,
	 * because the table is constructed from it there.
	 */
	final MText mText;
	private JTransparentPanel manageFavoritesPanel;
	private JDropPanel dropFavoritesPanel;
	private JTransparentPanel dropFeedbackFavoritesPanel;
	private MJFavoritesTableScrollPane favoritesTableScrollPane;
	private MJFavoritesTable favoritesTable;
	private JPanel favoritesListButtonsPanel;
	private JButton removeButton;
	private JButton updateButton;
	private JButton exportButton;
	private JButton importFavoritesButton;
	private JButton moveUpButton;
	private JButton moveDownButton;
	private JButton addButton;
	private JButton renameButton;
	/**
	 * One popup menu, handed to two JComponentPopupMenu objects below, one bound to the table and
	 * one to its scroll pane.
	 */
	private JSelectionPopupMenu favoritesTablePopupMenu;
	private JMenuItem undoRedoMenuItem;
	private JMenuItem cutMenuItem;
	private JMenuItem copyMenuItem;
	private JMenuItem pasteMenuItem;
	private JMenuItem deleteMenuItem;
	private JMenuItem selectAllMenuItem;
	private JMenuItem removeMenuItem;
	private JMenuItem updateMenuItem;
	private JMenuItem exportMenuItem;
	private JMenuItem importMenuItem;
	private JMenuItem moveUpMenuItem;
	private JMenuItem moveDownMenuItem;
	private JMenuItem addMenuItem;
	private JMenuItem renameMenuItem;
	/**
	 * Each placeholder is set as the action of one button and one popup item. Its name, enabled
	 * state and accelerator therefore reach both through Swing's action wiring.
	 */
	private JLocalizedAbstractActionPlaceHolder removeActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder updateActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder exportFavoritesActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder importFavoritesActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder moveUpActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder moveDownActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder addActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder renameActionPlaceHolder;
	private JDictionary manageFavoritesTitle;
	private JComponentPopupMenu favoritesTableComponentPopupMenuForTable;
	private JComponentPopupMenu favoritesTableComponentPopupMenuForScroller;
	/**
	 * Key stroke adders each pair one key with an action placeholder on favoritesTable. The ones
	 * ending in 2 add a second chord for move up, move down and add.
	 */
	private JInputMapKeyStrokeAdder backspaceKeyStrokeAdder;
	private JInputMapKeyStrokeAdder deleteKeyStrokeAdder;
	private JInputMapKeyStrokeAdder upKeyStrokeAdder;
	private JInputMapKeyStrokeAdder downKeyStrokeAdder;
	private JInputMapKeyStrokeAdder nKeyStrokeAdder;
	private JInputMapKeyStrokeAdder upKeyStrokeAdder2;
	private JInputMapKeyStrokeAdder downKeyStrokeAdder2;
	private JInputMapKeyStrokeAdder nKeyStrokeAdder2;
	private JTransferHandlerPlaceHolder favoritesTransferHandlerPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder importWindowsClientFavoritesActionPlaceHolder;
	private JDictionary manageFavoritesToolTip;
	private JInputMapKeyStrokeRemover ESCAPEKeyStrokeRemover;
	private JDictionary favoritesTableScrollPaneToolTip;
	private JDictionary favoritesTableToolTip;
	private JPanel importWindowsClientFavoritesPanel;
	private JButton importWindowsClientFavoritesButton;
	private JDictionary undoRedoMenuItemDictionary;
	private JDictionary cutMenuItemDictionary;
	private JDictionary copyMenuItemDictionary;
	private JDictionary pasteMenuItemDictionary;
	private JDictionary deleteMenuItemDictionary;
	private JDictionary selectAllMenuItemDictionary;

	/**
	 * Frame-owned variant. The owner goes to the superclass, then mText is stored, then
	 * initComponents runs; that order matters because the table constructor reads mText.
	 */
	public JManageFavorites(@Nonnull MINonNullFrameReference frame, MText text) {
		super(frame);
		mText = text;
		initComponents();
	}

	/**
	 * Dialog-owned variant, same order as the frame constructor: super, then mText, then
	 * initComponents.
	 */
	public JManageFavorites(@Nonnull MINonNullDialogReference dialog, MText text) {
		super(dialog);
		mText = text;
		initComponents();
	}

	/**
	 * The returned placeholder is the same instance used by removeButton, removeMenuItem and the
	 * Delete and Backspace table bindings, so anything set on it through this getter reaches all
	 * of them.
	 */
	public JLocalizedAbstractActionPlaceHolder getRemoveActionPlaceHolder() {
		return removeActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getUpdateActionPlaceHolder() {
		return updateActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getImportFavoritesActionPlaceHolder() {
		return importFavoritesActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getExportFavoritesActionPlaceHolder() {
		return exportFavoritesActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getMoveUpActionPlaceHolder() {
		return moveUpActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getMoveDownActionPlaceHolder() {
		return moveDownActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getAddActionPlaceHolder() {
		return addActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getRenameActionPlaceHolder() {
		return renameActionPlaceHolder;
	}

	/**
	 * Returns the table built in initComponents; as built, its model holds the two sample rows set
	 * up there.
	 */
	public MJFavoritesTable getFavoritesTable() {
		return favoritesTable;
	}

	public MJFavoritesTableScrollPane getFavoritesTableScrollPane() {
		return favoritesTableScrollPane;
	}

	public JButton getAddButton() {
		return addButton;
	}

	public JTransferHandlerPlaceHolder getFavoritesTransferHandlerPlaceHolder() {
		return favoritesTransferHandlerPlaceHolder;
	}

	/**
	 * The edit items returned by these getters have no action attached in this class, only a text
	 * and a JDictionary entry.
	 */
	public JMenuItem getUndoRedoMenuItem() {
		return undoRedoMenuItem;
	}

	public JMenuItem getCutMenuItem() {
		return cutMenuItem;
	}

	public JMenuItem getCopyMenuItem() {
		return copyMenuItem;
	}

	public JMenuItem getPasteMenuItem() {
		return pasteMenuItem;
	}

	public JMenuItem getDeleteMenuItem() {
		return deleteMenuItem;
	}

	public JMenuItem getSelectAllMenuItem() {
		return selectAllMenuItem;
	}

	public JLocalizedAbstractActionPlaceHolder getImportWindowsClientFavoritesActionPlaceHolder() {
		return importWindowsClientFavoritesActionPlaceHolder;
	}

	/**
	 * Holds importWindowsClientFavoritesButton in a centered single-cell layout; initComponents
	 * does not place this panel in the dialog's own layout.
	 */
	public JPanel getImportWindowsClientFavoritesPanel() {
		return importWindowsClientFavoritesPanel;
	}

	/**
	 * Builds the dialog in a fixed order. Every component is created first, so any later block can
	 * refer to any field. Then the content panel is laid out and packed, and the popup menu is
	 * built. After that the action placeholders, dictionaries, popup bindings, key bindings and
	 * the import panel are configured. The only outside input read here is mText, used by the
	 * table constructor.
	 */
	private void initComponents() {
		manageFavoritesPanel = new JTransparentPanel();
		dropFavoritesPanel = new JDropPanel();
		dropFeedbackFavoritesPanel = new JTransparentPanel();
		favoritesTableScrollPane = new MJFavoritesTableScrollPane();
		favoritesTable = new MJFavoritesTable(this.mText);
		favoritesListButtonsPanel = new JPanel();
		removeButton = new JButton();
		updateButton = new JButton();
		exportButton = new JButton();
		importFavoritesButton = new JButton();
		moveUpButton = new JButton();
		moveDownButton = new JButton();
		addButton = new JButton();
		renameButton = new JButton();
		favoritesTablePopupMenu = new JSelectionPopupMenu();
		undoRedoMenuItem = new JMenuItem();
		cutMenuItem = new JMenuItem();
		copyMenuItem = new JMenuItem();
		pasteMenuItem = new JMenuItem();
		deleteMenuItem = new JMenuItem();
		selectAllMenuItem = new JMenuItem();
		removeMenuItem = new JMenuItem();
		updateMenuItem = new JMenuItem();
		exportMenuItem = new JMenuItem();
		importMenuItem = new JMenuItem();
		moveUpMenuItem = new JMenuItem();
		moveDownMenuItem = new JMenuItem();
		addMenuItem = new JMenuItem();
		renameMenuItem = new JMenuItem();
		removeActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		updateActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		exportFavoritesActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		importFavoritesActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		moveUpActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		moveDownActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		addActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		renameActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		manageFavoritesTitle = new JDictionary();
		favoritesTableComponentPopupMenuForTable = new JComponentPopupMenu();
		favoritesTableComponentPopupMenuForScroller = new JComponentPopupMenu();
		backspaceKeyStrokeAdder = new JInputMapKeyStrokeAdder();
		deleteKeyStrokeAdder = new JInputMapKeyStrokeAdder();
		upKeyStrokeAdder = new JInputMapKeyStrokeAdder();
		downKeyStrokeAdder = new JInputMapKeyStrokeAdder();
		nKeyStrokeAdder = new JInputMapKeyStrokeAdder();
		upKeyStrokeAdder2 = new JInputMapKeyStrokeAdder();
		downKeyStrokeAdder2 = new JInputMapKeyStrokeAdder();
		nKeyStrokeAdder2 = new JInputMapKeyStrokeAdder();
		favoritesTransferHandlerPlaceHolder = new JTransferHandlerPlaceHolder();
		importWindowsClientFavoritesActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		manageFavoritesToolTip = new JDictionary();
		ESCAPEKeyStrokeRemover = new JInputMapKeyStrokeRemover();
		favoritesTableScrollPaneToolTip = new JDictionary();
		favoritesTableToolTip = new JDictionary();
		importWindowsClientFavoritesPanel = new JPanel();
		importWindowsClientFavoritesButton = new JButton();
		undoRedoMenuItemDictionary = new JDictionary();
		cutMenuItemDictionary = new JDictionary();
		copyMenuItemDictionary = new JDictionary();
		pasteMenuItemDictionary = new JDictionary();
		deleteMenuItemDictionary = new JDictionary();
		selectAllMenuItemDictionary = new JDictionary();

		// One CellConstraints serves every FormLayout add; FormLayout copies the constraints when
		// a component is added, so reusing the instance across cc.xy calls works.
		CellConstraints cc = new CellConstraints();

		setModal(true);
		// The window's close box neither hides nor disposes the dialog; closing has to come from
		// other code.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		setDialogContentsPanelEnabled(true);
		Container dialogContentsPanel = this.getDialogContentsPanel();
		// One column and one row, both -1.0 (TableLayout.FILL), so the single child added at the
		// end takes the whole contents panel.
		dialogContentsPanel.setLayout(new TableLayout(new double[][]{{-1.0D}, {-1.0D}}));

		manageFavoritesPanel.setEnabled(true);
		{
			Container contentPanel = manageFavoritesPanel.getContentPanel();
			// Columns are FILL, a fixed 6-pixel gap and PREFERRED (-2.0). The table area takes all
			// leftover width while the buttons keep their preferred width: in a 500-pixel panel
			// with buttons preferring 120, the table column gets 500 - 6 - 120 = 374.
			contentPanel.setLayout(new TableLayout(new double[][]{{-1.0D, 6.0D, -2.0D}, {-1.0D}}));

			// The drop panel is handed the feedback panel and the shared transfer handler
			// placeholder before it is placed in the layout.
			dropFavoritesPanel.setDropFeedFeedbackComponent(dropFeedbackFavoritesPanel);
			dropFavoritesPanel.setTransferHandlerPlaceHolder(favoritesTransferHandlerPlaceHolder);
			{

				Container contentPane = dropFavoritesPanel.getContentPanel();
				// Null layout: children keep whatever bounds they were given, so the block below
				// derives the panel's size from those bounds by hand.
				contentPane.setLayout(null);
				{
					// Size is the farthest right and bottom edge of any child plus the right and
					// bottom insets. A child at x=10 with width 50 and a right inset of 2 gives
					// width 62. With no children, the size is just those insets.
					Dimension size = new Dimension();
					for(int i = 0; i < contentPane.getComponentCount(); i++) {
						Rectangle bounds = contentPane.getComponent(i).getBounds();
						size.width = Math.max(bounds.x + bounds.width, size.width);
						size.height = Math.max(bounds.y + bounds.height, size.height);
					}

					Insets insets = contentPane.getInsets();
					size.width += insets.right;
					size.height += insets.bottom;

					contentPane.setMinimumSize(size);
					contentPane.setPreferredSize(size);
				}
			}
			// Constraints (0,0,0,0,2,2) place the component in cell (0,0) with both alignments set
			// to 2, TableLayout.FULL, so it fills the cell. The feedback panel and the scroll pane
			// use the same cell, so all three overlap.
			contentPanel.add(dropFavoritesPanel, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));

			// A red line border is the feedback panel's only visible content; its null-layout
			// sizing block repeats the drop panel's.
			dropFeedbackFavoritesPanel.setBorder(new LineBorder(Color.red));
			{
				Container contentPane = dropFeedbackFavoritesPanel.getContentPanel();
				contentPane.setLayout(null);
				{
					Dimension size = new Dimension();
					for(int i = 0; i < contentPane.getComponentCount(); i++) {
						Rectangle bounds = contentPane.getComponent(i).getBounds();
						size.width = Math.max(bounds.x + bounds.width, size.width);
						size.height = Math.max(bounds.y + bounds.height, size.height);
					}

					Insets insets = contentPane.getInsets();
					size.width += insets.right;
					size.height += insets.bottom;

					contentPane.setMinimumSize(size);
					contentPane.setPreferredSize(size);
				}
			}
			contentPanel.add(dropFeedbackFavoritesPanel, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));

			{
				favoritesTableScrollPane.setBorder(new LineBorder(Color.lightGray));

				{
					// The anonymous model reports String for column 0 and Boolean for columns 1
					// and 2. That makes JTable use its check box renderer and editor in those two
					// columns. Null cells, as in the first sample row, render as unchecked.
					favoritesTable.setModel(new DefaultTableModel(
									new Object[][]{
													{"Favorite 1", null, null},
													{"Favorite 2", Boolean.valueOf(true), Boolean.valueOf(true)}},
									new String[]{"#Favorites#", "#Auto find#", "#Auto navigaqte#"}) {
						Class<?>[] columnTypes = new Class<?>[]{String.class, Boolean.class, Boolean.class};

						@Override
						public Class<?> getColumnClass(int columnIndex) {
							// columnIndex must be 0 to 2; any other value falls outside
							// columnTypes and throws ArrayIndexOutOfBoundsException.
							return columnTypes[columnIndex];
						}

					});
					TableColumnModel columnModel = favoritesTable.getColumnModel();
					// Only the first column can be resized by dragging its header edge; the two
					// check box columns keep their width.
					columnModel.getColumn(1).setResizable(false);
					columnModel.getColumn(2).setResizable(false);
				}

				favoritesTable.setBorder(null);
				// With auto-resize off, column widths are not stretched to fit the viewport, so a
				// wide table scrolls horizontally inside the scroll pane instead.
				favoritesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				// Row selection is on by default, so allowing column selection as well makes
				// JTable select single cells.
				favoritesTable.setColumnSelectionAllowed(true);
				favoritesTableScrollPane.setViewportView(favoritesTable);
			}

			contentPanel.add(favoritesTableScrollPane, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));

			{
				// One preferred-width column and 18 rows: odd rows are gaps and the buttons go in
				// even rows 2 to 16. LINE_GAP rows are narrower than UNRELATED_GAP rows, so export
				// with import, move up with move down, and add with rename sit closer together as
				// pairs.
				favoritesListButtonsPanel.setLayout(new FormLayout(
								ColumnSpec.decodeSpecs("pref"),
								new RowSpec[]{
												FormFactory.UNRELATED_GAP_ROWSPEC,
												FormFactory.DEFAULT_ROWSPEC,
												FormFactory.UNRELATED_GAP_ROWSPEC,
												FormFactory.DEFAULT_ROWSPEC,
												FormFactory.UNRELATED_GAP_ROWSPEC,
												FormFactory.DEFAULT_ROWSPEC,
												FormFactory.LINE_GAP_ROWSPEC,
												FormFactory.DEFAULT_ROWSPEC,
												FormFactory.UNRELATED_GAP_ROWSPEC,
												FormFactory.DEFAULT_ROWSPEC,
												FormFactory.LINE_GAP_ROWSPEC,
												FormFactory.DEFAULT_ROWSPEC,
												FormFactory.UNRELATED_GAP_ROWSPEC,
												FormFactory.DEFAULT_ROWSPEC,
												FormFactory.LINE_GAP_ROWSPEC,
												FormFactory.DEFAULT_ROWSPEC,
												FormFactory.LINE_GAP_ROWSPEC,
												FormFactory.DEFAULT_ROWSPEC}));

				// Setting the placeholder as the action makes the button follow its text, tooltip
				// and enabled state through Swing's action wiring.
				removeButton.setAction(removeActionPlaceHolder);
				// A mouse click on these buttons does not take keyboard focus, so focus stays on
				// the component that had it, such as the table.
				removeButton.setRequestFocusEnabled(false);
				favoritesListButtonsPanel.add(removeButton, cc.xy(1, 2));

				updateButton.setAction(updateActionPlaceHolder);
				updateButton.setRequestFocusEnabled(false);
				favoritesListButtonsPanel.add(updateButton, cc.xy(1, 4));

				exportButton.setAction(exportFavoritesActionPlaceHolder);
				exportButton.setRequestFocusEnabled(false);
				favoritesListButtonsPanel.add(exportButton, cc.xy(1, 6));

				importFavoritesButton.setAction(importFavoritesActionPlaceHolder);
				importFavoritesButton.setRequestFocusEnabled(false);
				favoritesListButtonsPanel.add(importFavoritesButton, cc.xy(1, 8));

				moveUpButton.setAction(moveUpActionPlaceHolder);
				moveUpButton.setRequestFocusEnabled(false);
				favoritesListButtonsPanel.add(moveUpButton, cc.xy(1, 10));

				moveDownButton.setAction(moveDownActionPlaceHolder);
				moveDownButton.setRequestFocusEnabled(false);
				favoritesListButtonsPanel.add(moveDownButton, cc.xy(1, 12));

				addButton.setAction(addActionPlaceHolder);
				addButton.setRequestFocusEnabled(false);
				favoritesListButtonsPanel.add(addButton, cc.xy(1, 14));

				renameButton.setAction(renameActionPlaceHolder);
				renameButton.setRequestFocusEnabled(false);
				favoritesListButtonsPanel.add(renameButton, cc.xy(1, 16));

			}
			// Constraints (2,0,2,0,2,2) put the buttons panel in the third, PREFERRED-width
			// column, filling that cell; column 1 is the 6-pixel gap.
			contentPanel.add(favoritesListButtonsPanel, new TableLayoutConstraints(2, 0, 2, 0, 2, 2));

		}
		// The whole manage panel fills the contents panel's single FILL cell.
		dialogContentsPanel.add(manageFavoritesPanel, new TableLayoutConstraints(0, 0, 0, 0, 2, 2));

		// pack sizes the dialog from the layout built so far; the popup menu, placeholders and
		// bindings set up afterwards add no components to the dialog. setLocationRelativeTo(null)
		// then centers the packed dialog on the screen.
		pack();
		this.setLocationRelativeTo(null);
		{
			//menu items for favorites table popup menu
			undoRedoMenuItem.setText("#Undo/Redo#");
			// The edit items get only a text here. Their JDictionary objects near the end of this
			// method pair each item with JMenuItem.setText and a text key.
			favoritesTablePopupMenu.add(undoRedoMenuItem);

			favoritesTablePopupMenu.addSeparator();

			cutMenuItem.setText("#Cut#");
			favoritesTablePopupMenu.add(cutMenuItem);

			copyMenuItem.setText("#Copy#");
			favoritesTablePopupMenu.add(copyMenuItem);

			pasteMenuItem.setText("#Paste#");
			favoritesTablePopupMenu.add(pasteMenuItem);

			favoritesTablePopupMenu.addSeparator();

			deleteMenuItem.setText("#Delete#");
			favoritesTablePopupMenu.add(deleteMenuItem);

			selectAllMenuItem.setText("#Select All#");
			favoritesTablePopupMenu.add(selectAllMenuItem);

			favoritesTablePopupMenu.addSeparator();
			{
				// The "text" set here is replaced on the next line, because Swing's setAction
				// copies the action's NAME value into the item's text. The same holds for every
				// action item below.
				removeMenuItem.setText("text");
				// Remove from this menu runs the same placeholder as removeButton and the Delete
				// and Backspace table bindings.
				removeMenuItem.setAction(removeActionPlaceHolder);
				favoritesTablePopupMenu.add(removeMenuItem);

			}

			favoritesTablePopupMenu.addSeparator();
			{
				updateMenuItem.setText("text");
				updateMenuItem.setAction(updateActionPlaceHolder);
				favoritesTablePopupMenu.add(updateMenuItem);
			}

			favoritesTablePopupMenu.addSeparator();
			{
				exportMenuItem.setText("text");
				exportMenuItem.setAction(exportFavoritesActionPlaceHolder);
				favoritesTablePopupMenu.add(exportMenuItem);
				importMenuItem.setText("text");
				importMenuItem.setAction(importFavoritesActionPlaceHolder);
				favoritesTablePopupMenu.add(importMenuItem);
			}

			favoritesTablePopupMenu.addSeparator();
			{
				moveUpMenuItem.setText("text");
				moveUpMenuItem.setAction(moveUpActionPlaceHolder);
				favoritesTablePopupMenu.add(moveUpMenuItem);
				moveDownMenuItem.setText("text");
				moveDownMenuItem.setAction(moveDownActionPlaceHolder);
				favoritesTablePopupMenu.add(moveDownMenuItem);
			}

			favoritesTablePopupMenu.addSeparator();
			{
				addMenuItem.setText("text");
				addMenuItem.setAction(addActionPlaceHolder);
				favoritesTablePopupMenu.add(addMenuItem);
			}

			favoritesTablePopupMenu.addSeparator();
			{
				renameMenuItem.setText("text");
				renameMenuItem.setAction(renameActionPlaceHolder);
				favoritesTablePopupMenu.add(renameMenuItem);
			}
		}// END OF menu items for favorites table popup menu
		{ //AbstractActionPlaceHolder

			{//actionRemovePlaceHolder
				removeActionPlaceHolder.setName("#Remove#");
				// "AcceleratorKey" is the string value of Action.ACCELERATOR_KEY, so
				// removeMenuItem displays Delete as its shortcut. The Delete and Backspace
				// bindings on the table itself come from the key stroke adders further down.
				removeActionPlaceHolder.putValue("AcceleratorKey", KeyStroke.getKeyStroke("DELETE"));
				removeActionPlaceHolder.setTextMethod(new JMTextMethod("FavoritesRemoveButton"));
				removeActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("FavoritesRemoveButtonToolTip"));
			}

			{//actionUpdatePlaceHolder
				// Update and rename get no accelerator, unlike remove, move up, move down and add.
				updateActionPlaceHolder.setName("#Update#");
				updateActionPlaceHolder.setTextMethod(new JMTextMethod("FavoritesUpdateButton"));
				updateActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("FavoritesUpdateButtonToolTip"));
			}

			{//actionExportFavoritesPlaceHolder
				exportFavoritesActionPlaceHolder.setName("#Export Favorites...#");
				exportFavoritesActionPlaceHolder.setTextMethod(new JMTextMethod("FavoritesExportFavoritesButton"));
				exportFavoritesActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("FavoritesExportFavoritesButtonToolTip"));
			}

			{//importFavoritesActionPlaceHolder
				importFavoritesActionPlaceHolder.setName("#Import Favorites...#");
				importFavoritesActionPlaceHolder.setTextMethod(new JMTextMethod("FavoritesImportFavoritesButton"));
				importFavoritesActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("FavoritesImportFavoritesButtonToolTip"));
			}

			{//actionMoveUpPlaceHolder
				moveUpActionPlaceHolder.setName("#Move Up#");
				// getMenuShortcutKeyMask is Ctrl on most platforms and Command on macOS, so this
				// chord is Ctrl+U or Cmd+U. upKeyStrokeAdder binds the same chord on the table.
				moveUpActionPlaceHolder.putValue("AcceleratorKey",
								KeyStroke.getKeyStroke(KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
				moveUpActionPlaceHolder.setTextMethod(new JMTextMethod("FavoritesMoveUpButton"));
				moveUpActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("FavoritesMoveUpButtonToolTip"));
			}

			{//actionMoveDownPlaceHolder
				moveDownActionPlaceHolder.setName("#Move Down#");
				moveDownActionPlaceHolder.putValue("AcceleratorKey",
								KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
				moveDownActionPlaceHolder.setTextMethod(new JMTextMethod("FavoritesMoveDownButton"));
				moveDownActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("FavoritesMoveDownButtonToolTip"));
			}

			{//actionAddPlaceHolder
				addActionPlaceHolder.setName("#Add...#");
				// SHIFT_MASK is ORed into the menu shortcut mask, giving menu shortcut + Shift +
				// A; nKeyStrokeAdder2 binds this same chord on the table.
				addActionPlaceHolder.putValue("AcceleratorKey",
								KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));
				addActionPlaceHolder.setTextMethod(new JMTextMethod("FavoritesAddButton"));
				addActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("FavoritesAddButtonToolTip"));
			}

			{//actionRenamePlaceHolder
				renameActionPlaceHolder.setName("#Rename...#");
				renameActionPlaceHolder.setTextMethod(new JMTextMethod("FavoritesRenameButton"));
				renameActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("FavoritesRenameButtonTooltip"));
			}

		} // END OF AbstractActionPlaceHolder

		{//JDictionary				
			{// dicitionary for manageFavoritesTitle
				// The title dictionary targets this dialog and pairs the key ManageFavoritesWindow
				// with a setTitle method named by its declaring class and method name.
				manageFavoritesTitle.setObject(this);
				manageFavoritesTitle.setTextMethod(new JMTextMethod("ManageFavoritesWindow"));
				manageFavoritesTitle.setMethod(new JMethod("com.zalralix.client.search.favorites.MJApplicationModalDialogWithDisposeAction", "setTitle"));
			}// end of dicitionary for manageFavoritesTitle	

		}

		{//Popup menu

			{// ComponentPopupMenu favoritesTableComponentPopupMenuForTable

				// Both component popup bindings hand over the same favoritesTablePopupMenu: this
				// one for the table, the next one for the scroll pane around it.
				favoritesTableComponentPopupMenuForTable.setComponent(favoritesTable);

				favoritesTableComponentPopupMenuForTable.setPopupMenu(favoritesTablePopupMenu);
			}//end of ComponentPopupMenu favoritesTableComponentPopupMenuForTable

			{// ComponentPopupMenu favoritesTableComponentPopupMenuForScroller

				favoritesTableComponentPopupMenuForScroller.setComponent(favoritesTableScrollPane);

				favoritesTableComponentPopupMenuForScroller.setPopupMenu(favoritesTablePopupMenu);
			}//end of ComponentPopupMenu favoritesTableComponentPopupMenuForScroller

		}

		{//InputMap		
			{// InputMapKeyStrokeAdder backspaceKeyStrokeAdder
				// Delete and Backspace both map to the remove placeholder. These two adders set no
				// condition, so they use JInputMapKeyStrokeAdder's default.
				backspaceKeyStrokeAdder.setActionToAdd(removeActionPlaceHolder);
				backspaceKeyStrokeAdder.setComponentToAddKeyStrokeTo(favoritesTable);
				backspaceKeyStrokeAdder.setKeyStrokeToAdd(KeyStroke.getKeyStroke("BACK_SPACE"));
			}//end of InputMapKeyStrokeAdder	
			{// InputMapKeyStrokeAdder deleteKeyStrokeAdder
				deleteKeyStrokeAdder.setActionToAdd(removeActionPlaceHolder);
				deleteKeyStrokeAdder.setComponentToAddKeyStrokeTo(favoritesTable);
				deleteKeyStrokeAdder.setKeyStrokeToAdd(KeyStroke.getKeyStroke("DELETE"));
			}//end of InputMapKeyStrokeAdder	
			{// InputMapKeyStrokeAdder upKeyStrokeAdder
				upKeyStrokeAdder.setActionToAdd(moveUpActionPlaceHolder);
				upKeyStrokeAdder.setComponentToAddKeyStrokeTo(favoritesTable);
				upKeyStrokeAdder.setKeyStrokeToAdd(KeyStroke.getKeyStroke(KeyEvent.VK_U,
								Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
				// WHEN_IN_FOCUSED_WINDOW makes the chord fire whenever the dialog window has
				// focus, even when a component other than the table holds it.
				upKeyStrokeAdder.setConditionToAdd(JComponent.WHEN_IN_FOCUSED_WINDOW);
			}//end of InputMapKeyStrokeAdder	
			{// InputMapKeyStrokeAdder downKeyStrokeAdder
				downKeyStrokeAdder.setActionToAdd(moveDownActionPlaceHolder);
				downKeyStrokeAdder.setComponentToAddKeyStrokeTo(favoritesTable);
				downKeyStrokeAdder.setKeyStrokeToAdd(KeyStroke.getKeyStroke(KeyEvent.VK_D,
								Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
				downKeyStrokeAdder.setConditionToAdd(JComponent.WHEN_IN_FOCUSED_WINDOW);
			}//end of InputMapKeyStrokeAdder	
			{// InputMapKeyStrokeAdder nKeyStrokeAdder
				// Menu shortcut + N is a second chord for add, besides the Shift + A accelerator
				// that nKeyStrokeAdder2 binds.
				nKeyStrokeAdder.setActionToAdd(addActionPlaceHolder);
				nKeyStrokeAdder.setComponentToAddKeyStrokeTo(favoritesTable);
				nKeyStrokeAdder.setKeyStrokeToAdd(KeyStroke.getKeyStroke(KeyEvent.VK_N,
								Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
				nKeyStrokeAdder.setConditionToAdd(JComponent.WHEN_IN_FOCUSED_WINDOW);
			}//end of InputMapKeyStrokeAdder	
			{// InputMapKeyStrokeAdder upKeyStrokeAdder2
				// Menu shortcut + Up and menu shortcut + Down are arrow-key alternatives to the U
				// and D chords for moving entries.
				upKeyStrokeAdder2.setActionToAdd(moveUpActionPlaceHolder);
				upKeyStrokeAdder2.setComponentToAddKeyStrokeTo(favoritesTable);
				upKeyStrokeAdder2.setKeyStrokeToAdd(KeyStroke.getKeyStroke(KeyEvent.VK_UP,
								Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
				upKeyStrokeAdder2.setConditionToAdd(JComponent.WHEN_IN_FOCUSED_WINDOW);
			}//end of InputMapKeyStrokeAdder	
			{// InputMapKeyStrokeAdder downKeyStrokeAdder2
				downKeyStrokeAdder2.setActionToAdd(moveDownActionPlaceHolder);
				downKeyStrokeAdder2.setComponentToAddKeyStrokeTo(favoritesTable);
				downKeyStrokeAdder2.setKeyStrokeToAdd(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
								Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
				downKeyStrokeAdder2.setConditionToAdd(JComponent.WHEN_IN_FOCUSED_WINDOW);
			}//end of InputMapKeyStrokeAdder	
			{// InputMapKeyStrokeAdder nKeyStrokeAdder2
				nKeyStrokeAdder2.setActionToAdd(addActionPlaceHolder);
				nKeyStrokeAdder2.setComponentToAddKeyStrokeTo(favoritesTable);
				nKeyStrokeAdder2.setKeyStrokeToAdd(KeyStroke.getKeyStroke(KeyEvent.VK_A,
								Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));
				nKeyStrokeAdder2.setConditionToAdd(JComponent.WHEN_IN_FOCUSED_WINDOW);
			}//end of InputMapKeyStrokeAdder	

		} // END OF InputMap

		{
			{// JAbstractActionPlaceHolder importWindowsClientFavoritesActionPlaceHolder
				// This placeholder is the action of importWindowsClientFavoritesButton only; no
				// popup item or key binding uses it.
				importWindowsClientFavoritesActionPlaceHolder.setName("#Import Windows Client Favorites...#");
				importWindowsClientFavoritesActionPlaceHolder.setTextMethod(new JMTextMethod("FavoritesImportWindowsClientFavoritesButton"));
				importWindowsClientFavoritesActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("FavoritesImportWindowsClientFavoritesButtonToolTip"));
			}// end of JAbstractActionPlaceHolder importWindowsClientFavoritesActionPlaceHolder 

			{// JDictionary manageFavoritesToolTip  
				// The manage panel, the scroll pane and the table are each paired with the same
				// key, ManageFavoritesToolTip.
				manageFavoritesToolTip.setObject(manageFavoritesPanel);
				manageFavoritesToolTip.setTextMethod(new JMTextMethod("ManageFavoritesToolTip"));
				manageFavoritesToolTip.setMethod(new JMethod("com.zalralix.javabeans.panel.JTransparentPanel", "setToolTipText"));
			}// end of JDictionary manageFavoritesToolTip 

			{// InputMapKeyStrokeRemover 
				// JTable's default input map binds Escape to cancel cell editing; this remover is
				// configured with that table and the same key.
				ESCAPEKeyStrokeRemover.setComponentToRemoveKeyStrokeFrom(favoritesTable);
				ESCAPEKeyStrokeRemover.setKeyStrokeToRemove(KeyStroke.getKeyStroke("ESCAPE"));
			}// end of InputMapKeyStrokeRemover

			{// JDictionary favoritesTableScrollPaneToolTip  
				favoritesTableScrollPaneToolTip.setObject(favoritesTableScrollPane);
				favoritesTableScrollPaneToolTip.setTextMethod(new JMTextMethod("ManageFavoritesToolTip"));
				favoritesTableScrollPaneToolTip.setMethod(new JMethod("com.zalralix.javabeans.panel.JTransparentPanel", "setToolTipText"));
			}// end of JDictionary favoritesTableScrollPaneToolTip  
			{// JDictionary favoritesTableToolTip  
				favoritesTableToolTip.setObject(favoritesTable);
				favoritesTableToolTip.setTextMethod(new JMTextMethod("ManageFavoritesToolTip"));
				favoritesTableToolTip.setMethod(new JMethod("com.zalralix.javabeans.panel.JTransparentPanel", "setToolTipText"));
			}// end of JDictionary favoritesTableToolTip  

			{

				// Disabling a JPanel does not disable its children in Swing, so the button inside
				// follows the enabled state of its own placeholder.
				importWindowsClientFavoritesPanel.setBorder(null);
				importWindowsClientFavoritesPanel.setEnabled(false);
				importWindowsClientFavoritesPanel.setFocusable(false);
				importWindowsClientFavoritesPanel.setRequestFocusEnabled(false);
				importWindowsClientFavoritesPanel.setVerifyInputWhenFocusTarget(false);
				// With inheritsPopupMenu set and no popup menu of its own, the panel shows its
				// parent's component popup menu.
				importWindowsClientFavoritesPanel.setInheritsPopupMenu(true);
				// One centered, growing column and one growing row, so the single button stays
				// centered in whatever space the panel receives.
				importWindowsClientFavoritesPanel.setLayout(new FormLayout(
								"center:default:grow",
								"default:grow"));
				importWindowsClientFavoritesButton.setAction(importWindowsClientFavoritesActionPlaceHolder);
				importWindowsClientFavoritesButton.setRequestFocusEnabled(false);
				importWindowsClientFavoritesPanel.add(importWindowsClientFavoritesButton, cc.xy(1, 1));
			}//end of JPanel 

			{// JDictionary undoRedoMenuItemDictionary
				// Each edit item dictionary pairs a menu item with JMenuItem.setText and a text
				// key: UndoMenu here, then CutMenu, CopyMenu, PasteMenu, DeleteMenu and
				// SelectAllMenu below.
				undoRedoMenuItemDictionary.setObject(undoRedoMenuItem);
				undoRedoMenuItemDictionary.setMethod(new JMethod("javax.swing.JMenuItem", "setText"));
				undoRedoMenuItemDictionary.setTextMethod(new JMTextMethod("UndoMenu"));
			}// end of JDictionary undoRedoMenuItemDictionary
			{// JDictionary cutMenuItemDictionary
				cutMenuItemDictionary.setObject(cutMenuItem);
				cutMenuItemDictionary.setMethod(new JMethod("javax.swing.JMenuItem", "setText"));
				cutMenuItemDictionary.setTextMethod(new JMTextMethod("CutMenu"));
			}// end of JDictionary cutMenuItemDictionary
			{// JDictionary copyMenuItemDictionary
				copyMenuItemDictionary.setObject(copyMenuItem);
				copyMenuItemDictionary.setMethod(new JMethod("javax.swing.JMenuItem", "setText"));
				copyMenuItemDictionary.setTextMethod(new JMTextMethod("CopyMenu"));
			}// end of JDictionary copyMenuItemDictionary
			{// JDictionary pasteMenuItemDictionary
				pasteMenuItemDictionary.setObject(pasteMenuItem);
				pasteMenuItemDictionary.setMethod(new JMethod("javax.swing.JMenuItem", "setText"));
				pasteMenuItemDictionary.setTextMethod(new JMTextMethod("PasteMenu"));
			}// end of JDictionary pasteMenuItemDictionary
			{// JDictionary deleteMenuItemDictionary
				deleteMenuItemDictionary.setObject(deleteMenuItem);
				deleteMenuItemDictionary.setMethod(new JMethod("javax.swing.JMenuItem", "setText"));
				deleteMenuItemDictionary.setTextMethod(new JMTextMethod("DeleteMenu"));
			}// end of JDictionary deleteMenuItemDictionary
			{// JDictionary selectAllMenuItemDictionary
				selectAllMenuItemDictionary.setObject(selectAllMenuItem);
				selectAllMenuItemDictionary.setMethod(new JMethod("javax.swing.JMenuItem", "setText"));
				selectAllMenuItemDictionary.setTextMethod(new JMTextMethod("SelectAllMenu"));
			}// end of JDictionary selectAllMenuItemDictionary

		}

	}
}

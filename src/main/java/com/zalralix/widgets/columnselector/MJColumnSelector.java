/*
 * A Swing panel for choosing report columns: a search tree on the left supplies candidates, and a
 * list on the right holds the chosen columns in order, with add, move, remove, subtotal and layout
 * controls around them. All column state lives in MCColumnSelectorModel; this panel only connects
 * buttons, context menus, mouse clicks and keys to the model's actions and repaints through the
 * list and selection models it shares with it. The constructor must build the actions first,
 * because createGUI and the context menus refer to them. createGUI must then run before
 * createEventListeners, which attaches to the list and tree that createGUI creates.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.client.MJAlerts;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.javabeans.cellrenderer.JCellRendererPane;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJLabelButton;
import com.zalralix.widgets.MJList;
import com.zalralix.widgets.MJMenu;
import com.zalralix.widgets.MJMenuItem;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.MJScrollPane;
import com.zalralix.widgets.MJSquareButton;
import com.zalralix.widgets.MJTree;
import com.zalralix.widgets.MStdEditMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The panel's GridBagLayout is given to super, so the field initializer below (run after super
 * returns) can cast getLayout back to it.
 */
public class MJColumnSelector extends MJPanel {
	private final MCColumnSelectorModel model;
	private MJReportSearchTree reportSearchTree;
	private MJPanel leftListHeaderPanel;
	private MJList list;
	private MJScrollPane listScrollPane;
	/**
	 * The first renderer paints the list cells; the second is never shown and is laid out over a
	 * clicked cell only to find which part of the cell was hit.
	 */
	private MCColumnSelectorListCellRenderer listCellRenderer, listCellRendererForMouse;
	private MJSquareButton addButton, removeButton, upButton, downButton;
	private MJLabelButton reportLayoutButton;
	/**
	 * Kept only for the package-level getters; the report layout dialog stays referenced after
	 * closing, while the column layout dialog is cleared once it closes.
	 */
	private MJReportLayoutDialog reportLayoutDialog;
	private MJColumnLayoutDialog columnLayoutDialog;
	private GridBagLayout gridBag = (GridBagLayout)this.getLayout();
	private final Action editColumnLayoutAction, editReportLayoutAction, setSubtotalAction;
	/**
	 * Passed to both renderers and used to pick the right-hand header text.
	 */
	private final boolean useSubtotals;
	private final MStdEditMenu stdEditMenu;

	public MJColumnSelector(MCColumnSelectorModel model, MStdEditMenu stdEditMenu) {
		// Subtotals are shown by default.
		this(model, true, stdEditMenu);
	}

	public MJColumnSelector(MCColumnSelectorModel model, boolean useSubtotals, MStdEditMenu stdEditMenu) {
		super(new GridBagLayout());
		this.model = model;
		this.useSubtotals = useSubtotals;
		this.stdEditMenu = stdEditMenu;

		// Acts only when exactly one row is selected; a forcibly closed dialog is swallowed here
		// so the action just ends.
		editColumnLayoutAction = new AbstractAction(model.getMtext().EditColumnLayout(), MJClientGUIUtils.getIcon("editColumn")) {
			@Override
			public void actionPerformed(ActionEvent event) {
				if(isOneElementSelected()) {
					try {
						MJColumnSelector.this.editColumnlayout(list.getSelectedIndex());
					} catch(MJDialog.MJDialogForciblyClosed e) {}
				}
			}
		};
		// Nothing is selected at construction; the list selection listener turns this on and off
		// afterwards.
		editColumnLayoutAction.setEnabled(false);

		setSubtotalAction = new AbstractAction(model.getMtext().SetSubtotal()) {
			@Override
			public void actionPerformed(ActionEvent event) {
				if(isOneElementSelected()) {
					setSubtotal(list.getSelectedIndex());
				}
			}
		};
		// Its name and enabled state are managed by updateSetSubtotalAction.
		setSubtotalAction.setEnabled(false);

		// Picks the dialog's parent from the kind of root this panel sits in: applets and plain
		// windows use their root frame, frames and dialogs parent the dialog directly, anything
		// else uses the supplied root frame.
		editReportLayoutAction = new AbstractAction(model.getMtext().EditReportLayout(), MJClientGUIUtils.getIcon("editReport")) {
			@Override
			public void actionPerformed(ActionEvent event) {
				MINonNullComponentReference ref = MJDialogUtil.createComponentReference(MJColumnSelector.this);
				reportLayoutDialog = ref.doToRoot(new MINonNullComponentReference.MJDoToRoot<MJReportLayoutDialog>() {
					@Override
					public MJReportLayoutDialog doToApplet(@Nonnull MINonNullAppletReference ref) {
						return new MJReportLayoutDialog(ref.getRootFrame(), model.getReportLayoutModel());
					}

					@Override
					public MJReportLayoutDialog doToWindow(@Nonnull MINonNullWindowReference ref) {
						return new MJReportLayoutDialog(ref.getRootFrame(), model.getReportLayoutModel());
					}

					@Override
					public MJReportLayoutDialog doToFrame(@Nonnull MINonNullFrameReference ref) {
						return new MJReportLayoutDialog(ref, model.getReportLayoutModel());
					}

					@Override
					public MJReportLayoutDialog doToDialog(@Nonnull MINonNullDialogReference ref) {
						return new MJReportLayoutDialog(ref, model.getReportLayoutModel());
					}

					@Override
					public MJReportLayoutDialog doToEverythingElse(Component c, @Nonnull MINonNullFrameReference rootFrame) {
						return new MJReportLayoutDialog(rootFrame, model.getReportLayoutModel());
					}
				});
				// Packing before centering lets the centering use the dialog's final size.
				reportLayoutDialog.pack();
				MJWindowUtil.centerWindow(reportLayoutDialog);
				try {
					reportLayoutDialog.setVisibleShowing();
					// The model is only updated when the dialog yields a non-null layout, so a
					// null result leaves the current report layout untouched.
					if(reportLayoutDialog.getReportLayout() != null) {
						model.setReportLayout(reportLayoutDialog.getReportLayout());
					}
				} catch(MJDialog.MJDialogForciblyClosed e) {}
			}
		};

		// Order matters: createEventListeners uses the list, tree and search field created in
		// createGUI.
		createGUI();
		createEventListeners();

		// The constructor does its own registration, so the instance is not kept.
		new MCSetupDragAndDrop(this); // no need to store setup reference
	}

	/**
	 * Lays out one row of four cells: tree in columns 0-4, add button panel in 5-6, chosen-column
	 * list in 7-11, move/remove panel in 12-13; only the tree and list have weight, so they split
	 * any extra width equally.
	 */
	private void createGUI() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridheight = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		reportSearchTree = new MJReportSearchTree(model.getSearchTreeModel(), stdEditMenu);
		// GridBagLayout copies the constraints it is given, which is why one constraints object
		// can be reused for every cell; the following add passes no constraints and keeps the ones
		// set here.
		gridBag.addLayoutComponent(reportSearchTree, gridBagConstraints);
		this.add(reportSearchTree);

		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		// Fill stays BOTH from the tree's cell, so the button panel still stretches over its cell;
		// the zero weights only keep it from taking extra space.
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		MJPanel leftPanel = createAddButton();
		gridBag.addLayoutComponent(leftPanel, gridBagConstraints);
		this.add(leftPanel);

		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.gridx = 7;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		MJPanel centerPanel = createSubtotalAndListPanel();
		gridBag.addLayoutComponent(centerPanel, gridBagConstraints);
		this.add(centerPanel);

		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridx = 12;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		MJPanel rightPanel = createUpDownAndRemoveButtons();
		gridBag.addLayoutComponent(rightPanel, gridBagConstraints);
		this.add(rightPanel);

		// Registered last because the menus reference the tree and list built above.
		registerContextMenu();
		registerTreeContextMenu();
		registerListContextMenu();
	}

	private MJPanel createAddButton() {
		MJPanel panel = new MJPanel(new GridBagLayout());
		GridBagLayout gridBag = (GridBagLayout)panel.getLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		panel.setOpaque(false);
		constraints.anchor = GridBagConstraints.NORTH;
		// With weighty 1 and a NORTH anchor, the single button is pinned to the top of a panel
		// that stretches to full height.
		constraints.weighty = 1;
		addButton = createIconButton(model.getAddColumnsAction());
		gridBag.addLayoutComponent(addButton, constraints);
		panel.add(addButton);
		return panel;
	}

	private MJPanel createSubtotalAndListPanel() {
		MJPanel panel = new MJPanel(new GridBagLayout());
		GridBagLayout gridBag = (GridBagLayout)panel.getLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.insets = new Insets(0, 0, 5, 0);
		MJPanel headerPanel = createListHeaderPanel();
		Dimension listHeaderPanelPreferredSize = headerPanel.getPreferredSize();
		// The header's height is copied from the search tree's header and fixed as preferred,
		// minimum and maximum, so the headers above both lists line up and GridBag cannot resize
		// it.
		listHeaderPanelPreferredSize.height = reportSearchTree.getHeaderPanel().getPreferredSize().height;
		headerPanel.setPreferredSize(listHeaderPanelPreferredSize);
		headerPanel.setMinimumSize(listHeaderPanelPreferredSize);
		headerPanel.setMaximumSize(listHeaderPanelPreferredSize);

		gridBag.addLayoutComponent(headerPanel, constraints);
		panel.add(headerPanel);

		constraints.anchor = GridBagConstraints.NORTH;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridx = 0;
		constraints.gridy = 1;
		// The list spans both columns, while the header sits only in column 1 above it.
		constraints.gridwidth = 2;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.insets = new Insets(0, 0, 0, 0);
		list = new MJList(model.getListModel());
		// Sharing the model's list and selection models means model actions that add, move or
		// select columns show up here without further wiring.
		list.setSelectionModel(model.getListSelectionModel());
		listCellRenderer = new MCColumnSelectorListCellRenderer(useSubtotals, false, this);
		list.setCellRenderer(listCellRenderer);
		// The pane, added to the list, gives the mouse renderer a parent so it can be validated
		// and laid out without painting into the list.
		JCellRendererPane listCellRendererPane = new JCellRendererPane();
		list.add(listCellRendererPane);
		listCellRendererForMouse = new MCColumnSelectorListCellRenderer(useSubtotals, true, this);
		listCellRendererPane.add(listCellRendererForMouse);
		list.setBackground(UIManager.getColor("Tree.background"));
		listScrollPane = new MJScrollPane(list);
		// 300 by 250 is the starting size; the minimum keeps the 300 pixel width but lets the
		// height drop to 10.
		listScrollPane.setPreferredSize(new Dimension(300, 250));
		listScrollPane.setMinimumSize(new Dimension(300, 10));
		gridBag.addLayoutComponent(listScrollPane, constraints);
		panel.add(listScrollPane);

		panel.setBorder(null);

		return panel;
	}

	private MJPanel createListHeaderPanel() {
		MJPanel mainHeaderPanel = new MJPanel(new GridBagLayout());
		GridBagLayout gridBag2 = (GridBagLayout)mainHeaderPanel.getLayout();
		GridBagConstraints constraints2 = new GridBagConstraints();
		constraints2.gridy = 0;
		leftListHeaderPanel = createLeftListHeaderPanel();
		constraints2.fill = GridBagConstraints.BOTH;
		constraints2.weightx = 1;
		constraints2.weighty = 1;
		gridBag2.addLayoutComponent(leftListHeaderPanel, constraints2);
		mainHeaderPanel.add(leftListHeaderPanel);

		// With subtotals off the label holds a single space rather than being empty, so the header
		// row keeps a text line's height.
		MJLabel rightHeaderPanelLabel = new MJLabel(useSubtotals ? model.getMtext().Subtotal() : " ");
		rightHeaderPanelLabel.setFont(rightHeaderPanelLabel.getFont().deriveFont(Font.BOLD));
		constraints2.anchor = GridBagConstraints.EAST;
		constraints2.fill = GridBagConstraints.NONE;
		constraints2.weightx = 0;
		constraints2.weighty = 0;
		gridBag2.addLayoutComponent(rightHeaderPanelLabel, constraints2);
		mainHeaderPanel.add(rightHeaderPanelLabel);

		mainHeaderPanel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("TextField.background")));

		return mainHeaderPanel;
	}

	/**
	 * Both the label and the report layout button get weightx 1, so extra header width is split
	 * between them and the button hugs the top right of its half.
	 */
	private MJPanel createLeftListHeaderPanel() {
		MJPanel headerPanel = new MJPanel(new GridBagLayout());
		GridBagLayout gridBag2 = (GridBagLayout)headerPanel.getLayout();
		GridBagConstraints constraints2 = new GridBagConstraints();

		constraints2.gridy = 0;
		MJLabel leftHeaderPanelLabel = new MJLabel(model.getMtext().YourColumns());
		leftHeaderPanelLabel.setFont(leftHeaderPanelLabel.getFont().deriveFont(Font.BOLD));
		constraints2.fill = GridBagConstraints.BOTH;
		constraints2.weightx = 1;
		constraints2.weighty = 1;
		gridBag2.addLayoutComponent(leftHeaderPanelLabel, constraints2);
		headerPanel.add(leftHeaderPanelLabel);

		reportLayoutButton = new MJLabelButton(editReportLayoutAction, true, false);
		constraints2.anchor = GridBagConstraints.NORTHEAST;
		constraints2.fill = GridBagConstraints.VERTICAL;
		constraints2.weighty = 1;
		constraints2.weightx = 1;
		constraints2.insets = new Insets(0, 0, 1, 0);
		gridBag2.addLayoutComponent(reportLayoutButton, constraints2);
		headerPanel.add(reportLayoutButton);
		reportLayoutButton.setOpaque(true);
		reportLayoutButton.setBackground(UIManager.getColor("Panel.background"));

		return headerPanel;
	}

	private MJPanel createUpDownAndRemoveButtons() {
		MJPanel panel = new MJPanel(new GridBagLayout());
		GridBagLayout gridBag = (GridBagLayout)panel.getLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		panel.setOpaque(false);
		// All components share column 0 and a relative row, so they stack top to bottom in the
		// order they are added.
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.NORTH;

		// A zero top inset aligns the up button with the top of the neighbouring list.
		constraints.insets = new Insets(0, 3, 3, 3);
		upButton = createIconButton(model.getMoveColumnsUpAction());
		gridBag.addLayoutComponent(upButton, constraints);
		panel.add(upButton);

		constraints.insets = new Insets(3, 3, 3, 3);
		downButton = createIconButton(model.getMoveColumnsDownAction());
		gridBag.addLayoutComponent(downButton, constraints);
		panel.add(downButton);

		removeButton = createIconButton(model.getRemoveColumnsAction());
		gridBag.addLayoutComponent(removeButton, constraints);
		panel.add(removeButton);

		MJPanel emptyPanel = new MJPanel();
		constraints.fill = GridBagConstraints.VERTICAL;
		emptyPanel.setOpaque(false);
		// The empty filler panel takes all leftover height, pushing the three buttons up to the
		// top.
		constraints.weighty = 1;
		gridBag.addLayoutComponent(emptyPanel, constraints);
		panel.add(emptyPanel);

		return panel;
	}

	private MJSquareButton createIconButton(AbstractAction action) {
		MJSquareButton button = new MJSquareButton();
		button.setBackground(UIManager.getColor("Panel.background"));
		// The client property is set before the action so the button shows only the action's icon;
		// the tooltip is the only place the action's name appears and is copied once, at creation.
		button.putClientProperty("hideActionText", Boolean.TRUE);
		button.setAction(action);
		button.setToolTipText((String)action.getValue(Action.NAME));
		return button;
	}

	/**
	 * Panel-wide menu with the add, move, remove and report layout actions.
	 */
	private void registerContextMenu() {
		ContextMenus.Definition contextMenuDefinition = new ContextMenus.Definition() {
			@Override
			public JMenu getMenu(JComponent component, Point point) {
				MJMenu menu = new MJMenu();

				menu.add(new MJMenuItem(model.getAddColumnsAction()));
				menu.addSeparator();
				menu.add(new MJMenuItem(model.getMoveColumnsUpAction()));
				menu.add(new MJMenuItem(model.getMoveColumnsDownAction()));
				menu.add(new MJMenuItem(model.getRemoveColumnsAction()));
				menu.addSeparator();
				menu.add(new MJMenuItem(editReportLayoutAction));

				return menu;
			}
		};

		ContextMenus.instance().registerContextMenu(this, contextMenuDefinition, true);
	}

	private void registerTreeContextMenu() {
		ContextMenus.Definition treeContextMenuDefinition = new ContextMenus.Definition() {
			@Override
			public JMenu getMenu(JComponent component, Point point) {
				MJMenu menu = new MJMenu();

				// Edit
				if(stdEditMenu != null) {
					// The separator after this block is added even without an edit menu, in which
					// case the menu starts with it.
					stdEditMenu.setupReadOnlyEditMenu(menu);
				}
				menu.addSeparator();
				menu.add(new MJMenuItem(reportSearchTree.getModel().getClearSearchAction()));
				menu.add(new MJMenuItem(model.getAddColumnsAction()));
				return menu;
			}
		};
		ContextMenus.instance().registerContextMenu(getTree(), treeContextMenuDefinition, true, true);
	}

	private void registerListContextMenu() {
		ContextMenus.Definition listContextMenuDefinition = new ContextMenus.Definition() {
			@Override
			public JMenu getMenu(JComponent component, Point point) {
				MJMenu menu = new MJMenu();
				// Edit
				if(stdEditMenu != null) {
					stdEditMenu.setupReadOnlyEditMenu(menu);
					menu.addSeparator();
				}
				menu.add(new MJMenuItem(model.getMoveColumnsUpAction()));
				menu.add(new MJMenuItem(model.getMoveColumnsDownAction()));
				menu.add(new MJMenuItem(model.getRemoveColumnsAction()));
				menu.addSeparator();
				menu.add(new MJMenuItem(setSubtotalAction));
				menu.add(new MJMenuItem(editColumnLayoutAction));
				return menu;
			}
		};
		ContextMenus.instance().registerContextMenu(list, listContextMenuDefinition, true, true);
	}

	void createEventListeners() {
		final MJTree tree = this.getTree();
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				// Any double-click in the tree adds the model's current candidates; the mouse
				// button is not checked.
				if(event.getClickCount() == 2) {
					model.addColumns();
				}
			}
		});

		tree.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				if(event.getKeyCode() == KeyEvent.VK_ENTER) {
					model.addColumns();
				}
			}
		});

		getSearchInputField().addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				if(event.getKeyCode() == KeyEvent.VK_ENTER) {
					// Adding columns fires intervalAdded, whose listener moves focus to the list;
					// requesting focus afterwards returns the user to the search field for the
					// next entry.
					model.addColumns();
					getSearchInputField().requestFocusInWindow();
				}
			}
		});

		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				// The cell tested is the one getSelectedIndex returns (the lowest selected index),
				// so hit-testing assumes the click has already selected the row under the pointer.
				int index = list.getSelectedIndex();
				if((index == -1) || (event.getButton() != MouseEvent.BUTTON1)) {
					return;
				}

				// Clearing the preferred sizes makes each renderer recompute its size from its
				// current content.
				listCellRenderer.setPreferredSize(null);
				Rectangle listCellBounds = list.getCellBounds(index, index);
				Point mousePoint = new Point(event.getPoint());
				// Converts the click to coordinates inside the cell: a cell at y 40 and a click at
				// (120, 52) give (120, 12).
				mousePoint.x -= listCellBounds.x;
				mousePoint.y -= listCellBounds.y;

				listCellRendererForMouse.setBounds(listCellBounds);
				listCellRendererForMouse.setPreferredSize(null);
				// The mouse renderer is configured with the same value and selection state as the
				// painted cell, so its check box and icons end up where the user saw them.
				listCellRendererForMouse.getListCellRendererComponent(list, model.getListModel().getElementAt(index), index, model
						.getListSelectionModel().isSelectedIndex(index), true);

				// Invalidating and validating lays out the renderer's child components, which the
				// contains tests below rely on.
				MJComponentUtil.invalidateTree(listCellRendererForMouse);
				listCellRendererForMouse.validate();

				// The subtotal check box only applies to columns that are not values
				if(!model.isValue(index) && listCellRendererForMouse.doesCheckBoxContains(mousePoint)) {
					setSubtotal(index);
				} else if(listCellRendererForMouse.doesEditColumnIconContains(mousePoint)) {
					try {
						editColumnlayout(index);
					} catch(MJDialog.MJDialogForciblyClosed e) {}
				} else if(listCellRendererForMouse.doesRemoveColumnIconContains(mousePoint)) {
					// Removes whatever the shared selection model holds, not only the clicked row.
					model.removeColumns();
				}
			}
		});

		list.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent event) {
				// Right arrow jumps to the search field and left arrow to the tree; Delete removes
				// the selected columns.
				if(event.getKeyCode() == KeyEvent.VK_RIGHT) {
					getSearchInputField().requestFocusInWindow();
				} else if(event.getKeyCode() == KeyEvent.VK_LEFT) {
					tree.requestFocusInWindow();
				} else if(event.getKeyCode() == KeyEvent.VK_DELETE) {
					model.removeColumns();
				}
			}
		});

		list.getModel().addListDataListener(new ListDataListener() {
			@Override
			public void contentsChanged(ListDataEvent e) {}

			@Override
			public void intervalAdded(ListDataEvent e) {
				// Scrolls the first added row into view and focuses the list, which the search
				// field's Enter handler undoes.
				list.ensureIndexIsVisible(e.getIndex0());
				list.requestFocusInWindow();
			}

			@Override
			public void intervalRemoved(ListDataEvent e) {}
		});

		list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Column layout editing needs exactly one selected row; the subtotal action also
				// depends on that row's state.
				boolean enabled = MJColumnSelector.this.isOneElementSelected();
				editColumnLayoutAction.setEnabled(enabled);
				updateSetSubtotalAction();
			}
		});

		tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent event) {
				// getPaths holds paths both added to and removed from the selection; the first of
				// them is scrolled into view.
				TreePath[] paths = event.getPaths();
				if((paths != null) && (paths.length > 0)) {
					tree.scrollPathToVisible(paths[0]);
				}
			}
		});
	}

	/**
	 * True only for a selection of exactly one row; empty or multiple selections give false.
	 */
	private boolean isOneElementSelected() {
		int[] selected = list.getSelectedIndices();
		return (selected != null) && (selected.length == 1);
	}

	/**
	 * Builds the dialog for the column at index with the same parent choice as the report layout
	 * action, writes back only a non-null layout, and passes a forcibly closed dialog on to the
	 * caller.
	 */
	private void editColumnlayout(final int index) throws MJDialog.MJDialogForciblyClosed {
		columnLayoutDialog = MJDialogUtil.createComponentReference(this).doToRoot(new MINonNullComponentReference.MJDoToRoot<MJColumnLayoutDialog>() {
			@Override
			public MJColumnLayoutDialog doToApplet(@Nonnull MINonNullAppletReference ref) {
				return new MJColumnLayoutDialog(ref.getRootFrame(), model.getColumnLayoutModel(index));
			}

			@Override
			public MJColumnLayoutDialog doToWindow(@Nonnull MINonNullWindowReference ref) {
				return new MJColumnLayoutDialog(ref.getRootFrame(), model.getColumnLayoutModel(index));
			}

			@Override
			public MJColumnLayoutDialog doToFrame(@Nonnull MINonNullFrameReference ref) {
				return new MJColumnLayoutDialog(ref, model.getColumnLayoutModel(index));
			}

			@Override
			public MJColumnLayoutDialog doToDialog(@Nonnull MINonNullDialogReference ref) {
				return new MJColumnLayoutDialog(ref, model.getColumnLayoutModel(index));
			}

			@Override
			public MJColumnLayoutDialog doToEverythingElse(Component c, @Nonnull MINonNullFrameReference rootFrame) {
				return new MJColumnLayoutDialog(rootFrame, model.getColumnLayoutModel(index));
			}
		});
		columnLayoutDialog.pack();
		MJWindowUtil.centerWindow(columnLayoutDialog);
		try {
			columnLayoutDialog.setVisibleShowing();
			MSelectedColumn.MColumnLayout columnLayout = columnLayoutDialog.getColumnLayout();
			if(columnLayout != null) {
				model.setColumnLayout(index, columnLayout);
			}
		} catch(MJDialog.MJDialogForciblyClosed e) {
			throw e;
		} finally {
			// Cleared in every case, so getColumnLayoutDialog returns non-null only while the
			// dialog is open.
			columnLayoutDialog = null;
		}
	}

	private void setSubtotal(int index) {
		try {
			// Flips the column's subtotal flag; the model may refuse by throwing
			// SetSubtotalException, whose message is shown as a notification instead.
			model.setSubtotal(index, !model.getSubtotal(index));
		} catch(SetSubtotalException e) {
			new MJAlerts(model.getAlertPreferences(), MJDialogUtil.createComponentReferenceIf(list)).showNotification(e
					.getMessage());
		}
		// Refreshed whether or not the change succeeded, since the action's name mirrors the
		// current subtotal state.
		updateSetSubtotalAction();
	}

	private void updateSetSubtotalAction() {
		if(isOneElementSelected()) {
			// Assumes every list element is an MCListElement; the element decides whether
			// subtotals are allowed for it.
			MCListElement element = (MCListElement)list.getSelectedValue();
			setSubtotalAction.setEnabled(element.getSubtotalEnabled());
			// The name toggles between clear and set text depending on the element's current
			// subtotal; "Name" is the value of Action.NAME.
			setSubtotalAction.putValue("Name", element.getSubtotal() ? model.getMtext().ClearSubtotal() : model
					.getMtext().SetSubtotal());
		} else {
			// With no single selection, the name falls back to the set text and the action is
			// disabled.
			setSubtotalAction.putValue("Name", model.getMtext().SetSubtotal());
			setSubtotalAction.setEnabled(false);
		}
	}

	final MJTree getTree() {
		return reportSearchTree.getTree();
	}

	final MJList getList() {
		return list;
	}

	/**
	 * The same list model the visible list shows.
	 */
	public DefaultListModel getListModel() {
		return model.getListModel();
	}

	public MCColumnSelectorModel getModel() {
		return model;
	}

	/**
	 * Listeners are registered on the model, not on this panel.
	 */
	public void addListener(MColumnSelectorListener listener) {
		model.addListener(listener);
	}

	public void removeListener(MColumnSelectorListener listener) {
		model.removeListener(listener);
	}

	public MJPanel getLeftListHeaderPanel() {
		return leftListHeaderPanel;
	}

	MJSquareButton getAddButton() {
		return addButton;
	}

	MJSquareButton getRemoveButton() {
		return removeButton;
	}

	MJSquareButton getUpButton() {
		return upButton;
	}

	MJSquareButton getDownButton() {
		return downButton;
	}

	public MJLabelButton getReportLayoutButton() {
		return reportLayoutButton;
	}

	MJReportLayoutDialog getReportLayoutDialog() {
		return reportLayoutDialog;
	}

	MJColumnLayoutDialog getColumnLayoutDialog() {
		return columnLayoutDialog;
	}

	public JTextField getSearchInputField() {
		return reportSearchTree.getSearchInputField();
	}
}

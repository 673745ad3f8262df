/*
 * Builds a panel with a header row (expand/collapse toggle, bold search label, search field with a
 * clear button) above a scrolled tree that shares the model's tree and selection models. The
 * model's SEARCH_PERFORMED events drive the view: if the search removed nodes, the whole tree is
 * expanded and the clear button shown; otherwise folders are collapsed and the button hidden. Both
 * actions put back the selection captured when that event arrived. Pressing Down in the search
 * field moves focus into the tree. Every node must be a DefaultMutableTreeNode, because the
 * recursive expand and collapse helpers cast each child.
 */
package com.zalralix.widgets;

import com.zalralix.util.MInternalError;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class MJSearchTree extends MJPanel {

	private final MCSearchTreeModel model;

	private final MJTree tree;
	private final MJScrollPane scrollPane;
	private final MJPanel headerPanel;
	private final MJLabel searchLabel;
	private final MJPanel searchInputPanel;
	private final MJVerifiedTextField searchInputField;
	private final MJLabelButton clearSearchButton;
	private final MJPanel clearSearchPanel;
	private final MJExpandCollapseButton expandCollapseButton;
	/**
	 * Casting our own layout works because super(new GridBagLayout()) runs before field
	 * initializers.
	 */
	private final GridBagLayout gridBag = (GridBagLayout)getLayout();
	private final Action expandNodesAction;
	private final Action collapseNodesAction;
	/**
	 * Selection captured at the last SEARCH_PERFORMED event and reapplied after expanding or
	 * collapsing; when it is null, the selection is left as the tree leaves it.
	 */
	private TreePath expandedTreePath;

	public MJSearchTree(MCSearchTreeModel model, MStdEditMenu menu) {
		super(new GridBagLayout());
		this.model = model;
		// Only the root is checked here, but expandNode and collapseNode cast every descendant
		// too.
		if(!(model.getTreeModel().getRoot() instanceof DefaultMutableTreeNode)) {
			throw new MInternalError("Only DefaultMutableTreeNode are supported");
		}

		tree = new MJTree(model.getTreeModel());
		tree.setSelectionModel(model.getTreeSelectionModel());
		tree.setRootVisible(false);
		scrollPane = new MJScrollPane(tree);
		// Add 1 px space on the left inside the scroll pane border
		scrollPane.setBorder(new CompoundBorder(scrollPane.getBorder(), new EmptyBorder(0, 1, 0, 0)));

		expandNodesAction = new AbstractAction(model.getMText().ExpandFolders(), UIManager.getIcon("Tree.collapsedIcon")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				expandNode(tree, (DefaultMutableTreeNode)tree.getModel().getRoot());
				if(expandedTreePath != null) {
					tree.setSelectionPath(expandedTreePath);
				}
			}
		};

		collapseNodesAction = new AbstractAction(model.getMText().CollapseFolders(), UIManager.getIcon("Tree.expandedIcon")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Cleared first so that collapsing a folder holding the selection does not move
				// the selection onto that folder, as JTree does by default.
				tree.clearSelection();
				collapseNode(tree, (DefaultMutableTreeNode)tree.getModel().getRoot());
				if(expandedTreePath != null) {
					tree.setSelectionPath(expandedTreePath);
				}
			}
		};

		expandCollapseButton = new MJExpandCollapseButton(getExpandNodesAction(), getCollapseNodesAction());

		// The handler reads clearSearchButton through this instance, so that field must be
		// assigned, a few lines below, before any search event arrives.
		model.addListener(new MCSearchTreeModel.SearchTreeListener() {
			@Override
			public void handleEvent(MCSearchTreeModel.SearchTreeEvent event) {
				// Only SEARCH_PERFORMED events are handled. When nodes were removed, the tree is fully
				// expanded and the clear button is shown. Otherwise folders are collapsed and the
				// clear button is hidden.
				if(event.getType() == MCSearchTreeModel.SearchTreeEvent.SEARCH_PERFORMED) {
					expandedTreePath = tree.getSelectionPath();
					if(event.isNodesRemoved()) {
						expandCollapseButton.expandNodes();
						clearSearchButton.setVisible(true);
					} else {
						expandCollapseButton.collapseNodes();
						clearSearchButton.setVisible(false);
					}
				}
			}
		});

		searchLabel = new MJLabel(model.getSearchLabel());
		searchLabel.setFont(searchLabel.getFont().deriveFont(Font.BOLD));
		searchInputField = new MJVerifiedTextField(model.getSearchStringModel(), model.getMText(), model.getAlertPreferences(), menu);
		clearSearchButton = new MJLabelButton(model.getClearSearchAction(), true, false);
		clearSearchButton.setVisible(false);
		// clearSearchPanel is sized to the button's preferred size, so the space stays reserved
		// and the field does not change width when the button is hidden or shown.
		clearSearchButton.setBorder(null);
		clearSearchPanel = new MJPanel(new GridBagLayout());
		clearSearchPanel.add(clearSearchButton);
		clearSearchPanel.setPreferredSize(clearSearchButton.getPreferredSize());

		searchInputPanel = createSearchInputPanel();
		headerPanel = createHeaderPanel();

		getSearchInputField().addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				// Example: with row 3 selected, Down selects row 4; with no selection it selects
				// row 0; if the next row does not exist (3 rows, row 2 selected) the selection
				// stays as it is.
				if(e.getKeyCode() == KeyEvent.VK_DOWN) {
					tree.requestFocusInWindow();
					int[] rows = tree.getSelectionRows();
					// no selectedIndex, select first item in tree
					int selectedIndex = 0;
					if(rows != null && rows.length > 0) {
						// we have selected an item before leaving. Select next once coming back to the tree
						selectedIndex = rows[0] + 1;
					}
					if(tree.getRowCount() > selectedIndex) {
						tree.setSelectionRow(selectedIndex);
					}
				}
			}
		});

		createGUI();
		registerSearchContextMenu();
	}

	private void createGUI() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// gridx 0 with the default relative gridy stacks the header above the scroll pane in one
		// column.
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBag.addLayoutComponent(headerPanel, gridBagConstraints);
		add(headerPanel);

		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);

		scrollPane.setPreferredSize(new Dimension(300, 250));
		// The small minimum height lets the tree shrink almost away when the surrounding container
		// is short.
		scrollPane.setMinimumSize(new Dimension(300, 10));
		gridBag.addLayoutComponent(scrollPane, gridBagConstraints);
		add(scrollPane);
	}

	private MJPanel createHeaderPanel() {
		MJPanel panel = new MJPanel(new GridBagLayout());
		GridBagLayout layout = (GridBagLayout)panel.getLayout();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;

		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 1);
		// The toggle takes no extra width and stretches only vertically, to match the header's
		// height.
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		layout.addLayoutComponent(expandCollapseButton, gridBagConstraints);
		panel.add(expandCollapseButton);

		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		layout.addLayoutComponent(searchLabel, gridBagConstraints);
		panel.add(searchLabel);

		// Only the search input panel takes extra width, so the label keeps its natural size at
		// the left.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		layout.addLayoutComponent(searchInputPanel, gridBagConstraints);
		panel.add(searchInputPanel);

		return panel;
	}

	private MJPanel createSearchInputPanel() {
		MJPanel panel = new MJPanel(new GridBagLayout());
		GridBagLayout layout = (GridBagLayout)panel.getLayout();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;

		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 1, 0, 1);
		Dimension preferredSize = searchInputField.getPreferredSize();
		// Fixing the preferred width at 100 keeps the field from asking for width from its
		// content, while weightx still lets it grow to fill the row.
		preferredSize.width = 100;
		searchInputField.setPreferredSize(preferredSize);
		layout.addLayoutComponent(searchInputField, gridBagConstraints);
		panel.add(searchInputField);

		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.weightx = 0.0;
		// The clear panel sits at the east edge with no horizontal weight, so the field absorbs
		// all width changes.
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		layout.addLayoutComponent(clearSearchPanel, gridBagConstraints);
		panel.add(clearSearchPanel);

		return panel;
	}

	/**
	 * Right-clicking the search input panel offers a menu with one entry that runs the model's
	 * clear search action.
	 */
	private void registerSearchContextMenu() {
		final ContextMenus.Definition contextMenuDefinition = new ContextMenus.Definition() {
			@Override
			public JMenu getMenu(JComponent source, Point p) {
				MJMenu result = new MJMenu();
				result.add(new MJMenuItem(model.getClearSearchAction()));
				return result;
			}
		};
		ContextMenus.instance().registerContextMenu(getSearchInputPanel(), contextMenuDefinition, true, true);
	}

	/**
	 * The caller's constraints place comp; with the default relative gridx, it goes after the
	 * components already in the row.
	 */
	public void addSearchComponent(JComponent comp, GridBagConstraints gridBagConstraints) {
		GridBagLayout layout = (GridBagLayout)searchInputPanel.getLayout();
		// fetch the constraints for the clear search panel as we remove it here
		GridBagConstraints clearComponetConstraints = layout.getConstraints(clearSearchPanel);
		searchInputPanel.remove(clearSearchPanel);

		layout.addLayoutComponent(comp, gridBagConstraints);
		searchInputPanel.add(comp);

		// add the clear search panel with its old constraints back to as it still need to be the last component in the panel
		layout.addLayoutComponent(clearSearchPanel, clearComponetConstraints);
		searchInputPanel.add(clearSearchPanel);
	}

	public MCSearchTreeModel getModel() {
		return model;
	}

	Action getCollapseNodesAction() {
		return collapseNodesAction;
	}

	Action getExpandNodesAction() {
		return expandNodesAction;
	}

	public MJTree getTree() {
		return tree;
	}

	public MJPanel getHeaderPanel() {
		return headerPanel;
	}

	public MJLabel getSearchLabel() {
		return searchLabel;
	}

	public MJPanel getSearchInputPanel() {
		return searchInputPanel;
	}

	public JTextField getSearchInputField() {
		return searchInputField;
	}

	public MJPanel getClearSearchPanel() {
		return clearSearchPanel;
	}

	public MJLabelButton getClearSearchButton() {
		return clearSearchButton;
	}

	public MJExpandCollapseButton getExpandCollapseButton() {
		return expandCollapseButton;
	}

	/**
	 * Children are collapsed before their parent, because JTree remembers descendants' expanded
	 * state and would reopen nested folders when the parent is expanded again.
	 */
	public static void collapseNode(JTree tree, DefaultMutableTreeNode node) {
		for(int i = 0; i < node.getChildCount(); i++) {
			collapseNode(tree, (DefaultMutableTreeNode)node.getChildAt(i));
		}
		// skip collapsing root if root is not visible
		if(node != tree.getModel().getRoot() || tree.isRootVisible()) {
			tree.collapsePath(new TreePath(node.getPath()));
		}
	}

	/**
	 * Expands in pre-order, down to every leaf, and every node along the way must be a
	 * DefaultMutableTreeNode.
	 */
	public static void expandNode(JTree tree, DefaultMutableTreeNode node) {
		tree.expandPath(new TreePath(node.getPath()));
		for(int i = 0; i < node.getChildCount(); i++) {
			expandNode(tree, (DefaultMutableTreeNode)node.getChildAt(i));
		}
	}

	/**
	 * A label button that holds one of two actions at a time, so the action it shows is the one
	 * the next press should run.
	 */
	protected static class MJExpandCollapseButton extends MJLabelButton {

		private final Action expandNodesAction;
		private final Action collapseNodesAction;

		MJExpandCollapseButton(final Action expandNodesAction, final Action collapseNodesAction) {
			super(expandNodesAction, true, false);
			this.expandNodesAction = expandNodesAction;
			this.collapseNodesAction = collapseNodesAction;
			addMouseListener(new MouseAdapter() {

				@Override
				public void mousePressed(MouseEvent e) {
					// Each press swaps the held action to the other one.
					if(MJExpandCollapseButton.this.getAction() == expandNodesAction) {
						MJExpandCollapseButton.this.setAction(collapseNodesAction);
					} else {
						MJExpandCollapseButton.this.setAction(expandNodesAction);
					}
				}
			});
		}

		/**
		 * True while the held action is the expand action.
		 */
		public boolean isExpandAction() {
			if(getAction() == expandNodesAction) {
				return true;
			}
			return false;
		}

		/**
		 * Runs the expand action directly, then holds the collapse action so the next press undoes
		 * it; the check avoids a redundant setAction.
		 */
		public void expandNodes() {
			expandNodesAction.actionPerformed(new ActionEvent(this, 500, ""));
			if(getAction() != collapseNodesAction) {
				setAction(collapseNodesAction);
			}
		}

		/**
		 * Mirror of expandNodes: collapses, then holds the expand action.
		 */
		public void collapseNodes() {
			collapseNodesAction.actionPerformed(new ActionEvent(this, 500, ""));
			if(getAction() != expandNodesAction) {
				setAction(expandNodesAction);
			}
		}

		@Override
		public void doClick() {
			processMouseEvent(new MouseEvent(this, MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, 0, 0, 1, false));
		}
	}

}

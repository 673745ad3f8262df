/*
 * Shows a tree in a dialog and lets the user pick one node, with OK and Cancel buttons. Tree
 * selections go through the selection listener into setSelectedNode. That method discards a null
 * node, and also discards a non-leaf node when onlySelectLeafs is set; updateAction then enables
 * OK only if a node was kept. Cancel clears the stored node before closing, so a caller reading
 * getSelectedNode afterwards gets null. OK closes and keeps the node. With showLeafs false, the
 * tree model reports only non-leaf children, so leaves are never shown.
 */
package com.zalralix.client.report;

import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MJDialogWithDisposeAction;
import com.zalralix.widgets.MJButton;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.MJScrollPane;
import com.zalralix.widgets.MJTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class MJTreeNodeSelectorDialog extends MJDialogWithDisposeAction {
	private final boolean showLeafs;
	private final boolean onlySelectLeafs;
	private final MJTree tree;
	private final MJScrollPane treeScrollPane;
	private final DefaultTreeModel treeModel;
	private final DefaultTreeSelectionModel treeSelectionModel;
	private TreeNode selectedNode;
	private final Action closeAction, okAction;

	public MJTreeNodeSelectorDialog(@Nonnull MINonNullDialogReference dialogReference, String dialogTitle, TreeNode rootNode, MText mtext,
			boolean showLeafs,
			boolean onlySelectLeafs) {
		super(dialogReference, dialogTitle, true);
		this.showLeafs = showLeafs;
		this.onlySelectLeafs = onlySelectLeafs;
		// With showLeafs false, the nested model filters leaf children out of what the tree sees,
		// while rootNode itself is left unchanged.
		if (showLeafs) {
			treeModel = new DefaultTreeModel(rootNode);
		} else {
			treeModel = new DefaultTreeModelWithNoLeafs(rootNode);
		}
		treeSelectionModel = new DefaultTreeSelectionModel();
		// Single selection means the listener deals with at most one path, its last component
		// being the chosen node.
		treeSelectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree = new MJTree(treeModel);
		tree.setSelectionModel(treeSelectionModel);
		final DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setLeafIcon(MJClientGUIUtils.getIcon("reportIcon"));
		// Leaves get the report icon, and null open and closed icons mean branch nodes are drawn
		// with no icon.
		renderer.setOpenIcon(null);
		renderer.setClosedIcon(null);
		tree.setCellRenderer(renderer);

		closeAction = new AbstractAction(mtext.CancelButton()) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Clearing before closing is what lets callers tell a cancel apart from an OK.
				setSelectedNode(null);
				setVisibleClosing();
			}
		};
		closeAction.setEnabled(true);

		okAction = new AbstractAction(mtext.OKButton()) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				setVisibleClosing();
			}
		};
		// OK starts disabled and is enabled only through updateAction once a node passes the
		// filter in setSelectedNode.
		okAction.setEnabled(false);

		treeSelectionModel.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				final TreePath selectedPath = treeSelectionModel.getSelectionPath();
				// An empty selection clears the stored node and disables OK.
				setSelectedNode(selectedPath == null ? null : (TreeNode) selectedPath.getLastPathComponent());
				// This has to run after setSelectedNode because it reads the filtered value. With
				// onlySelectLeafs set, selecting a folder stores null and leaves OK disabled.
				updateAction();
			}
		});

		treeScrollPane = new MJScrollPane(tree);
		// The preferred size gives a 250 by 250 tree area, and the minimum allows the height to
		// shrink to 10 pixels.
		treeScrollPane.setPreferredSize(new Dimension(250, 250));
		treeScrollPane.setMinimumSize(new Dimension(250, 10));
		createGUI();
	}

	MJTreeNodeSelectorDialog(@Nonnull MINonNullDialogReference dialogReference, String dialogTitle, TreeNode rootNode, MText mtext) {
		this(dialogReference, dialogTitle, rootNode, mtext, true, false);
	}

	MJTreeNodeSelectorDialog(@Nonnull MINonNullDialogReference dialogReference, String dialogTitle, TreeNode rootNode, MText mtext, boolean showLeafs) {
		this(dialogReference, dialogTitle, rootNode, mtext, showLeafs, false);
	}

	private void createGUI() {
		final MJPanel dialogPanel = new MJPanel(new BorderLayout());
		dialogPanel.add(treeScrollPane, BorderLayout.CENTER);

		final MJPanel buttonPanel = new MJPanel();
		buttonPanel.add(new MJButton(okAction));
		buttonPanel.add(new MJButton(closeAction));
		dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(dialogPanel);

	}

	private void updateAction() {
		okAction.setEnabled(getSelectedNode() != null);
	}

	public TreeNode getSelectedNode() {
		return selectedNode;
	}

	private void setSelectedNode(TreeNode selectedNode) {
		// A null node, or a non-leaf node when only leaves may be chosen, is stored as null; any
		// other node is stored as it is.
		if (selectedNode == null || (onlySelectLeafs && !selectedNode.isLeaf())) {
			this.selectedNode = null;
		} else {
			this.selectedNode = selectedNode;
		}
	}

	/**
	 * Filters out leaf children by overriding getChild and getChildCount, so that both count only
	 * non-leaf children with the same indexing.
	 */
	static class DefaultTreeModelWithNoLeafs extends DefaultTreeModel {

		DefaultTreeModelWithNoLeafs(TreeNode root) {
			super(root);
		}

		@Override
		public Object getChild(Object parent, int index) {
			int count = ((TreeNode) parent).getChildCount();
			// Counts non-leaf children up to the requested one. For children [leaf A, branch B,
			// leaf C, branch D], index 1 moves the counter from -1 to 0 at B and to 1 at D, and
			// returns D. An index past the last branch returns null.
			int leafIndex = -1;
			for (int i = 0; i < count; i++) {
				final TreeNode treeNode = ((TreeNode) parent).getChildAt(i);
				if (!treeNode.isLeaf()) {
					leafIndex++;
				}
				if (index == leafIndex) {
					return treeNode;
				}
			}
			return null;
		}

		@Override
		public int getChildCount(Object parent) {
			// Gives the number of non-leaf children, matching the positions that getChild hands
			// out.
			int count = ((TreeNode) parent).getChildCount();
			int leafCount = 0;
			for (int i = 0; i < count; i++) {
				if (!((TreeNode) parent).getChildAt(i).isLeaf()) {
					leafCount++;
				}
			}
			return leafCount;
		}
	}
}

/*
 * Shows a user's report folders and reports as an editable tree and lets them rename, move,
 * remove, export and import entries before closing with OK or Cancel. The tree runs on the model's
 * tree and selection models, and its buttons are bound to the model's actions. The model reaches
 * back into the dialog through a registered callback, which it uses to pick folders and files,
 * drive cell editing and report errors. Drag-and-drop within the tree moves nodes through the same
 * model call that the move action uses. After closing, getMyReports gives the model's result
 * unless Cancel was pressed.
 */
package com.zalralix.client.report;

import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.MJFileSelection;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MCTransferableList;
import com.zalralix.widgets.MDragGestureAdapter;
import com.zalralix.widgets.MJButton;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.MJScrollPane;
import com.zalralix.widgets.MJTree;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementstartType;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MJOrganizeMyReportsDialog extends MJOrganizeMyReportsDialogCommonInitializerBase {

	/**
	 * Bridge the model calls for anything that needs the UI. The model is read once at
	 * construction, which works because the base constructor has already stored it by the time the
	 * dialog builds this object.
	 */
	static class MyReportsDialogCallback implements com.zalralix.client.report.MCOrganizeMyReportsDialogModel.OrganizeMyReportsDialogModelCallback {

		@Nonnull
		private final MJOrganizeMyReportsDialog dialog;
		private final MCOrganizeMyReportsDialogModel model;

		MyReportsDialogCallback(@Nonnull final MJOrganizeMyReportsDialog dialog) {
			this.dialog = dialog;
			this.model = dialog.getModel();
		}

		@Override
		public TreeNode getMoveToFolder(final TreeNode overRoot) throws MJDialog.MJDialogForciblyClosed {
			final MJTreeNodeSelectorDialog dialog = new MJTreeNodeSelectorDialog(MJDialogUtil.createDialogReference(this.dialog), this.model.getMtext().SelectAFolder(), overRoot, this.model.getMtext(), false);
			dialog.pack();
			MJWindowUtil.centerWindow(dialog);
			dialog.setVisibleShowing();
			return dialog.getSelectedNode();
		}

		@Override
		public void startEditingAtPath(final TreePath path) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					MyReportsDialogCallback.this.dialog.getTree().startEditingAtPath(path);
				}
			});
		}

		@Override
		public void stopEditing() {
			// Commits a running edit. When nothing is being edited, it does nothing.
			JTree tree = this.dialog.getTree();
			if(tree != null && tree.isEditing()) {
				tree.stopEditing();
			}
		}

		@Override
		public void showError(final String errorMessage) {
			MJEventUtil.invokeOnEDT(new Runnable() {
				@Override
				public void run() {
					new MJAlerts(MyReportsDialogCallback.this.model.getAlertPreferences(), MJDialogUtil.createDialogReference(MyReportsDialogCallback.this.dialog)).showError(errorMessage);
				}
			});
		}

		@Override
		public void handleException(final String errorMessage, final java.lang.Exception e) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if(e instanceof NotLoggedInException) {
						MClientGlobals.caughtException(e);
					} else if(e instanceof MExternalError) {
						MClientGlobals.caughtException(e);
					} else {
						throw new MInternalError(errorMessage, e);
					}
				}
			});
		}

		@Override
		public void handleOutOfMemoryError(final String errorMessage, final OutOfMemoryError error) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					MClientGlobals
							.uncaughtException(
									(MINonNullComponentReference)MJDialogUtil.getGlobalRootFrameForUncaughtExceptions(), error, false);
				}
			});
		}

		@Override
		public File getExportFile(final String fileName) throws MJDialog.MJDialogForciblyClosed {
			return new MJFileSelection(MJDialogUtil.createDialogReference(this.dialog), this.model.getMtext()).getOutputFile(fileName,
					7, 0);
		}

		@Override
		public File getImportFile(final String fileName) throws MJDialog.MJDialogForciblyClosed {
			return new MJFileSelection(MJDialogUtil.createDialogReference(this.dialog), this.model.getMtext()).getInputFile(fileName,
					7, 0);
		}
	}

	/**
	 * The report tree keeps three rules: the root cannot be renamed, a report never expands
	 * itself, and an edit that leaves a title empty is repaired afterwards.
	 */
	static class ReportJTree extends MJTree {

		private final MCOrganizeMyReportsDialogModel model;

		public ReportJTree(final MCOrganizeMyReportsDialogModel model) {
			super(model.getTreeModel());
			this.model = model;
		}

		@Override
		public boolean isPathEditable(final TreePath path) {
			// The identity comparison against the model's root makes every other node editable
			// whenever the tree itself is editable.
			return isEditable() && this.treeModel.getRoot() != path.getLastPathComponent();
		}

		@Override
		public void expandPath(final TreePath path) {
			// attempt to expand report - expand folder instead
			if(((TreeNode)path.getLastPathComponent()).isLeaf()) {
				super.expandPath(path.getParentPath());
			} else {
				super.expandPath(path);
			}
		}

		@Override
		public void startEditingAtPath(final TreePath path) {
			final Object lastPathComponent = path.getLastPathComponent();
			// remember previous title
			final String initialReportGroupElementTitle;
			if(lastPathComponent instanceof MCOrganizeMyReportsDialogModel.ReportTreeNode) {
				final MCOrganizeMyReportsDialogModel.ReportTreeNode reportTreeNode = (MCOrganizeMyReportsDialogModel.ReportTreeNode)lastPathComponent;
				final ReportgroupelementType element = reportTreeNode.getElement();
				// A node without an element counts as having no previous title.
				initialReportGroupElementTitle = element != null ? element.getTitle() : null;
			} else {
				initialReportGroupElementTitle = null;
			}
			super.startEditingAtPath(path);
			getCellEditor().addCellEditorListener(new CellEditorListener() {
				@Override
				public void editingStopped(final ChangeEvent e) {
					getCellEditor().removeCellEditorListener(this);
					// The repair is deferred until the current stop event has been fully handled,
					// including by the editor's other listeners, so it sees the committed title.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// Expanding the path again after the edit keeps the edited node
							// visible; for a report, this opens its folder.
							expandPath(path);
							if(lastPathComponent instanceof MCOrganizeMyReportsDialogModel.ReportTreeNode) {
								final MCOrganizeMyReportsDialogModel.ReportTreeNode reportTreeNode = (MCOrganizeMyReportsDialogModel.ReportTreeNode)lastPathComponent;
								final ReportgroupelementType element = reportTreeNode.getElement();
								if(element != null && MStringUtil.isStringEmpty(element.getTitle())) {
									// An empty title goes back to its old value. If there was
									// none, it gets a title that the model makes unique among the
									// parent's children, starting from the new-folder text.
									if(!MStringUtil.isStringEmpty(initialReportGroupElementTitle)) {
										element.setTitle(initialReportGroupElementTitle);
									} else {
										element.setTitle(ReportJTree.this.model.assertUniqueTitle((MCOrganizeMyReportsDialogModel.ReportTreeNode)reportTreeNode.getParent(),
												ReportJTree.this.model.getMtext().NewFolder()));
									}
								}
							}
						}
					});
				}

				@Override
				public void editingCanceled(final ChangeEvent e) {
					// A cancelled edit leaves the title untouched, so removing the listener is all
					// that is needed.
					getCellEditor().removeCellEditorListener(this);
				}
			});
		}
	}

	/**
	 * Field initializers run after the base constructor has assigned model, so the model can be
	 * read here.
	 */
	private final DefaultTreeModel treeModel = this.model.getTreeModel();
	private final ReportJTree tree = new ReportJTree(this.model);
	private final MJScrollPane treeScrollPane;
	/**
	 * Set by the OK and Cancel buttons and read by getMyReports. It stays false if the dialog is
	 * closed any other way.
	 */
	private boolean cancelPressed;

	/**
	 * Wires up the tree, registers the callback, then builds the layout and drag-and-drop. The
	 * dialog-parent constructor below repeats these steps, so any change has to be made in both.
	 */
	public MJOrganizeMyReportsDialog(@Nonnull final MINonNullFrameReference parent, final MCOrganizeMyReportsDialogModel model) {
		super(parent, model);
		// This must come before the selection listener below is added, because that listener
		// attaches to whatever selection model the tree holds at that moment, which is the
		// model's.
		this.tree.setSelectionModel(this.model.getTreeSelectionModel());
		this.tree.setShowsRootHandles(true);
		this.tree.setEditable(true);

		final DefaultTreeCellRenderer treeCellRenderer = new DefaultTreeCellRenderer();
		// Reports get the report icon. Folders get no open or closed icon.
		treeCellRenderer.setLeafIcon(MJClientGUIUtils.getIcon("reportIcon"));
		treeCellRenderer.setOpenIcon(null);
		treeCellRenderer.setClosedIcon(null);
		this.tree.setCellRenderer(treeCellRenderer);

		// Losing focus or changing the selection commits the edit instead of discarding it.
		this.tree.setInvokesStopCellEditing(true);
		this.tree.setRootVisible(true);

		// Every change to the model pulls keyboard focus back to the tree, for example after a
		// button action inserts or removes a node.
		this.treeModel.addTreeModelListener(new TreeModelListener() {
			@Override
			public void treeNodesChanged(final TreeModelEvent e) {
				MJOrganizeMyReportsDialog.this.tree.requestFocusInWindow();
			}

			@Override
			public void treeNodesInserted(final TreeModelEvent e) {
				MJOrganizeMyReportsDialog.this.tree.requestFocusInWindow();
			}

			@Override
			public void treeNodesRemoved(final TreeModelEvent e) {
				MJOrganizeMyReportsDialog.this.tree.requestFocusInWindow();
			}

			@Override
			public void treeStructureChanged(final TreeModelEvent e) {
				MJOrganizeMyReportsDialog.this.tree.requestFocusInWindow();
			}

		});

		// Expands and scrolls to the first path in each selection event, deferred until after the
		// selection change has settled. Through the tree's override, selecting a report opens its
		// folder.
		this.tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(final TreeSelectionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						final TreePath[] paths = e.getPaths();
						if(paths != null && paths.length > 0) {
							MJOrganizeMyReportsDialog.this.tree.expandPath(paths[0]);
							MJOrganizeMyReportsDialog.this.tree.scrollPathToVisible(paths[0]);
						}
					}
				});
			}
		});

		// Registered before the UI exists, so model calls that arrive later always find a
		// callback.
		this.model.setCallback(new MyReportsDialogCallback(this));
		this.treeScrollPane = new MJScrollPane(this.tree);
		this.treeScrollPane.setPreferredSize(new Dimension(250, 250));
		// Keeps the tree 250 pixels wide while letting its height shrink.
		this.treeScrollPane.setMinimumSize(new Dimension(250, 10));
		createGUI();
		setupDragAndDrop();
	}

	/**
	 * Same setup as the frame-parent constructor above; the two must be kept in step.
	 */
	public MJOrganizeMyReportsDialog(@Nonnull final MINonNullDialogReference parent, final MCOrganizeMyReportsDialogModel model) {
		super(parent, model);
		this.tree.setSelectionModel(this.model.getTreeSelectionModel());
		this.tree.setShowsRootHandles(true);
		this.tree.setEditable(true);

		final DefaultTreeCellRenderer treeCellRenderer = new DefaultTreeCellRenderer();
		treeCellRenderer.setLeafIcon(MJClientGUIUtils.getIcon("reportIcon"));
		treeCellRenderer.setOpenIcon(null);
		treeCellRenderer.setClosedIcon(null);
		this.tree.setCellRenderer(treeCellRenderer);

		this.tree.setInvokesStopCellEditing(true);
		this.tree.setRootVisible(true);

		this.treeModel.addTreeModelListener(new TreeModelListener() {
			@Override
			public void treeNodesChanged(final TreeModelEvent e) {
				MJOrganizeMyReportsDialog.this.tree.requestFocusInWindow();
			}

			@Override
			public void treeNodesInserted(final TreeModelEvent e) {
				MJOrganizeMyReportsDialog.this.tree.requestFocusInWindow();
			}

			@Override
			public void treeNodesRemoved(final TreeModelEvent e) {
				MJOrganizeMyReportsDialog.this.tree.requestFocusInWindow();
			}

			@Override
			public void treeStructureChanged(final TreeModelEvent e) {
				MJOrganizeMyReportsDialog.this.tree.requestFocusInWindow();
			}

		});

		this.tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(final TreeSelectionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						final TreePath[] paths = e.getPaths();
						if(paths != null && paths.length > 0) {
							MJOrganizeMyReportsDialog.this.tree.expandPath(paths[0]);
							MJOrganizeMyReportsDialog.this.tree.scrollPathToVisible(paths[0]);
						}
					}
				});
			}
		});

		this.model.setCallback(new MyReportsDialogCallback(this));
		this.treeScrollPane = new MJScrollPane(this.tree);
		this.treeScrollPane.setPreferredSize(new Dimension(250, 250));
		this.treeScrollPane.setMinimumSize(new Dimension(250, 10));
		createGUI();
		setupDragAndDrop();
	}

	private void createGUI() {
		// Row 0 holds the tree pane, five columns wide and taking all the extra space, with the
		// button column beside it. Each component's constraints are registered before add(),
		// because add() without constraints leaves registered GridBag constraints in place, and
		// GridBagLayout copies the shared constraints object each time.
		this.getContentPane().setLayout(new GridLayout());
		final MJPanel panel = new MJPanel(new GridBagLayout());
		final GridBagLayout layout = (GridBagLayout)panel.getLayout();
		final GridBagConstraints constraints = new GridBagConstraints();

		constraints.gridy = 0;
		constraints.insets = new Insets(10, 10, 10, 10);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridwidth = 5;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		layout.addLayoutComponent(this.treeScrollPane, constraints);
		panel.add(this.treeScrollPane);

		// The button panel takes no extra space, while the anchor and fill set above still apply
		// to it.
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		final MJPanel buttonPanel = createButtonPanel();
		layout.addLayoutComponent(buttonPanel, constraints);
		panel.add(buttonPanel);

		this.getContentPane().add(panel);
	}

	private MJPanel createButtonPanel() {
		// Every button sits in column 0, so they stack vertically in the order they are added.
		final MJPanel buttonPanel = new MJPanel(new GridBagLayout());
		final GridBagLayout layout = (GridBagLayout)buttonPanel.getLayout();
		final GridBagConstraints constraints = new GridBagConstraints();

		constraints.gridx = 0;
		constraints.insets = new Insets(5, 0, 5, 0);
		constraints.fill = GridBagConstraints.HORIZONTAL;

		final MJButton newFolderButton = new MJButton(this.model.getNewFolderAction());
		// Clicking a button does not take focus from the tree, so the tree keeps focus while a
		// button is used.
		newFolderButton.setRequestFocusEnabled(false);
		layout.addLayoutComponent(newFolderButton, constraints);
		buttonPanel.add(newFolderButton);

		final MJButton renameButton = new MJButton(this.model.getRenameAction());
		renameButton.setRequestFocusEnabled(false);
		layout.addLayoutComponent(renameButton, constraints);
		buttonPanel.add(renameButton);

		final MJButton moveToFolderButton = new MJButton(this.model.getMoveToFolderAction());
		moveToFolderButton.setRequestFocusEnabled(false);
		layout.addLayoutComponent(moveToFolderButton, constraints);
		buttonPanel.add(moveToFolderButton);

		final MJButton removeButton = new MJButton(this.model.getRemoveAction());
		removeButton.setRequestFocusEnabled(false);
		layout.addLayoutComponent(removeButton, constraints);
		buttonPanel.add(removeButton);

		final MJButton exportButton = new MJButton(this.model.getExportAction());
		exportButton.setRequestFocusEnabled(false);
		layout.addLayoutComponent(exportButton, constraints);
		buttonPanel.add(exportButton);

		final MJButton importButton = new MJButton(this.model.getImportAction());
		importButton.setRequestFocusEnabled(false);
		layout.addLayoutComponent(importButton, constraints);
		buttonPanel.add(importButton);

		final MJButton okButton = new MJButton(this.model.getMtext().OKButton());
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Committing an edit in progress before closing keeps a title the user has just
				// typed.
				MJOrganizeMyReportsDialog.this.cancelPressed = false;
				if(tree.isEditing()) {
					tree.stopEditing();
				}
				setVisibleClosing();
			}
		});
		layout.addLayoutComponent(okButton, constraints);
		buttonPanel.add(okButton);

		final MJButton cancelButton = new MJButton(this.model.getMtext().CancelButton());
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Cancel closes without committing an edit, and getMyReports then returns null.
				MJOrganizeMyReportsDialog.this.cancelPressed = true;
				setVisibleClosing();
			}
		});
		layout.addLayoutComponent(cancelButton, constraints);
		buttonPanel.add(cancelButton);

		return buttonPanel;
	}

	private void setupDragAndDrop() {
		// Starts a move drag only from the tree and only when something is selected, carrying
		// every selected path as a list.
		final MDragGestureAdapter dragGestureListener = new MDragGestureAdapter() {
			@Override
			public void dragGestureRecognized(final DragGestureEvent event) {
				try {
					if(event.getComponent() == tree) {
						final TreePath[] paths = tree.getSelectionPaths();
						if(paths != null && paths.length > 0) {
							event.startDrag(DragSource.DefaultMoveDrop, new MCTransferableList(Arrays.asList(paths)), this);
						}
					}
				} catch(final InvalidDnDOperationException e) {
					// tolerated only for applets in the new generation plugin on Mac OS X
					MPlatform platform = MThisPlatform.getThisPlatform();
					if(!(platform.isMacOSX() && platform.isApplet() && platform.isNewGenerationPlugin())) {
						throw e;
					}
				}
			}
		};

		final DropTargetAdapter dropTargetListener = new DropTargetAdapter() {
			@Override
			public void drop(final DropTargetDropEvent event) {
				try {
					final DataFlavor flavor = MCTransferableList.LIST_FLAVOR;
					final Transferable tr = event.getTransferable();
					boolean success = false;
					/* Check the data flavor. */
					if(event.isDataFlavorSupported(flavor)) {
						final Object transferData = tr.getTransferData(flavor);
						final List<?> transferList = (List<?>)transferData;
						// A list element that is not a TreePath raises ArrayStoreException, which
						// is caught below and rejects the drop.
						final Object[] transferDataNodes = transferList.toArray(new TreePath[0]);
						final Point loc = event.getLocation();
						if(transferDataNodes instanceof TreePath[] && transferDataNodes.length > 0) {
							final TreePath[] nodes = (TreePath[])transferDataNodes;
							// Nodes are assumed to be ReportTreeNode. A ClassCastException ends in
							// the catch-all rejection.
							final MCOrganizeMyReportsDialogModel.ReportTreeNode firstNode = (MCOrganizeMyReportsDialogModel.ReportTreeNode)nodes[0].getLastPathComponent();

							final TreePath dropPath = tree.getPathForLocation(loc.x, loc.y);
							if(dropPath != null) {
								final TreeNode dropColumn = (TreeNode)dropPath.getLastPathComponent();

								// dropping on a report inserts at its position in the parent folder
								int index = 0;
								TreeNode dropLocation = dropColumn;
								if(dropColumn.isLeaf()) {
									index = dropColumn.getParent().getIndex(dropColumn);
									dropLocation = dropColumn.getParent();
								}
								model.moveToFolder(firstNode, (MCOrganizeMyReportsDialogModel.ReportTreeNode)dropLocation, index);
								success = true;
							}
						}
					}
					if(success) {
						// The drop is accepted before it is reported complete, as the
						// drag-and-drop protocol requires.
						event.acceptDrop(DnDConstants.ACTION_MOVE);
						event.dropComplete(true);
					} else {
						event.rejectDrop();
					}
				} catch(final Exception ex) {
					ex.printStackTrace();
					event.rejectDrop();
				}
			}
		};

		// The tree is both the drag source and the drop target, and only move actions are
		// recognized.
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this.tree, DnDConstants.ACTION_MOVE, dragGestureListener);
		new DropTarget(this.tree, dropTargetListener);
	}

	/**
	 * Meant to be read after the dialog closes. It returns null after Cancel and the model's
	 * current report tree otherwise.
	 */
	public ReportgroupelementstartType getMyReports() {
		if(this.cancelPressed) {
			return null;
		}
		return this.model.getMyReports();
	}

	public ReportJTree getTree() {
		return this.tree;
	}

	/**
	 * Returns the model stored by the base class, which the callback reads in its constructor.
	 */
	public MCOrganizeMyReportsDialogModel getModel() {
		return this.model;
	}

}

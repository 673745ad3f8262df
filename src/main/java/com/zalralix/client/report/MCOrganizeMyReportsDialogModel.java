/*
 * Backs a dialog for arranging a user's personal report list as a Swing tree of folders and
 * reports: it builds the tree model from server list data, keeps a single selection and exposes
 * six actions whose enabled state follows that selection. Every action first checks that a
 * callback is set, then stops any in-cell edit, checks permissions through the security manager
 * where reports are involved, and changes the tree model. Export and import go to the server
 * asynchronously behind a progress bar, and their results are applied on the event dispatch
 * thread. setCallback must be called before any action runs, and getMyReports turns the arranged
 * tree back into element arrays.
 */
package com.zalralix.client.report;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.axis.MWebServiceCallReceiver;
import com.zalralix.api.report.MImportExportReports;
import com.zalralix.api.report.MReportUtil;
import com.zalralix.client.local.MText;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.ws.mswsr.ExportresponseType;
import com.zalralix.ws.mswsr.ImportfaultType;
import com.zalralix.ws.mswsr.ImportresponseType;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementstartType;
import com.zalralix.ws.mswsr.ReportgroupelementtypeType;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class MCOrganizeMyReportsDialogModel {
	private final DefaultTreeModel treeModel;
	private final DefaultTreeSelectionModel treeSelectionModel;

	private final Action newFolderAction;
	private final Action removeAction;
	private final Action renameAction;
	private final Action moveToFolderAction;
	private final Action exportAction;
	private final Action importAction;

	/**
	 * Cached from the selection listener and null while nothing is selected; the actions read this
	 * field rather than querying the selection model.
	 */
	private TreePath selectedPath;
	/**
	 * Null until setCallback is called; assertCallbackDefined guards every action against that
	 * state.
	 */
	private OrganizeMyReportsDialogModelCallback callback;
	private final MCReports.ReportSecurityManager securityManager;
	private final MImportExportReports serverCall;

	private final MDialogAPICallback.ProgressBar progressBar;
	private final MIAlertPreferences alertPreferences;

	private final MText mtext;

	/**
	 * The fields are assigned before createTreeModel because the node constructors need
	 * securityManager and mtext.
	 */
	MCOrganizeMyReportsDialogModel(MCServerReportListData data, MCReports.ReportSecurityManager securityManager, MImportExportReports serverCall, MDialogAPICallback.ProgressBar progressBar, MIAlertPreferences alertPreferences, MText mtext) {
		this.securityManager = securityManager;
		this.serverCall = serverCall;
		this.progressBar = progressBar;
		this.alertPreferences = alertPreferences;
		this.mtext = mtext;

		this.treeModel = createTreeModel(data);

		this.treeSelectionModel = new DefaultTreeSelectionModel();
		this.treeSelectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		this.newFolderAction = new AbstractAction(mtext.NewFolder()) {
			@Override
			public void actionPerformed(ActionEvent event) {
				newFolder();
			}
		};

		this.removeAction = new AbstractAction(mtext.Remove()) {
			@Override
			public void actionPerformed(ActionEvent event) {
				remove(selectedPath);
			}
		};

		this.renameAction = new AbstractAction(mtext.Rename()) {
			@Override
			public void actionPerformed(ActionEvent event) {
				rename();
			}
		};

		// If the folder chooser dialog is forcibly closed, the move simply ends with no change.
		this.moveToFolderAction = new AbstractAction(mtext.MoveToFolder()) {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					moveToFolder();
				}
				catch (MJDialog.MJDialogForciblyClosed e) {
					// Nothing to do
				}
			}
		};

		this.exportAction = new AbstractAction(mtext.Export()) {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					exportReport();
				}
				catch (MJDialog.MJDialogForciblyClosed e) {
					// Nothing to do
				}
			}
		};

		this.importAction = new AbstractAction(mtext.Import()) {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					importReport();
				}
				catch (MJDialog.MJDialogForciblyClosed e) {
					// Nothing to do
				}
			}
		};

		// Runs before the listener exists, with selectedPath still null, so only New Folder and
		// Import start enabled.
		updateActionStates();

		treeSelectionModel.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent event) {
				// setSelectionPath calls made by this class also pass through here, so
				// programmatic selection updates the actions too.
				selectedPath = treeSelectionModel.getSelectionPath();
				updateActionStates();
			}
		});
	}

	/**
	 * ReportTreeNode.isLeaf depends on element type, so an empty folder still counts as a folder,
	 * and a report enables Export but disables New Folder.
	 */
	private void updateActionStates() {
		final boolean reportSelected = (isReportSelected());
		newFolderAction.setEnabled(!reportSelected);
		importAction.setEnabled(true);
		exportAction.setEnabled(reportSelected);

		// The root is a folder, so it is excluded explicitly; with nothing selected both checks
		// are false and editing stays disabled.
		final boolean editable = !isRootSelected() && (isFolderSelected() || reportSelected);
		removeAction.setEnabled(editable);
		renameAction.setEnabled(editable);
		moveToFolderAction.setEnabled(editable);
	}

	private void assertCallbackDefined() {
		if (callback == null) {
			throw new MInternalError("Callback object has not been set");
		}
	}

	boolean isFolderSelected() {
		if (selectedPath != null) {
			final TreeNode node = (TreeNode) selectedPath.getLastPathComponent();
			return !node.isLeaf();
		}
		return false;
	}

	boolean isReportSelected() {
		if (selectedPath != null) {
			final TreeNode node = (TreeNode) selectedPath.getLastPathComponent();
			return node.isLeaf();
		}
		return false;
	}

	boolean isRootSelected() {
		if (selectedPath != null) {
			final TreeNode node = (TreeNode) selectedPath.getLastPathComponent();
			if (node == treeModel.getRoot()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns without change when a report is selected. Otherwise it adds a uniquely titled folder
	 * at the end of the selected folder, or of the root, selects it and starts in-place editing of
	 * its name.
	 */
	private void newFolder() {
		assertCallbackDefined();
		callback.stopEditing();

		ReportTreeNode parent;
		if (selectedPath != null) {
			parent = (ReportTreeNode) selectedPath.getLastPathComponent();
			if (parent.isLeaf()) {
				return;
			}
		}
		else {
			parent = (ReportTreeNode) treeModel.getRoot();
		}

		final String title = assertUniqueTitle(parent, mtext.NewFolder());
		final ReportgroupelementType element = new ReportgroupelementType();
		element.setTitle(title);
		element.setElementtype(ReportgroupelementtypeType.folder);

		final ReportTreeNode node = new ReportTreeNode(element, securityManager, mtext);
		node.setCallback(callback);
		treeModel.insertNodeInto(node, parent, parent.getChildCount());
		setSelectionPath(node);

		rename();
	}

	/**
	 * Suffixes are always built from the base title. Example: if "New Folder" and "New Folder (1)"
	 * exist, the loop tries "New Folder (1)", then returns "New Folder (2)".
	 */
	String assertUniqueTitle(ReportTreeNode parent, String title) {
		String assertedTitle = title;
		int counter = 1;
		while (parent.getChildWithTitle(assertedTitle) != null) {
			assertedTitle = title + " (" + counter + ")";
			counter++;
		}
		return assertedTitle;
	}

	/**
	 * Takes an explicit path instead of reading the selection. The root is never removed, and a
	 * denied removal shows a message naming the report or folder.
	 */
	public void remove(TreePath path) {
		assertCallbackDefined();
		callback.stopEditing();

		if (path != null) {
			final ReportTreeNode node = (ReportTreeNode) path.getLastPathComponent();
			if (node == treeModel.getRoot()) {
				return;
			}
			if (!canRemove(node)) {
				if (node.getElement().getElementtype() == ReportgroupelementtypeType.report) {
					callback.showError(mtext.CannotRemoveReport(node.getElement().getTitle()));
				}
				else {
					callback.showError(mtext.CannotRemoveFolder(node.getElement().getTitle()));
				}
				return;
			}
			treeModel.removeNodeFromParent(node);
		}
	}

	/**
	 * The security manager signals denial by throwing SecurityException. A folder is removable
	 * only if every descendant is, so an empty folder passes, and element types other than report
	 * or folder also pass.
	 */
	private boolean canRemove(ReportTreeNode node) {
		if (node.getElement().getElementtype() == ReportgroupelementtypeType.report) {
			// Check that the current user is allowed to delete the report
			try {
				securityManager.canRemove(node.getElement().getReport().getReportid());
			}
			catch (SecurityException e) {
				return false;
			}
		}
		else if (node.getElement().getElementtype() == ReportgroupelementtypeType.folder) {
			// Check if the current user is allowed to delete all reports in this folder
			for (int i = 0; i < node.getChildCount(); i++) {
				if (!canRemove((ReportTreeNode) node.getChildAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Only opens the editor; the new title is applied when the edit commits, because
	 * DefaultTreeModel.valueForPathChanged calls ReportTreeNode.setUserObject. Folders need no
	 * permission check here.
	 */
	private void rename() {
		assertCallbackDefined();
		callback.stopEditing();
		if (selectedPath != null) {
			final ReportTreeNode node = (ReportTreeNode) selectedPath.getLastPathComponent();
			if (node.isRoot()) {
				return;
			}
			final ReportgroupelementType element = node.getElement();

			// Check that the current user is allowed to rename the report - if the node is a report node
			try {
				if (element.getReport() != null) {
					securityManager.canRename(element.getReport().getReportid());
				}
			}
			catch (SecurityException e) {
				callback.showError(mtext.CannotRenameReport(element.getTitle()));
				return;
			}
			callback.startEditingAtPath(selectedPath);
		}
	}

	private void moveToFolder() throws MJDialog.MJDialogForciblyClosed {
		assertCallbackDefined();
		callback.stopEditing();
		if (selectedPath != null) {
			final ReportTreeNode node = (ReportTreeNode) selectedPath.getLastPathComponent();
			if (node != null) {
				// Check that the current user is allowed to move the report
				try {
					if (node.getElement().getReport() != null) {
						securityManager.canMove(node.getElement().getReport().getReportid());
					}
				}
				catch (SecurityException e) {
					callback.showError(mtext.CannotMoveReport(node.getElement().getTitle()));
					return;
				}

				// The chooser is given the root so it can offer the whole tree; a null result
				// means no move.
				final ReportTreeNode parent = (ReportTreeNode) callback.getMoveToFolder((TreeNode) treeModel.getRoot());
				if (parent != null) {
					moveToFolder(node, parent, parent.getChildCount());
				}
			}
		}
	}

	/**
	 * Moves are checked in this order: move permission, a valid target folder, a name clash in the
	 * target, an empty name and moving into itself. Only then is the node moved. A node clashing
	 * with itself is allowed, so a node can be reordered within its own folder.
	 */
	protected void moveToFolder(ReportTreeNode node, ReportTreeNode parent, int pos) {
		assertCallbackDefined();
		callback.stopEditing();

		// Check that the current user is allowed to move the report
		try {
			if (node.getElement().getReport() != null) {
				securityManager.canMove(node.getElement().getReport().getReportid());
			}
		}
		catch (SecurityException e) {
			callback.showError(mtext.CannotMoveReport(node.getElement().getTitle()));
			return;
		}

		if (parent == null
				|| parent.isLeaf()
				|| node == treeModel.getRoot()) {
			return;
		}

		final ReportTreeNode existingNode = parent.getChildWithTitle(node.toString());
		if (existingNode != null && existingNode != node) {
			callback.showError(mtext.NodeWithNameAlreadyExist(node.toString()));
			return;
		}
		if (MStringUtil.isStringEmpty(node.toString())) {
			callback.showError(mtext.NodeWithEmptyNameNotAllowed());
			return;
		}
		// contains also returns true when parent is node itself.
		if (node.contains(parent)) {
			// Cannot move a folder inside itself
			return;
		}

		// The removal happens before the clamp because moving within the same folder reduces its
		// child count by one. Example: with three children, moving the first to pos 3 leaves a
		// count of 2, so pos becomes 2 and the node goes last.
		treeModel.removeNodeFromParent(node);
		if (pos >= treeModel.getChildCount(parent)) {
			pos = treeModel.getChildCount(parent);
		}
		treeModel.insertNodeInto(node, parent, pos);
		// Reset selection node
		setSelectionPath(node);
	}

	/**
	 * Suggests the report title plus ".xro" as the file name, asks the server for the export and
	 * writes the returned bytes to the chosen file when the reply arrives.
	 */
	private void exportReport() throws MJDialog.MJDialogForciblyClosed {
		assertCallbackDefined();
		callback.stopEditing();

		if (selectedPath != null && isReportSelected()) {
			final ReportTreeNode node = (ReportTreeNode) selectedPath.getLastPathComponent();

			if (node != null) {

				final String filename = node.toString() + ".xro";
				final File file = callback.getExportFile(filename);
				if (file != null) {

					serverCall.exportReport(node.getElement().getReport(), new MWebServiceCallReceiver() {
						@Override
						public void handleResult(final Object result) {
							MJEventUtil.invokeOnEDT(new Runnable() {
								@Override
								public void run() {
									// A null or unexpected result writes nothing, but the progress
									// bar is still stopped.
									if (result != null && result instanceof ExportresponseType) {
										writeReport((ExportresponseType) result, file);
									}
									progressBar.stopProgressBar();
								}
							});
						}

						@Override
						public void handleException(String id, Exception ex) {
							progressBar.stopProgressBar();
							callback.handleException(id, ex);
						}

						@Override
						public void handleOutOfMemoryError(String id, OutOfMemoryError ofme) {
							progressBar.stopProgressBar();
							callback.handleOutOfMemoryError(id, ofme);
						}
					});
					// The bar is created and shown after the asynchronous call has been started.
					progressBar.createIndeterminateProgressBar(mtext.ExportingReport(node.toString()) + "...");
					progressBar.showProgressBar();
				}
			}
		}
	}

	/**
	 * Any failure, including missing file data, is passed to the callback with the file path.
	 * try-with-resources closes the stream either way.
	 */
	protected void writeReport(ExportresponseType result, File file) {
		try (FileOutputStream os = new FileOutputStream(file)) {
			os.write(result.getXrofile().getFiledata());
		}
		catch (Exception ex) {
			callback.handleException("Unable to write the exported report to file " + file.getAbsolutePath(), ex);
		}
	}

	/**
	 * The target folder is the selected folder, the parent of a selected report, or the root when
	 * nothing is selected. The whole file is read into memory before the server call, and the file
	 * name without its extension becomes the report title.
	 */
	private void importReport() throws MJDialog.MJDialogForciblyClosed {
		assertCallbackDefined();
		callback.stopEditing();

		final ReportTreeNode parent;
		if (selectedPath != null) {
			ReportTreeNode node = (ReportTreeNode) selectedPath.getLastPathComponent();
			if (node.isLeaf()) {
				// import into the folder of the selected report
				parent = (ReportTreeNode) node.getParent();
			}
			else {
				parent = node;
			}
		}
		else {
			parent = (ReportTreeNode) treeModel.getRoot();
		}

		if (parent != null && !parent.isLeaf()) {
			final File file = callback.getImportFile("*.xro");
			if (file != null) {
				final String title = stripExtension(file.getName());
				String label = null;
				final byte[] data;
				try {
					data = getBytesFromFile(file);
				}
				catch (Exception ex) {
					callback.handleException("Error reading file " + file.getAbsolutePath(), ex);
					return;
				}
				// The server receives the target folder as folder titles from below the root down
				// to it.
				String[] path = getPath(parent);

				serverCall.importReport(title, data, path, new MWebServiceCallReceiver() {
					@Override
					public void handleResult(final Object result) {
						MJEventUtil.invokeOnEDT(new Runnable() {
							@Override
							public void run() {
								if (result != null && result instanceof ImportresponseType) {
									final ReportgroupelementType reportgroupelement = ((ImportresponseType) result).getReportgroupelement();
									if (reportgroupelement != null) {
										final ReportTreeNode node = new ReportTreeNode(reportgroupelement, securityManager, mtext);
										node.setCallback(callback);
										// The selection is read again when the reply arrives. If
										// it is still a report in the target folder, the new
										// report goes right after it; otherwise it is appended.
										if (selectedPath != null && ((ReportTreeNode) selectedPath.getLastPathComponent()).isLeaf()
												&& ((ReportTreeNode) selectedPath.getLastPathComponent()).getParent() == parent) {
											ReportTreeNode lastPathComponent = (ReportTreeNode) selectedPath.getLastPathComponent();
											int pos = treeModel.getIndexOfChild(lastPathComponent.getParent(), lastPathComponent);
											treeModel.insertNodeInto(node, parent, pos + 1);
										}
										else {
											treeModel.insertNodeInto(node, parent, parent.getChildCount());
										}
										setSelectionPath(node);
									}
								}
								progressBar.stopProgressBar();
							}
						});
					}

					@Override
					public void handleException(String id, Exception ex) {
						progressBar.stopProgressBar();
						// Import faults from the server carry a message for the user and are shown
						// as plain errors; all other exceptions go to the generic handler.
						if (ex instanceof ImportfaultType) {
							callback.showError(((ImportfaultType) ex).getErrormessage());
						}
						else
							callback.handleException(id, ex);
					}

					@Override
					public void handleOutOfMemoryError(String id, OutOfMemoryError ofme) {
						progressBar.stopProgressBar();
						callback.handleOutOfMemoryError(id, ofme);
					}
				});
				progressBar.createIndeterminateProgressBar(mtext.ImportingReport(file.getName()));
				progressBar.showProgressBar();
			}
		}
	}

	/**
	 * Builds the titles from the node up, inserting each at the front, and stops before the root
	 * because the root has no parent. Example: root > "A" > "B" gives ["A", "B"]; the root itself
	 * or null gives an empty array.
	 */
	public static String[] getPath(ReportTreeNode node) {
		List<String> path = new ArrayList<String>();
		while (node != null && node.getParent() != null) {
			path.add(0, node.toString());
			node = (ReportTreeNode) node.getParent();
		}
		return path.toArray(new String[0]);
	}
	/**
	 * Returns the contents of the file in a byte array.
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		// The array is sized from file.length() before reading, and the stream is closed when the
		// block exits, including on the exceptions thrown below.
		try (InputStream is = new FileInputStream(file)) {

		// Get the size of the file
		long length = file.length();

		// You cannot create an array using a long type.
		// It needs to be an int type.
		// Before converting to an int type, check
		// to ensure that file is not larger than Integer.MAX_VALUE.
		if (length > Integer.MAX_VALUE) {
			throw new IOException("Contents of file " + file.getName() + " is to large");
		}

		// Create the byte array to hold the data
		byte[] bytes = new byte[(int)length];

		// Read in the bytes
		int offset = 0;
		int numRead = 0;
		// read returns -1 at end of stream, which ends the loop early and triggers the
		// incomplete-read check. A zero-length file skips the loop and returns an empty array.
		while (offset < bytes.length && (numRead = is.read(bytes,offset,bytes.length-offset)) >= 0) {
			offset += numRead;
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length) {
			throw new IOException("Could not completely read file " + file.getName());
		}

		// Return bytes; the input stream is closed when the block exits
		return bytes;
		}
	}

	/**
	 * Cuts at the last dot. "sales.v2.xro" becomes "sales.v2", ".xro" becomes an empty string, and
	 * a name without a dot is returned as it is.
	 */
	public static String stripExtension (String fn) {
		if(fn == null) return null;
		int pos = fn.lastIndexOf(".");
		if (pos >= 0) {
			return fn.substring(0, pos);
		}
		return fn;
	} 

	/**
	 * The root is a folder element made up from the list title with the server elements as
	 * children. The callback is still null here, so the tree gets it later through setCallback.
	 */
	private DefaultTreeModel createTreeModel(MCServerReportListData data) {
		ReportgroupelementType element = new ReportgroupelementType();
		element.setTitle(data.getTitle());
		element.setElementtype(ReportgroupelementtypeType.folder);
		element.setReportgroupelement(data.getElements(false));

		final ReportTreeNode root = new ReportTreeNode(element, securityManager, mtext);
		root.setCallback(callback);

		return new DefaultTreeModel(root);
	}

	private void setSelectionPath(TreeNode itemToSelect) {
		// Select new node
		final TreePath path = new TreePath(treeModel.getPathToRoot(itemToSelect));
		treeSelectionModel.setSelectionPath(path);
	}

	/**
	 * The root element itself is not returned, only its children, each carrying its own subtree.
	 */
	public ReportgroupelementstartType getMyReports() {
		final ReportTreeNode root = (ReportTreeNode) treeModel.getRoot();
		return new ReportgroupelementstartType(extractElements(root));
	}

	/**
	 * Writes the current tree order into each node's own element by replacing its child array, so
	 * moves and renames show in the result. The arrays hold the nodes' element objects, as
	 * returned by getElement.
	 */
	private ReportgroupelementType[] extractElements(ReportTreeNode parent) {
		ReportgroupelementType[] elements = new ReportgroupelementType[parent.getChildCount()];
		for (int i = 0; i < parent.getChildCount(); i++) {
			ReportTreeNode child = (ReportTreeNode) parent.getChildAt(i);
			elements[i] = child.getElement();
			elements[i].setReportgroupelement(extractElements(child));
		}
		return elements;
	}

	public Action getMoveToFolderAction() {
		return moveToFolderAction;
	}

	public Action getNewFolderAction() {
		return newFolderAction;
	}

	public Action getRemoveAction() {
		return removeAction;
	}

	public Action getRenameAction() {
		return renameAction;
	}

	public Action getExportAction() {
		return exportAction;
	}

	public Action getImportAction() {
		return importAction;
	}

	public DefaultTreeModel getTreeModel() {
		return treeModel;
	}

	public DefaultTreeSelectionModel getTreeSelectionModel() {
		return treeSelectionModel;
	}

	public OrganizeMyReportsDialogModelCallback getCallback() {
		return callback;
	}

	/**
	 * Also pushes the callback down through every existing node. Nodes created later are given it
	 * explicitly when inserted.
	 */
	public void setCallback(OrganizeMyReportsDialogModelCallback callback) {
		this.callback = callback;
		final ReportTreeNode root = (ReportTreeNode) treeModel.getRoot();
		root.setCallback(callback);
	}

	MIAlertPreferences getAlertPreferences() {
		return alertPreferences;
	}

	/**
	 * Implemented by the dialog view. In the methods that throw MJDialogForciblyClosed, a null
	 * return makes the calling action do nothing.
	 */
	public static interface OrganizeMyReportsDialogModelCallback {

		public void startEditingAtPath(TreePath path);

		public void stopEditing();

		public TreeNode getMoveToFolder(TreeNode node) throws MJDialog.MJDialogForciblyClosed;

		public void showError(String message);

		public void handleException(String id, Exception ex);

		public void handleOutOfMemoryError(String id, OutOfMemoryError ofme);

		public File getExportFile(String name) throws MJDialog.MJDialogForciblyClosed;

		public File getImportFile(String name) throws MJDialog.MJDialogForciblyClosed;

	}

	MText getMtext() {
		return mtext;
	}

	/**
	 * Tree node whose title, display text and child rules all come from its wrapped element. The
	 * element type decides whether the node is a report leaf or a folder.
	 */
	static class ReportTreeNode extends DefaultMutableTreeNode {

		private final ReportgroupelementType element;
		private OrganizeMyReportsDialogModelCallback callback;
		private final MCReports.ReportSecurityManager securityManager;
		private final MText mtext;

		/**
		 * Child nodes are built recursively from the passed element's nested array before the
		 * element is stored through MReportUtil.cloneReportElement.
		 */
		private ReportTreeNode(ReportgroupelementType element, MCReports.ReportSecurityManager securityManager, MText mtext) {
			this.securityManager = securityManager;
			this.mtext = mtext;
			ReportgroupelementType[] elements = element.getReportgroupelement();
			if (elements != null) {
				for (int i = 0; i < elements.length; i++) {
					add(new ReportTreeNode(elements[i], securityManager, mtext));
				}
			}
			this.element = MReportUtil.cloneReportElement(element);
		}

		public ReportgroupelementType getElement() {
			return element;
		}

		public void setCallback(OrganizeMyReportsDialogModelCallback callback) {
			this.callback = callback;
			for (int i = 0; i < getChildCount(); i++) {
				final ReportTreeNode child = (ReportTreeNode) getChildAt(i);
				child.setCallback(callback);
			}
		}

		@Override
		public String toString() {
			return element.getTitle();
		}

		@Override
		public boolean isLeaf() {
			// Decided by type, not by child count, so an empty folder is never a leaf.
			return element.getElementtype() == ReportgroupelementtypeType.report;
		}

		@Override
		public boolean getAllowsChildren() {
			return element.getElementtype() == ReportgroupelementtypeType.folder;
		}

		/**
		 * Exact, case-sensitive match on the title; returns the first match, or null if none.
		 */
		public ReportTreeNode getChildWithTitle(String title) {
			for (int i = 0; i < getChildCount(); i++) {
				final ReportTreeNode child = (ReportTreeNode) getChildAt(i);
				if (child.toString().equals(title)) {
					return child;
				}
			}
			return null;
		}

		/**
		 * Depth-first search that counts the node itself as contained.
		 */
		public boolean contains(ReportTreeNode node) {
			if (this == node) {
				return true;
			}
			for (int i = 0; i < getChildCount(); i++) {
				final ReportTreeNode child = (ReportTreeNode) getChildAt(i);
				if (child.contains(node)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public void setUserObject(Object userObject) {
			if (userObject instanceof String) {
				final String title = (String) userObject;
				final String currentUserObject = toString();
				if (!title.equals(currentUserObject)) {

					//Check that the current user is allowed to rename the report - if the node is a report node
					try {
						if (element.getReport() != null) {
							securityManager.canRename(element.getReport().getReportid());
						}
					}
					catch (SecurityException e) {
						callback.showError(mtext.CannotRenameReport(element.getTitle()));
						return;
					}

					// Unique title?
					final ReportTreeNode parent = (ReportTreeNode) getParent();
					if (parent.getChildWithTitle(title) != null) {
						callback.showError(mtext.NodeWithNameAlreadyExist(title));
						return;
					}

					if (MStringUtil.isStringEmpty(title)) {
						callback.showError(mtext.NodeWithEmptyNameNotAllowed());
						return;
					}

					element.setTitle(title);
				}
			}
		}

	}

}

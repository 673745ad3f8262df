/*
 * Lets the user drag selected dialog entries out of a JTree menu as work-area transport data.
 * createTransferable returns an anonymous Transferable only when the tree has a selection. Each
 * getTransferData call then re-reads that selection, in on-screen row order, into dialog names and
 * dialog states. Names that also appear as a state are dropped, and the rest are offered three
 * ways: one marshalled XML string, one temporary .mdnd file per entry, or the newline-joined
 * dialog titles. The XML uses the same WorkAreaTransportRoot form that
 * MJFavoriteDropTransferHandler unmarshals.
 */
package com.zalralix.client.dnd;

import com.zalralix.client.MClientProperties;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.client.workarea.menutree.MJMenuTreeGUITreeNodes;
import com.zalralix.util.MInternalError;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import jaxb.workarea.DialogName;
import jaxb.workarea.DialogState;
import jaxb.workarea.WorkAreaTransport;
import jaxb.workarea.WorkAreaTransportRoot;

public class MJMenuTreeGUIDragTransferHandler extends TransferHandler {

	/**
	 * Same MIME string as in MJFavoriteDropTransferHandler, so the drop side recognizes this
	 * handler's XML string flavor.
	 */
	private static final DataFlavor mdndFlavor = createMdndDataFlavor();

	private static DataFlavor createMdndDataFlavor() {
		try {
			return new DataFlavor("application/mdnd; charset=utf-8; class=java.lang.String");
		} catch (ClassNotFoundException cnfE) {
			throw new MInternalError(cnfE);
		}
	}

	private final MJWorkAreaFrame workAreaFrame;
	private final String jnlpURL;

	public MJMenuTreeGUIDragTransferHandler(MJWorkAreaFrame workAreaFrame, String jnlpURL) {
		super();
		this.workAreaFrame = workAreaFrame;
		this.jnlpURL = jnlpURL;
	}

	/**
	 * Produces no transferable for a component that is not a JTree or for a tree with no
	 * selection.
	 */
	@Override
	protected Transferable createTransferable(JComponent component) {
		if (component instanceof JTree) {
			final JTree tree = (JTree) component;
			final TreePath[] selectedNodes = tree.getSelectionPaths();
			if (selectedNodes != null && 0 < selectedNodes.length) {
				/*
				 * JAXB WorkAreaTransportRoot
				 * 
				 * WorkAreaTransport or WorkAreaSet List<DialogName> or List<DialogState>
				 * 
				 * DialogName DialogTitle DialogState SearchState or StandardCard or ScreenCard
				 * 
				 * SearchState Sort QueryTableState ResultTableState
				 */
				return new Transferable() {

					public boolean isDataFlavorSupported(DataFlavor flavor) {
						return mdndFlavor.equals(flavor) || DataFlavor.javaFileListFlavor.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
					}

					// Listed in the same order the drop handler tries them: mdnd, file list,
					// string.
					public DataFlavor[] getTransferDataFlavors() {
						return new DataFlavor[] { mdndFlavor, DataFlavor.javaFileListFlavor, DataFlavor.stringFlavor };
					}

					// Nothing is cached: names and states are rebuilt from the tree's selection on
					// each call, so requesting two flavors reads the tree twice.
					@SuppressWarnings("unchecked")
					public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {

						final List<DialogName> dialogNameList = getDialogNames(tree);
						final List<DialogName> dialogNameListClone;
						if (dialogNameList != null) {
							// The copy is taken before duplicate removal and only the string
							// flavor uses it, so plain text lists every selected title, including
							// those sent as states in the other flavors.
							dialogNameListClone = new ArrayList<DialogName>(dialogNameList);
						} else {
							dialogNameListClone = null;
						}

						final List<DialogState> dialogStateList = getDialogStates(tree);

						// Drop the dialog names that are also transferred as a dialog state
						{
							// A name is removed when its getDialogName equals that of any selected
							// state, so an entry found in both lists is sent once, as its state;
							// only the freshly built list from getDialogNames is changed.
							final List<DialogName> removeList = new ArrayList<DialogName>();
							if (dialogNameList != null && !dialogNameList.isEmpty() && dialogStateList != null && !dialogStateList.isEmpty()) {
								for (DialogName dialogName : dialogNameList) {
									final String dialogID = (dialogName != null) ? dialogName.getDialogName() : null;
									if (dialogID != null) {
										for (DialogState dialogState : dialogStateList) {
											final String dialogStateID = (dialogState != null) ? dialogState.getDialogName() : null;
											if (dialogStateID != null && dialogID.equals(dialogStateID)) {
												removeList.add(dialogName);
											}
										}
									}
								}
							}
							if (dialogNameList != null) {
								dialogNameList.removeAll(removeList);
							}
						}

						// Names come first, then states, in one mixed list placed in the fourth
						// WorkAreaTransport constructor slot with the other slots null.
						if (mdndFlavor.equals(flavor)) {
							// Re-arrange
							final List<Object> dialogNameOrDialogStateList = new ArrayList<Object>();
							if (dialogNameList != null && !dialogNameList.isEmpty()) {
								dialogNameOrDialogStateList.addAll(dialogNameList);
							}
							if (dialogStateList != null && !dialogStateList.isEmpty()) {
								dialogNameOrDialogStateList.addAll(dialogStateList);
							}
							// Re-arrange
							if (dialogNameOrDialogStateList != null && !dialogNameOrDialogStateList.isEmpty()) {
								final WorkAreaTransport workAreaTransport = new WorkAreaTransport(null, null, null, dialogNameOrDialogStateList, null, null);
								final ByteArrayOutputStream workAreaTransportByteArrayOutputStream = new ByteArrayOutputStream();
								try {
									final JAXBContext context = JAXBContext.newInstance("jaxb.workarea");
									final Marshaller marshaller = context.createMarshaller();
									marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
									marshaller.marshal(new WorkAreaTransportRoot(workAreaTransport, MClientProperties.getClientRevision()), workAreaTransportByteArrayOutputStream);
								} catch (JAXBException jaxbE) {
									// A marshalling failure, like an empty combined list, yields
									// null rather than an exception.
									return null;
								}
								// Decoded as UTF-8, the charset named in the flavor; the drop side
								// encodes it back with UTF-8 before parsing.
								return new String(workAreaTransportByteArrayOutputStream.toByteArray(), "UTF-8");
							} else {
								return null;
							}
						} else if (DataFlavor.javaFileListFlavor.equals(flavor)) {
							// Re-arrange
							final List<File> fileList = new ArrayList<File>();
							if (dialogNameList != null && !dialogNameList.isEmpty()) {
								for (DialogName dialogName : dialogNameList) {
									// Each dialog name and each dialog state gets its own
									// temporary file holding a one-entry transport. It is named
									// after the title with path separators and '/' replaced by
									// spaces, so "A/B" becomes "A B"; a title shorter than three
									// characters is padded with '_'.
									final File workAreaTransportFile = File.createTempFile(getTempFilePrefix(dialogName.getDialogTitle()), ".mdnd");
									// The file is removed when the JVM exits, so it exists only
									// for the rest of this session.
									workAreaTransportFile.deleteOnExit();
									final FileOutputStream workAreaTransportFileOutputStream = new FileOutputStream(workAreaTransportFile);
									try {
										final JAXBContext context = JAXBContext.newInstance("jaxb.workarea");
										final Marshaller marshaller = context.createMarshaller();
										marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
										final WorkAreaTransport workAreaTransport = new WorkAreaTransport(
												null,
												null,
												null,
												new ArrayList<Object>(Arrays.asList(dialogName)),
												null,
												null);
										marshaller.marshal(new WorkAreaTransportRoot(workAreaTransport, MClientProperties.getClientRevision()), workAreaTransportFileOutputStream);
										workAreaTransportFileOutputStream.flush();
									} catch (JAXBException jaxbE) {
										throw new MInternalError("Unable to marshall work area transport", jaxbE);
									} finally {
										// Closing in finally releases the file handle even when
										// marshalling throws.
										workAreaTransportFileOutputStream.close();
									}
									fileList.add(workAreaTransportFile);
								}
							}
							if (dialogStateList != null && !dialogStateList.isEmpty()) {
								for (DialogState dialogState : dialogStateList) {
									// States are written after names, one file each, so fileList
									// keeps the names-then-states order of the XML form.
									final File workAreaTransportFile = File.createTempFile(getTempFilePrefix(dialogState.getDialogTitle()), ".mdnd");
									workAreaTransportFile.deleteOnExit();
									final FileOutputStream workAreaTransportFileOutputStream = new FileOutputStream(workAreaTransportFile);
									try {
										final JAXBContext context = JAXBContext.newInstance("jaxb.workarea");
										final Marshaller marshaller = context.createMarshaller();
										marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
										final WorkAreaTransport workAreaTransport = new WorkAreaTransport(
												null,
												null,
												null,
												new ArrayList<Object>(Arrays.asList(dialogState)),
												null,
												null);
										marshaller.marshal(new WorkAreaTransportRoot(workAreaTransport, MClientProperties.getClientRevision()), workAreaTransportFileOutputStream);
										workAreaTransportFileOutputStream.flush();
									} catch (JAXBException jaxbE) {
										throw new MInternalError("Unable to marshall work area transport", jaxbE);
									} finally {
										workAreaTransportFileOutputStream.close();
									}
									fileList.add(workAreaTransportFile);
								}
							}
							return fileList;
						} else if (DataFlavor.stringFlavor.equals(flavor)) {
							// Titles are joined with '\n', so a drop on
							// MJFavoriteDropTransferHandler splits them back into one line per
							// title.
							String result = "";
							if (dialogNameListClone != null && !dialogNameListClone.isEmpty()) {
								for (DialogName dialogName : dialogNameListClone) {
									if (result.length() > 0) {
										result = result + '\n' + dialogName.getDialogTitle();
									} else {
										result = dialogName.getDialogTitle();
									}
								}
							}
							// With no names selected the result is an empty string, not null.
							return result;
						} else {
							// Reached only for a flavor outside the three listed by
							// isDataFlavorSupported.
							throw new UnsupportedFlavorException(flavor);
						}
					}

				};
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Collects the DialogName of each selected node of the two dialog node kinds, skipping other
	 * nodes and null names; returns null for a component that is not a JTree or an empty
	 * selection.
	 */
	private List<DialogName> getDialogNames(JComponent component) {
		if (component instanceof JTree) {
			final JTree tree = (JTree) component;
			final TreePath[] selectedNodes = tree.getSelectionPaths();
			if (selectedNodes != null && 0 < selectedNodes.length) {
				final List<DialogName> dialogNameList = new ArrayList<DialogName>();

				tree.getModel();
				// Loop over selected nodes
				for (TreePath treePath : getTreePathsInDisplayOrder(tree, selectedNodes)) {
					final Object node = treePath.getLastPathComponent();
					if (node instanceof MJMenuTreeGUITreeNodes.MCardOrCardTableDialogNode) {
						final DialogName dialogName = ((MJMenuTreeGUITreeNodes.MCardOrCardTableDialogNode) node).getDialogName();
						if (dialogName != null) {
							dialogNameList.add(dialogName);
						}
					} else if (node instanceof MJMenuTreeGUITreeNodes.MParameterDialogNode) {
						final DialogName dialogName = ((MJMenuTreeGUITreeNodes.MParameterDialogNode) node).getDialogName();
						if (dialogName != null) {
							dialogNameList.add(dialogName);
						}
					}
				}
				return dialogNameList;

			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Same walk as getDialogNames but collecting DialogState, so one node can add to both lists.
	 */
	private List<DialogState> getDialogStates(JComponent component) {
		if (component instanceof JTree) {
			final JTree tree = (JTree) component;
			final TreePath[] selectedNodes = tree.getSelectionPaths();
			if (selectedNodes != null && 0 < selectedNodes.length) {
				final List<DialogState> dialogStateList = new ArrayList<DialogState>();

				tree.getModel();
				// Loop over selected nodes
				for (TreePath treePath : getTreePathsInDisplayOrder(tree, selectedNodes)) {
					final Object node = treePath.getLastPathComponent();
					if (node instanceof MJMenuTreeGUITreeNodes.MCardOrCardTableDialogNode) {
						final DialogState dialogState = ((MJMenuTreeGUITreeNodes.MCardOrCardTableDialogNode) node).getDialogState();
						if (dialogState != null) {
							dialogStateList.add(dialogState);
						}
					} else if (node instanceof MJMenuTreeGUITreeNodes.MParameterDialogNode) {
						final DialogState dialogState = ((MJMenuTreeGUITreeNodes.MParameterDialogNode) node).getDialogState();
						if (dialogState != null) {
							dialogStateList.add(dialogState);
						}
					}
				}
				return dialogStateList;

			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * File.createTempFile rejects prefixes shorter than three characters, hence the padding: for
	 * "x", "___".substring(1) is "__", giving "x__".
	 */
	private static String getTempFilePrefix(String title) {
		final String prefix = title.replace(File.separatorChar, ' ').replace('/', ' ');
		return (prefix.length() < 3) ? prefix + "___".substring(prefix.length()) : prefix;
	}

	/**
	 * Sorting by getRowForPath reorders the selection to the order rows appear on screen; a path
	 * with row -1, such as one under a collapsed parent, sorts before all visible rows.
	 */
	private TreePath[] getTreePathsInDisplayOrder(final JTree tree, TreePath[] treePaths) {
		final ArrayList<TreePath> sortedSelectedNodeList = new ArrayList<TreePath>(Arrays.asList(treePaths));
		Collections.sort(sortedSelectedNodeList, new Comparator<TreePath>() {
			public int compare(TreePath path1, TreePath path2) {
				return tree.getRowForPath(path1) - tree.getRowForPath(path2);
			}
		});
		return sortedSelectedNodeList.toArray(new TreePath[sortedSelectedNodeList.size()]);
	}

	/**
	 * Offers COPY only when the selection yields at least one dialog name; otherwise NONE, even if
	 * dialog states are selected.
	 */
	@Override
	public int getSourceActions(JComponent component) {
		if (component instanceof JTree) {
			final List<DialogName> dialogNameList = getDialogNames(component);
			if (dialogNameList != null && !dialogNameList.isEmpty()) {
				return COPY;
			} else {
				return NONE;
			}
		} else {
			return NONE;
		}
	}

}

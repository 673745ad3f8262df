/*
 * Hosts a work area in a Swing frame: a tabbed pane of dialog and report panels, a slide-in dialog
 * library tree, a search field, a main splitter and a debug panel. The constructor wires the menu
 * bar actions and installs listeners that swap the frame's menu bar and title to follow the
 * selected tab, then restores a saved WorkAreaState or falls back to defaults. getWorkAreaState
 * snapshots frame geometry, library tree expansion and selection, dialog tabs and old dialog
 * states into the JAXB types, and setWorkAreaState replays them, reopening every saved dialog
 * through main.openDialogInPanel. saveWorkAreaState hands the snapshot to MWorkArea and skips it
 * when it equals the last successfully saved one; an optional Swing Timer calls it at a fixed
 * interval. The close action and the window-closing listener both try to close all dialogs and
 * reports first, and save and dispose only once the work area reports itself closed.
 */
package com.zalralix.client.workarea;

import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.env.MDialogList;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.workarea.MWorkArea;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MDialogEnvironment;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.MJClientIconFactory;
import com.zalralix.client.MJFrameHandler;
import com.zalralix.client.MJMSLDialog;
import com.zalralix.client.MJMain;
import com.zalralix.client.MJMain.MIOpenDialogFailed;
import com.zalralix.client.MJMain.MJDialogPanel;
import com.zalralix.client.WorkAroundJava17u25;
import com.zalralix.client.dnd.MIWorkAreaTransferHandlerSource;
import com.zalralix.client.dnd.MJWorkAreaCenterDropTransferHandler;
import com.zalralix.client.dnd.MJWorkAreaDragTransferHandler;
import com.zalralix.client.dnd.MJWorkAreaDropTransferHandler;
import com.zalralix.client.dnd.MJWorkAreaTabLeftDropTransferHandler;
import com.zalralix.client.dnd.MJWorkAreaTabRightDropTransferHandler;
import com.zalralix.client.local.MText;
import com.zalralix.client.notification.MCNotificationModel;
import com.zalralix.client.report.MJReportPanel;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.menubar.JCardCardTableAndParameterMenuBar;
import com.zalralix.client.workarea.menutree.MJMenuTreeGUI;
import com.zalralix.client.workarea.settings.MJDimension;
import com.zalralix.client.workarea.settings.MJFrameMaximizationState;
import com.zalralix.client.workarea.settings.MJLocation;
import com.zalralix.client.workarea.settings.MJSplitState;
import com.zalralix.client.workarea.tabs.JWorkAreaLeftOfTab;
import com.zalralix.client.workarea.tabs.JWorkAreaRightOfTab;
import com.zalralix.client.workarea.tabs.JWorkAreaTab;
import com.zalralix.javabeans.debug.JDebugPanel;
import com.zalralix.javabeans.slideinout.JSlideInOut;
import com.zalralix.javabeans.splitpane.JSplitPaneWithMinMaxDividerLocation;
import com.zalralix.javabeans.switcher.JSwitcher;
import com.zalralix.util.JTabbedPaneWithButtons;
import com.zalralix.util.MDesktop;
import com.zalralix.util.MDesktopFactory;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJDisposeActionWindowListener;
import com.zalralix.util.MJFileSaveOpenUtils;
import com.zalralix.util.MJFrameUtil;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJTreeUtils;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MJTree;
import com.zalralix.widgets.StdEditMenu;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.UIResource;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jaxb.workarea.DialogName;
import jaxb.workarea.DialogState;
import jaxb.workarea.DimensionType;
import jaxb.workarea.FilterState;
import jaxb.workarea.FrameMaximizationState;
import jaxb.workarea.FrameState;
import jaxb.workarea.LibraryExpansionState;
import jaxb.workarea.LibraryInnerShelfState;
import jaxb.workarea.LibraryOutermostShelfState;
import jaxb.workarea.LibrarySelectionState;
import jaxb.workarea.LibraryState;
import jaxb.workarea.LocationType;
import jaxb.workarea.PaneState;
import jaxb.workarea.SplitPaneState;
import jaxb.workarea.SplitState;
import jaxb.workarea.TabPaneState;
import jaxb.workarea.TabState;
import jaxb.workarea.TextFieldSelectionState;
import jaxb.workarea.TextFieldState;
import jaxb.workarea.WorkAreaSet;
import jaxb.workarea.WorkAreaState;

/**
 * This frame contains a working area for editing and other things
 */
public class MJWorkAreaFrame extends JWorkAreaFrame implements MJFrameHandler.MIFrame, MJFrameHandler.MIFrameSaveState {
	/**
	 * Tab component class used for every dialog tab created in addDialogPanel; it adds nothing to
	 * JWorkAreaTab except the UIResource marker interface, which Swing uses to tell values
	 * installed by the look and feel from values set by the application.
	 */
	static private class JWorkAreaTabUIResource extends JWorkAreaTab implements UIResource {
		// empty
	}

	/**
	 * Supplies the localized texts, the global data model, the alert preferences, version info and
	 * openDialogInPanel, which every dialog opened in this frame goes through.
	 */
	private final MJMain main;
	/**
	 * Model behind the tabs: it counts dialogs and reports, tracks the closed, closing, removing,
	 * running and dirty flags, keeps old dialog states of closed dialogs and persists the work
	 * area state.
	 */
	private final MWorkArea workArea;
	/**
	 * The state passed to the constructor; it is only assigned here and read nowhere else in this
	 * class.
	 */
	private final WorkAreaState originalWorkAreaState;
	/**
	 * Last state known to be persisted; it starts as the constructor's state, so saving an
	 * unchanged restored state is skipped, and it is replaced only from the success callback in
	 * saveWorkAreaState.
	 */
	private WorkAreaState lastBackupWorkAreaState;

	/**
	 * Dialog library states kept while a search is active, instead of overwriting the dialog states used in ordinary work area saves.
	 * When set, getWorkAreaState() stores these instead of the current tree states.
	 */
	private List<LibraryInnerShelfState> lastSearchBackupDialogLibraryInnerShelfStates;

	/**
	 * The four frame-level actions are created once in the constructor and shared with the menu
	 * bar's file menu, the menu tree GUI and every dialog opened through openDialogInPanel.
	 */
	private final Action exportTabsAction;
	private final Action importTabsAction;
	private final Action closeAllTabsAction;
	private final Action closeWorkAreaFrameAction;

	/**
	 * Root pane that doubles as a transfer handler source, so drag and drop handlers receiving
	 * this root pane can reach the owning frame and the current tabs' WorkAreaSet; its methods
	 * read the outer frame only when they are called.
	 */
	private class MJWorkAreaRootPane extends JRootPane implements MIWorkAreaTransferHandlerSource {
		@Override
		public JComponent getComponent() {
			return this;
		}

		@Override
		public MJWorkAreaFrame getJWorkAreaFrame() {
			return MJWorkAreaFrame.this;
		}

		@Override
		public WorkAreaSet getWorkAreaSet() {
			return MJWorkAreaFrame.this.getWorkAreaSet();
		}
	};

	/**
	 * Replaces the default root pane factory, so getRootPane everywhere in this class returns an
	 * MJWorkAreaRootPane.
	 */
	@Override
	protected JRootPane createRootPane() {
		return new MJWorkAreaRootPane();
	}

	public Action getCloseWorkAreaFrameAction() { return closeWorkAreaFrameAction; }

	public Action getExportTabsAction() { return exportTabsAction; }

	public Action getImportTabsAction() { return importTabsAction; }

	/**
	 * Exports the open dialog tabs: asks for a target name, lets the drag transfer handler produce
	 * the export files, and moves each produced file next to the chosen name with an .mdnd
	 * extension.
	 */
	private class MJExportTabsAction extends MJAbstractAction {
		MJExportTabsAction(final MText mtext) {
			assert mtext != null : "'mtext' must be != null";
			putValue(NAME, mtext.ExportTabs());
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// The whole interaction runs inside the Runnable handed to the workaround helper
			// together with the event source, not directly in actionPerformed.
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
				@Override
				public void run() {
					// The owner of the save dialog depends on what the frame reference resolves
					// to: applet and window references use their root frame, frame and dialog
					// references are used directly, and any other component uses the frame passed
					// alongside it.
					final MJFileSaveOpenUtils.MJFileSaveOpenUtil fileSaveAs = MJDialogUtil.createFrameReference(MJWorkAreaFrame.this).doToRoot(
							new MINonNullComponentReference.MJDoToRoot<MJFileSaveOpenUtils.MJFileSaveOpenUtil>() {
								@Override
								@Nonnull
								public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToApplet(@Nonnull final MINonNullAppletReference appletReference) {
									return MJFileSaveOpenUtils
											.create(appletReference.getRootFrame(), main.getMtext().ExportTabs(), FileDialog.SAVE);
								}

								@Override
								@Nonnull
								public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToWindow(@Nonnull final MINonNullWindowReference windowReference) {
									return MJFileSaveOpenUtils.create(windowReference.getRootFrame(), main.getMtext().ExportTabs(), FileDialog.SAVE);
								}

								@Override
								@Nonnull
								public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToFrame(@Nonnull final MINonNullFrameReference frameReference) {
									return MJFileSaveOpenUtils.create(frameReference, main.getMtext().ExportTabs(), FileDialog.SAVE);
								}

								@Override
								@Nonnull
								public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToDialog(@Nonnull final MINonNullDialogReference dialogReference) {
									return MJFileSaveOpenUtils.create(dialogReference, main.getMtext().ExportTabs(), FileDialog.SAVE);
								}

								@Override
								@Nonnull
								public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToEverythingElse(final Component component,
										@Nonnull final MINonNullFrameReference frame) {
									return MJFileSaveOpenUtils.create(frame, main.getMtext().ExportTabs(), FileDialog.SAVE);
								}
							});
					// Proposes the same default name the drag transfer handler uses for dragged
					// tabs of this root pane.
					fileSaveAs.setFile(MJWorkAreaDragTransferHandler.getDefaultDragFileTitle(getRootPane()));
					try {
						fileSaveAs.setVisibleShowing();
						// A null directory or file is treated as nothing chosen and ends the
						// action without writing anything.
						final String directory = fileSaveAs.getDirectory();
						final String file = fileSaveAs.getFile();
						if (directory != null && file != null) {
							final MJWorkAreaDragTransferHandler jWorkAreaDragTransferHandler =
									new MJWorkAreaDragTransferHandler(main.getGlobalDataModel().getEnvironment().getJNLPURL());
							// The export is created against this frame's root pane; a null
							// transferable, or one without the file-list flavor, means nothing is
							// moved.
							final Transferable transferable = jWorkAreaDragTransferHandler.createTransferableForExport(getRootPane());
							if (transferable != null) {
								if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
									try {
										final Object object = transferable.getTransferData(DataFlavor.javaFileListFlavor);
										if (object instanceof List<?>) {
											final List<?> list = (List<?>) object;
											// Counts the exported files so that only the first one
											// keeps the chosen name and later ones get a number
											// appended before the extension.
											int index = 1;
											for (final Object object2 : list) {
												if (object2 instanceof File) { // should be a file
													final File fromFile = (File) object2;
													// Worked example: choosing "tabs.mdnd" with three
													// files in the list yields tabs.mdnd, tabs2.mdnd and
													// tabs3.mdnd; choosing "tabs" yields the same names,
													// because ".mdnd" is stripped only if present and
													// always appended.
													final String prefix =
															file.endsWith(".mdnd") ? file.substring(0, file.length()
																	- ".mdnd".length()) : file;
													final String postfix = index > 1 ? Integer.toString(index) : "";
													final File toFile = new File(directory, prefix + postfix + ".mdnd");
													// Files.move without options throws
													// FileAlreadyExistsException for an existing target,
													// so the old file is deleted first; if deletion
													// fails or throws SecurityException, the exists
													// check below skips the move for that file.
													if (toFile.exists()) { // Exists already
														try {
															toFile.delete();
														} catch (@SuppressWarnings("unused") final SecurityException e) {
															// ignore
														}
													}
													if (!toFile.exists()) { // doesn't exists (still)
														// An IOException here is caught outside the loop, so
														// the remaining files in the list are not moved
														// after a failed move.
														Files.move(fromFile.toPath(), toFile.toPath()); // try it
													}
													// Only entries that are File objects advance the
													// counter, so non-file entries leave no gap in the
													// numbering.
													index++;
												}
											}
										}
									} catch (final UnsupportedFlavorException e1) {
										// Both flavor and I/O failures are reported through
										// MClientGlobals.caughtException with this frame as the
										// owner rather than rethrown.
										MClientGlobals.caughtException(MJDialogUtil.createFrameReference(MJWorkAreaFrame.this), e1);
									} catch (final IOException e1) {
										MClientGlobals.caughtException(MJDialogUtil.createFrameReference(MJWorkAreaFrame.this), e1);
									}
								}
							}
						}
					} catch (@SuppressWarnings("unused") final MJDialog.MJDialogForciblyClosed e) {
						// do nothing
					}
				}
			});
		}
	}

	/**
	 * Imports an .mdnd file chosen by the user by handing it to a drop transfer handler as if the
	 * file had been dropped, so imports take the same path as drag and drop.
	 */
	private class MJImportTabsAction extends MJAbstractAction {
		MJImportTabsAction(final MText mtext) {
			assert mtext != null : "'mtext' must be != null";
			putValue(NAME, mtext.ImportTabs());
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
				@Override
				public void run() {
					final MJFileSaveOpenUtils.MJFileSaveOpenUtil fileLoadAs = MJDialogUtil.createFrameReference(MJWorkAreaFrame.this).doToRoot(
							new MINonNullComponentReference.MJDoToRoot<MJFileSaveOpenUtils.MJFileSaveOpenUtil>() {
								@Override
								@Nonnull
								public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToApplet(@Nonnull final MINonNullAppletReference appletReference) {
									return MJFileSaveOpenUtils.create(appletReference.getRootFrame(), main.getMtext().ImportTabs(), FileDialog.LOAD);
								}

								@Override
								@Nonnull
								public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToWindow(@Nonnull final MINonNullWindowReference windowReference) {
									return MJFileSaveOpenUtils.create(windowReference.getRootFrame(), main.getMtext().ImportTabs(), FileDialog.LOAD);
								}

								@Override
								@Nonnull
								public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToFrame(@Nonnull final MINonNullFrameReference frameReference) {
									return MJFileSaveOpenUtils.create(frameReference, main.getMtext().ImportTabs(), FileDialog.LOAD);
								}

								@Override
								@Nonnull
								public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToDialog(@Nonnull final MINonNullDialogReference dialogReference) {
									return MJFileSaveOpenUtils.create(dialogReference, main.getMtext().ImportTabs(), FileDialog.LOAD);
								}

								@Override
								@Nonnull
								public MJFileSaveOpenUtils.MJFileSaveOpenUtil doToEverythingElse(final Component component,
										@Nonnull final MINonNullFrameReference frame) {
									return MJFileSaveOpenUtils.create(frame, main.getMtext().ImportTabs(), FileDialog.LOAD);
								}
							});
					// Only names ending in ".mdnd" are offered; a null name is rejected instead of
					// throwing.
					fileLoadAs.setFilenameFilter(new FilenameFilter() {
						@Override
						public boolean accept(final File dir, final String name) {
							return name != null ? name.endsWith(".mdnd") : false;
						}
					});
					fileLoadAs.setFile(MJWorkAreaDragTransferHandler.getDefaultDragFileTitle(getRootPane()));
					try {
						fileLoadAs.setVisibleShowing();
						final String directory = fileLoadAs.getDirectory();
						final String file = fileLoadAs.getFile();
						if (directory != null && file != null) {
							final File f = new File(directory, file);
							// Only an existing, readable regular file is imported; anything else
							// ends the action silently.
							if (f.exists() && f.isFile() && f.canRead()) {
								MJWorkAreaDropTransferHandler jWorkAreaDropTransferHandler = null;
								// Handler choice: with no dialogs and no reports the center
								// handler opens the file into the empty area; otherwise the
								// right-of-tab handler of the last tab appends after it when that
								// tab is a dialog panel, no handler is made when it is a report
								// panel, and the center handler is used when the counts say
								// non-empty but the pane has no tabs.
								if (workArea.getDialogCount() <= 0 && workArea.getReportCount() <= 0) {
									jWorkAreaDropTransferHandler = new MJWorkAreaCenterDropTransferHandler(MJWorkAreaFrame.this, main.getMtext());
								} else {
									final JTabbedPaneWithButtons jTabbedPaneWithButtons = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();
									final int count = jTabbedPaneWithButtons.getTabCount();
									if (count > 0) {
										final Component componentAt = jTabbedPaneWithButtons.getComponentAt(count - 1);
										if (componentAt instanceof MJDialogPanel) {
											jWorkAreaDropTransferHandler = new MJWorkAreaTabRightDropTransferHandler(MJWorkAreaFrame.this,
													jTabbedPaneWithButtons, (MJDialogPanel) componentAt, workArea, main.getMtext());
										} else if (componentAt instanceof MJReportPanel) {
											// no drop handler for reports
										}
									} else {
										jWorkAreaDropTransferHandler = new MJWorkAreaCenterDropTransferHandler(MJWorkAreaFrame.this, main.getMtext());
									}
								}
								if (jWorkAreaDropTransferHandler != null) {
									// The handler receives a Transferable offering only
									// javaFileListFlavor, backed by a fresh one-element list
									// holding the chosen file; any other flavor throws
									// UnsupportedFlavorException as the Transferable contract
									// requires.
									jWorkAreaDropTransferHandler.importData(getRootPane(), new Transferable() {

										@Override
										public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
											if (DataFlavor.javaFileListFlavor.equals(flavor)) {
												return new ArrayList<File>(Arrays.asList(f));
											} else {
												throw new UnsupportedFlavorException(flavor);
											}
										}

										@Override
										public DataFlavor[] getTransferDataFlavors() {
											return new DataFlavor[] { DataFlavor.javaFileListFlavor };
										}

										@Override
										public boolean isDataFlavorSupported(final DataFlavor flavor) {
											return DataFlavor.javaFileListFlavor.equals(flavor);
										}
									});
								}
							}
						}
					} catch (@SuppressWarnings("unused") final MJDialog.MJDialogForciblyClosed e) {
						// do nothing
					}
				}
			});
		}
	}

	/**
	 * Closes every tab; it is enabled while at least one dialog or report is open, e.g. zero
	 * dialogs and one report gives 1 > 0 and enables it.
	 */
	private class MJCloseAllTabsAction extends MJAbstractAction {
		MJCloseAllTabsAction(final MText mtext) {
			assert mtext != null : "'mtext' must be != null";
			putValue(NAME, mtext.CloseAllTabs());
			class DialogAndReportCountPropertyChangeListener implements PropertyChangeListener {
				void updateEnabled() {
					setEnabled(workArea.getDialogCount() + workArea.getReportCount() > 0);
				}

				@Override
				public void propertyChange(
						@SuppressWarnings("unused") final PropertyChangeEvent evt) {
					updateEnabled();
				}
			}
			final DialogAndReportCountPropertyChangeListener propertyChangeListener = new DialogAndReportCountPropertyChangeListener();
			// Sets the initial enabled state directly, because the property listeners only fire on
			// later count changes.
			propertyChangeListener.updateEnabled(); // called the first time
			workArea.addPropertyChangeListener("dialogCount", propertyChangeListener);
			workArea.addPropertyChangeListener("reportCount", propertyChangeListener);
			// The count listeners are removed by a dispose action on the root pane, so they live
			// as long as this frame rather than any single dialog.
			MJDisposeAction.MJDisposeActionUtils.addDisposeAction(getRootPane(), new MJDisposeAction() {
				@Override
				public void disposeAction() {
					workArea.removePropertyChangeListener("reportCount", propertyChangeListener);
					workArea.removePropertyChangeListener("dialogCount", propertyChangeListener);
				}
			});
		}

		@Override
		public void actionPerformed(@SuppressWarnings("unused") final ActionEvent e) {
			// When the work area is already closed the action does nothing.
			if (!workArea.isClosed()) {
				workArea.tryRemovingAllDialogAndReports();
			}
		}
	}

	/**
	 * Per-dialog close-other-tabs action created by createCloseOtherTabsAction; the referenced
	 * MJMSLDialog may still be unset when the action is built, so the count listeners are
	 * registered lazily from isEnabled.
	 */
	private class MJCloseOtherTabsAction extends MJAbstractAction {
		private boolean isEnabledPropertyChangeListenerAdded = false;
		private final AtomicReference<MJMSLDialog> jMSLDialogReference;

		MJCloseOtherTabsAction(final AtomicReference<MJMSLDialog> mslDialogReference, final MText mtext) {
			assert mslDialogReference != null : "'mslDialogReference' must be != null";
			assert mtext != null : "'mtext' must be != null";
			jMSLDialogReference = mslDialogReference;
			putValue(NAME, mtext.CloseOtherTabs());
			putValue(
					ACCELERATOR_KEY,
					KeyStroke.getKeyStroke(KeyEvent.VK_T,
							MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()));
		}

		@Override
		public boolean isEnabled() {
			// Until the reference holds a dialog, isEnabled returns the inherited flag and retries
			// registration on each call; after a successful registration the flag stops further
			// attempts.
			if (!isEnabledPropertyChangeListenerAdded) {
				final MJMSLDialog jDialog = jMSLDialogReference.get();
				if (jDialog != null) {
					class DialogAndReportCountPropertyChangeListener implements PropertyChangeListener {
						void updateEnabled() {
							// Needs more than one open dialog or report: one dialog plus one
							// report gives 2 > 1 and enables it, a single dialog gives 1 and
							// disables it.
							setEnabled(workArea.getDialogCount() + workArea.getReportCount() > 1);
						}

						@Override
						public void propertyChange(
								@SuppressWarnings("unused") final PropertyChangeEvent evt) {
							updateEnabled();
						}
					}
					final DialogAndReportCountPropertyChangeListener propertyChangeListener = new DialogAndReportCountPropertyChangeListener();
					propertyChangeListener.updateEnabled(); // called the first time
					workArea.addPropertyChangeListener("dialogCount", propertyChangeListener);
					workArea.addPropertyChangeListener("reportCount", propertyChangeListener);
					// The cleanup is tied to the referenced dialog, not the frame, so the
					// listeners go away when that dialog is disposed.
					MJDisposeAction.MJDisposeActionUtils.addDisposeAction(jDialog, new MJDisposeAction() {
						@Override
						public void disposeAction() {
							workArea.removePropertyChangeListener("reportCount", propertyChangeListener);
							workArea.removePropertyChangeListener("dialogCount", propertyChangeListener);
						}
					});
					isEnabledPropertyChangeListenerAdded = true; // the listeners are removed again when the dialog is disposed
				}
			}
			return super.isEnabled();
		}

		@Override
		public void actionPerformed(@SuppressWarnings("unused") final ActionEvent e) {
			if (!workArea.isClosed()) {
				final MJMSLDialog mJDialog = jMSLDialogReference.get();
				if (mJDialog != null) {
					final MMSLDialog mDialog = mJDialog.getAPIDialog();
					if (mDialog != null) {
						// Hands the referenced dialog to the work area's removal call; nothing
						// happens when the work area is closed, the reference is empty or the
						// dialog has no API dialog.
						workArea.tryRemovingAllDialogAndReports(mDialog);
					}
				}
			}
		}
	}

	/**
	 * Closes the whole frame; its accelerator is the platform menu shortcut plus W on Mac OS X and
	 * Alt+F4 elsewhere.
	 */
	private class MJCloseWorkAreaFrameAction extends MJAbstractAction {
		MJCloseWorkAreaFrameAction(final MText mtext) {
			assert mtext != null : "'mtext' must be != null";
			putValue(NAME, mtext.CloseMenu());
			putValue(
					ACCELERATOR_KEY,
					MThisPlatform.getThisPlatform().isMacOSX()
							? KeyStroke.getKeyStroke(KeyEvent.VK_W, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet())
							: KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_DOWN_MASK));
			setEnabled(true);
		}

		@Override
		public void actionPerformed(@SuppressWarnings("unused") final ActionEvent e) {
			// Ignored while the frame is not showing.
			if (MJWorkAreaFrame.this.isShowing()) {
				if (!workArea.isClosed()) {
					workArea.tryClosingAllDialogAndReports();
				}
				// isClosed is checked again after the attempt, because closing can leave dialogs
				// open; only a fully closed work area is saved and the frame closed.
				if (workArea.isClosed()) {
					saveWorkAreaState();
					// dispatchEvent delivers WINDOW_CLOSING to this frame's window listeners,
					// including the one installed in the constructor that hides and disposes the
					// frame.
					MJWorkAreaFrame.this.dispatchEvent(new WindowEvent(MJWorkAreaFrame.this, WindowEvent.WINDOW_CLOSING));
				}
			}
		}
	}

	/**
	 * Adds a dialog panel as a tab at preferedIndex, or appends it when the index is -1, then
	 * installs the custom tab component, its drop handlers, context menu and title and icon
	 * listeners; setDialogName and setDialogState call it from their success handlers.
	 */
	public void addDialogPanel(final MJDialogPanel dialogPanel, final String title, final int preferedIndex) {
		if (dialogPanel != null) {
			final JTabbedPaneWithButtons jTabbedPaneWithButtons = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();
			if (preferedIndex != -1) {
				jTabbedPaneWithButtons.add(dialogPanel, preferedIndex);
			} else {
				jTabbedPaneWithButtons.add(dialogPanel);
			}
			dialogPanel.setTabbedPane(jTabbedPaneWithButtons);
			// The index is looked up after insertion because with -1 the tabbed pane chose the
			// position itself.
			final int index = jTabbedPaneWithButtons.indexOfComponent(dialogPanel);

			// Every title gets two trailing spaces; getTabTitle trims them again when the frame
			// title is built.
			jTabbedPaneWithButtons.setTitleAt(index, title + "  ");
			jTabbedPaneWithButtons.setIconAt(index, MJClientIconFactory.getGenericDialogIcon());

			// Setup that needs both the MJMSLDialog and the MMSLDialog of the panel; it waits for
			// either property to change, does nothing until both are non-null, then unregisters
			// itself so the setup runs at most once.
			class AddCloseTabButtonPropertyChangeListener implements PropertyChangeListener {
				public void addCloseTabButton() {
					final MJMSLDialog jDialog = dialogPanel.getJMSLDialog();
					final MMSLDialog mDialog = dialogPanel.getMSLDialog();
					if (jDialog != null && mDialog != null) {
						workArea.addDialog(mDialog);
						final JWorkAreaTab jWorkAreaTab = new JWorkAreaTabUIResource();
						// The tab's close button wraps the dialog's own close action, so closing
						// from the tab behaves like closing the dialog.
						jWorkAreaTab.getCloseTabButton().getCloseTabButtonAction()
								.setWrappedAction(dialogPanel.getJMSLDialog().getCloseDialogAction());

						class CloseTabButtonListener implements MBasicDialog.BlockedListener, MBasicDialog.StartListener,
								MBasicDialog.ClosingDialogListener, MBasicDialog.CloseDialogListener {
							void updateCloseTabButton() {
								// The switcher value is true when the dialog is blocked or closed,
								// or when it is started and not closing; e.g. started and closing
								// but neither blocked nor closed gives false.
								final boolean tabEnabledByClosed = mDialog.isBlocked() || mDialog.isClosed();
								final boolean tabEnabledByStart =
										!tabEnabledByClosed && mDialog.isStarted() && !mDialog.isClosing();
								jWorkAreaTab.getCloseTabButton().setSwitcher(tabEnabledByClosed || tabEnabledByStart);
							}

							@Override
							public void blockedChanged() {
								updateCloseTabButton();
							}

							@Override
							public void startChanged() {
								updateCloseTabButton();
							}

							@Override
							public void closingDialog() {
								updateCloseTabButton();
							}

							@Override
							public void closeDialog() {
								updateCloseTabButton();
								// While the work area is closing everything, the tab is left to
								// that bulk removal; otherwise the tab is found by identity, its
								// dialog state is kept as an old state, the tab component and tab
								// are removed, the dialog leaves the work area and the panel's
								// dispose actions fire.
								if (!workArea.isClosing()) {
									// Only do remove when not removing everyone
									final int count = jTabbedPaneWithButtons.getTabCount();
									for (int i = 0; i < count; i++) {
										if (jTabbedPaneWithButtons.getComponentAt(i) == dialogPanel) {
											// Remember state when closing
											workArea.addOldDialogState(dialogPanel.getDialogState());
											// The tab component is removed before the tab itself,
											// the same order removeDialogPanel uses.
											jTabbedPaneWithButtons.removeTabComponentAt_M(i);
											jTabbedPaneWithButtons.removeTabAt(i);
											workArea.removeDialog(mDialog);
											MJDisposeActionWindowListener.fireDisposeActions(dialogPanel);
											return;
										}
									}
								}
							}
						}

						// One listener object is registered for all four dialog events, since each
						// of them just recomputes the close button state.
						final CloseTabButtonListener closeTabButtonListener = new CloseTabButtonListener();
						mDialog.addBlockedListener(closeTabButtonListener);
						mDialog.addStartedListener(closeTabButtonListener);
						mDialog.addClosingDialogListener(closeTabButtonListener);
						mDialog.addCloseDialogListener(closeTabButtonListener);

						final JWorkAreaLeftOfTab jWorkAreaLeftOfTab = new JWorkAreaLeftOfTab();
						final JWorkAreaRightOfTab jWorkAreaRightOfTab = new JWorkAreaRightOfTab();
						// Each tab consists of a left, a main and a right component, and each part
						// gets its own left or right drop handler so a drop before or after this
						// tab inserts at that side.
						jTabbedPaneWithButtons.setTabComponent_M(dialogPanel, jWorkAreaLeftOfTab, jWorkAreaTab, jWorkAreaRightOfTab);
						// Dragging the tab uses the panel's transfer handler with the panel as its
						// source.
						jWorkAreaTab.getDragTransferHandlerPlaceHolder().setTransferHandler(dialogPanel.getTransferHandler());
						jWorkAreaTab.getDragTransferHandlerSourcePlaceHolder().setTransferHandlerSource(dialogPanel);
						jWorkAreaLeftOfTab.getLeftDropTransferHandlerPlaceHolder().setTransferHandler(
								new MJWorkAreaTabLeftDropTransferHandler(MJWorkAreaFrame.this, jTabbedPaneWithButtons,
										dialogPanel, workArea, main.getMtext()));
						jWorkAreaRightOfTab.getRightDropTransferHandlerPlaceHolder().setTransferHandler(
								new MJWorkAreaTabRightDropTransferHandler(MJWorkAreaFrame.this, jTabbedPaneWithButtons,
										dialogPanel, workArea,
										main.getMtext()));
						jWorkAreaTab.getLeftDropTransferHandlerPlaceHolder().setTransferHandler(
								new MJWorkAreaTabLeftDropTransferHandler(MJWorkAreaFrame.this, jTabbedPaneWithButtons,
										dialogPanel, workArea, main.getMtext()));
						jWorkAreaTab.getRightDropTransferHandlerPlaceHolder().setTransferHandler(
								new MJWorkAreaTabRightDropTransferHandler(MJWorkAreaFrame.this, jTabbedPaneWithButtons,
										dialogPanel, workArea, main.getMtext()));
						// Context menu wiring: the CloseAllTab placeholder wraps the dialog's
						// close action, the close-other placeholder wraps the dialog's own
						// close-other action, and the close-all placeholder wraps the frame-wide
						// closeAllTabsAction.
						jWorkAreaTab.getWorkAreaTabContextMenu().getCloseAllTabMenuItemPlaceHolder()
								.setWrappedAction(dialogPanel.getJMSLDialog().getCloseDialogAction());
						jWorkAreaTab.getWorkAreaTabContextMenu().getCloseOtherTabsMenuItemPlaceHolder()
								.setWrappedAction(dialogPanel.getJMSLDialog().getCloseOtherTabsAction());
						jWorkAreaTab.getWorkAreaTabContextMenu().getCloseAllTabsMenuItemPlaceHolder()
								.setWrappedAction(closeAllTabsAction);
						// Computes the initial close button state, because the dialog listeners
						// only report later changes.
						closeTabButtonListener.updateCloseTabButton();
						// The listener removes itself from both properties after the setup
						// succeeded, so later property changes do not install a second tab
						// component.
						dialogPanel.removePropertyChangeListener("JMSLDialog", this);
						dialogPanel.removePropertyChangeListener("MSLDialog", this);
					}
				}

				@Override
				public void propertyChange(@SuppressWarnings("unused") final PropertyChangeEvent evt) {
					addCloseTabButton();
				}
			}
			final AddCloseTabButtonPropertyChangeListener addCloseTabButtonPropertyChangeListener =
					new AddCloseTabButtonPropertyChangeListener();
			dialogPanel.addPropertyChangeListener("JMSLDialog", addCloseTabButtonPropertyChangeListener);
			dialogPanel.addPropertyChangeListener("MSLDialog", addCloseTabButtonPropertyChangeListener);
			// Direct call covers panels whose dialogs were already set before the listener was
			// registered.
			addCloseTabButtonPropertyChangeListener.addCloseTabButton(); // in case the dialogs are already set

			// The tab index is searched by identity on every update, because indices shift when
			// other tabs are added, removed or moved.
			class DialogPanelTitlePropertyChangeListener implements PropertyChangeListener {
				public void updateTitle() {
					final int count = jTabbedPaneWithButtons.getTabCount();
					for (int i = 0; i < count; i++) {
						if (jTabbedPaneWithButtons.getComponentAt(i) == dialogPanel) {
							jTabbedPaneWithButtons.setTitleAt(i, dialogPanel.getTitle() + "  ");
							break;
						}
					}
				}

				@Override
				public void propertyChange(@SuppressWarnings("unused") final PropertyChangeEvent evt) {
					updateTitle();
				}
			}
			final DialogPanelTitlePropertyChangeListener dialogPanelTitlePropertyChangeListener = new DialogPanelTitlePropertyChangeListener();
			dialogPanel.addPropertyChangeListener("title", dialogPanelTitlePropertyChangeListener);
			// Initial sync, so a title set before the listener existed is shown with the same two
			// trailing spaces.
			dialogPanelTitlePropertyChangeListener.updateTitle(); // do for get latest notification

			// Same identity search as the title listener; the panel's icon replaces the generic
			// dialog icon set above.
			class DialogPanelIconPropertyChangeListener implements PropertyChangeListener {
				public void updateIcon() {
					final int count = jTabbedPaneWithButtons.getTabCount();
					for (int i = 0; i < count; i++) {
						if (jTabbedPaneWithButtons.getComponentAt(i) == dialogPanel) {
							jTabbedPaneWithButtons.setIconAt(i, dialogPanel.getIcon());
							break;
						}
					}
				}

				@Override
				public void propertyChange(@SuppressWarnings("unused") final PropertyChangeEvent evt) {
					updateIcon();
				}
			}
			final DialogPanelIconPropertyChangeListener dialogPanelPropertyChangeListener = new DialogPanelIconPropertyChangeListener();
			dialogPanel.addPropertyChangeListener("icon", dialogPanelPropertyChangeListener);
			dialogPanelPropertyChangeListener.updateIcon(); // do for get latest notification

			// Revalidates and repaints the whole frame after the tab and its components were
			// added.
			MJGuiUtils.validateAndPaintAllComponents(MJWorkAreaFrame.this);
		}
	}

	/**
	 * Closes or abandons the panel's dialog, removes it from the work area, removes its tab if
	 * present, and optionally clears the dialog cache by dialog name; the open-failure handlers
	 * call it with doClearDialogCache true.
	 */
	public void removeDialogPanel(final MJDialogPanel dialogPanel, final boolean doClearDialogCache) {
		if (dialogPanel != null) {
			final MMSLDialog dialog = dialogPanel.getMSLDialog();
			final MGlobalDataModel globalDataModel = main.getGlobalDataModel();
			if (dialog != null) {
				// A started dialog is closed through its close action with errors reported, not
				// thrown; a dialog that never started is marked as failed to prestart and the
				// global model closes it as a prestarted dialog.
				if (dialog.isStarted()) {
					try {
						dialog.getCloseAction().execute();
					} catch (final NotLoggedInException e) {
						MClientGlobals.caughtException(e);
					} catch (final MExternalError e) {
						MClientGlobals.caughtException(e);
					}
				} else {
					dialog.preStartFailed();
					// try close prestarted dialog anyhow
					globalDataModel.closePrestartedDialog(dialog);
				}
				workArea.removeDialog(dialog);

			}
			final JTabbedPaneWithButtons jTabbedPaneWithButtons = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();

			final int componentIndex = jTabbedPaneWithButtons.indexOfComponent(dialogPanel);
			// The panel may not be in the tabbed pane, for example when opening failed before a
			// success handler added it; then only the dialog cleanup above happens.
			if (componentIndex != -1) {
				jTabbedPaneWithButtons.removeTabComponentAt_M(componentIndex);
				jTabbedPaneWithButtons.removeTabAt(componentIndex);
				MJDisposeActionWindowListener.fireDisposeActions(dialogPanel);
				MJGuiUtils.validateAndPaintAllComponents(MJWorkAreaFrame.this);
			}
			// The cache is cleared only for a known dialog and only when requested, keyed by the
			// dialog name.
			if (dialog != null && doClearDialogCache) {
				globalDataModel.getAppcall().clearCache(dialog.getDialogName(), true);
			}
		}
	}

	/**
	 * Selects the tab holding exactly this component; a null or absent component leaves the
	 * selection unchanged.
	 */
	private void selectComponent(final Component component) {
		if (component != null) {
			final JTabbedPaneWithButtons jTabbedPaneWithButtons = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();
			final int count = jTabbedPaneWithButtons.getTabCount();
			if (count > 0) {
				for (int index = 0; index < count; index++) {
					if (jTabbedPaneWithButtons.getComponentAt(index) == component) {
						jTabbedPaneWithButtons.setSelectedIndex(index);
						return;
					}
				}
			}
		}
	}

	public void selectDialogPanel(final MJDialogPanel dialogPanel) {
		selectComponent(dialogPanel);
	}

	/**
	 * Selects the first tab whose dialog name equals the argument exactly (String.equals,
	 * case-sensitive); report tabs and panels without a dialog are skipped.
	 */
	public void selectDialogPanel(final String dialogName) {
		if (dialogName != null) {
			final JTabbedPaneWithButtons jTabbedPaneWithButtons = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();
			final int count = jTabbedPaneWithButtons.getTabCount();
			if (count > 0) {
				for (int index = 0; index < count; index++) {
					final Component component = jTabbedPaneWithButtons.getComponentAt(index);
					if (component instanceof MJDialogPanel) {
						final MMSLDialog mDialog = ((MJDialogPanel) component).getMSLDialog();
						if (mDialog != null && dialogName.equals(mDialog.getDialogName())) {
							jTabbedPaneWithButtons.setSelectedIndex(index);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Report panels are appended with no custom tab component, drop handlers or title and icon
	 * listeners, unlike dialog panels.
	 */
	public void addReportPanel(final MJReportPanel reportPanel) {
		if (reportPanel != null) {
			final JTabbedPane jTabbedPane = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();
			jTabbedPane.add(reportPanel);
		}
	}

	public void selectReportPanel(final MJReportPanel reportPanel) {
		selectComponent(reportPanel);
	}

	public void selectReportPanel(final String reportName) {
		if (reportName != null) {
			final JTabbedPaneWithButtons jTabbedPaneWithButtons = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();
			final int count = jTabbedPaneWithButtons.getTabCount();
			if (count > 0) {
				for (int index = 0; index < count; index++) {
					final Component component = jTabbedPaneWithButtons.getComponentAt(index);
					if (component instanceof MJReportPanel) {
						final MJReportPanel jReportPanel = (MJReportPanel) component;
					}
				}
			}
		}
	}

	/**
	 * Decides whether an import may go ahead: null or empty gives false; a single state or no open
	 * dialogs gives true; several states with open dialogs ask yes/no/cancel, where no gives true
	 * with tabs kept, yes removes all tabs and gives true only if the work area is closed
	 * afterwards, and cancel or a forcibly closed alert gives false.
	 */
	public boolean doBeforeImport(final List<jaxb.workarea.DialogState> dialogStates) {
		if (dialogStates != null && !dialogStates.isEmpty()) {
			// Are there tabs/etc that needs to be closed before opening
			// the new dialogs?
			// Is the workarea empty?
			if (dialogStates.size() > 1) {
				// Only the dialog count is consulted here; open reports alone do not trigger the
				// question.
				if (workArea.getDialogCount() > 0) {
					// Workarea isn't empty. Dialogs, etc. must be closed before
					// continuing. That can't be done automatically, because the
					// user might want to abort (and cancel), so the user is asked.
					final MJAlerts alerts = new MJAlerts(main.getAlertPreferences(),
							MJDialogUtil.createFrameReference(this));
					try {
						final int response = alerts.askUserYesNoCancel(main.getMtext().CloseAllTabsAlert());
						switch (response) {
						// Any answer other than NO or YES falls through to the CANCEL branch and
						// aborts the import.
						default:
						case MJAlerts.CANCEL: // cancel
							return false; // User says no. Don't continue!
						case MJAlerts.NO: // no
							return true; // User wants to continue without closing
						case MJAlerts.YES: // yes
							// User wants to close all tabs before continuing
							if (!workArea.isClosed()) {
								workArea.tryRemovingAllDialogAndReports();
								return workArea.isClosed();
							} else {
								return true; // Nothing to close
							}
						}
					} catch (@SuppressWarnings("unused") final MJDialog.MJDialogForciblyClosed e) {
						return false;
					}
				} else {
					return true; // No need to close anything
				}
			} else {
				return true; // No need to close anything
			}
		} else {
			return false; // Nothing to open
		}
	}

	/**
	 * Returns false when there is no work area instead of throwing.
	 */
	public boolean isImportEnabled() {
		return workArea != null ? workArea.isImportEnabled() : false;
	}

	/**
	 * Returns the first tab state whose dialog state carries exactly this name; null tab states
	 * and tabs without dialog state are skipped.
	 */
	private DialogState getDialogStateFromTabStates(final List<TabState> tabStates, final String dialogName) {
		if (dialogName != null && tabStates != null && !tabStates.isEmpty()) {
			for (final TabState tabState : tabStates) {
				if (tabState != null) {
					final DialogState dialogStatePart = tabState.getDialogState();
					if (dialogStatePart != null) {
						if (dialogName.equals(dialogStatePart.getDialogName())) {
							return dialogStatePart;
						}
					}
				}
			}
		}
		return null;
	}

	private DialogState getDialogState(final TabPaneState tabPaneState, final String dialogName) {
		if (dialogName != null && tabPaneState != null) {
			return getDialogStateFromTabStates(tabPaneState.getTabState(), dialogName);
		}
		return null;
	}

	/**
	 * Searches the first pane and then the second, depth first through nested split panes; the
	 * first match wins.
	 */
	private DialogState getDialogState(final SplitPaneState splitPaneState, final String dialogName) {
		if (dialogName != null && splitPaneState != null) {
			DialogState dialogState =
					getDialogStateFromPaneState(splitPaneState.getPaneState1(), dialogName);
			if (dialogState != null) {
				return dialogState;
			}
			dialogState =
					getDialogStateFromPaneState(splitPaneState.getPaneState2(), dialogName);
			if (dialogState != null) {
				return dialogState;
			}
		}
		return null;
	}

	/**
	 * Dispatches on the pane subtype; a null pane or any other subtype yields null.
	 */
	private DialogState getDialogStateFromPaneState(final PaneState paneState, final String dialogName) {
		if (dialogName != null) {
			if (paneState instanceof TabPaneState) {
				return getDialogState((TabPaneState) paneState, dialogName);
			}
			if (paneState instanceof SplitPaneState) {
				return getDialogState((SplitPaneState) paneState, dialogName);
			}
		}
		return null;
	}

	private DialogState getDialogStateFromOldDialogStates(final List<DialogState> oldDialogStates, final String dialogName) {
		if (oldDialogStates != null && !oldDialogStates.isEmpty()) {
			if (dialogName != null) {
				for (final DialogState oldDialogState : oldDialogStates) {
					if (oldDialogState != null) {
						if (dialogName.equals(oldDialogState.getDialogName())) {
							return oldDialogState;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Looks through the open-tab pane tree first and only then through old states of closed
	 * dialogs, so an open dialog's state wins over an older one with the same name.
	 */
	private DialogState getDialogState(final WorkAreaState workAreaState, final String dialogName) {
		if (dialogName != null) {
			DialogState dialogState = null;
			dialogState = getDialogStateFromPaneState(workAreaState.getPaneState(), dialogName);
			if (dialogState == null) {
				dialogState = getDialogStateFromOldDialogStates(workAreaState.getOldDialogStates(), dialogName);
			}
			return dialogState;
		}
		return null;
	}

	/**
	 * Builds a fresh snapshot through getWorkAreaState on each call, so the answer reflects the
	 * current tabs and the work area's current old dialog states.
	 */
	public DialogState getDialogState(final String dialogName) {
		if (dialogName != null) {
			return getDialogState(getWorkAreaState(), dialogName);
		}
		return null;
	}

	/**
	 * Collects the dialog states of dialog tabs in tab order for drag and drop; report tabs are
	 * skipped, no tabs give null, and only report tabs give a set with an empty list.
	 */
	public WorkAreaSet getWorkAreaSet() {
		final JTabbedPane jTabbedPane = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();
		final int count = jTabbedPane.getTabCount();
		if (count > 0) {
			final List<DialogState> dialogStates = new ArrayList<DialogState>();
			for (int index = 0; index < count; index++) {
				final Component component = jTabbedPane.getComponentAt(index);
				if (component instanceof MJDialogPanel) {
					dialogStates.add((((MJDialogPanel) component).getDialogState()));
				}
			}
			return new WorkAreaSet(dialogStates);
		} else {
			return null;
		}
	}

	/**
	 * Saves with backup set to true.
	 */
	public void saveWorkAreaState() {
		saveWorkAreaState(true);
	}

	/**
	 * Skips saving when the snapshot equals lastBackupWorkAreaState; that field only moves when
	 * the work area runs the success callback, so after a failed save the same state is attempted
	 * again next time.
	 */
	public void saveWorkAreaState(final boolean backup) {
		final WorkAreaState currentWorkAreaState = getWorkAreaState();
		if (currentWorkAreaState != null && !currentWorkAreaState.equals(lastBackupWorkAreaState)) {
			try {
				workArea.saveWorkAreaState(currentWorkAreaState, backup, new Runnable() {
					@Override
					public void run() {
						lastBackupWorkAreaState = currentWorkAreaState;
					}
				}, null, null);
			} catch (final NotLoggedInException e) {
				MClientGlobals.caughtException(e);
			} catch (final MExternalError e) {
				MClientGlobals.caughtException(e);
			}
		}
	}

	/**
	 * Swing Timer listeners run on the event dispatch thread, so each tick builds the state
	 * snapshot from live Swing components there.
	 */
	private final ActionListener workAreaSaverAction = new ActionListener() {
		@Override
		public void actionPerformed(@SuppressWarnings("unused") final ActionEvent e) {
			backupWorkAreaState();
		}
	};

	/**
	 * Saves only while the frame shows and the work area runs; once the frame no longer shows,
	 * each tick stops the timer instead.
	 */
	private void backupWorkAreaState() {
		if (isShowing()) { // still open?
			if (workArea.isRunning()) {
				saveWorkAreaState();
			}
		} else {
			// The workarea frame might close before the workarea itself,
			// so stop the backup timer once the frame is no longer showing
			if (workAreaSaverTimer != null) {
				if (workAreaSaverTimer.isRunning()) {
					workAreaSaverTimer.stop();
				}
			}
		}
	}

	/**
	 * Null when periodic backup is disabled in the ini settings; assigned once in the constructor.
	 */
	private final Timer workAreaSaverTimer;

	/**
	 * Restores the search field text (empty when none was stored) and applies any saved selection
	 * range on the first focus gain through a one-shot listener that removes itself; then restores
	 * the library state stored with the filter.
	 */
	private void setFilterState(final FilterState filterState) {
		if (filterState != null) {
			final TextFieldState textFieldState = filterState.getFilter();
			if (textFieldState != null) {
				final JTextField workAreaSearchField = getWorkAreaSearchField();
				if (workAreaSearchField != null) {
					final String text = textFieldState.getText();
					getWorkAreaSearchField().setText(text != null ? text : ""); // Clear if nothing is stored...
					final TextFieldSelectionState textFieldSelectionState = textFieldState.getTextFieldSelectionState();
					if (textFieldSelectionState != null) {
						workAreaSearchField.addFocusListener(new FocusListener() {
							@Override
							public void focusGained(@SuppressWarnings("unused") final FocusEvent e) {
								workAreaSearchField.select(textFieldSelectionState.getSelectionStart(),
										textFieldSelectionState.getSelectionEnd());
								workAreaSearchField.removeFocusListener(this);
							}

							@Override
							public void focusLost(@SuppressWarnings("unused") final FocusEvent e) {
								// do nothing
							}
						});
					}
				}
			}
			final LibraryState libraryState = filterState.getLibraryState();
			if (libraryState != null) {
				setLibraryState(libraryState);
			}
		}
	}

	/**
	 * Restores location and size when present and the maximization state even when it is null,
	 * then moves the frame inside the available screen bounds in case the stored coordinates fall
	 * outside them.
	 */
	private void setFrameState(final FrameState frameState) {
		if (frameState != null) {
			final LocationType locationType = frameState.getLocation();
			if (locationType != null) {
				setLocation(MJLocation.toPoint(locationType));
			}
			final DimensionType dimensionType = frameState.getSize();
			if (dimensionType != null) {
				setSize(MJDimension.toDimension(dimensionType));
			}
			final FrameMaximizationState frameMaximizationState = frameState.getState();
			MJFrameMaximizationState.setFrameMaximizationState(this, frameMaximizationState);
			MJWindowUtil.placeFrameInsideAvailableScreenBounds(this);
		}
	}

	/**
	 * The divider restore, including a null split state, is left to MJSplitState.
	 */
	private void setLibrarySplitState(final SplitState splitState) {
		final JSplitPaneWithMinMaxDividerLocation jSplitPaneWithMinMaxDividerLocation = getWorkAreaMainSplitter();
		MJSplitState.setSplitState(jSplitPaneWithMinMaxDividerLocation, splitState);
	}

	/**
	 * Walks the saved shelf tree along the tree path, matching each path element's toString
	 * case-insensitively against shelf names; e.g. path [root, "Sales", "Orders"] finds "Sales" at
	 * level 1, recurses into its nested list at level 2 and returns the "Orders" state. A missing
	 * name, an empty nested list or a level outside 1 to pathCount-1 yields null, so a root-only
	 * path never matches.
	 */
	private static LibraryInnerShelfState getLibraryInnerShelfState(final TreePath path, final List<LibraryInnerShelfState> libraryInnerShelfStates,
			final int level) {
		if (path != null && path.getPathCount() > 0 && level > 0 && level < path.getPathCount() && libraryInnerShelfStates != null && !libraryInnerShelfStates.isEmpty()) {
			// Find current state for the current level
			final Object currentPathElement = path.getPathComponent(level);
			if (currentPathElement != null) {
				// Level equal to the last index means the path element being matched is the one
				// the caller asked for.
				final boolean isLastItem = level >= path.getPathCount() - 1;
				for (final LibraryInnerShelfState libraryInnerShelfState : libraryInnerShelfStates) {
					if (libraryInnerShelfState != null) {
						final String currentName = currentPathElement.toString();
						final String libraryInnerName = libraryInnerShelfState.getName();
						if (currentName != null && libraryInnerName != null && currentName.equalsIgnoreCase(libraryInnerName)) {
							// Names match. This is the path element that we're looking at.
							if (isLastItem) {
								// Last item in path. This is it.
								return libraryInnerShelfState;
							} else {
								// There more levels in the path, so there might be nested libraryInnerShelfStates...
								final List<LibraryInnerShelfState> nestedLibraryInnerShelfStates = libraryInnerShelfState.getLibraryInnerShelfState();
								if (nestedLibraryInnerShelfStates == null || nestedLibraryInnerShelfStates.isEmpty()) {
									return null; // There aren't any!
								}
								return getLibraryInnerShelfState(path, nestedLibraryInnerShelfStates, level + 1);
							}
						}
					}
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Starts at level 1, so the root element is never matched against a shelf name.
	 */
	private static LibraryInnerShelfState getLibraryInnerShelfState(final TreePath path, final List<LibraryInnerShelfState> libraryInnerShelfStates) {
		return getLibraryInnerShelfState(path, libraryInnerShelfStates, 1);
	}

	/**
	 * Restores tree expansion and selection in two passes: the first collapses and deselects every
	 * non-root path, the second expands, collapses or selects each path that has a saved state. A
	 * null tree or null or empty list leaves the tree as it is.
	 */
	public static void setLibraryInnerShelfStates(final JTree jtree, final List<LibraryInnerShelfState> libraryInnerShelfStates) {
		if (jtree != null && libraryInnerShelfStates != null && !libraryInnerShelfStates.isEmpty()) {
			final TreeModel model = jtree.getModel();
			final TreeSelectionModel selectionModel = jtree.getSelectionModel();
			final Object root = model.getRoot(); // could be null
			MJTreeUtils.doToPath(jtree, new MJTreeUtils.MJDoToPath() {
				@Override
				public void doToPath(final TreePath path) {
					if (path.getLastPathComponent() != root) { // skip root path
						jtree.collapsePath(path);
						jtree.removeSelectionPath(path);
					}
				}
			});
			MJTreeUtils.doToPath(jtree, new MJTreeUtils.MJDoToPath() {
				@Override
				public void doToPath(final TreePath path) {
					if (path.getLastPathComponent() != root) { // skip root path
						final LibraryInnerShelfState libraryInnerShelfState = getLibraryInnerShelfState(path, libraryInnerShelfStates);
						if (libraryInnerShelfState != null) {
							final LibraryExpansionState expansionState = libraryInnerShelfState.getExpansionState();
							// COLLAPSED collapses the path; both expanded variants expand it; a
							// path with no expansion value stays as the first pass left it,
							// collapsed.
							if (LibraryExpansionState.COLLAPSED.equals(expansionState)) {
								jtree.collapsePath(path);
							}
							// INVISIBLY_EXPANDED paths are treated as if being VISIBLY_EXPANDED
							else if (LibraryExpansionState.INVISIBLY_EXPANDED.equals(expansionState)) {
								jtree.expandPath(path);
							} else if (LibraryExpansionState.VISIBLY_EXPANDED.equals(expansionState)) {
								jtree.expandPath(path);
							}
							final LibrarySelectionState librarySelectionState = libraryInnerShelfState.getSelected();
							if (librarySelectionState != null) {
								// Only IS_SELECTED acts, because the first pass already deselected
								// every path.
								if (LibrarySelectionState.IS_SELECTED.equals(librarySelectionState)) {
									jtree.addSelectionPath(path);
								} else if (LibrarySelectionState.NOT_SELECTED.equals(librarySelectionState)) {
									// Skip: Already done above
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * COLLAPSED hides the slide-in without animation; any other value, null included, shows it;
	 * then the inner shelf states are applied to the tree.
	 */
	private static void setLibraryOutermostShelfStates(final JSlideInOut jSlideInOut, final JTree jTree,
			final LibraryOutermostShelfState libraryOutermostShelfState) {
		if (jSlideInOut != null && jTree != null && libraryOutermostShelfState != null) {
			if (LibraryExpansionState.COLLAPSED.equals(libraryOutermostShelfState.getLibraryExpansionState())) {
				jSlideInOut.setNonAnimatedVisible(false);
			} else {
				if (LibraryExpansionState.VISIBLY_EXPANDED.equals(libraryOutermostShelfState.getLibraryExpansionState())) {
					jSlideInOut.setNonAnimatedVisible(true);
				} else {
					// INVISIBLY_EXPANDED is treated as if being VISIBLY_EXPANDED
					jSlideInOut.setNonAnimatedVisible(true);
				}
			}
			setLibraryInnerShelfStates(jTree, libraryOutermostShelfState.getLibraryInnerShelfState());
		}
	}

	/**
	 * The tree is the first JTree found inside the dialog menu slide-in; if none is found the
	 * state is ignored by the null check in setLibraryOutermostShelfStates.
	 */
	private void setDialogLibraryState(final LibraryOutermostShelfState dialogLibraryState) {
		if (dialogLibraryState != null) {
			setLibraryOutermostShelfStates(
					getWorkAreaDialogMenuTreeAreaSlideInOut(),
					(JTree) MJComponentUtil.getComponentOfClass(JTree.class, getWorkAreaDialogMenuTreeAreaSlideInOut()),
					dialogLibraryState);
		}
	}

	private void setLibraryState(final LibraryState libraryState) {
		if (libraryState != null) {
			setDialogLibraryState(libraryState.getDialogLibraryState());
		}
	}

	/**
	 * Uses the user's dialog cache preference for the first attempt.
	 */
	public void setDialogName(final jaxb.workarea.DialogName dialogName, final int preferedIndex) {
		setDialogName(dialogName, preferedIndex, main.getGlobalDataModel().getPreferences().getUseDialogCache());
	}

	private void setDialogName(final jaxb.workarea.DialogName dialogName, final int preferedIndex, final boolean useDialogSpecAndLayoutCache) {
		// Opens the dialog in a new panel; if that fails while the cache is used, it is retried without the cache.
		if (dialogName != null) {
			final MJDialogPanel dialogPanel = new MJDialogPanel(main.getMtext());
			try {
				// The success handler adds the dialog to the work area and puts the panel in a tab
				// titled with the dialog title; the failure handler removes the panel and, when
				// the cache was used, retries once without it and returns true, while a failure
				// without cache returns false, so there are at most two attempts.
				main.openDialogInPanel(
						MJWorkAreaFrame.this,
						dialogPanel,
						dialogName.getDialogName(),
						"",
						null,
						closeWorkAreaFrameAction,
						exportTabsAction,
						importTabsAction,
						null,
						true,
						true,
						new Runnable() { // successHandler
							@Override
							public void run() {
								final MMSLDialog mDialog = dialogPanel.getMSLDialog();
								workArea.addDialog(mDialog);
								MJWorkAreaFrame.this.addDialogPanel(dialogPanel, mDialog.getDialogTitle(), preferedIndex);
							}
						},
						null,
						new MIOpenDialogFailed() {
							@Override
							public boolean run() {
								MJWorkAreaFrame.this.removeDialogPanel(dialogPanel, true);
								if (useDialogSpecAndLayoutCache) {
									setDialogName(dialogName, preferedIndex, false);
									return true;
								} else {
									return false;
								}
							}
						},
						useDialogSpecAndLayoutCache);
			} catch (final NotLoggedInException e) {
				MClientGlobals.caughtException(e);
			} catch (final MExternalError e) {
				MClientGlobals.caughtException(e);
			}
		}
	}

	/**
	 * Uses the user's dialog cache preference for the first attempt.
	 */
	public boolean setDialogState(final DialogState dialogState, final int preferedIndex) {
		return setDialogState(dialogState, preferedIndex, main.getGlobalDataModel().getPreferences().getUseDialogCache());
	}

	public boolean setDialogState(final DialogState dialogState, final int preferedIndex, final boolean useDialogSpecAndLayoutCache) {
		// AtomicBoolean lets the anonymous handlers set the result; it is read right after
		// openDialogInPanel returns, so it reflects only callbacks that ran before that.
		final AtomicBoolean result = new AtomicBoolean(false);
		if (dialogState != null) {
			final MJDialogPanel dialogPanel = new MJDialogPanel(main.getMtext());
			try {
				// Opens the saved dialog with its kernel key; the success handler restores the
				// saved dialog state into the panel before adding it to the work area and a tab,
				// and the second Runnable marks the result true.
				main.openDialogInPanel(
						MJWorkAreaFrame.this,
						dialogPanel,
						dialogState.getDialogName(),
						"",
						dialogState.getKernelKey(),
						closeWorkAreaFrameAction,
						exportTabsAction,
						importTabsAction,
						null,
						useDialogSpecAndLayoutCache,
						false,
						new Runnable() { // successHandler
							@Override
							public void run() {
								dialogPanel.setDialogState(dialogState);
								final MMSLDialog mDialog = dialogPanel.getMSLDialog();
								workArea.addDialog(mDialog);
								MJWorkAreaFrame.this.addDialogPanel(dialogPanel, mDialog.getDialogTitle(), preferedIndex);
							}
						},
						new Runnable() {
							@Override
							public void run() {
								result.set(true);
							}
						},
						new MIOpenDialogFailed() {
							@Override
							public boolean run() {
								// On failure the panel is removed; with the cache in use, a second
								// attempt without cache is made and its result becomes this call's
								// result, e.g. a cached open that fails and an uncached one that
								// succeeds give true.
								MJWorkAreaFrame.this.removeDialogPanel(dialogPanel, true);
								if (useDialogSpecAndLayoutCache) {
									result.set(setDialogState(dialogState, preferedIndex, false));
									return true;
								} else {
									return false;
								}
							}
						},
						useDialogSpecAndLayoutCache);
			} catch (final NotLoggedInException e) {
				MClientGlobals.caughtException(e);
			} catch (final MExternalError e) {
				MClientGlobals.caughtException(e);
			}
		}
		return result.get();
	}

	/**
	 * Saved tabs are reopened appended at the end (index -1), so their order follows the saved
	 * list.
	 */
	private void setTabState(final TabState tabState) {
		if (tabState != null) {
			setDialogState(tabState.getDialogState(), -1);
		}
	}

	private void setTabStates(final List<TabState> tabStates) {
		if (tabStates != null && !tabStates.isEmpty()) {
			for (final TabState tabState : tabStates) {
				setTabState(tabState);
			}
		}
	}

	/**
	 * With saved tabs the non-empty panel is shown and each dialog reopened; the saved selection
	 * is applied only if it lies within the tabs actually opened, e.g. three saved tabs with index
	 * 2 selected but only two reopened gives 2 < 2 false and the selection is left alone.
	 */
	private void setTabPaneState(final TabPaneState tabPaneState) {
		if (tabPaneState != null) {
			// Is the tab empty or not
			final List<TabState> tabStates = tabPaneState.getTabState();
			final int size = tabStates != null ? tabStates.size() : 0;
			if (size > 0) {
				getWorkAreaTabAreaSwitcher().setSwitcher(false);
				setTabStates(tabStates);
				final Integer tabStateSelected = tabPaneState.getTabStateSelected();
				if (tabStateSelected != null && tabStateSelected != -1
						&& tabStateSelected < getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane().getTabCount()) {
					getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane().setSelectedIndex(tabStateSelected);
				}
			} else {
				getWorkAreaTabAreaSwitcher().setSwitcher(true);
			}
		} else {
			getWorkAreaTabAreaSwitcher().setSwitcher(true);
		}
	}

	/**
	 * Both sides are replayed in order; setTabPaneState always targets the single non-empty tabbed
	 * pane, so tabs of both panes end up in it.
	 */
	private void setSplitPaneState(final SplitPaneState splitPaneState) {
		if (splitPaneState != null) {
			setPaneState(splitPaneState.getPaneState1());
			setPaneState(splitPaneState.getPaneState2());
		}
	}

	private void setPaneState(final PaneState paneState) {
		if (paneState != null) {
			if (paneState instanceof TabPaneState) {
				setTabPaneState((TabPaneState) paneState);
			}
			if (paneState instanceof SplitPaneState) {
				setSplitPaneState((SplitPaneState) paneState);
			}
		} else {
			// A missing pane state shows the empty work panel.
			getWorkAreaTabAreaSwitcher().setSwitcher(true);
		}
	}

	/**
	 * Old states are handed to the work area so closed dialogs can later be found by name through
	 * getDialogState.
	 */
	private void setOldDialogStates(final List<DialogState> oldDialogStates) {
		if (oldDialogStates != null && !oldDialogStates.isEmpty()) {
			for (final DialogState dialogState : oldDialogStates) {
				workArea.addOldDialogState(dialogState);
			}
		}
	}

	/**
	 * Replays a saved state in a fixed order: search filter, frame geometry, tabs, dialog library,
	 * main splitter, then old dialog states.
	 */
	private void setWorkAreaState(final WorkAreaState workAreaState) {
		if (workAreaState != null) {
			final FilterState filterState = workAreaState.getFilterState();
			// Search field
			setFilterState(filterState);
			// Main frame
			setFrameState(workAreaState.getFrameState());
			// Tabbed panes
			setPaneState(workAreaState.getPaneState());

			// Dialog library:
			if (filterState != null) {
				// When the saved filter carries its own library state and the top-level library
				// has a dialog library state, the tree keeps what setFilterState restored and the
				// top-level inner states are kept as the search backup for later saves; in every
				// other case the top-level library state, possibly null, is applied to the tree.
				if (filterState.getLibraryState() != null) {
					final LibraryState libraryState = workAreaState.getLibraryState();
					if (libraryState != null) {
						final LibraryOutermostShelfState dialogLibraryState = libraryState.getDialogLibraryState();
						if (dialogLibraryState != null) {
							setLastSearchBackupDialogLibraryInnerShelfStates(dialogLibraryState.getLibraryInnerShelfState());
						} else {
							setLibraryState(workAreaState.getLibraryState());
						}
					} else {
						setLibraryState(workAreaState.getLibraryState());
					}
				} else {
					setLibraryState(workAreaState.getLibraryState());
				}
			} else {
				setLibraryState(workAreaState.getLibraryState());
			}
			// Main splitter
			setLibrarySplitState(workAreaState.getLibrarySplitState());
			// Dialogs needing to be reopened
			setOldDialogStates(workAreaState.getOldDialogStates());
		}
	}

	/**
	 * Maps AWT extended frame states to the saved enum; get is overridden so any key without an
	 * entry, such as null or ICONIFIED combined with MAXIMIZED_BOTH (1 | 6 = 7), yields NORMAL
	 * instead of null.
	 */
	private static final Map<Integer, FrameMaximizationState> frameStateToframeMaximizationStateMap = new HashMap<Integer, FrameMaximizationState>() {
		// Unknown frame states map to NORMAL
		@Override
		public FrameMaximizationState get(final Object key) {
			final FrameMaximizationState alternative = super.get(key);
			if (alternative != null) {
				return alternative;
			} else {
				return FrameMaximizationState.NORMAL;
			}
		}
	};
	static {
		frameStateToframeMaximizationStateMap.put(Frame.NORMAL, FrameMaximizationState.NORMAL);
		frameStateToframeMaximizationStateMap.put(Frame.ICONIFIED, FrameMaximizationState.ICONIFIED);
		frameStateToframeMaximizationStateMap.put(Frame.MAXIMIZED_HORIZ, FrameMaximizationState.MAXIMIZED_HORIZONTALLY);
		frameStateToframeMaximizationStateMap.put(Frame.MAXIMIZED_VERT, FrameMaximizationState.MAXIMIZED_VERTICALLY);
		frameStateToframeMaximizationStateMap.put(Frame.MAXIMIZED_BOTH, FrameMaximizationState.MAXIMIZED_BOTH);
	}

	/**
	 * Translates the extended state to save through the map, so the result is never null.
	 */
	private FrameMaximizationState getFrameMaximizationState() {
		return frameStateToframeMaximizationStateMap.get(getExtendedFrameStateToSave());
	}

	/**
	 * Recursively records only the interesting part of the tree: selected leaves, and inner nodes
	 * that are selected, expanded or have recorded descendants. An expanded node is
	 * VISIBLY_EXPANDED when jtree.isExpanded also says so and INVISIBLY_EXPANDED otherwise; e.g. a
	 * collapsed "Sales" holding a selected leaf "Orders" is saved as Sales COLLAPSED with nested
	 * [Orders IS_SELECTED].
	 */
	private static void collectLibraryInnerShelfStates(
			final MJTree jtree,
			final TreeModel model,
			final TreeSelectionModel selectionModel,
			final TreePath path,
			final Object object,
			final List<LibraryInnerShelfState> libraryInnerShelfStates) {
		final int childCount = model.getChildCount(object);
		for (int i = 0; i < childCount; i++) {
			final Object child = model.getChild(object, i);
			final TreePath childPath = path.pathByAddingChild(child);
			final boolean isSelected = selectionModel.isPathSelected(childPath);
			// isLeaf ends the recursion; leaf entries carry no expansion state and no nested list.
			if (model.isLeaf(child)) {
				// Selected leaf: Just add it to the list
				// isLeaf() makes is possible to determine when to stop recursively gathering
				if (isSelected) {
					final LibraryInnerShelfState libraryInnerShelfState =
							new LibraryInnerShelfState(child.toString(),
									LibrarySelectionState.IS_SELECTED, null, null);
					libraryInnerShelfStates.add(libraryInnerShelfState);
				}
			} else {
				final List<LibraryInnerShelfState> nestedLibraryInnerShelfStates = new ArrayList<LibraryInnerShelfState>();
				// Descendants are collected first, because whether this node is recorded depends
				// on whether any of them were.
				collectLibraryInnerShelfStates(jtree, model, selectionModel, childPath, child, nestedLibraryInnerShelfStates);

				final boolean isLastPathComponentExpanded = jtree.isLastPathComponentExpanded(childPath);
				final boolean isExpanded = jtree.isExpanded(childPath);
				if (isSelected || isLastPathComponentExpanded || !nestedLibraryInnerShelfStates.isEmpty()) {
					final LibraryInnerShelfState libraryInnerShelfState =
							new LibraryInnerShelfState(child.toString(), isSelected ? LibrarySelectionState.IS_SELECTED : null,
									isLastPathComponentExpanded
									? (isExpanded ? LibraryExpansionState.VISIBLY_EXPANDED : LibraryExpansionState.INVISIBLY_EXPANDED)
											: LibraryExpansionState.COLLAPSED, nestedLibraryInnerShelfStates);
					libraryInnerShelfStates.add(libraryInnerShelfState);
				}
			}
		}
	}

	/**
	 * The empty result is Collections.emptyList(), which cannot be modified. Callers copy it with
	 * addAll. It is also the result for a null tree, as an empty menu has none.
	 */
	public static List<LibraryInnerShelfState> getLibraryInnerShelfStates(final MJTree jtree) {
		if (jtree == null) {
			return Collections.emptyList();
		}
		final TreeModel model = jtree.getModel();
		final TreeSelectionModel selectionModel = jtree.getSelectionModel();
		final Object root = model.getRoot(); // could be null
		final List<LibraryInnerShelfState> libraryInnerShelfStates = new ArrayList<LibraryInnerShelfState>();
		collectLibraryInnerShelfStates(jtree, model, selectionModel, new TreePath(root), root, libraryInnerShelfStates);
		// A non-empty result is the freshly built mutable list.
		if (libraryInnerShelfStates.isEmpty()) {
			return Collections.emptyList();
		} else {
			return libraryInnerShelfStates;
		}
	}

	/**
	 * Builds a new snapshot on each call: with search text, a FilterState holding the text and the
	 * tree as currently filtered; then frame geometry, splitter, the top-level library state,
	 * dialog tabs with the selected index, and the work area's old dialog states.
	 */
	public WorkAreaState getWorkAreaState() {
		final WorkAreaState workAreaState = new WorkAreaState();
		final JTextField jTextField = getWorkAreaSearchField();
		if (jTextField != null) {
			final String filterText = jTextField.getText();
			if (filterText != null && !filterText.isEmpty()) {
				final LibraryState libraryState = new LibraryState();
				final LibraryOutermostShelfState dialogLibraryState = new LibraryOutermostShelfState();
				dialogLibraryState.setLibraryExpansionState(
						getWorkAreaDialogMenuTreeAreaSlideInOut().isVisible() ? LibraryExpansionState.VISIBLY_EXPANDED
								: LibraryExpansionState.COLLAPSED);
				dialogLibraryState.getLibraryInnerShelfState().addAll(
						getLibraryInnerShelfStates((MJTree) MJComponentUtil.getComponentOfClass(MJTree.class,
								getWorkAreaDialogMenuTreeAreaSlideInOut())));
				libraryState.setDialogLibraryState(dialogLibraryState);

				final TextFieldState textFieldState = new TextFieldState();
				textFieldState.setText(filterText);
				final FilterState filterState = new FilterState();
				filterState.setFilter(textFieldState);
				filterState.setLibraryState(libraryState);
				workAreaState.setFilterState(filterState);
			} else {
				// No search is performed
				workAreaState.setFilterState(null);
			}
		} else {
			// NO filter text field. Probably the search function is not supported
			workAreaState.setFilterState(null);
		}
		workAreaState.setFrameState(new FrameState(new MJLocation(getLocation()), new MJDimension(getSize()), getFrameMaximizationState()));
		workAreaState.setLibrarySplitState(new MJSplitState(getWorkAreaMainSplitter()));
		final LibraryOutermostShelfState dialogLibraryState = new LibraryOutermostShelfState();
		dialogLibraryState.setLibraryExpansionState(
				getWorkAreaDialogMenuTreeAreaSlideInOut().isVisible() ? LibraryExpansionState.VISIBLY_EXPANDED
						: LibraryExpansionState.COLLAPSED);
		// While a search backup is set, the top-level library stores it instead of the filtered
		// tree, so saving during a search keeps the unfiltered expansion and selection.
		dialogLibraryState.getLibraryInnerShelfState().addAll(
				lastSearchBackupDialogLibraryInnerShelfStates != null ? lastSearchBackupDialogLibraryInnerShelfStates : getLibraryInnerShelfStates((MJTree) MJComponentUtil
						.getComponentOfClass(MJTree.class, getWorkAreaDialogMenuTreeAreaSlideInOut())));
		final LibraryState libraryState = new LibraryState();
		libraryState.setDialogLibraryState(dialogLibraryState);
		workAreaState.setLibraryState(libraryState);

		final TabPaneState tabPaneState = new TabPaneState();
		// The getter creates the tab list, so an empty work area still saves an empty list.
		tabPaneState.getTabState(); // Create
		workAreaState.setPaneState(tabPaneState);
		final JTabbedPane jTabbedPane = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();
		final int count = jTabbedPane.getTabCount();
		if (count > 0) {
			for (int index = 0; index < count; index++) {
				final Component component = jTabbedPane.getComponentAt(index);

				final TabState tabState;
				// Only dialog panels become tab states; report tabs are not saved.
				if (component instanceof MJDialogPanel) {
					tabState = new TabState(((MJDialogPanel) component).getDialogState());
				} else {
					tabState = null;
				}

				if (tabState != null) {
					tabPaneState.getTabState().add(tabState);
				}
			}
			// The selected index is stored when a tab is selected and null otherwise.
			if (jTabbedPane.getSelectedIndex() >= 0) {
				tabPaneState.setTabStateSelected(jTabbedPane.getSelectedIndex());
			} else {
				tabPaneState.setTabStateSelected(null);
			}
		} else {
			tabPaneState.setTabStateSelected(null);
		}
		// Old dialog states are appended to the list the snapshot's getter provides.
		final List<DialogState> oldDialogStates = workArea.getOldDialogStates();
		if (oldDialogStates != null && !oldDialogStates.isEmpty()) {
			workAreaState.getOldDialogStates().addAll(oldDialogStates);
		}
		return workAreaState;
	}

	/**
	 * Packs the frame to its preferred size and centers it on screen.
	 */
	private void createDefaultFrameState() {
		pack();
		MJWindowUtil.centerWindow(this);
	}

	/**
	 * Asks each open dialog panel to create its default dialog state; report tabs are skipped.
	 */
	private void createDefaultTabSplitStates() {
		// Are there active dialogs in the workarea?
		final JTabbedPane jTabbedPane = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();
		final int count = jTabbedPane.getTabCount();
		if (count > 0) {
			// Yes, there are
			for (int index = 0; index < count; index++) {
				final Component component = jTabbedPane.getComponentAt(index);
				if (component instanceof MJDialogPanel) {
					final MJDialogPanel jDialogPanel = (MJDialogPanel) component;
					jDialogPanel.createDefaultDialogState();
				}
			}
		}
	}

	private void createDefaultLibraryState() {
	}

	/**
	 * Moves the divider to the splitter's preferred location.
	 */
	private void createDefaultLibrarySplitState() {
		final JSplitPaneWithMinMaxDividerLocation jSplitPaneWithMinMaxDividerLocation = getWorkAreaMainSplitter();
		jSplitPaneWithMinMaxDividerLocation.setDividerLocation(jSplitPaneWithMinMaxDividerLocation.getPreferredDividerLocation());
	}

	/**
	 * Fallback used by the constructor when no saved state was given; frame size is set before the
	 * splitter divider.
	 */
	public void createDefaultWorkAreaState() {
		createDefaultFrameState();
		createDefaultLibraryState();
		createDefaultTabSplitStates();
		createDefaultLibrarySplitState();
	}

	/**
	 * Create the frame.
	 */
	public MJWorkAreaFrame(final MJMain main, final JCardCardTableAndParameterMenuBar jCardCardTableAndParameterMenuBar, final MWorkArea workArea,
			final WorkAreaState workAreaState) {
		this.main = main;
		this.workArea = workArea;
		originalWorkAreaState = workAreaState;
		lastBackupWorkAreaState = workAreaState;

		// The actions are built before anything else uses them; MJCloseAllTabsAction already
		// registers its cleanup on the root pane in its constructor.
		exportTabsAction = new MJExportTabsAction(main.getMtext());
		importTabsAction = new MJImportTabsAction(main.getMtext());
		closeAllTabsAction = new MJCloseAllTabsAction(main.getMtext());
		closeWorkAreaFrameAction = new MJCloseWorkAreaFrameAction(main.getMtext());

		final MText mtext = main.getMtext();
		if (mtext != null) {
			getShowHideMenuTreeFromToolbarAction().putValue(Action.NAME, mtext.MenuMenu());
			getWorkAreaTabAreaEmptyWorkPanel().getWorkAreaTabAreaEmptyLabel().setText(mtext.OpenDialogsHereFromTheMenu());
		}

		// The frame's menu bar is also stored as a root pane client property, which the
		// window-closing listener reads to fire its dispose actions; the file menu entries wrap
		// this frame's actions.
		MJGuiClientProperties.setMenuBar(getRootPane(), jCardCardTableAndParameterMenuBar);
		setJMenuBar(jCardCardTableAndParameterMenuBar);
		jCardCardTableAndParameterMenuBar.getFileMenu().getExportTabsAction().setWrappedAction(exportTabsAction);
		jCardCardTableAndParameterMenuBar.getFileMenu().getImportTabsAction().setWrappedAction(importTabsAction);
		jCardCardTableAndParameterMenuBar.getFileMenu().getCloseWindowAction().setWrappedAction(closeWorkAreaFrameAction);
		// The refresh-notifications entry is wired only when a notification model instance exists.
		if (MCNotificationModel.instance() != null) {
			jCardCardTableAndParameterMenuBar.getFileMenu().getRefreshNotificationsAction().setWrappedAction(MCNotificationModel.instance().getRefreshNotificationsAction());
		}

		final JTabbedPane jTabbedPane = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();
		// Keeps the frame's menu bar in step with the selected tab: a dialog panel with its own
		// menu bar shows that bar, anything else shows the frame's bar, and while the work area is
		// removing the frame's bar is always used. Tab changes and window activation also make the
		// work area distribute key changes for the selected dialog.
		class UpdateMenuBarChangeListener extends WindowAdapter implements ChangeListener, PropertyChangeListener {
			private void useDialogPanelMenuBar(final MJDialogPanel dialogPanel) {
				assert dialogPanel != null : "'dialogPanel' expected to be != null";
				final JMenuBar jMenuBar = MJGuiClientProperties.getMenuBar(dialogPanel);
				if (jMenuBar != null) {
					// The identity check skips setting, revalidating and repainting a menu bar
					// that is already shown.
					if (getJMenuBar() != jMenuBar) { // just to avoid executing completely the same command twice
						setJMenuBar(jMenuBar);
						jMenuBar.revalidate();
						jMenuBar.repaint();
					}
				} else {
					useWorkAreaFrameMenuBar();
				}
			}

			private void useWorkAreaFrameMenuBar() {
				if (getJMenuBar() != jCardCardTableAndParameterMenuBar) { // Just to avoid executing completely the same command twice
					setJMenuBar(jCardCardTableAndParameterMenuBar);
					jCardCardTableAndParameterMenuBar.revalidate();
					jCardCardTableAndParameterMenuBar.repaint();
				}
			}

			public void updateMenuBar() {
				if (workArea.isRemoving()) {
					useWorkAreaFrameMenuBar();
				} else {
					final Component selectedComponent = jTabbedPane.getSelectedComponent();
					if (selectedComponent != null) {
						if (selectedComponent instanceof MJDialogPanel) {
							useDialogPanelMenuBar((MJDialogPanel) selectedComponent);
						} else {
							useWorkAreaFrameMenuBar();
						}
					} else {
						useWorkAreaFrameMenuBar();
					}
				}
			}

			void updateForeignKeys() {
				if (!workArea.isRemoving()) {
					final Component selectedComponent = jTabbedPane.getSelectedComponent();
					// Key changes are distributed only for a selected dialog panel while the work
					// area is running and not removing.
					if (selectedComponent != null && selectedComponent instanceof MJDialogPanel && workArea.isRunning()) {
						workArea.runAllDistributeKeyChangeThreads(((MJDialogPanel) selectedComponent).getMSLDialog());
					}
				}
			}

			@Override
			public void stateChanged(
					@SuppressWarnings("unused") final ChangeEvent e) {
				updateMenuBar();
				updateForeignKeys();
			}

			@Override
			public void propertyChange(
					@SuppressWarnings("unused") final PropertyChangeEvent evt) {
				updateMenuBar();
			}

			@Override
			public void windowActivated(
					@SuppressWarnings("unused") final WindowEvent e) {
				updateForeignKeys();
			}
		}
		final UpdateMenuBarChangeListener updateMenuBarChangeListener = new UpdateMenuBarChangeListener();
		// The listener is registered with both the selection model and the tabbed pane, and also
		// reacts to the work area's "removing" property and this frame's window events.
		jTabbedPane.getModel().addChangeListener(updateMenuBarChangeListener);

		jTabbedPane.addChangeListener(updateMenuBarChangeListener);
		workArea.addPropertyChangeListener("removing", updateMenuBarChangeListener);
		addWindowListener(updateMenuBarChangeListener);
		// Initial sync for a tab selected before the listener existed.
		updateMenuBarChangeListener.updateMenuBar();

		final JTabbedPaneWithButtons jTabbedPaneWithButtons = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();

		// The frame title is refreshed on selection changes, on the tabbed pane's "indexForTitle"
		// property, when a dialog panel is added or removed, and on the work area's "title"
		// property.
		class UpdateWorkAreaTitleChangeListener implements ChangeListener {
			@Override
			public void stateChanged(
					@SuppressWarnings("unused") final ChangeEvent e) {
				updateTitle();
			}
		}
		jTabbedPaneWithButtons.getModel().addChangeListener(new UpdateWorkAreaTitleChangeListener());

		class UpdateWorkAreaTitlePropertyListener implements PropertyChangeListener {
			@Override
			public void propertyChange(
					@SuppressWarnings("unused") final PropertyChangeEvent evt) {
				updateTitle();
			}
		}
		jTabbedPaneWithButtons.addPropertyChangeListener("indexForTitle", new UpdateWorkAreaTitlePropertyListener());

		jTabbedPaneWithButtons.addContainerListener(new ContainerListener() {
			void updateTitle(final ContainerEvent e) {
				if (e.getChild() instanceof MJDialogPanel) {
					MJWorkAreaFrame.this.updateTitle();
				}
			}

			@Override
			public void componentAdded(final ContainerEvent e) {
				updateTitle(e);
			}

			@Override
			public void componentRemoved(final ContainerEvent e) {
				updateTitle(e);
			}
		});

		updateTitle();
		workArea.addPropertyChangeListener("title", new PropertyChangeListener() {
			@Override
			public void propertyChange(
					@SuppressWarnings("unused") final PropertyChangeEvent evt) {
				updateTitle();
			}
		});
		updateTitle();

		// Dirty changes update the modified indicator, which differs by platform in
		// updateModified.
		workArea.addPropertyChangeListener("dirty", new PropertyChangeListener() {
			@Override
			public void propertyChange(
					@SuppressWarnings("unused") final PropertyChangeEvent evt) {
				updateModified();
			}
		});
		updateModified();

		final MEnvironment environment = workArea.getGlobalDataModel().getEnvironment();

		final JDebugPanel jDebugPanel = getWorkAreaDebugPanel();
		// Stop turns off logging output; show log opens the debug log file with the desktop
		// helper, ignoring I/O failures and doing nothing without a desktop.
		jDebugPanel.getStopButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(
					@SuppressWarnings("unused") final ActionEvent e) {
				environment.stopGeneratingLoggingOutput();
			}
		});
		jDebugPanel.getShowLogButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(
					@SuppressWarnings("unused") final ActionEvent e) {
				final MDesktop desktop = MDesktopFactory.getDesktop();
				if (desktop != null) {
					try {
						desktop.open(MJDialogUtil.createComponentReference(jDebugPanel),
								new File(MClientGlobals.getDebugLogFileFullPathFileName()));
					} catch (@SuppressWarnings("unused") final IOException e1) {
						// ignore
					}
				}
			}
		});

		// Shows the debug panel while debug output is written and hides it otherwise; it is
		// registered with the environment here and deregistered by a root pane dispose action
		// below.
		final MDialogEnvironment.DebugOutputIndicator debugOutputIndicator = new MDialogEnvironment.DebugOutputIndicator() {
			@Override
			public void setWritingDebugOutputOn() {
				jDebugPanel.setVisible(true);
			}

			@Override
			public void setWritingDebugOutputOff() {
				jDebugPanel.setVisible(false);
			}
		};
		environment.registerDebugOutputIndicator(debugOutputIndicator);
		jDebugPanel.setVisible(environment.isWritingDebugOutput());

		// Standard edit actions bound to this frame; the menu bar's edit entries wrap them, and
		// the menu tree GUI receives the same object.
		final StdEditMenu stdEditActions = new StdEditMenu(this,
				mtext.UndoMenu(),
				mtext.RedoMenu(),
				mtext.CutMenu(),
				mtext.CopyMenu(),
				mtext.PasteMenu(),
				mtext.DelMenu(),
				mtext.SelectAllMenu(),
				MJClientGUIUtils.getIcon("cutIcon"),
				MJClientGUIUtils.getIcon("copyIcon"),
				MJClientGUIUtils.getIcon("pasteIcon"));
		jCardCardTableAndParameterMenuBar.getEditMenu().getUndoAction().setWrappedAction(stdEditActions.getUndoAction());
		jCardCardTableAndParameterMenuBar.getEditMenu().getRedoAction().setWrappedAction(stdEditActions.getRedoAction());
		jCardCardTableAndParameterMenuBar.getEditMenu().getCutAction().setWrappedAction(stdEditActions.getCutAction());
		jCardCardTableAndParameterMenuBar.getEditMenu().getCopyAction().setWrappedAction(stdEditActions.getCopyAction());
		jCardCardTableAndParameterMenuBar.getEditMenu().getPasteAction().setWrappedAction(stdEditActions.getPasteAction());
		jCardCardTableAndParameterMenuBar.getEditMenu().getSelectAllAction().setWrappedAction(stdEditActions.getSelectAllAction());

		// The dialog menu tree goes into the library panel and gets the same export, import and
		// close actions as the menu bar.
		getWorkAreaDialogMenuTreeAreaPanel().add(new MJMenuTreeGUI(workArea.getGlobalDataModel(), main, this, stdEditActions,
				exportTabsAction,
				importTabsAction,
				closeWorkAreaFrameAction));
		final JScrollPane jScrollPane = getWorkAreaMenuTreeAreaScrollPane();
		// Scrolling the menu tree moves 20 pixels per unit in both directions.
		jScrollPane.getVerticalScrollBar().setUnitIncrement(20);
		jScrollPane.getHorizontalScrollBar().setUnitIncrement(20);
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(getRootPane(), new MJDisposeAction() {
			@Override
			public void disposeAction() {
				environment.deRegisterDebugOutputIndicator(debugOutputIndicator);
			}
		});
		// The switcher is true exactly when the tabbed pane has no tabs, recomputed on every add
		// and remove; getTabTitle returns null while it is true.
		final JSwitcher jSwitcher = getWorkAreaTabAreaSwitcher();
		jTabbedPaneWithButtons.addContainerListener(new ContainerListener() {
			private void updateSwicher() {
				jSwitcher.setSwitcher(jTabbedPaneWithButtons.getTabCount() == 0);
			}

			@Override
			public void componentRemoved(
					@SuppressWarnings("unused") final ContainerEvent e) {
				updateSwicher();
			}

			@Override
			public void componentAdded(
					@SuppressWarnings("unused") final ContainerEvent e) {
				updateSwicher();
			}
		});
		jSwitcher.setSwitcher(jTabbedPaneWithButtons.getTabCount() == 0);
		// Restores the saved state, or builds defaults, only after all listeners are installed, so
		// reopened dialogs update the menu bar, title and switcher.
		if (workAreaState != null) {
			setWorkAreaState(workAreaState);
		} else {
			// Set defaults
			createDefaultWorkAreaState();
		}

		// Uses the same rule as the close action: the frame is hidden, its menu bar's dispose
		// actions fired and the frame disposed only if every dialog and report closed; otherwise
		// this listener leaves the frame open.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(
					@SuppressWarnings("unused") final WindowEvent e) {
				if (!workArea.isClosed()) {
					workArea.tryClosingAllDialogAndReports();
				}
				if (workArea.isClosed()) {
					saveWorkAreaState();
					MJFrameUtil.setVisible(MJWorkAreaFrame.this, false);
					final JMenuBar jMenuBar = MJGuiClientProperties.getMenuBar(MJWorkAreaFrame.this.getRootPane());
					if (jMenuBar != null) {
						MJDisposeActionWindowListener.fireDisposeActions(jMenuBar); // dispose the menulistener instances
					}
					MJFrameUtil.dispose(MJWorkAreaFrame.this);
				}
			}
		});

		// Files dropped on the empty work panel go to the center drop handler.
		getWorkAreaTabAreaEmptyWorkPanel().getCenterTransferHandlerPlaceHolder().setTransferHandler(
				new MJWorkAreaCenterDropTransferHandler(MJWorkAreaFrame.this, mtext));
		// Gives the work area panel a reference back to this frame.
		getWorkAreaPanel().setJWorkAreaFrame(MJWorkAreaFrame.this);

		// Automatic workarea backup
		final MZalralixIni zalralixIni = main.getGlobalDataModel().getZalralixIni();
		if (zalralixIni != null && zalralixIni.isWorkAreaBackupIntervalEnabled()) {
			// The ini interval is in seconds and Timer takes milliseconds, e.g. 300 becomes 300000
			// ms, a save attempt every five minutes; a dispose action on the work area panel stops
			// the timer.
			workAreaSaverTimer = new Timer(zalralixIni.getWorkAreaBackupInterval() * 1000, workAreaSaverAction);
			workAreaSaverTimer.setRepeats(true);
			workAreaSaverTimer.start();
			MJDisposeAction.MJDisposeActionUtils.addDisposeAction(getWorkAreaPanel(), new MJDisposeAction() {
				@Override
				public void disposeAction() {
					if (workAreaSaverTimer.isRunning()) {
						workAreaSaverTimer.stop();
					}
				}
			});
		} else {
			workAreaSaverTimer = null;
		}
		MJClientGUIUtils.selectGradientColors(getTopWindowGradient1());
	}

	/**
	 * Set by setWorkAreaState when a search was active at save time; while non-null,
	 * getWorkAreaState saves these states as the top-level dialog library instead of the current
	 * tree.
	 */
	public void setLastSearchBackupDialogLibraryInnerShelfStates(final List<LibraryInnerShelfState> lastSearchBackupDialogLibraryInnerShelfStates) {
		this.lastSearchBackupDialogLibraryInnerShelfStates = lastSearchBackupDialogLibraryInnerShelfStates;
	}

	public List<LibraryInnerShelfState> getLastSearchBackupDialogLibraryInnerShelfStates() {
		return lastSearchBackupDialogLibraryInnerShelfStates;
	}

	/**
	 * First treats the argument as a dialog name and asks for its window title, then as a window
	 * title and looks up its dialog name; either way the result holds name and title, and null
	 * means neither lookup matched or the model or dialog list is missing.
	 */
	public DialogName getDialogNameFromDialogNameOrTitle(final String dialogNameOrTitle) {
		if (dialogNameOrTitle != null) {
			final MGlobalDataModel globalDataModel = main.getGlobalDataModel();
			if (globalDataModel != null) {
				final MDialogList dialogList = globalDataModel.getDialogList();
				if (dialogList != null) {
					// The argument is either a dialog name or a window title
					final String windowTitle = dialogList.getWindowTitle(dialogNameOrTitle, false);
					if (windowTitle != null) {
						return new DialogName(dialogNameOrTitle, windowTitle);
					}
					final String dialogName = dialogList.getDialogName(dialogNameOrTitle);
					if (dialogName != null) {
						return new DialogName(dialogName, dialogNameOrTitle);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns null while the empty work panel is shown, when there are no tabs or when nothing is
	 * selected; otherwise the selected tab's title with the two padding spaces trimmed.
	 */
	private String getTabTitle() {
		if (getWorkAreaTabAreaSwitcher().getSwitcher()) {
			return null;
		}
		final JTabbedPaneWithButtons jTabbedPaneWithButtons = getWorkAreaTabAreaNonEmptyWorkPanel().getWorkAreaNonEmptyTabbedPane();
		final int count = jTabbedPaneWithButtons.getTabCount();
		if (count > 0) {
			final int index = jTabbedPaneWithButtons.getSelectedIndex();
			if (index != -1) {
				final String title = jTabbedPaneWithButtons.getTitleAt(index);
				return title != null ? title.trim() : null;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * The tab name is left out while the work area is being removed.
	 */
	public String getWorkAreaTitle() {
		return getWorkAreaTitle(!workArea.isRemoving()); // No tab name while the workarea is being removed
	}

	/**
	 * Both variants are localized texts built from the company name in the version info; the tab
	 * variant is used only when requested and a tab title exists.
	 */
	public String getWorkAreaTitle(final boolean includeTabName) {
		final String companyName = main.getVersionInfo().getCompanyName();
		final String tabTitle = getTabTitle();
		if (includeTabName && tabTitle != null) {
			return main.getMtext().WorkAreaTitleWithTabName(companyName, tabTitle);
		} else {
			return main.getMtext().WorkAreaTitleWithoutTabName(companyName);
		}
	}

	/**
	 * On Mac OS X the title carries no dirty marker, since updateModified sets a root pane client
	 * property there; elsewhere a dirty work area prefixes "*", e.g. "*" followed by the work area
	 * title.
	 */
	private void updateTitle() {
		if (MThisPlatform.getThisPlatform().isMacOSX()) {
			setTitle(getWorkAreaTitle());
		} else {
			setTitle((workArea.isDirty() ? "*" : "") + getWorkAreaTitle());
		}
		setIconImage(MJClientIconFactory.getZalralixImage32());
	}

	/**
	 * Root pane client property key that updateModified sets on Mac OS X to the work area's dirty
	 * flag.
	 */
	private static final String windowModified = "windowModified";

	/**
	 * Same title rule as updateTitle outside Mac OS X, so a dirty change alone refreshes the
	 * asterisk; the icon is reset each time as well.
	 */
	private void updateModified() {
		if (MThisPlatform.getThisPlatform().isMacOSX()) {
			// Mac OS X specific
			getRootPane().putClientProperty(windowModified, workArea.isDirty());
		} else {
			setTitle((workArea.isDirty() ? "*" : "") + getWorkAreaTitle());
		}

		setIconImage(MJClientIconFactory.getZalralixImage32());
	}

	public Action getCloseAllTabsAction() {
		return closeAllTabsAction;
	}

	/**
	 * Each call creates a new action with its own lazily registered count listeners, tied to the
	 * dialog the reference will hold.
	 */
	public Action createCloseOtherTabsAction(final AtomicReference<MJMSLDialog> jMSLDialogReference) {
		return new MJCloseOtherTabsAction(jMSLDialogReference, main.getMtext());
	}

	/**
	 * Returns true only on Mac OS X.
	 */
	@Override
	public boolean isClosedByCloseAllWindows() {
		return MThisPlatform.getThisPlatform().isMacOSX();
	}

	/**
	 * Dirtiness is taken from the work area, not from this frame.
	 */
	@Override
	public boolean isDirty() {
		return workArea.isDirty();
	}
}

/*
 * Accepts drops and pastes of dialog panels, work-area XML (custom MIME text or files), file lists
 * and plain strings, and turns each into open or move actions on the work area. importData picks
 * the first supported flavor, parses its data into DialogName or DialogState entries and offers
 * one Runnable per entry to a queue made for that call. The queue is drained later on the event
 * thread when idle: directly for up to five entries, and one entry per idle cycle behind a
 * cancellable progress bar for more. Subclasses supply whether import is enabled, whether a dialog
 * is already open, how a string maps to a DialogName, and the actual move and create actions.
 */
package com.zalralix.client.dnd;

import com.zalralix.client.MJMain;
import com.zalralix.client.MJProgressBar;
import com.zalralix.client.local.MText;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import jaxb.workarea.DialogName;
import jaxb.workarea.DialogState;
import jaxb.workarea.HorizontalSplit;
import jaxb.workarea.KernelListedKey;
import jaxb.workarea.VerticalSplit;
import jaxb.workarea.WorkAreaTransport;
import jaxb.workarea.WorkAreaTransportRoot;

public abstract class MJPaneDropTransferHandler extends TransferHandler {

	// Constants

	private static final DataFlavor dialogPanelFlavor = createTabFlavor();

	// Class functions

	private static DataFlavor createTabFlavor() {
		try {
			// A JVM-local flavor, so it only matches MJDialogPanel objects dragged within the same
			// running application, which are handed over as live objects.
			return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + "; class=" + MJMain.MJDialogPanel.class.getName());
		} catch (final ClassNotFoundException e) {
			// Thrown from the static initializer, so a failure here makes the whole class unusable
			// rather than just this flavor.
			throw new MInternalError(e);
		}
	}

	// The extra mime type for Drag & Drop
	private static final DataFlavor mdndFlavor = createMdndDataFlavor();

	private static DataFlavor createMdndDataFlavor() {
		try {
			// Declared with class String, so getTransferData delivers the work-area XML as text,
			// which unmarshall(String) re-encodes as UTF-8.
			return new DataFlavor("application/mdnd; charset=utf-8; class=java.lang.String");
		} catch (final ClassNotFoundException e) {
			throw new MInternalError(e);
		}
	}

	// Variables

	private final MText mText;

	// Constructors

	public MJPaneDropTransferHandler(final MText mText) {
		this.mText = mText;
	}

	// Implementation

	@Override
	public boolean canImport(final JComponent component, final DataFlavor[] transferFlavors) {
		// Only the offered flavors are checked here; whether import is enabled is decided later in
		// importData, so a drop can be accepted and still rejected there.
		return transferFlavors != null && transferFlavors.length > 0
				&& (Arrays.asList(transferFlavors).contains(dialogPanelFlavor) ||
						Arrays.asList(transferFlavors).contains(mdndFlavor) ||
						Arrays.asList(transferFlavors).contains(DataFlavor.javaFileListFlavor)
						|| Arrays.asList(transferFlavors).contains(DataFlavor.stringFlavor));
	}

	@Override
	public boolean importData(final JComponent component, final Transferable transferable) {
		if (component != null && transferable != null && isImportEnabled()) {
			// Actions are only collected while parsing; nothing touches the work area until the
			// finally block hands this queue to the event thread.
			final Queue<Runnable> importQueue = new LinkedList<Runnable>();
			try {
				// Flavors are tried in a fixed priority (panel, custom MIME, file list, string)
				// and only the first supported one is read, even if the transferable offers
				// several.
				if (transferable.isDataFlavorSupported(dialogPanelFlavor)) {
					try {
						final Object importData = transferable.getTransferData(dialogPanelFlavor);
						if (importData instanceof MJMain.MJDialogPanel) {
							final MJMain.MJDialogPanel dialogPanel = (MJMain.MJDialogPanel)importData;
							queuedMoveDialogPanel(importQueue, dialogPanel, null);
							return true;
						} else {
							return false;
						}
					} catch (final UnsupportedFlavorException e) {
						// isDataFlavorSupported has just returned true, so an unsupported-flavor
						// error here is treated as an internal inconsistency rather than a failed
						// import.
						throw new MInternalError(e);
					} catch (final IOException e) {
						// An I/O failure while reading the data rejects the drop; nothing has been
						// queued yet on this path.
						return false;
					}
				} else if (transferable.isDataFlavorSupported(mdndFlavor)) {
					try {
						final Object importData = transferable.getTransferData(mdndFlavor);
						if (importData instanceof String) {
							return unmarshall(importQueue, (String)importData);
						} else {
							return false;
						}
					} catch (final UnsupportedFlavorException e) {
						throw new MInternalError(e);
					} catch (final IOException e) {
						return false;
					}
				} else if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					try {
						final Object importData = transferable.getTransferData(DataFlavor.javaFileListFlavor);
						if (importData instanceof List<?>) {
							return unmarshall(importQueue, (List<?>)importData);
						} else {
							return false;
						}
					} catch (final UnsupportedFlavorException e) {
						throw new MInternalError(e);
					} catch (final IOException e) {
						return false;
					}
				} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					try {
						final Object importData = transferable.getTransferData(DataFlavor.stringFlavor);
						if (importData instanceof String) {
							return importString(importQueue, (String)importData);
						} else {
							return false;
						}
					} catch (final UnsupportedFlavorException e) {
						throw new MInternalError(e);
					} catch (final IOException e) {
						return false;
					}
				} else {
					return false;
				}
			} finally {
				// Runs on every return path, including early returns after entries were queued, so
				// a true result means the actions were queued, not yet performed.
				if (!importQueue.isEmpty()) {
					MJEventUtil.invokeLastWhenIdle(new Runnable() {

						// Threshold for showing progress: for example 5 queued entries run at
						// once, while 6 are run one by one behind the progress bar.
						private static final int LARGE_NO_OF_TABS = 5;

						@Override
						public void run() {
							final int originalImportQueueSize = importQueue.size();
							if (originalImportQueueSize > LARGE_NO_OF_TABS) {
								// Import is checked again at run time because the state may have
								// changed between the drop and this idle callback; if it is now
								// disabled the queued actions are dropped.
								if (isImportEnabled()) {
									final MJProgressBar progressBar = new MJProgressBar(null, MJDialogUtil.createComponentReference(component));
									progressBar.createProgressBar(mText.OpeningTabs(), true);
									try {
										progressBar.showProgressBar(new Runnable() {

											@Override
											public void run() {
												// Each pass runs a single queued action and then
												// reschedules itself, so the UI stays responsive and
												// can repaint the bar between tabs; an empty queue
												// or a cancel stops the bar.
												if (!importQueue.isEmpty() && !progressBar.isCancelled()) {
													final Runnable modalPaneRunnable = importQueue.remove();
													if (modalPaneRunnable != null) {
														try {
															modalPaneRunnable.run();
															MJEventUtil.invokeLastWhenIdle(this);
															final int updatedImportQueueSize = importQueue.size();
															// Percentage of entries already run: with 8 queued
															// and 7 left after the first pass, 100 * (8 - 7) / 8
															// = 12.5, rounded to 13.
															progressBar.updateProgressBar(mText.OpeningTabs(), Math.round(100f * ((float)(originalImportQueueSize - updatedImportQueueSize) / originalImportQueueSize)));
														} catch (final RuntimeException exception) {
															// The bar is stopped before rethrowing so a failing
															// action does not leave the progress dialog open.
															progressBar.stopProgressBar();
															throw exception;
														}
													}
												} else {
													progressBar.stopProgressBar();
												}
											}
										}, null);
									} catch (final MJDialog.MJDialogForciblyClosed e1) {
										// The progress dialog was forcibly closed; the remaining tabs are not imported
									}
								}
							} else {
								if (isImportEnabled()) {
									// Small batches run back to back in this single callback, with
									// no progress display and no way to cancel.
									while (!importQueue.isEmpty()) {
										final Runnable modalPaneRunnable = importQueue.remove();
										if (modalPaneRunnable != null) {
											modalPaneRunnable.run();
										}
									}
								}
							}
						}
					});
				}
			}
		} else {
			return false;
		}
	}

	private boolean unmarshall(final Queue<Runnable> importQueue, final String importData) {
		if (importData != null) {
			// Re-encodes with UTF-8 to match the charset declared by the custom flavor before
			// handing the bytes to the XML parser.
			return unmarshall(importQueue, new ByteArrayInputStream(importData.getBytes(Charset.forName("UTF-8"))));
		} else {
			return false;
		}
	}

	private boolean unmarshall(final Queue<Runnable> importQueue, final List<?> importData) {
		boolean result = false;
		if (importData != null && !importData.isEmpty()) {
			for (final Object object : importData) {
				if (object != null) {
					if (object instanceof File) {
						// The call is placed before the OR so every file is parsed even after one
						// succeeds; the result is true if any file imported.
						result = unmarshall(importQueue, (File)object) || result;
					} else {
						// Any element that is not a File, or a null element, aborts the whole
						// import with an internal error instead of being skipped.
						throw new MInternalError("Unexpected non File-object in List<File>");
					}
				} else {
					throw new MInternalError("Unexpected null object in List<File>");
				}
			}
		}
		return result;
	}

	private boolean unmarshall(final Queue<Runnable> importQueue, final File importFile) {
		if (importFile != null) {
			try {
				// The stream is closed in the finally below whatever the parse returns.
				final FileInputStream importFileInputStream = new FileInputStream(importFile);
				try {
					return unmarshall(importQueue, importFileInputStream);
				} finally {
					try {
						importFileInputStream.close();
					} catch (final IOException e) {
						// the import result is already determined
					}
				}
			} catch (final FileNotFoundException e) {
				// A file that cannot be opened counts as not imported; the other files in the list
				// are still tried.
				return false;
			}
		} else {
			return false;
		}
	}

	private boolean unmarshall(final Queue<Runnable> importQueue, final InputStream importDataInputStream) {
		if (importDataInputStream != null) {
			try {
				// The JAXB context is built from the package on each call, so the XML must match
				// the jaxb.workarea types.
				final JAXBContext context = JAXBContext.newInstance("jaxb.workarea");
				final javax.xml.bind.Unmarshaller unmarshaller = context.createUnmarshaller();
				// Parse without resolving external entities or DTDs
				final SAXParserFactory parserFactory = SAXParserFactory.newInstance();
				// Namespace awareness is needed for JAXB to map elements to the generated classes;
				// if the parser does not support one of the features below, the resulting
				// exception rejects the import.
				parserFactory.setNamespaceAware(true);
				parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				final Object root = unmarshaller.unmarshal(new SAXSource(parserFactory.newSAXParser().getXMLReader(), new InputSource(importDataInputStream)));
				// Any other root type, or an empty transport, falls through to the final false.
				if (root instanceof WorkAreaTransportRoot) {
					final WorkAreaTransportRoot workAreaTransportRoot = (WorkAreaTransportRoot)root;
					final WorkAreaTransport workAreaTransport = workAreaTransportRoot.getWorkAreaTransport();
					// do the import
					if (workAreaTransport == null) {
						// no action
					} else {
						// fx: BORDERS: horizontal split...
						if (workAreaTransport.getHorizontalSplit() != null) {
							// Only the first populated section is handled, in the order horizontal
							// split, vertical split, tab list, work-area set; a later section is
							// ignored once an earlier one is present.
							return importHorizontalSplit(importQueue, workAreaTransport.getHorizontalSplit());
						}
						// fx: BORDERS: vertical split...
						if (workAreaTransport.getVerticalSplit() != null) {
							return importVerticalSplit(importQueue, workAreaTransport.getVerticalSplit());
						}
						// fx: TABS: dialog name | dialog state | null | object
						if (!workAreaTransport.getDialogNameOrDialogState().isEmpty()) {
							boolean result = false;
							// Each entry is dispatched by its runtime type; the call comes before
							// the OR so every entry is queued, and the result is true if any one
							// is.
							for (final Object dialogNameOrDialogState : workAreaTransport.getDialogNameOrDialogState()) {
								if (dialogNameOrDialogState != null) {
									if (dialogNameOrDialogState instanceof DialogName) {
										result = importDialogName(importQueue, (DialogName)dialogNameOrDialogState) || result;
									} else if (dialogNameOrDialogState instanceof DialogState) {
										result = importDialogState(importQueue, (DialogState)dialogNameOrDialogState) || result;
									} else {
										result = importObject(importQueue, dialogNameOrDialogState) || result;
									}
								} else {
									result = importNull(importQueue) || result;
								}
							}
							return result;
						}
						// fx: WORKAREA: workareaset
						if (workAreaTransport.getWorkAreaSet() == null) {
							// no action
						} else {
							final List<DialogState> dialogStateList = workAreaTransport.getWorkAreaSet().getDialogState();
							if (dialogStateList == null || dialogStateList.isEmpty()) {
								// no action
							} else {
								// The subclass can veto the whole set; on false nothing is queued,
								// doAfterImport is not called and the method returns false.
								if (doBeforeImport(dialogStateList)) {
									boolean result = false;
									for (final DialogState dialogState : dialogStateList) {
										if (dialogState != null) {
											result = importDialogState(importQueue, dialogState) || result;
										} else {
											result = importNull(importQueue) || result;
										}
									}
									// Called once all entries are queued but before any of them
									// run, since the queue is only drained later on the event
									// thread.
									doAfterImport(dialogStateList);
									return result; // WORKAREA: do not drill down multiple levels to import further files
								}
							}
						}
					}
				}
			} catch (final JAXBException e) {
				// Malformed or unexpected XML, and parser setup failures, reject the import
				// instead of propagating.
				return false;
			} catch (final ParserConfigurationException e) {
				return false;
			} catch (final SAXException e) {
				return false;
			}
		}
		return false;
	}

	protected abstract boolean doBeforeImport(List<DialogState> dialogStateList);

	protected abstract void doAfterImport(List<DialogState> dialogStateList);

	protected boolean importHorizontalSplit(final Queue<Runnable> importQueue, final HorizontalSplit horizontalSplit) {
		if (horizontalSplit != null) {
			// TODO
			return true;
		} else {
			return false;
		}
	}

	protected boolean importVerticalSplit(final Queue<Runnable> importQueue, final VerticalSplit verticalSplit) {
		if (verticalSplit != null) {
			// TODO
			return true;
		} else {
			return false;
		}
	}

	private boolean importDialogName(final Queue<Runnable> importQueue, final DialogName dialogName) {
		if (dialogName != null) {
			// An open dialog is moved and an unopened one is created; either way true only means
			// an action was queued.
			if (isDialogNameAlreadyOpened(dialogName)) {
				queuedMoveDialogName(importQueue, dialogName, null);
			} else {
				queuedCreateDialogName(importQueue, dialogName);
			}
			return true;
		} else {
			return false;
		}
	}

	// Import for clipboard data (paste)
	private boolean importString(final Queue<Runnable> importQueue, final String importData) {
		if (importData != null) {
			// The string is tried as several lines, then a URL, then an existing file path, and
			// finally as a dialog name or title; the first interpretation that succeeds wins.
			if (importMultilineString(importQueue, importData)) {
				return true;
			} else if (importURLString(importQueue, importData)) {
				return true;
			} else if (importFileString(importQueue, importData)) {
				return true;
			} else {
				return importDialogNamesAndTitles(importQueue, importData);
			}
		} else {
			return false;
		}
	}

	// Parse multi-line data from the clipboard, split on '\r' if present, otherwise on '\n'
	private boolean importMultilineString(final Queue<Runnable> importQueue, final String importData) {
		if (importData != null) {
			// With both separators present only '\r' is used; for "a\r\nb" the pieces are "a" and
			// "\nb", and the recursive importString splits the second again on '\n'.
			final boolean carriageReturn = importData.contains("\r");
			final boolean lineFeed = importData.contains("\n");
			if (carriageReturn || lineFeed) {
				int separator = 0;
				String restImportData = importData;
				boolean result = false;
				if (carriageReturn) {
					separator = '\r';
				} else if (lineFeed) {
					separator = '\n';
				} else {
					return false;
				}
				// A trailing separator adds no extra piece: "a\n" yields "a" and then an empty
				// rest, which ends the loop.
				while (restImportData.length() > 0) {
					int index = restImportData.indexOf(separator, 0);
					final String separatedImportData;
					if (index != -1) {
						separatedImportData = restImportData.substring(0, index);
						index++; // skip the separator
						if (index <= restImportData.length()) {
							restImportData = restImportData.substring(index);
						} else {
							restImportData = "";
						}
					} else {
						separatedImportData = restImportData;
						restImportData = "";
					}
					// Each piece goes back through importString, so a line can itself be a URL, a
					// file path or a dialog name.
					result = importString(importQueue, separatedImportData) || result;
				}
				return result;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private boolean importURLString(final Queue<Runnable> importQueue, final String importData) {
		try {
			final URL importURL = new URL(importData);
			if ("http".equalsIgnoreCase(importURL.getProtocol())) {
				// TODO fx: HTTP...
				return false;
			} else if ("file".equalsIgnoreCase(importURL.getProtocol())) {
				// TODO fx: FILE...
				return false;
			} else {
				return false;
			}
		} catch (final MalformedURLException e) {
			return false;
		}
	}

	private boolean importFileString(final Queue<Runnable> importQueue, final String importData) {
		if (importData != null) {
			// A relative path resolves against the process working directory; an existing file is
			// parsed as work-area XML through the file-list path.
			final File importFile = new File(importData);
			if (importFile.exists()) {
				return unmarshall(importQueue, Collections.singletonList(importFile));
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private boolean importDialogNamesAndTitles(final Queue<Runnable> importQueue, final String importData) {
		if (importData != null) {
			// If the subclass converter returns null, importDialogName returns false and nothing
			// is queued.
			return importDialogName(importQueue, getDialogNameFromDialogNameOrTitle(importData));
		} else {
			return false;
		}
	}

	private boolean importDialogState(final Queue<Runnable> importQueue, final DialogState dialogState) {
		if (dialogState != null) {
			if (isDialogStateAlreadyOpened(dialogState)) {
				queuedMoveDialogState(importQueue, dialogState);
			} else {
				queuedCreateDialogState(importQueue, dialogState);
			}
			return true;
		} else {
			return false;
		}
	}

	private boolean importObject(final Queue<Runnable> importQueue, final Object dialogNameOrDialogState) {
		if (dialogNameOrDialogState != null) {
			// TODO ignore for now - what to do?
			return true;
		} else {
			return false;
		}
	}

	private boolean importNull(final Queue<Runnable> importQueue) {
		// TODO ignore for now - what to do?
		return true;
	}

	// Predicates

	protected abstract boolean isDialogNameAlreadyOpened(DialogName dialogName);

	private boolean isDialogStateAlreadyOpened(final DialogState dialogState) {
		if (dialogState != null) {
			final String dialogName = dialogState.getDialogName();
			final String dialogTitle = dialogState.getDialogTitle();
			// A state lacking either name or title is always treated as not yet open, so it is
			// created rather than moved.
			if (dialogName != null && dialogTitle != null) {
				return isDialogNameAlreadyOpened(new DialogName(dialogName, dialogTitle));
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	// Converters

	protected abstract DialogName getDialogNameFromDialogNameOrTitle(String dialogNameOrTitle);

	// Queue Runnable

	private void queuedMoveDialogPanel(final Queue<Runnable> importQueue, final MJMain.MJDialogPanel dialogPanel, final KernelListedKey kernelListedKey) {
		// The Runnable captures the panel and key, so the move happens only when the queue is
		// drained, not when it is offered.
		importQueue.offer(new Runnable() {

			@Override
			public void run() {
				moveDialogPanel(dialogPanel, kernelListedKey);
			}
		});
	}

	private void queuedMoveDialogName(final Queue<Runnable> importQueue, final DialogName dialogName, final KernelListedKey kernelListedKey) {
		importQueue.offer(new Runnable() {

			@Override
			public void run() {
				moveDialogName(dialogName, kernelListedKey);
			}
		});
	}

	private void queuedMoveDialogState(final Queue<Runnable> importQueue, final DialogState dialogState) {
		importQueue.offer(new Runnable() {

			@Override
			public void run() {
				moveDialogState(dialogState);
			}
		});
	}

	private void queuedCreateDialogName(final Queue<Runnable> importQueue, final DialogName dialogName) {
		importQueue.offer(new Runnable() {

			@Override
			public void run() {
				createDialogName(dialogName);
			}
		});
	}

	private void queuedCreateDialogState(final Queue<Runnable> importQueue, final DialogState dialogState) {
		importQueue.offer(new Runnable() {

			@Override
			public void run() {
				createDialogState(dialogState);
			}
		});
	}

	// Actions on WorkArea

	protected abstract boolean isImportEnabled();

	/**
	 * Called from the queue with a null key for panels dragged within the application.
	 */
	protected abstract void moveDialogPanel(MJMain.MJDialogPanel tab, KernelListedKey kernelListedKey);

	protected abstract void moveDialogName(DialogName dialogName, KernelListedKey kernelListedKey);

	protected abstract void moveDialogState(DialogState dialogState);

	protected abstract void createDialogName(DialogName dialogName);

	protected abstract void createDialogState(DialogState dialogState);
}

/*
 * Accepts drops of saved work-area data and turns each item into a search favorite added to the
 * favorites collection. importData reads only the first supported flavor, in the order mdnd
 * string, file list, plain string. Mdnd text and files are parsed as JAXB work-area transports,
 * while plain strings are split into lines and each line is tried as a URL, then an existing file
 * path, then a favorite name. Parsing only fills a per-drop queue of Runnables, and the create*
 * calls run after MJEventUtil schedules them, so the boolean returned for the drop is settled
 * before any favorite is added.
 */
package com.zalralix.client.dnd;

import com.zalralix.api.search.favorites.MCFavorite;
import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.util.MInternalError;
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
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import jaxb.workarea.DialogState;
import jaxb.workarea.QueryTableState;
import jaxb.workarea.ResultTableState;
import jaxb.workarea.SearchFavoriteState;
import jaxb.workarea.SearchState;
import jaxb.workarea.Sort;
import jaxb.workarea.WorkAreaTransport;
import jaxb.workarea.WorkAreaTransportRoot;

public class MJFavoriteDropTransferHandler extends TransferHandler {

	/**
	 * Built from the same MIME string as in MJMenuTreeGUIDragTransferHandler, so the two flavors
	 * compare equal and a drag from the menu tree is read here as mdnd text.
	 */
	private static final DataFlavor mdndFlavor = createMdndDataFlavor();

	/**
	 * The DataFlavor constructor loads the named representation class, and java.lang.String is
	 * always loadable, so a ClassNotFoundException is raised as an internal error instead of being
	 * handled.
	 */
	private static DataFlavor createMdndDataFlavor() {
		try {
			return new DataFlavor("application/mdnd; charset=utf-8; class=java.lang.String");
		} catch (ClassNotFoundException cnfE) {
			throw new MInternalError(cnfE);
		}
	}

	/**
	 * Supplies the sort and table states copied into favorites created from a dropped name; when
	 * null, name drops add nothing.
	 */
	private final SearchState currentSearchState;
	private final MCFavorites favorites;

	public MJFavoriteDropTransferHandler(SearchState currentSearchState, MCFavorites favorites) {
		super();
		this.currentSearchState = currentSearchState;
		this.favorites = favorites;
	}

	/*
	 * JAXB WorkAreaTransportRoot
	 * 
	 * WorkAreaTransport SearchFavoriteState DialogState or/and WorkAreaSet
	 * 
	 * WorkAreaTransport WorkAreaSet List<DialogState>
	 * 
	 * DialogState SearchState Sort QueryTableState ResultTableState
	 */

	@Override
	public boolean canImport(JComponent component, DataFlavor[] flavors) {
		if (flavors != null && 0 < flavors.length) {
			// Accepts as soon as any one of the three flavors is offered; which one is actually
			// read is decided in importData.
			return Arrays.asList(flavors).contains(mdndFlavor) || Arrays.asList(flavors).contains(DataFlavor.javaFileListFlavor) || Arrays.asList(flavors).contains(DataFlavor.stringFlavor);
		}
		return false;
	}

	/**
	 * Returns true when at least one item was recognized, whether or not the later favorite
	 * creation adds anything.
	 */
	@Override
	public boolean importData(JComponent component, Transferable transferable) {
		if (component != null && transferable != null) {
			// Local to this call, so each drop gets its own queue; the parsing methods below only
			// append to it.
			final Queue<Runnable> importQueue = new LinkedList<Runnable>();
			try {
				// A transferable offering both mdnd and a file list is imported from the mdnd
				// string alone.
				if (transferable.isDataFlavorSupported(mdndFlavor)) {
					try {
						final Object transferData = transferable.getTransferData(mdndFlavor);
						if (transferData instanceof String) {
							return unmarshall(importQueue, (String) transferData);
						} else {
							return false;
						}
					} catch (UnsupportedFlavorException ufE) {
						// isDataFlavorSupported has just returned true for this flavor, so this
						// exception means the transferable contradicts itself; it is raised as an
						// internal error here and in the two branches below.
						throw new MInternalError(ufE);
					} catch (IOException ioE) {
						return false;
					}
				} else if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					try {
						final Object transferData = transferable.getTransferData(DataFlavor.javaFileListFlavor);
						if (transferData instanceof List<?>) {
							return unmarshall(importQueue, (List<?>) transferData);
						} else {
							return false;
						}
					} catch (UnsupportedFlavorException ufE) {
						throw new MInternalError(ufE);
					} catch (IOException ioE) {
						return false;
					}
				} else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					try {
						final Object transferData = transferable.getTransferData(DataFlavor.stringFlavor);
						if (transferData instanceof String) {
							return importString(importQueue, (String) transferData);
						} else {
							return false;
						}
					} catch (UnsupportedFlavorException ufE) {
						throw new MInternalError(ufE);
					} catch (IOException ioE) {
						return false;
					}
				} else {
					return false;
				}
			} finally {
				// Run the queued imports once the event queue is idle
				if (!importQueue.isEmpty()) {
					// The finally block runs on every return path and also when parsing throws, so
					// entries queued before an MInternalError are still scheduled.
					MJEventUtil.invokeLastWhenIdle(new Runnable() {
						@Override
						public void run() {
							while (!importQueue.isEmpty()) {
								final Runnable r = importQueue.remove();
								if (r != null) {
									r.run();
								}
							}
						}
					});
				}
			}
		}
		return false;
	}

	private boolean unmarshall(Queue<Runnable> importQueue, String mdndDataString) {
		if (mdndDataString != null) {
			// Encoded as UTF-8, the charset named in the flavor, so the XML reader sees the same
			// bytes the drag side decoded.
			return unmarshall(importQueue, new ByteArrayInputStream(mdndDataString.getBytes(StandardCharsets.UTF_8)));
		}
		return false;
	}

	private boolean unmarshall(Queue<Runnable> importQueue, List<?> mdndDataFileList) {
		if (mdndDataFileList != null && !mdndDataFileList.isEmpty()) {
			boolean result = false;
			for (Object object : mdndDataFileList) {
				if (object != null) {
					if (object instanceof File) {
						// The call stands left of || so it runs for every file even after an
						// earlier success.
						result = unmarshall(importQueue, (File) object) || result;
					} else {
						// A null or non-File element aborts the rest of the list with
						// MInternalError; entries queued from earlier files still run through
						// importData's finally block.
						throw new MInternalError("Unexpected non File-object in List<File>");
					}
				} else {
					throw new MInternalError("Unexpected null object in List<File>");
				}
			}
			return result;
		}
		return false;
	}

	/**
	 * A file that cannot be opened yields false instead of an exception, which lets importString
	 * fall back to treating the text as a name.
	 */
	private boolean unmarshall(Queue<Runnable> importQueue, File mdndDataFile) {
		if (mdndDataFile != null) {
			try {
				final FileInputStream mdndDataStream = new FileInputStream(mdndDataFile);
				try {
					return unmarshall(importQueue, mdndDataStream);
				} finally {
					try {
						mdndDataStream.close();
					} catch (IOException ioE) {
						// The data has already been read, so a failed close is ignored.
					}
				}
			} catch (FileNotFoundException fnfE) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Parses one transport document and queues its contents. Malformed XML, a root that is not a
	 * WorkAreaTransportRoot, or a chosen branch with nothing to import returns false.
	 */
	@SuppressWarnings("unchecked")
	private boolean unmarshall(Queue<Runnable> importQueue, InputStream mdndDataStream) {
		if (mdndDataStream != null) {
			try {
				final JAXBContext context = JAXBContext.newInstance("jaxb.workarea");
				final Unmarshaller unmarshaller = context.createUnmarshaller();
				// Dropped data is untrusted, so DTDs and external entities are not processed
				final XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
				xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
				xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
				// Reading through an XMLStreamReader from the configured factory is what makes the
				// DTD and entity settings above apply.
				final Object jaxbObject = unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(mdndDataStream));
				if (jaxbObject instanceof WorkAreaTransportRoot) {
					final WorkAreaTransportRoot workAreaTransportRoot = (WorkAreaTransportRoot) jaxbObject;
					final WorkAreaTransport workAreaTransport = workAreaTransportRoot.getWorkAreaTransport();
					if (workAreaTransport != null) {
						// Only one branch is used per document: a non-empty dialog name/state list
						// wins over a work-area set, which wins over search favorite states.
						if (!workAreaTransport.getDialogNameOrDialogState().isEmpty()) {
							final List<Object> dialogStateList = workAreaTransport.getDialogNameOrDialogState();

							boolean result = false;
							for (Object object : dialogStateList) {
								if (object != null) {
									if (object instanceof DialogState) {
										result = importDialogState(importQueue, (DialogState) object) || result;
									} else {
										// Entries that are not DialogState, such as the DialogName
										// objects the menu tree drag handler writes, count as
										// imported but queue nothing.
										result = importObject(importQueue, object) || result;
									}
								} else {
									result = importNull(importQueue) || result;
								}
							}
							return result;

						} else if (workAreaTransport.getWorkAreaSet() != null) {
							final List<DialogState> dialogStateList = workAreaTransport.getWorkAreaSet().getDialogState();
							// doBeforeImport runs once for the whole set and can veto it; an empty
							// or vetoed set falls through to the final return false.
							if (dialogStateList != null && !dialogStateList.isEmpty() && doBeforeImport(dialogStateList)) {
								boolean result = false;
								for (DialogState dialogState : dialogStateList) {
									if (dialogState != null) {
										result = importDialogState(importQueue, dialogState) || result;
									} else {
										result = importNull(importQueue) || result;
									}
								}
								// Called once the states are queued but before the queued
								// Runnables run, so the favorites for this set do not exist yet.
								doAfterImport(dialogStateList);
								return result;
							}
						} else if (workAreaTransport.getSearchFavoriteState() != null) {
							final List<SearchFavoriteState> searchFavoriteState = workAreaTransport.getSearchFavoriteState();
							// The whole list is queued as one Runnable, and any non-null list,
							// even an empty one, returns true.
							return importSearchFavoriteState(importQueue, searchFavoriteState);
						} else {
							// Nothing to import
							return false;
						}
					}
				}

			} catch (JAXBException jaxbE) {
				return false;
			} catch (XMLStreamException xsE) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Hook called with the work-area set's dialog states before any is queued; returning false
	 * discards the set.
	 */
	protected boolean doBeforeImport(List<DialogState> dialogStateList) {
		// Default implementation accepts the import
		return true;
	}

	protected void doAfterImport(List<DialogState> dialogStateList) {
		// Empty default implementation
	}

	/**
	 * Tries the readings in a fixed order and stops at the first success; importSearchFavoriteName
	 * accepts any non-null string, so every non-null input returns true.
	 */
	private boolean importString(Queue<Runnable> importQueue, String dataString) {
		if (dataString != null) {
			if (importMultilineString(importQueue, dataString)) {
				return true;
			} else if (importURLString(importQueue, dataString)) {
				return true;
			} else if (importFileString(importQueue, dataString)) {
				return true;
			} else if (importSearchFavoriteName(importQueue, dataString)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Text without CR or LF returns false so importString moves on; otherwise each line goes back
	 * through importString and the result is true if any line was imported.
	 */
	private boolean importMultilineString(Queue<Runnable> importQueue, String dataString) {
		if (dataString != null) {
			final boolean containsCR = dataString.contains("\r");
			final boolean containsLF = dataString.contains("\n");
			if (containsCR || containsLF) {
				int eol;
				// CR takes precedence, so "A\r\nB" splits into "A" and "\nB", and the recursive
				// importString call splits the second piece again on LF.
				if (containsCR) {
					eol = '\r';
				} else if (containsLF) {
					eol = '\n';
				} else {
					return false;
				}
				boolean result = false;
				String work = dataString;
				// Each pass cuts one line off the front: "x\ny\n" yields "x", then "y", and the
				// trailing LF leaves work empty, so no extra piece is imported.
				while (work.length() > 0) {
					int eolIndex = work.indexOf(eol, 0);
					final String current;
					if (eolIndex != -1) {
						current = work.substring(0, eolIndex);
						eolIndex += 1; // Consume eol character
						if (eolIndex <= work.length()) {
							work = work.substring(eolIndex);
						} else {
							work = "";
						}
					} else {
						current = work;
						work = "";
					}

					result = importString(importQueue, current) || result;
				}
				return result;
			}
		}
		return false;
	}

	// URLs are recognized, but nothing is imported from them
	private boolean importURLString(Queue<Runnable> importQueue, String dataString) {
		// Text that does not parse as a URL lands in the catch; every path returns false, so
		// importString always goes on to the file check.
		try {
			final URL url = new URL(dataString);
			if ("http".equalsIgnoreCase(url.getProtocol())) {
				return false;
			} else if ("file".equalsIgnoreCase(url.getProtocol())) {
				return false;
			}
		} catch (MalformedURLException mfeE) {
			//Just return false.
		}
		return false;
	}

	// We assume it is a transport file
	private boolean importFileString(Queue<Runnable> importQueue, String dataString) {
		if (dataString != null) {
			final File dataFile = new File(dataString);
			// Only an existing path is parsed, wrapped in a one-element list so it takes the same
			// per-file route as a dropped file list; if it does not parse as a transport, the text
			// is then taken as a name.
			if (dataFile.exists()) {
				return unmarshall(importQueue, Collections.singletonList(dataFile));
			}
		}
		return false;
	}

	// We assume it is a name
	private boolean importSearchFavoriteName(Queue<Runnable> importQueue, String searchFavoriteName) {
		// Any non-null string, including one of only spaces, is queued; blank names are dropped
		// later in createSearchFavoriteName.
		if (searchFavoriteName != null) {
			queuedCreateSearchFavoriteState(importQueue, searchFavoriteName);
			return true;
		}
		return false;
	}

	private boolean importDialogState(Queue<Runnable> importQueue, DialogState dialogState) {
		if (dialogState != null) {
			queuedCreateDialogState(importQueue, dialogState);
			return true;
		}
		return false;
	}

	private boolean importSearchFavoriteState(Queue<Runnable> importQueue, List<SearchFavoriteState> searchFavoriteState) {
		if (searchFavoriteState != null) {
			queuedCreateSearchFavoriteState(importQueue, searchFavoriteState);
			return true;
		}
		return false;
	}

	private boolean importObject(Queue<Runnable> importQueue, Object object) {
		if (object != null) {
			return true;
		}
		return false;
	}

	/**
	 * A null entry also counts as imported, so a transport list holding only nulls still makes the
	 * drop report success.
	 */
	private boolean importNull(Queue<Runnable> importQueue) {
		return true;
	}

	private void queuedCreateDialogState(Queue<Runnable> importQueue, final DialogState dialogState) {
		importQueue.offer(new Runnable() {
			@Override
			public void run() {
				createDialogState(dialogState);
			}
		});
	}

	private void queuedCreateSearchFavoriteState(Queue<Runnable> importQueue, final List<SearchFavoriteState> searchFavoriteState) {
		importQueue.offer(new Runnable() {
			@Override
			public void run() {
				createSearchFavoriteState(searchFavoriteState);
			}
		});
	}

	private void queuedCreateSearchFavoriteState(Queue<Runnable> importQueue, final String searchFavoriteName) {
		importQueue.offer(new Runnable() {
			@Override
			public void run() {
				createSearchFavoriteName(searchFavoriteName);
			}
		});
	}

	/**
	 * Copies sort, query table and result table state from the dialog's SearchState into a new
	 * favorite without a name; a dialog state without a SearchState adds nothing.
	 */
	protected void createDialogState(DialogState dialogState) {
		if (dialogState != null) {
			final SearchState searchState = dialogState.getSearchState();
			if (searchState != null) {
				final Sort sort = searchState.getSort();
				final QueryTableState queryTableState = searchState.getQueryTableState();
				final ResultTableState resultTableState = searchState.getResultTableState();
				createSearchFavoriteState(new SearchFavoriteState().withSort(sort).withQueryTableState(queryTableState).withResultTableState(resultTableState));
			}
		}
	}

	protected void createSearchFavoriteName(String searchFavoriteName) {
		if (searchFavoriteName != null) {
			final String checkedName = searchFavoriteName.trim();
			// The trimmed name must be non-empty, so "  Sales " is stored as "Sales"; the table
			// states are passed through clone() while the Sort object is passed as is.
			if (checkedName.length() > 0 && favorites != null && currentSearchState != null) {
				createSearchFavoriteState(new SearchFavoriteState()
						.withSearchFavoriteName(checkedName)
						.withSort(currentSearchState.getSort())
						.withQueryTableState((QueryTableState) currentSearchState.getQueryTableState().clone())
						.withResultTableState((ResultTableState) currentSearchState.getResultTableState().clone()));
			}
		}
	}

	protected void createSearchFavoriteState(SearchFavoriteState searchFavoriteState) {
		if (searchFavoriteState != null && favorites != null) {
			// The favorite wraps a clone() of the state rather than the argument; with favorites
			// null nothing is added.
			favorites.addFavorite(new MCFavorite((SearchFavoriteState) searchFavoriteState.clone()));
		}
	}

	protected void createSearchFavoriteState(List<SearchFavoriteState> searchFavoriteState) {
		if (searchFavoriteState != null && favorites != null) {
			// Each element goes through the single-state overload, where a null element is
			// skipped.
			for (SearchFavoriteState searchFavorite : searchFavoriteState) {
				createSearchFavoriteState(searchFavorite);
			}
		}
	}

}

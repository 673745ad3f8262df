/*
 * Exports search favorites by drag and drop; subclasses choose which ones through
 * getSearchFavoriteStates, given the MIFavoriteTransferHandlerSource that JDragPanel resolves for
 * the dragged component. createTransferable yields null when the source is of another type or the
 * chosen list is null or empty, although getSourceActions always offers copy. The Transferable
 * serves that list as an XML string, as a temporary .mdnd file, or as names one per line. The list
 * is fetched once when the drag starts and reused for every flavor.
 */
package com.zalralix.client.dnd;

import com.zalralix.client.MClientProperties;
import com.zalralix.javabeans.dnd.JDragPanel;
import com.zalralix.util.MInternalError;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import jaxb.workarea.SearchFavoriteState;
import jaxb.workarea.WorkAreaTransport;
import jaxb.workarea.WorkAreaTransportRoot;

import org.apache.commons.lang.SystemUtils;

/**
 * Makes it possible to drag search favorites to desktop or other places.
 */
public abstract class MJFavoriteDragTransferHandler extends TransferHandler {

	/**
	 * Same suffix as the dialog handler, used for file names and temp files.
	 */
	public static final String MDND = ".mdnd";

	/**
	 * Cleans the name as the dialog handler cleans titles: "Q1/Sales" becomes "Q1 Sales.mdnd", and
	 * a name already ending in .mdnd gets no second suffix; null for a null favorite or a null
	 * name.
	 */
	public static String getDefaultDragFileTitle(SearchFavoriteState resumeFavorite) {
		if(resumeFavorite != null) {
			String favoriteName = resumeFavorite.getSearchFavoriteName();
			if(favoriteName != null) {
				String title = favoriteName.replace(File.separatorChar, ' ').replace('/', ' ');
				return !title.endsWith(MDND) ? title + MDND : title;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	// The title is taken from the first non-null favorite.
	public static String getDefaultDragFileTitle(List<SearchFavoriteState> resumeFavorites) {
		// Stops at the first non-null entry even when its name is null, so later favorites never
		// supply a title.
		if(resumeFavorites != null && !resumeFavorites.isEmpty()) {
			for(SearchFavoriteState child : resumeFavorites) {
				if(child != null) {
					return getDefaultDragFileTitle(child);
				}
			}
		}
		return null;
	}

	/**
	 * The String representation class means the mdnd branch must return a String.
	 */
	private static DataFlavor createMdndDataFlavor() {
		try {
			return new DataFlavor("application/mdnd; charset=utf-8; class=java.lang.String");
		} catch (ClassNotFoundException e) {
			throw new MInternalError(e);
		}
	}

	private static final DataFlavor mdndFlavor = createMdndDataFlavor();

	/**
	 * MIFavoriteTransferHandlerSource offers no component, so unlike the dialog handler there are
	 * no image flavors.
	 */
	protected List<DataFlavor> getDialogDataFlavors() {
		return Arrays.asList(mdndFlavor, DataFlavor.javaFileListFlavor, DataFlavor.stringFlavor);
	}

	/**
	 * May return null or an empty list; both make createTransferable return null.
	 */
	public abstract List<SearchFavoriteState> getSearchFavoriteStates(MIFavoriteTransferHandlerSource source);

	@Override
	protected Transferable createTransferable(JComponent parent) {
		JComponent dragComponent = JDragPanel.getTransferHandlerSource(parent);
		if(dragComponent instanceof MIFavoriteTransferHandlerSource) {
			final MIFavoriteTransferHandlerSource resumeFavoriteSource = (MIFavoriteTransferHandlerSource)dragComponent;
			// Captured once here and shared by every flavor the Transferable later serves.
			final List<SearchFavoriteState> searchFavoriteStates = getSearchFavoriteStates(resumeFavoriteSource);
			if(searchFavoriteStates != null && !searchFavoriteStates.isEmpty()) {
				return new Transferable() {
					@SuppressWarnings("unchecked")
					@Override
					public boolean isDataFlavorSupported(DataFlavor dataFlavor) {
						return mdndFlavor.equals(dataFlavor) ||
							DataFlavor.javaFileListFlavor.equals(dataFlavor) ||
							DataFlavor.stringFlavor.equals(dataFlavor);
					}

					@Override
					public DataFlavor[] getTransferDataFlavors() {
						List<DataFlavor> flavorList = new ArrayList<DataFlavor>();
						flavorList.addAll(getDialogDataFlavors());
						return flavorList.toArray(new DataFlavor[flavorList.size()]);
					}

					@SuppressWarnings("resource")
					@Override
					public Object getTransferData(DataFlavor dataFlavor) throws UnsupportedFlavorException, IOException {
						if(mdndFlavor.equals(dataFlavor)) {
							// Only the sixth slot is filled, with the whole favorites list, where
							// the dialog handler fills the fourth with a dialog state.
							WorkAreaTransport childTransport = new WorkAreaTransport(null, null, null, null, null, searchFavoriteStates);
							ByteArrayOutputStream bout = new ByteArrayOutputStream();
							try {
								JAXBContext jaxbContext = JAXBContext.newInstance("jaxb.workarea");
								Marshaller m = jaxbContext.createMarshaller();
								m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
								WorkAreaTransportRoot root = new WorkAreaTransportRoot(childTransport, MClientProperties.getClientRevision());
								m.marshal(root, bout);
							} catch (JAXBException e) {
								throw new IOException("Unable to marshall work area transport");
							}
							return new String(bout.toByteArray(), StandardCharsets.UTF_8);
						} else if(DataFlavor.javaFileListFlavor.equals(dataFlavor)) {
							// The title comes from the first non-null favorite in the list.
							File file = File.createTempFile(getDefaultDragFileTitle(searchFavoriteStates), MDND);
							file.deleteOnExit();
							FileOutputStream pout = new FileOutputStream(file);
							try {
								JAXBContext jaxbContext = JAXBContext.newInstance("jaxb.workarea");
								Marshaller m = jaxbContext.createMarshaller();
								m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
								WorkAreaTransport childTransport = new WorkAreaTransport(null, null, null, null, null, searchFavoriteStates);
								WorkAreaTransportRoot root = new WorkAreaTransportRoot(childTransport, MClientProperties.getClientRevision());
								m.marshal(root, pout);
								pout.flush();
							} catch (JAXBException e) {
								throw new MInternalError("Unable to marshall work area transport", e);
							} finally {
								// Closes the file stream whether marshalling succeeds or fails.
								pout.close();
							}
							return Arrays.asList(file);
						} else if(DataFlavor.stringFlavor.equals(dataFlavor)) {
							if(!searchFavoriteStates.isEmpty()) {
								StringBuilder result = new StringBuilder();
								// Null entries are skipped and every name is followed by the
								// platform line separator, so ["A", null, "B"] gives "A",
								// separator, "B", separator; a null name is appended as "null".
								for(SearchFavoriteState searchFavoriteState : searchFavoriteStates) {
									if(searchFavoriteState != null) {
										result.append(searchFavoriteState.getSearchFavoriteName());
										result.append(SystemUtils.LINE_SEPARATOR);
									}
								}
								return result.toString();
							} else {
								return null;
							}
						} else {
							throw new UnsupportedFlavorException(dataFlavor);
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
	 * Always copy, even when createTransferable will return null for this component.
	 */
	@Override
	public int getSourceActions(JComponent parent) {
		return DnDConstants.ACTION_COPY;
	}

	/**
	 * Public route to the protected createTransferable for callers outside a drag gesture.
	 */
	public Transferable createTransferableForExport(JComponent parent) {
		return createTransferable(parent);
	}

}

/*
 * Exports an open dialog through Swing drag and drop, finding it via the source that JDragPanel
 * resolves for the dragged component. createTransferable returns null, and getSourceActions
 * returns ACTION_NONE, unless that source implements MIDialogTransferHandlerSource and has a
 * dialog; otherwise the action is copy. The returned Transferable offers the dialog state as an
 * XML string or a temporary .mdnd file, the component as PNG bytes or an image, the title as text,
 * and any JVM-local flavors a subclass adds. Data is built lazily, each time getTransferData is
 * called for a flavor.
 */
package com.zalralix.client.dnd;

import com.zalralix.client.MClientProperties;
import com.zalralix.client.MJMSLDialog;
import com.zalralix.javabeans.dnd.JDragPanel;
import com.zalralix.javabeans.image.JImage;
import com.zalralix.util.MInternalError;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import jaxb.workarea.DialogState;
import jaxb.workarea.WorkAreaTransport;
import jaxb.workarea.WorkAreaTransportRoot;

/**
 * Makes it possible to drag dialogs to desktop or other places.
 */
public class MJDialogDragTransferHandler extends TransferHandler {

	/**
	 * Added to exported file names and used as the temp-file suffix.
	 */
	public static final String MDND = ".mdnd";

	/**
	 * File title from the dialog title with the platform separator and '/' replaced by spaces, so the
	 * title cannot name a subdirectory. On Unix "Jobs/Budget" gives "Jobs Budget.mdnd"; on Windows
	 * backslashes are replaced as well. Null when there is no source or dialog.
	 */
	public static String getDefaultDragFileTitle(MIDialogTransferHandlerSource source) {
		if(source != null) {
			MJMSLDialog dialog = source.getJMSLDialog();
			if(dialog != null) {
				String title = dialog.getDialogTitle().replace(File.separatorChar, ' ').replace('/', ' ');
				return !title.endsWith(MDND) ? title + MDND : title;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Resolves the drag source of parent the same way createTransferable does; null when that
	 * source is not a dialog source.
	 */
	public static String getDefaultDragFileTitle(JComponent parent) {
		JComponent dragComponent = JDragPanel.getTransferHandlerSource(parent);
		if(dragComponent instanceof MIDialogTransferHandlerSource) {
			return getDefaultDragFileTitle((MIDialogTransferHandlerSource)dragComponent);
		} else {
			return null;
		}
	}

	/**
	 * The class parameter makes String the representation, so getTransferData must return a String
	 * for this flavor; the exception is rethrown unchecked because a checked one cannot leave a
	 * static field initializer.
	 */
	private static DataFlavor createMdndDataFlavor() {
		try {
			return new DataFlavor("application/mdnd; charset=utf-8; class=java.lang.String");
		} catch (ClassNotFoundException e) {
			throw new MInternalError(e);
		}
	}

	/**
	 * Without a class parameter DataFlavor uses InputStream as the representation class, which is
	 * why the PNG branch returns a ByteArrayInputStream.
	 */
	private static DataFlavor createPngDataFlavor() {
		try {
			return new DataFlavor("image/png");
		} catch (ClassNotFoundException e) {
			throw new MInternalError(e);
		}
	}

	private static final DataFlavor mdndFlavor = createMdndDataFlavor();
	private static final DataFlavor pngFlavor = createPngDataFlavor();

	/**
	 * Drop targets take the listed flavors in order, richest first; getTransferDataFlavors places
	 * these before any JVM-local flavors.
	 */
	protected List<DataFlavor> getDialogDataFlavors() {
		return Arrays.asList(mdndFlavor, DataFlavor.javaFileListFlavor, pngFlavor, DataFlavor.imageFlavor, DataFlavor.stringFlavor);
	}

	/**
	 * Subclass hook; empty here, so the base handler never hands out the source object itself.
	 */
	protected List<DataFlavor> getJavaJVMLocalObjectDataFlavors() {
		return Collections.emptyList();
	}

	/**
	 * DataFlavor.equals compares MIME type and representation class, so a requested flavor must
	 * match both to count.
	 */
	protected boolean isJavaJVMLocalObjectDataFlavorSupported(DataFlavor dataFlavor) {
		for(DataFlavor flavor : getJavaJVMLocalObjectDataFlavors()) {
			if(flavor.equals(dataFlavor)) {
				return true;
			}
		}
		return false;
	}

	private final String jnlpURL;

	public MJDialogDragTransferHandler(String jnlpURL) {
		super();
		this.jnlpURL = jnlpURL;
	}

	@Override
	protected Transferable createTransferable(JComponent parent) {
		JComponent dragComponent = JDragPanel.getTransferHandlerSource(parent);
		if(dragComponent instanceof MIDialogTransferHandlerSource) {
			final MIDialogTransferHandlerSource resumeDialogSource = (MIDialogTransferHandlerSource)dragComponent;
			if(resumeDialogSource.getJMSLDialog() != null) {
				Transferable result = new Transferable(){
					@SuppressWarnings("unchecked")
					@Override
					public boolean isDataFlavorSupported(DataFlavor dataFlavor) {
						// JVM-local flavors are tested first here and in getTransferData, so they
						// win over the built-in branches.
						return isJavaJVMLocalObjectDataFlavorSupported(dataFlavor) ||
							mdndFlavor.equals(dataFlavor) ||
							DataFlavor.javaFileListFlavor.equals(dataFlavor) ||
							pngFlavor.equals(dataFlavor) ||
							DataFlavor.imageFlavor.equals(dataFlavor) ||
							DataFlavor.stringFlavor.equals(dataFlavor);
					}
					@Override
					public DataFlavor[] getTransferDataFlavors() {
						List<DataFlavor> flavorList = new ArrayList<DataFlavor>();
						flavorList.addAll(getDialogDataFlavors());
						flavorList.addAll(getJavaJVMLocalObjectDataFlavors());
						return flavorList.toArray(new DataFlavor[flavorList.size()]);
					}
					@Override
					public Object getTransferData(DataFlavor dataFlavor) throws UnsupportedFlavorException, IOException {
						// Read again at transfer time, because the drop can come after the dialog
						// is gone; then null is returned.
						MJMSLDialog dialog = resumeDialogSource.getJMSLDialog();
						if(dialog != null) {
							if(isJavaJVMLocalObjectDataFlavorSupported(dataFlavor)) {
								return resumeDialogSource;
							} else if(mdndFlavor.equals(dataFlavor)) {
								// Only the fourth slot of WorkAreaTransport is filled: a
								// one-element list holding the dialog state, which may itself be
								// null.
								WorkAreaTransport childTransport = new WorkAreaTransport(null, null, null, new ArrayList<Object>(Arrays.asList(resumeDialogSource.getDialogState())), null, null);
								ByteArrayOutputStream bout = new ByteArrayOutputStream();
								try {
									// JAXB marshals as UTF-8 by default, which matches the
									// decoding below and the flavor's declared charset.
									JAXBContext jaxbContext = JAXBContext.newInstance("jaxb.workarea");
									Marshaller m = jaxbContext.createMarshaller();
									m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
									// The root carries the client revision next to the transport.
									WorkAreaTransportRoot root = new WorkAreaTransportRoot(childTransport, MClientProperties.getClientRevision());
									m.marshal(root, bout);
								} catch (JAXBException e) {
									throw new IOException("Unable to marshall work area transport");
								}
								return new String(bout.toByteArray(), StandardCharsets.UTF_8);
							} else if(DataFlavor.javaFileListFlavor.equals(dataFlavor)) {
								// Unlike the string branch, no file is written without a dialog
								// state; null is returned instead.
								DialogState dialogState = resumeDialogSource.getDialogState();
								if(dialogState != null) {
									// createTempFile puts a generated unique part between prefix
									// and suffix, so the name starts with the cleaned dialog title
									// and ends in .mdnd.
									File file = File.createTempFile(getDefaultDragFileTitle(resumeDialogSource), MDND);
									// The file lasts only until the JVM exits, so a drop target
									// must read or copy it before then.
									file.deleteOnExit();
									FileOutputStream pout = new FileOutputStream(file);
									try {
										JAXBContext jaxbContext = JAXBContext.newInstance("jaxb.workarea");
										Marshaller m = jaxbContext.createMarshaller();
										m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
										WorkAreaTransport childTransport = new WorkAreaTransport(null, null, null, new ArrayList<Object>(Arrays.asList(dialogState)), null, null);
										WorkAreaTransportRoot root = new WorkAreaTransportRoot(childTransport, MClientProperties.getClientRevision());
										m.marshal(root, pout);
										pout.flush();
									} catch (JAXBException e) {
										throw new MInternalError("Unable to marshall work area transport", e);
									} finally {
										// Runs on both success and marshalling failure, so the
										// file handle is always released.
										pout.close();
									}
									return Arrays.asList(file);
								}
								return null;
							} else if(pngFlavor.equals(dataFlavor)) {
								// The component must be laid out with non-zero width and height,
								// since BufferedImage rejects zero dimensions.
								JComponent dragComponent = resumeDialogSource.getComponent();
								ByteArrayOutputStream bout = new ByteArrayOutputStream();
								BufferedImage bufferedImage = new BufferedImage(dragComponent.getWidth(), dragComponent.getHeight(), JImage.getBestImageType(BufferedImage.TYPE_INT_RGB));
								// Paints the component's current look into the image instead of
								// capturing the screen.
								dragComponent.paint(bufferedImage.getGraphics());
								ImageIO.write(bufferedImage, "PNG", bout);
								return new ByteArrayInputStream(bout.toByteArray());
							} else if(DataFlavor.imageFlavor.equals(dataFlavor)) {
								JComponent dragComponent = resumeDialogSource.getComponent();
								BufferedImage bufferedImage = new BufferedImage(dragComponent.getWidth(), dragComponent.getHeight(), JImage.getBestImageType(BufferedImage.TYPE_INT_RGB));
								dragComponent.paint(bufferedImage.getGraphics());
								return bufferedImage;
							} else if(DataFlavor.stringFlavor.equals(dataFlavor)) {
								// Plain text receives only the dialog title, not its state.
								return dialog.getDialogTitle();
							} else {
								throw new UnsupportedFlavorException(dataFlavor);
							}
						}
						return null;
					}

				};
				return result;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Repeats createTransferable's checks, so a drag only starts when there would be a dialog to
	 * export.
	 */
	@Override
	public int getSourceActions(JComponent parent) {
		JComponent dragComponent = JDragPanel.getTransferHandlerSource(parent);
		if(dragComponent instanceof MIDialogTransferHandlerSource) {
			MIDialogTransferHandlerSource resumeDialogSource = (MIDialogTransferHandlerSource)dragComponent;
			if(resumeDialogSource.getJMSLDialog() != null) {
				return DnDConstants.ACTION_COPY;
			} else {
				return DnDConstants.ACTION_NONE;
			}
		} else {
			return DnDConstants.ACTION_NONE;
		}
	}

	/**
	 * Public route to the protected createTransferable for callers that need the same data outside
	 * a drag.
	 */
	public Transferable createTransferableForExport(JComponent parent) {
		return createTransferable(parent);
	}

}

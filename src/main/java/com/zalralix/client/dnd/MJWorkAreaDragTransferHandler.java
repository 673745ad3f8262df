/*
 * Builds the data for dragging a work area out of the client. Each drag component is resolved
 * through JDragPanel to an MIWorkAreaTransferHandlerSource, and a drag can start only when that
 * source has a work area frame. The returned Transferable holds the source and builds each flavor
 * only when it is asked for: an XML string, a temp file holding the same XML, PNG bytes, an image
 * of the source component, or the title. Both XML flavors marshal the source's WorkAreaSet with
 * JAXB, wrapped with the client revision. The advertised flavor list comes from the overridable
 * getDialogDataFlavors, but the supported-flavor check lists the five flavors itself.
 */
package com.zalralix.client.dnd;

import com.zalralix.client.MClientProperties;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.javabeans.dnd.JDragPanel;
import com.zalralix.javabeans.image.JImage;
import com.zalralix.util.MInternalError;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import jaxb.workarea.WorkAreaSet;
import jaxb.workarea.WorkAreaTransport;
import jaxb.workarea.WorkAreaTransportRoot;

public class MJWorkAreaDragTransferHandler extends TransferHandler {

	/**
	 * Extension added to drag file names and used as the temp file suffix.
	 */
	public static final String MDND = ".mdnd";

	/**
	 * Returns null when the source or its frame is null; separator characters become spaces so the
	 * title stays a single file name, e.g. "Q1/Sales" gives "Q1 Sales.mdnd", while "x.mdnd" keeps
	 * its one extension.
	 */
	public static String getDefaultDragFileTitle(MIWorkAreaTransferHandlerSource source) {
		if(source == null) return null;
		MJWorkAreaFrame jWorkAreaFrame = source.getJWorkAreaFrame();
		if(jWorkAreaFrame == null) return null;
		String title = jWorkAreaFrame.getWorkAreaTitle(false);
		title = title.replace(File.separatorChar, ' ');
		title = title.replace('/', ' ');
		if(!title.endsWith(MDND)) {
			title += MDND;
		}
		return title;
	}

	/**
	 * Returns null unless the component resolves to a work area source.
	 */
	public static String getDefaultDragFileTitle(JComponent component) {
		JComponent transferHandlerSource = JDragPanel.getTransferHandlerSource(component);
		if(transferHandlerSource instanceof MIWorkAreaTransferHandlerSource) {
			return getDefaultDragFileTitle((MIWorkAreaTransferHandlerSource)transferHandlerSource);
		}
		return null;
	}

	/**
	 * Built once at class load; a failure surfaces as MInternalError during class initialisation.
	 * The mdnd flavor's representation class is String, and "image/png" with no class parameter
	 * uses InputStream, which matches what getTransferData returns for each.
	 */
	private static final DataFlavor mdndFlavor = createMdndDataFlavor();
	private static final DataFlavor pngFlavor = createPngDataFlavor();

	private static DataFlavor createMdndDataFlavor() {
		try {
			return new DataFlavor("application/mdnd; charset=utf-8; class=java.lang.String");
		} catch(ClassNotFoundException e) {
			throw new MInternalError(e);
		}
	}

	private static DataFlavor createPngDataFlavor() {
		try {
			return new DataFlavor("image/png");
		} catch(ClassNotFoundException e) {
			throw new MInternalError(e);
		}
	}

	/**
	 * Preference order advertised to drop targets, with the XML flavor first; the list from
	 * Arrays.asList has a fixed size.
	 */
	protected List<DataFlavor> getDialogDataFlavors() {
		return Arrays.asList(mdndFlavor,
				DataFlavor.javaFileListFlavor,
				pngFlavor,
				DataFlavor.imageFlavor,
				DataFlavor.stringFlavor);
	}

	private final String jnlpURL;

	public MJWorkAreaDragTransferHandler(String jnlpURL) {
		this.jnlpURL = jnlpURL;
	}

	/**
	 * Returns null, so no drag, without a work area source and frame. The Transferable keeps the
	 * source rather than the frame and reads the frame again on each data request, so the data
	 * reflects the state at drop time.
	 */
	@Override
	protected Transferable createTransferable(JComponent component) {
		JComponent transferHandlerSource = JDragPanel.getTransferHandlerSource(component);
		if(transferHandlerSource instanceof MIWorkAreaTransferHandlerSource) {
			final MIWorkAreaTransferHandlerSource workAreaTransferHandlerSource = (MIWorkAreaTransferHandlerSource) transferHandlerSource;
			MJWorkAreaFrame wa = workAreaTransferHandlerSource.getJWorkAreaFrame();
			if(wa == null) return null;
			return new Transferable() {
				@Override
				public boolean isDataFlavorSupported(DataFlavor flavor) {
					// Checks the five flavors directly, so a subclass that changes
					// getDialogDataFlavors changes what is advertised but not what is accepted.
					return mdndFlavor.equals(flavor) ||
							DataFlavor.javaFileListFlavor.equals(flavor) ||
							pngFlavor.equals(flavor) ||
							DataFlavor.imageFlavor.equals(flavor) ||
							DataFlavor.stringFlavor.equals(flavor);
				}

				@Override
				public DataFlavor[] getTransferDataFlavors() {
					List<DataFlavor> flavors = new ArrayList<>();
					flavors.addAll(getDialogDataFlavors());
					return flavors.toArray(new DataFlavor[flavors.size()]);
				}

				@Override
				public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
					// Null frame here means the work area went away after the drag started; every
					// flavor then yields null.
					MJWorkAreaFrame wa = workAreaTransferHandlerSource.getJWorkAreaFrame();
					if(wa != null) {
						if(mdndFlavor.equals(flavor)) {
							// Only the WorkAreaSet slot of the transport is filled; the other five
							// arguments are null. The JAXB context for package "jaxb.workarea" is
							// created again on every request, and the XML is decoded as UTF-8 to
							// match the flavor's charset.
							WorkAreaTransport transport = new WorkAreaTransport(null, null, null, null, workAreaTransferHandlerSource.getWorkAreaSet(), null);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							try {
								JAXBContext jaxbContext = JAXBContext.newInstance("jaxb.workarea");
								Marshaller marshaller = jaxbContext.createMarshaller();
								marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
								marshaller.marshal(new WorkAreaTransportRoot(transport, MClientProperties.getClientRevision()), baos);
							} catch(JAXBException e) {
								// JAXB errors become an IOException, which getTransferData is
								// allowed to throw.
								throw new IOException("Unable to marshall work area transport");
							}
							return new String(baos.toByteArray(), StandardCharsets.UTF_8);
						} else if(DataFlavor.javaFileListFlavor.equals(flavor)) {
							WorkAreaSet workAreaSet = workAreaTransferHandlerSource.getWorkAreaSet();
							// createTempFile puts a generated part between prefix and suffix, so
							// the title "Sales.mdnd" yields a name like "Sales.mdnd12345.mdnd";
							// deleteOnExit removes it when the JVM exits, so a target must copy it
							// before then.
							File tmpFile = File.createTempFile(getDefaultDragFileTitle(workAreaTransferHandlerSource), MDND);
							tmpFile.deleteOnExit();
							FileOutputStream pout = new FileOutputStream(tmpFile);
							try {
								JAXBContext jaxbContext = JAXBContext.newInstance("jaxb.workarea");
								Marshaller marshaller = jaxbContext.createMarshaller();
								marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
								WorkAreaTransport transport = new WorkAreaTransport(null, null, null, null, workAreaSet, null);
								marshaller.marshal(new WorkAreaTransportRoot(transport, MClientProperties.getClientRevision()), pout);
								pout.flush();
							} catch(JAXBException e) {
								throw new MInternalError("Unable to marshall work area transport", e);
							} finally {
								// Closing in finally releases the file even when marshalling
								// throws the unchecked MInternalError.
								pout.close();
							}
							return Arrays.asList(tmpFile);
						} else if(pngFlavor.equals(flavor)) {
							// Paints the source component offscreen at its current size into an
							// image type chosen by JImage.getBestImageType from TYPE_INT_RGB, then
							// encodes it as PNG. BufferedImage needs a positive width and height.
							JComponent component = workAreaTransferHandlerSource.getComponent();
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							BufferedImage bufferedImage = new BufferedImage(component.getWidth(), component.getHeight(), JImage.getBestImageType(BufferedImage.TYPE_INT_RGB));
							component.paint(bufferedImage.getGraphics());
							ImageIO.write(bufferedImage, "PNG",
									baos);
							return new ByteArrayInputStream(baos.toByteArray());
						} else if(DataFlavor.imageFlavor.equals(flavor)) {
							// Same offscreen rendering as the PNG branch, but returned as an Image
							// without encoding.
							JComponent component = workAreaTransferHandlerSource.getComponent();
							BufferedImage bufferedImage = new BufferedImage(component.getWidth(), component.getHeight(), JImage.getBestImageType(BufferedImage.TYPE_INT_RGB));
							component.paint(bufferedImage.getGraphics());
							return bufferedImage;
						} else if(DataFlavor.stringFlavor.equals(flavor)) {
							// Raw title, without the extension or separator replacement that file
							// names get.
							return wa.getWorkAreaTitle(false);
						}
						throw new UnsupportedFlavorException(flavor);
					}
					return null;
				}
			};
		}
		return null;
	}

	/**
	 * Offers COPY only, so the source is never asked to remove anything after a drop; NONE
	 * disables dragging when there is no frame.
	 */
	@Override
	public int getSourceActions(JComponent component) {
		JComponent transferHandlerSource = JDragPanel.getTransferHandlerSource(component);
		if(transferHandlerSource instanceof MIWorkAreaTransferHandlerSource) {
			if(((MIWorkAreaTransferHandlerSource) transferHandlerSource).getJWorkAreaFrame() != null) {
				return TransferHandler.COPY;
			}
		}
		return TransferHandler.NONE;
	}

	/**
	 * Gives other classes access to the protected createTransferable, with the same null results.
	 */
	public Transferable createTransferableForExport(JComponent component) {
		return createTransferable(component);
	}

}

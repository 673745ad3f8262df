/*
 * Clipboard and drag payload that carries a Java list under one list flavor and hands back the
 * same list reference it was built with.
 */
package com.zalralix.widgets;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

public class MCTransferableList implements Transferable {
	public static DataFlavor LIST_FLAVOR = new DataFlavor(java.util.List.class, "List");
	DataFlavor[] flavors = { LIST_FLAVOR };
	java.util.List<?> list;
 
	public MCTransferableList(final java.util.List<?> list) {
		this.list = list;
	}
 
	@Override
	public synchronized DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}
 
	@Override
	public boolean isDataFlavorSupported(final DataFlavor flavor) {
		// Only the representation class is compared, so any flavor whose class is List is
		// accepted, whatever its MIME type or name.
		return flavor.getRepresentationClass() == java.util.List.class;
	}
 
	@Override
	public synchronized Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException {
		if (isDataFlavorSupported(flavor)) {
			return list;
		}
		// Any other flavor throws, as Transferable requires.
		throw new UnsupportedFlavorException(flavor);
	}
}

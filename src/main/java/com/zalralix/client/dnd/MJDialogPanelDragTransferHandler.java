/*
 * Adds one JVM-local flavor for MJMain.MJDialogPanel, so a drop in the same JVM that asks for it
 * receives the drag source object itself instead of serialized data.
 */
package com.zalralix.client.dnd;

import com.zalralix.client.MJMain;
import com.zalralix.util.MInternalError;

import java.awt.datatransfer.DataFlavor;
import java.util.Arrays;
import java.util.List;

public class MJDialogPanelDragTransferHandler extends MJDialogDragTransferHandler {

	private static DataFlavor createDialogPanelFlavor() {
		try {
			return new DataFlavor(
				DataFlavor.javaJVMLocalObjectMimeType + "; class=" + MJMain.MJDialogPanel.class.getName());
		} catch (ClassNotFoundException e) {
			throw new MInternalError(e);
		}
	}

	private static final DataFlavor dialogPanelFlavor = createDialogPanelFlavor();

	@Override
	protected List<DataFlavor> getJavaJVMLocalObjectDataFlavors() {
		return Arrays.asList(dialogPanelFlavor);
	}

	public MJDialogPanelDragTransferHandler(String jnlpURL) {
		super(jnlpURL);
	}

}

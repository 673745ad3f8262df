/*
 * Bean holding one Swing TransferHandler. The setter stores the new handler, then fires a
 * "transferHandler" property change with the previous and new values.
 */
package com.zalralix.javabeans.placeholders.dnd;

import com.zalralix.util.bean.JBean;

import javax.swing.TransferHandler;

public class JTransferHandlerPlaceHolder extends JBean {
	private TransferHandler transferHandler;

	public void setTransferHandler(TransferHandler handler) {
		TransferHandler oldHandler = transferHandler;
		transferHandler = handler;
		firePropertyChange("transferHandler", oldHandler, transferHandler);
	}

	public TransferHandler getTransferHandler() {
		return transferHandler;
	}
}

/*
 * Bean holding one JComponent as the source for a transfer handler. Setting it swaps the stored
 * reference and fires a "transferHandlerSource" change with the old and new component.
 */
package com.zalralix.javabeans.placeholders.dnd;

import com.zalralix.util.bean.JBean;

import javax.swing.JComponent;

public class JTransferHandlerSourcePlaceHolder extends JBean {
	private JComponent transferHandlerSource;

	public void setTransferHandlerSource(JComponent source) {
		JComponent oldTransferHandlerSource = transferHandlerSource;
		transferHandlerSource = source;
		firePropertyChange(
				"transferHandlerSource",
				oldTransferHandlerSource,
				transferHandlerSource);
	}

	public JComponent getTransferHandlerSource() {
		return transferHandlerSource;
	}
}

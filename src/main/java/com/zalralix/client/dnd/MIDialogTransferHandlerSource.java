package com.zalralix.client.dnd;

import com.zalralix.client.MJMSLDialog;

import javax.swing.JComponent;

import jaxb.workarea.DialogState;

/**
 * A component that can be dragged as a dialog; a null getJMSLDialog disables the drag.
 */
public interface MIDialogTransferHandlerSource {

	public MJMSLDialog getJMSLDialog();

	/**
	 * May be null.
	 * @return the state of the dialog
	 */
	public DialogState getDialogState();

	public JComponent getComponent();

}

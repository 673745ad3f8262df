/*
 * Completes the work-area drop handler with create actions: a dropped dialog name or dialog state
 * that is not yet open is passed to the work area frame with index -1, and null input is ignored.
 */
package com.zalralix.client.dnd;

import com.zalralix.client.local.MText;
import com.zalralix.client.workarea.MJWorkAreaFrame;

import jaxb.workarea.DialogName;
import jaxb.workarea.DialogState;

public class MJWorkAreaCenterDropTransferHandler extends MJWorkAreaDropTransferHandler {

	public MJWorkAreaCenterDropTransferHandler(final MJWorkAreaFrame workAreaFrame, final MText mText) {
		super(workAreaFrame, mText);
	}

	@Override
	protected void createDialogName(final jaxb.workarea.DialogName dialogName) {
		if (dialogName != null) {
			workAreaFrame.setDialogName(dialogName, -1);
		}
	}

	@Override
	protected void createDialogState(final DialogState dialogState) {
		if (dialogState != null) {
			workAreaFrame.setDialogState(dialogState, -1);
		}
	}
}

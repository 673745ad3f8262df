/*
 * Handles drops on the right zone of a dialog tab: new dialogs go just after the target panel, and
 * moved tabs are inserted with offset 1.
 */
package com.zalralix.client.dnd;

import com.zalralix.api.workarea.MWorkArea;
import com.zalralix.client.MJMain;
import com.zalralix.client.local.MText;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.util.JTabbedPaneWithButtons;

import jaxb.workarea.DialogName;
import jaxb.workarea.DialogState;

public class MJWorkAreaTabRightDropTransferHandler extends MJWorkAreaTabLeftRightDropTransferHandler {

	public MJWorkAreaTabRightDropTransferHandler(MJWorkAreaFrame workAreaFrame, JTabbedPaneWithButtons tabbedPaneWithButtons, MJMain.MJDialogPanel dialogPanel, MWorkArea workArea, MText text) {
		super(workAreaFrame, tabbedPaneWithButtons, dialogPanel, workArea, text);
	}

	@Override
	protected void createDialogName(DialogName dialogName) {
		if(dialogName != null) {
			// Inserting after the target leaves its index unchanged, so the index read again plus
			// one is the new tab, e.g. target 2, insert at 3, select 3.
			workAreaFrame.setDialogName(dialogName, getDialogPanelTabIndex()+1);
			tabbedPaneWithButtons.setSelectedIndex(getDialogPanelTabIndex()+1);
		}
	}

	@Override
	protected void createDialogState(DialogState dialogState) {
		if(dialogState != null) {
			// Selects only when the frame reports that the state was set at the index after the
			// target.
			if(workAreaFrame.setDialogState(dialogState, getDialogPanelTabIndex()+1)) {
				tabbedPaneWithButtons.setSelectedIndex(getDialogPanelTabIndex()+1);
			}
		}
	}

	@Override
	protected int moveDialogPanelOffset() {
		return 1;
	}

}

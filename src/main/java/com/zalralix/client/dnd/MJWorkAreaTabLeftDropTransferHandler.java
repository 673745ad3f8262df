/*
 * Handles drops on the left zone of a dialog tab: new dialogs go at the target panel's own index,
 * and moved tabs are inserted with offset 0, just before the target.
 */
package com.zalralix.client.dnd;

import com.zalralix.api.workarea.MWorkArea;
import com.zalralix.client.MJMain;
import com.zalralix.client.local.MText;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.util.JTabbedPaneWithButtons;

import jaxb.workarea.DialogName;
import jaxb.workarea.DialogState;

public class MJWorkAreaTabLeftDropTransferHandler extends MJWorkAreaTabLeftRightDropTransferHandler {

	public MJWorkAreaTabLeftDropTransferHandler(MJWorkAreaFrame workAreaFrame, JTabbedPaneWithButtons tabbedPaneWithButtons, MJMain.MJDialogPanel dialogPanel, MWorkArea workArea, MText text) {
		super(workAreaFrame, tabbedPaneWithButtons, dialogPanel, workArea, text);
	}

	@Override
	protected void createDialogName(DialogName dialogName) {
		// The frame gets the target's current index. If it inserts there, the target shifts right,
		// so the index read again minus one is the new tab, e.g. target 2, insert at 2, target now
		// 3, select 2; max with 0 turns a missing target (-1) into 0.
		if(dialogName != null) {
			workAreaFrame.setDialogName(dialogName, getDialogPanelTabIndex());
			tabbedPaneWithButtons.setSelectedIndex(Math.max(getDialogPanelTabIndex()-1, 0));
		}
	}

	@Override
	protected void createDialogState(DialogState dialogState) {
		if(dialogState != null) {
			// Selects only when the frame reports that the state was set.
			if(workAreaFrame.setDialogState(dialogState, getDialogPanelTabIndex())) {
				tabbedPaneWithButtons.setSelectedIndex(Math.max(getDialogPanelTabIndex()-1, 0));
			}
		}
	}

	@Override
	protected int moveDialogPanelOffset() {
		return 0;
	}

}

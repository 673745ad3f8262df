/*
 * Adds the tabbed pane in which drop subclasses place, move and select dialog tabs, next to the
 * inherited work area frame.
 */
package com.zalralix.client.dnd;

import com.zalralix.client.local.MText;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.util.JTabbedPaneWithButtons;

public abstract class MJWorkAreaTabDropTransferHandler extends MJWorkAreaDropTransferHandler {

	protected final JTabbedPaneWithButtons tabbedPaneWithButtons;

	public MJWorkAreaTabDropTransferHandler(MJWorkAreaFrame workAreaFrame, JTabbedPaneWithButtons tabbedPaneWithButtons, MText text) {
		super(workAreaFrame, text);
		this.tabbedPaneWithButtons = tabbedPaneWithButtons;
	}

}

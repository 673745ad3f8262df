/*
 * Shared base for the left and right drop zones of one dialog tab. It holds the target panel and
 * its work area, counts a dialog as already open when the work area has a dialog of that name, and
 * moves existing tabs, found by dialog name, next to the target. Subclasses choose where new
 * dialogs go and give the move offset, 0 before or 1 after.
 */
package com.zalralix.client.dnd;

import com.zalralix.api.MMSLDialog;
import com.zalralix.api.workarea.MWorkArea;
import com.zalralix.client.MJMain;
import com.zalralix.client.local.MText;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.util.JTabbedPaneWithButtons;

import java.awt.Component;

import javax.swing.Icon;

import jaxb.workarea.DialogName;
import jaxb.workarea.KernelListedKey;

public abstract class MJWorkAreaTabLeftRightDropTransferHandler extends MJWorkAreaTabDropTransferHandler {

	private final MJMain.MJDialogPanel dialogPanel;
	private final MWorkArea workArea;

	public MJWorkAreaTabLeftRightDropTransferHandler(MJWorkAreaFrame workAreaFrame, JTabbedPaneWithButtons tabbedPaneWithButtons, MJMain.MJDialogPanel dialogPanel, MWorkArea workArea, MText text) {
		super(workAreaFrame, tabbedPaneWithButtons, text);
		this.dialogPanel = dialogPanel;
		this.workArea = workArea;
	}

	/**
	 * Returns -1 when the target panel is not in the pane.
	 */
	protected int getDialogPanelTabIndex() {
		return tabbedPaneWithButtons.indexOfComponent(dialogPanel);
	}

	@Override
	protected boolean isDialogNameAlreadyOpened(DialogName dialogName) {
		if(dialogName != null) {
			String dn = dialogName.getDialogName();
			if(dn != null) {
				// A dialog counts as opened when the work area finds one with this name.
				return workArea.getDialog(dn) != null;
			}
		}
		return false;
	}

	@Override
	protected void moveDialogName(DialogName dialogName, KernelListedKey kernelListedKey) {
		if(dialogName != null) {
			String dn = dialogName.getDialogName();
			if(dn != null) {
				int tabCount = tabbedPaneWithButtons.getTabCount();
				// Scans every tab and moves each panel whose dialog name matches. A move removes
				// one tab and inserts one, so the tab count read before the loop stays the same.
				for(int i=0; i<tabCount; ++i) {
					Component component = tabbedPaneWithButtons.getComponentAt(i);
					if(component instanceof MJMain.MJDialogPanel) {
						MMSLDialog mslDialog = ((MJMain.MJDialogPanel)component).getMSLDialog();
						if(mslDialog != null) {
							String mslDialogName = mslDialog.getDialogName();
							if(dn.equals(mslDialogName)) {
								moveDialogPanel((MJMain.MJDialogPanel)component, kernelListedKey);
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void moveDialogPanel(MJMain.MJDialogPanel dialogPanel, KernelListedKey kernelListedKey) {
		// Only panels placed directly in this pane are handled. Dropping the target on itself
		// skips the reorder but still sets the key.
		if(dialogPanel != null && dialogPanel.getParent() == tabbedPaneWithButtons) {
			if(dialogPanel != this.dialogPanel) {
				int index = tabbedPaneWithButtons.indexOfComponent(dialogPanel);
				// Both the moved panel and the target must still be tabs before anything is
				// removed.
				if(index != -1 && tabbedPaneWithButtons.indexOfComponent(this.dialogPanel) != -1) {
					String title = tabbedPaneWithButtons.getTitleAt(index);
					Icon icon = tabbedPaneWithButtons.getIconAt(index);
					String tip = tabbedPaneWithButtons.getToolTipTextAt(index);
					// Copied before removal so they can be set again on the reinserted tab.
					Component leftTabComponent = tabbedPaneWithButtons.getLeftTabComponentAt_M(index);
					Component tabComponent = tabbedPaneWithButtons.getTabComponentAt_M(index);
					Component rightTabComponent = tabbedPaneWithButtons.getRightTabComponentAt_M(index);
					tabbedPaneWithButtons.removeTabAt(index);
					// Read again after removal because removing a tab left of the target shifts it
					// down, e.g. moving tab 1 to the right of a target at 3: the target becomes 2
					// and the insert goes to 3.
					int dialogPanelTabIndex = tabbedPaneWithButtons.indexOfComponent(this.dialogPanel);
					tabbedPaneWithButtons.insertTab(title, icon, dialogPanel, tip, dialogPanelTabIndex+moveDialogPanelOffset());
					tabbedPaneWithButtons.setTabComponentAt_M(dialogPanelTabIndex+moveDialogPanelOffset(), leftTabComponent, tabComponent, rightTabComponent);
					tabbedPaneWithButtons.setSelectedIndex(dialogPanelTabIndex+moveDialogPanelOffset()); // Show it!
				}
			}
			// The kernel key goes to the moved panel, not this handler's own one.
			dialogPanel.setKernelListedKey(kernelListedKey);
		}
	}

	// Offset from the target panel's tab index at which a moved tab is inserted
	protected abstract int moveDialogPanelOffset();

}

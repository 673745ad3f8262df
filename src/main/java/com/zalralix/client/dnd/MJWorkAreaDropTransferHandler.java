/*
 * Base drop handler for targets bound to one work area frame. It asks the frame to resolve dialog
 * names or titles, to report whether import is enabled and to run the pre-import step, and it
 * treats no dialog as already opened. Its move and create hooks do nothing, so a drop has no
 * effect until a subclass overrides them. moveDialogState routes into moveDialogName.
 */
package com.zalralix.client.dnd;

import com.zalralix.client.MJMain;
import com.zalralix.client.local.MText;
import com.zalralix.client.workarea.MJWorkAreaFrame;

import java.util.List;

import jaxb.workarea.DialogName;
import jaxb.workarea.DialogState;
import jaxb.workarea.KernelListedKey;

public abstract class MJWorkAreaDropTransferHandler extends MJPaneDropTransferHandler {

	/**
	 * May be null; the name lookup then returns null and import counts as disabled.
	 */
	protected final MJWorkAreaFrame workAreaFrame;

	public MJWorkAreaDropTransferHandler(MJWorkAreaFrame workAreaFrame, MText text) {
		super(text);
		this.workAreaFrame = workAreaFrame;
	}

	public MJWorkAreaFrame getWorkAreaFrame() {
		return workAreaFrame;
	}

	@Override
	protected boolean isDialogNameAlreadyOpened(DialogName dialogName) {
		return false;
	}

	@Override
	protected DialogName getDialogNameFromDialogNameOrTitle(String dialogNameOrTitle) {
		if(workAreaFrame != null) {
			return workAreaFrame.getDialogNameFromDialogNameOrTitle(dialogNameOrTitle);
		}
		return null;
	}

	@Override
	protected boolean isImportEnabled() {
		return workAreaFrame != null && workAreaFrame.isImportEnabled();
	}

	@Override
	protected void moveDialogPanel(MJMain.MJDialogPanel dialogPanel, KernelListedKey kernelListedKey) {
	}

	@Override
	protected void moveDialogName(DialogName dialogName, KernelListedKey kernelListedKey) {

	}

	/**
	 * Acts only when the state has both a name and a title, then moves by name with the state's
	 * kernel key.
	 */
	@Override
	protected void moveDialogState(DialogState dialogState) {
		if(dialogState != null) {
			String dialogName = dialogState.getDialogName();
			String dialogTitle = dialogState.getDialogTitle();
			if(dialogName != null && dialogTitle != null) {
				moveDialogName(new DialogName(dialogName, dialogTitle), dialogState.getKernelKey());
			}
		}
	}

	@Override
	protected void createDialogName(DialogName dialogName) {

	}

	@Override
	protected void createDialogState(DialogState dialogState) {

	}

	@Override
	protected boolean doBeforeImport(List<DialogState> dialogStateImportList) {
		// A null or empty list returns false without asking the frame; otherwise the frame's
		// result is returned as is.
		if(dialogStateImportList != null && !dialogStateImportList.isEmpty()) {
			return workAreaFrame.doBeforeImport(dialogStateImportList);
		}
		return false;
	}

	@Override
	protected void doAfterImport(List<DialogState> dialogStateImportList) {
	}

}

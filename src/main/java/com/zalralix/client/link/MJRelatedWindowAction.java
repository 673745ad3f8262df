/*
 * Opens the window related to the current dialog through a foreign key. openLink asks the related
 * window list for the dialog key chosen by the primaryKey flag and, when one exists, opens the
 * named window in a frame. The tooltip joins the localized open-link text and the window title,
 * and the command is legal only when the client is not an applet.
 */
package com.zalralix.client.link;

import com.zalralix.api.MDialogKey;
import com.zalralix.api.link.MLinkCommand;
import com.zalralix.api.link.MRelatedWindowList;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJMain;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;

public class MJRelatedWindowAction extends MLinkCommand {

	private final String internalWindowName;
	private final String windowTitle;
	private final MRelatedWindowList relatedWindowList;
	private final MJMain main;
	private final boolean primaryKey;

	MJRelatedWindowAction(String internalWindowName_, String windowTitle_, boolean primaryKey_, MRelatedWindowList relatedWindowList_, MJMain main_) {
		super(windowTitle_);

		internalWindowName = internalWindowName_;
		windowTitle = windowTitle_;
		primaryKey = primaryKey_;

		putValue("Name", windowTitle_);
		relatedWindowList = relatedWindowList_;
		main = main_;
	}

	@Override
	public void openLink() {
		final MDialogKey fkDialogKey = relatedWindowList.getFKDialogKey(primaryKey);
		// With no key there is nothing to open, so the click is ignored; errors from opening go to
		// the global handler rather than being thrown.
		if (fkDialogKey != null) {
			try {
				main.openDialogInFrame(internalWindowName, "", fkDialogKey, true, true);
			} catch (NotLoggedInException e) {
				MClientGlobals.caughtException(e);
			} catch (MExternalError e) {
				MClientGlobals.caughtException(e);
			}
		}
	}

	@Override
	public String getWindowTitle() {
		return windowTitle;
	}

	@Override
	public String getInternalName() {
		return internalWindowName;
	}

	@Override
	public String getTooltip() {
		return main.globalDataModel.getLocalizedTexts().OpenLink() + " " + windowTitle;
	}

	@Override
	public boolean isLegal() {
		return !MClientGlobals.isApplet();
	}

	@Override
	public boolean isMDXLDialog() {
		return false;
	}
}

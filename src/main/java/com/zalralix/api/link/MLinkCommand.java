package com.zalralix.api.link;

import com.zalralix.client.MClientGlobals;
import com.zalralix.client.WorkAroundJava17u25;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MJComponentUtil;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

/**
 * Encapsulates all the behavor of an implemented link.  The link is encapsulated into an action
 *
 */
public abstract class MLinkCommand extends MJAbstractAction {
	/**
	 * Do nothing.
	 */
	public MLinkCommand() {
		super();
	}

	/**
	 * Create with a title
	 * @param title Title
	 */
	public MLinkCommand(String title) {
		super(title);
	}

	/**
	 * Execute the link
	 * @throws MExternalError If an exception happens - caches by forwarding to {@link MClientGlobals}.caughtException(MExternalError);
	 */
	public abstract void openLink() throws MExternalError;

	/**
	 * @return Title of the link
	 */
	public abstract String getWindowTitle();

	/**
	 * @return A internal name, used when streaming links with typed hyperlinks
	 */
	public abstract String getInternalName();

	/**
	 * @return <code>true</code> if link is for MDXL usage
	 */
	public abstract boolean isMDXLDialog();

	/**
	 * @return Mouse over help text
	 */
	public abstract String getTooltip();


	/**
	 * @return Returns <code>true</code> if the link can be used or the value of the label is formatted into the application context
	 */
	public abstract boolean isLegal();

	@Override
	public void actionPerformed(ActionEvent e) {
		// The work is wrapped in a Runnable for WorkAroundJava17u25 rather than done inline. Keep
		// new steps inside run().
		WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
			@Override
			public void run() {
				final KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
				// Read before openLink runs, since opening a link can move focus. It is used only
				// to set the wait cursor.
				final Component instigator = keyboardFocusManager.getFocusOwner(); // Rescue it while it is available

				try {
					MJComponentUtil.setWaitCursor(instigator);
					openLink();
				} catch (MExternalError err) {
					MClientGlobals.caughtException(err);
				} finally {
					MJComponentUtil.clearWaitCursor();
				}
			}
		});

	}

}

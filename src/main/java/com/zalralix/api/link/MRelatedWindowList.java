package com.zalralix.api.link;

import com.zalralix.api.MDialogKey;

import java.util.List;

/**
 *
 * Interface intended for use in GUI. Implemented in Model layer.
 */
public interface MRelatedWindowList {

	/**
	 *
	 * @return true if related windows are available, else false.
	 */
	public boolean hasRelatedWindows();

	/**
	 * links in this instance represent links to related windows with possible values to use for loading the dialog.
	 *       The returning list might be used by the GUI to build a list of related windows
	 *
	 * @return the set of links.
	 */
	public List<MLinkCommand> getLinks();

	/**
	 * A convenience interface - returns the first link
	 *
	 * @return valid link - or <code>null</code>
	 */
	public MLinkCommand getDefaultLink();

	/**
	 *
	 * A given {@link MRelatedWindowList} local FK handling
	 *
	 *
	 * @param includeAllKeyPaneFields
	 *            Flag saying all MDSPaneSpec Key fields should be included or not
	 * @return FK as a dialogKey - or null.
	 *
	 */
	public MDialogKey getFKDialogKey(boolean includeAllKeyPaneFields);
}

package com.zalralix.api.link;

/**
 *
 * Interface for returning the related window list.
 *
 *
 */
public interface MRelatedWindowsSource {
	/**
	 *
	 * @param factory
	 *            creates the actions in the related window list.
	 * @return The related window list.
	 *
	 */
	public MRelatedWindowList getRelatedWindowList(MLinkCommandFactory factory);


	/**
	 * gets the title that the client can use to identify either the title of a window, the title of a menu or the label of a tab.
	 * @return the source title
	 */
	public String getSourceTitle();
}

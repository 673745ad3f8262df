/*
 * Scroll pane for the favorites table that uses MJTableViewport in place of the default viewport.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.widgets.MJTableScrollPane;
import com.zalralix.widgets.MJTableViewport;

import javax.swing.JViewport;

public class MJFavoritesTableScrollPane extends MJTableScrollPane {

	@Override
	protected JViewport createViewport() {
		return new MJTableViewport();
	}

}

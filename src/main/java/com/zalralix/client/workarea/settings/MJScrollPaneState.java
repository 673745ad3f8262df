/*
 * Saves a scroll pane's viewport position as a stored location, and scrolls a pane back to a
 * stored location.
 */
package com.zalralix.client.workarea.settings;

import javax.swing.JScrollPane;

import jaxb.workarea.ScrollPaneState;

public class MJScrollPaneState extends jaxb.workarea.ScrollPaneState {

	public MJScrollPaneState(final JScrollPane scrollContainer) {
		super(new MJLocation(scrollContainer.getViewport().getViewPosition()));
	}

	/**
	 * Only the view position is restored; nothing happens when either argument is null.
	 */
	public static void setScrollPaneState(final JScrollPane scrollContainer, final ScrollPaneState scrollPaneState) {
		if ((scrollContainer != null) && (scrollPaneState != null)) {
			scrollContainer.getViewport().setViewPosition(MJLocation.toPoint(scrollPaneState.getLocation()));
		}
	}

}

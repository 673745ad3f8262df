/*
 * Records a split pane's divider as a pixel location, a clamped percentage, an anchored state and
 * the last divider location. Restoring applies only the two pixel values, so the percentage and
 * the anchored state are stored but not read back here.
 */
package com.zalralix.client.workarea.settings;

import javax.swing.JSplitPane;

import jaxb.workarea.DividerState;
import jaxb.workarea.SplitState;

public class MJSplitState extends jaxb.workarea.SplitState {

	public MJSplitState(final JSplitPane splitPane) {
		super();

		// The percentage covers the range 0 to width (height for a vertical split) minus divider size, clamped to 0..100.
		// Example: width 510, divider 10 and location 125 give 25%.
		final int dividerLocationMin = 0;
		final int dividerLocationMax = (splitPane.getOrientation() == JSplitPane.VERTICAL_SPLIT ? splitPane.getHeight() : splitPane.getWidth()) - splitPane.getDividerSize();
		final int dividerLocationPixels = splitPane.getDividerLocation();
		final float dividerLocationPercent = Math.min(100f, Math.max(0f, 100f * (dividerLocationPixels - dividerLocationMin) / (dividerLocationMax - dividerLocationMin)));
		final DividerState dividerState;
		// At or below 0 the divider is ANCHORED_MIN, and at or past the maximum it is
		// ANCHORED_MAX. For example, width 510, divider size 10 and location 500 give
		// ANCHORED_MAX.
		if (dividerLocationPixels <= dividerLocationMin) {
			dividerState = DividerState.ANCHORED_MIN;
		} else if (dividerLocationPixels >= dividerLocationMax) {
			dividerState = DividerState.ANCHORED_MAX;
		} else {
			dividerState = DividerState.UNANCHORED;
		}

		this.setDividerLocationPixels(dividerLocationPixels);
		this.setDividerLocationPercent(dividerLocationPercent);
		this.setDividerState(dividerState);
		this.setLastDividerLocationPixels(splitPane.getLastDividerLocation());
	}

	/**
	 * Nothing happens when either argument is null.
	 */
	public static void setSplitState(final JSplitPane splitPane, final SplitState splitState) {
		if ((splitPane != null) && (splitState != null)) {
			splitPane.setDividerLocation(splitState.getDividerLocationPixels());
			splitPane.setLastDividerLocation(splitState.getLastDividerLocationPixels());
		}
	}

}

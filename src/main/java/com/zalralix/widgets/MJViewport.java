package com.zalralix.widgets;

import java.awt.Point;

import javax.swing.JViewport;

/**
 * MJViewport always uses blit scrolling and lets the <i>LinkScroll</i> client property block view position changes.
 */
public class MJViewport extends JViewport {

	public MJViewport() {
		super();
		setScrollMode(BLIT_SCROLL_MODE);
	}

	/**
	 * Sets the scroll mode of the viewport to blit scroll mode, whatever mode is requested
	 **/
	@Override
	public void setScrollMode(final int mode) {
		super.setScrollMode(BLIT_SCROLL_MODE);
	}

	/**
	 * Sets the coordinates of the upper left hand corner of the view relative to the viewport's coordinate space
	 * <p>
	 * If the viewport's client property, <i>LinkScroll</i>, has a non-null value, and the value is <i>false</i> the new view position is not propagated.
	 *
	 * @see javax.swing.JViewport#setViewPosition
	 **/
	@Override
	public void setViewPosition(final Point p) {
		final Boolean autoPropagate = (Boolean) this.getClientProperty("LinkScroll");
		if ((autoPropagate == null) || autoPropagate) {
			super.setViewPosition(p);
		}
	}
}

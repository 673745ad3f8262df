/*
 * Scroll pane whose scroll bars can hold back their layout: while reshaping is disabled, reshape
 * calls are recorded instead of applied. getReshape reports the recorded rectangle, or the live
 * bounds when none is stored, so callers can read where the bar was asked to go. Re-enabling
 * reshaping does not apply the stored rectangle.
 */
package com.zalralix.widgets;

import java.awt.Rectangle;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class MJTableScrollPane extends MJScrollPane {

	public class MJTableScrollBar extends JScrollPane.ScrollBar {
		private boolean isReshapeEnabled = true;
		private Rectangle reshape = null;

		public MJTableScrollBar(int orientation) {
			super(orientation);
		}

		@Override
		public void reshape(int x, int y, int w, int h) {
			if (isReshapeEnabled) {
				super.reshape(x, y, w, h);
			} else {
				// Later calls overwrite earlier ones, so only the last requested bounds are kept.
				reshape = new Rectangle(x, y, w, h);
			}
		}

		public void setReshapeEnabled(boolean isReshapeEnabled) {
			this.isReshapeEnabled = isReshapeEnabled;
		}

		public boolean isReshapeEnabled() {
			return isReshapeEnabled;
		}

		public void setReshape(Rectangle reshape) {
			this.reshape = reshape;
		}

		/**
		 * The stored rectangle is not cleared when reshaping is re-enabled, so it wins over
		 * getBounds until setReshape(null) is called.
		 */
		public Rectangle getReshape() {
			if (reshape != null) {
				return reshape;
			}
			return getBounds();
		}

	}

	/**
	 * Both factory methods install the deferring bar, so either bar can be cast to
	 * MJTableScrollBar.
	 */
	@Override
	public JScrollBar createHorizontalScrollBar() {
		return new MJTableScrollBar(JScrollBar.HORIZONTAL);
	}

	@Override
	public JScrollBar createVerticalScrollBar() {
		return new MJTableScrollBar(JScrollBar.VERTICAL);
	}

}

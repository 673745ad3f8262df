/*
 * Implements MCursor by putting the predefined wait cursor, or the default cursor, on the given
 * Swing panel.
 */
package com.zalralix.client.report;

import java.awt.Cursor;

import javax.swing.JPanel;

public class MJCursor implements MCursor {

	private JPanel panel;

	MJCursor(JPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void wait(boolean wait) {
		if (wait) {
			panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} else {
			panel.setCursor(Cursor.getDefaultCursor());
		}
	}
}

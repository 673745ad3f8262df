package com.zalralix.util;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the client; its tabs are on top and wrap into more rows when they don't fit.
 */
public class MJTabbedPane extends JTabbedPane {
	private static final long serialVersionUID = 1L;

	public MJTabbedPane() {
		super(TOP, WRAP_TAB_LAYOUT);
	}
}

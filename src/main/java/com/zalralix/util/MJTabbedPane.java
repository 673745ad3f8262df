package com.zalralix.util;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane that the client's own tabbed panes extend.
 */
public class MJTabbedPane extends JTabbedPane {
	private static final long serialVersionUID = 1L;
}

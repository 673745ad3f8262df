package com.zalralix.javabeans.panel;

import java.awt.Dimension;

/**
 * A transparent panel to be placed in a tool bar: it keeps its preferred size there, so the
 * tool bar's layout does not stretch it over the free space.
 */
public class JToolbarTransparentPanel extends JTransparentPanel {

	public JToolbarTransparentPanel() {
		super();
	}

	@Override
	public Dimension getMaximumSize() {
		if (isMaximumSizeSet()) {
			return super.getMaximumSize();
		}
		return getPreferredSize();
	}

}

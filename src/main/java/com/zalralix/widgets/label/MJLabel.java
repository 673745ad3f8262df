package com.zalralix.widgets.label;

import javax.swing.JComponent;

/** Label backed by a swing JComponent */
public interface MJLabel {

	/** Returns the associated JComponent (which is implementing a MJLabel) */
	JComponent getJComponent();
}

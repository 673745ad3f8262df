/*
 * Check box that acts as its own component and container when used through the MJField interface.
 */
package com.zalralix.widgets.field;

import com.zalralix.util.MJField;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class MJCheckBoxField extends JCheckBox implements MJField {

	@Override
	public JComponent getJComponent() {
		return this;
	}

	@Override
	public JComponent getContainer() {
		return this;
	}
}

/*
 * Password field used as a table text field; it returns itself as its component, and its
 * killUndoRedo does nothing.
 */
package com.zalralix.widgets;

import com.zalralix.widgets.field.MJPasswordField;

import javax.swing.JComponent;

public class MJTablePasswordField extends MJPasswordField implements MJTableTextField<MJTablePasswordField, JComponent> {

	public void killUndoRedo() {}

	@Override
	public MJTablePasswordField getJComponent() {
		return this;
	}

}

/*
 * Check-box-shaped design-time placeholder. It hands two static, non-opaque JCheckBoxes, one
 * labelled and one empty, to JComponentPlaceHolder, which sizes and paints from the selected one.
 */
package com.zalralix.javabeans.placeholders.checkbox;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;

import javax.swing.JCheckBox;

@SuppressWarnings("serial")
public class JCheckBoxPlaceHolder extends JComponentPlaceHolder {
	
	private final static JCheckBox checkBoxWithLoremIpsum = new JCheckBox("Lorem ipsum");
	private final static JCheckBox checkBoxWithoutLoremIpsum = new JCheckBox();
	
	static {
		checkBoxWithLoremIpsum.setOpaque(false);
		checkBoxWithoutLoremIpsum.setOpaque(false);
	}

	public JCheckBoxPlaceHolder() {
		super("CheckBox placeholder", checkBoxWithLoremIpsum, checkBoxWithoutLoremIpsum);
	}

}

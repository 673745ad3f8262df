/*
 * Label placeholder that passes its title and two labels to the superclass, one showing sample
 * text and one blank. Both labels are static, so every instance shares them, and both are made
 * non-opaque once at class load.
 */
package com.zalralix.javabeans.placeholders.label;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;

import javax.swing.JLabel;

public class JLabelPlaceHolder extends JComponentPlaceHolder {
	private static final JLabel labelWithLoremIpsum;
	private static final JLabel labelWithoutLoremIpsum;

	static {
		labelWithLoremIpsum = new JLabel("Lorem ipsum");
		labelWithoutLoremIpsum = new JLabel();
		labelWithLoremIpsum.setOpaque(false);
		labelWithoutLoremIpsum.setOpaque(false);
	}

	public JLabelPlaceHolder() {
		super("Label placeholder", labelWithLoremIpsum, labelWithoutLoremIpsum);
	}
}

/*
 * Text field placeholder that passes its title and two static text fields to the superclass, one
 * with sample text and one empty. Every instance shares that pair.
 */
package com.zalralix.javabeans.placeholders.textfield;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;

import javax.swing.JTextField;

public class JTextFieldPlaceHolder extends JComponentPlaceHolder {
	private static final JTextField textFieldWithLoremIpsum;
	private static final JTextField textFieldWithoutLoremIpsum;

	static {
		textFieldWithLoremIpsum = new JTextField("Lorem ipsum");
		textFieldWithoutLoremIpsum = new JTextField();
	}

	public JTextFieldPlaceHolder() {
		super("Text field placeholder", textFieldWithLoremIpsum, textFieldWithoutLoremIpsum);
	}
}

/*
 * Text area placeholder that passes its title and two scroll panes to the superclass, each
 * wrapping a text area, one with sample text and one empty. The panes are static and built once at
 * class load, so every instance shares the same pair.
 */
package com.zalralix.javabeans.placeholders.textarea;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JTextAreaPlaceHolder extends JComponentPlaceHolder {
	private static final JScrollPane textAreaScrollPaneWithLoremIpsum;
	private static final JScrollPane textAreaScrollPaneWithoutLoremIpsum;

	static {
		textAreaScrollPaneWithLoremIpsum = new JScrollPane(new JTextArea("Lorem ipsum"));
		textAreaScrollPaneWithoutLoremIpsum = new JScrollPane(new JTextArea());
	}

	public JTextAreaPlaceHolder() {
		super("Text area placeholder", textAreaScrollPaneWithLoremIpsum, textAreaScrollPaneWithoutLoremIpsum);
	}
}

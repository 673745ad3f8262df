package com.zalralix.widgets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Each constructor only forwards to the matching JButton constructor, so behaviour matches JButton
 * unless a subclass overrides it.
 */
public class MJButton extends JButton {

	/**
	 * Create a button that can handle image icons
	 */
	public MJButton() {
		super();
	}

	/**
	 * Create a button that can handle image icons
	 * @param text button text
	 */
	public MJButton(final String text) {
		super(text);
	}

	/**
	 * Create a button that can handle image icons
	 * @param text button text
	 * @param icon button image
	 */
	public MJButton(final String text, final Icon icon) {
		super(text, icon);
	}

	/**
	 * Create a button with properties given by the action
	 * @param a action
	 */
	public MJButton(final Action a) {
		super(a);
	}

	/**
	 * Create a button that can handle image icons
	 * @param icon button image
	 */
	public MJButton(final Icon icon) {
		super(icon);
	}
}

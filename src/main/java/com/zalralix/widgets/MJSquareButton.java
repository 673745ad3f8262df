/*
 * Makes every size a square whose side is the superclass's height, whatever the text or icon asks
 * for.
 */
package com.zalralix.widgets;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.Icon;

public class MJSquareButton extends MJButtonWithDisabledIconFromAction {

	public MJSquareButton() {
		super();
	}

	public MJSquareButton(Icon icon) {
		super(icon);
	}

	public MJSquareButton(String text) {
		super(text);
	}

	public MJSquareButton(Action a) {
		super(a);
	}

	public MJSquareButton(String text, Icon icon) {
		super(text, icon);
	}

	@Override
	public Dimension getMinimumSize() {
		Dimension minimalJavaSize = super.getMinimumSize();
		// Example: a superclass size of 80x24 becomes 24x24, so wide text may be clipped.
		return new Dimension(minimalJavaSize.height, minimalJavaSize.height);
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension defaultJavaSize = super.getPreferredSize();
		return new Dimension(defaultJavaSize.height, defaultJavaSize.height);
	}

	@Override
	public Dimension getMaximumSize() {
		Dimension maximumJavaSize = super.getMaximumSize();
		return new Dimension(maximumJavaSize.height, maximumJavaSize.height);
	}

}

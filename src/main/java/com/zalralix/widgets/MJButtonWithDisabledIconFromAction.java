/*
 * A button that, besides the usual Action properties, also takes its disabled icon from the
 * Action's DisabledSmallIcon value.
 */
package com.zalralix.widgets;

import javax.swing.Action;
import javax.swing.Icon;

class MJButtonWithDisabledIconFromAction extends MJButton {

	public MJButtonWithDisabledIconFromAction() {
		super();
	}
	public MJButtonWithDisabledIconFromAction(final Icon icon) {
		super(icon);
	}
	public MJButtonWithDisabledIconFromAction(final String text) {
		super(text);
	}
	public MJButtonWithDisabledIconFromAction(final Action a) {
		super(a);

	}
	public MJButtonWithDisabledIconFromAction(final String text, final Icon icon) {
		super(text, icon);
	}

	/**
	 * Makes sure to copy the disabled icon (if available) from the Action to the button.
	 */
	@Override
	protected void configurePropertiesFromAction(final Action a) {
		super.configurePropertiesFromAction(a);
		if (a != null) {
			// Values that are missing or are not an Icon leave the current disabled icon
			// untouched.
			final Object disabledIcon = a.getValue("DisabledSmallIcon");
			if (disabledIcon != null && disabledIcon instanceof Icon) {
				setDisabledIcon((Icon)disabledIcon);
			}
		}
	}
}

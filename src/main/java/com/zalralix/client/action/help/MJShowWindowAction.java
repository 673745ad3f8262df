/*
 * Declares an action that carries only a literal NAME and a JMTextMethod keyed "HelpMenu", with no
 * icon or accelerator.
 */
package com.zalralix.client.action.help;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

public class MJShowWindowAction extends JLocalizedAbstractActionPlaceHolder {

	public MJShowWindowAction() {
		putValue(NAME, "#Show Window#");

		setTextMethod(new JMTextMethod("HelpMenu"));
	}

}

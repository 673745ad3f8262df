/*
 * Declares an action with only a literal NAME and a JMTextMethod keyed "AscendingSort"; it has no
 * icon or accelerator.
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

public class MJSortAscendingAction extends JLocalizedAbstractActionPlaceHolder {

	public MJSortAscendingAction() {
		putValue(NAME, "#Sort Ascending#");

		setTextMethod(new JMTextMethod("AscendingSort"));
	}

}

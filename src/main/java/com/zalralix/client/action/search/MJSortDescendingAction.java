/*
 * Declares an action with only a literal NAME and a JMTextMethod keyed "DescendingSort"; it has no
 * icon or accelerator.
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

public class MJSortDescendingAction extends JLocalizedAbstractActionPlaceHolder {

	public MJSortDescendingAction() {
		putValue(NAME, "#Sort Descending#");

		setTextMethod(new JMTextMethod("DescendingSort"));
	}

}

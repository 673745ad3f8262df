/*
 * Declares an action with only a literal NAME and a JMTextMethod keyed "AddValueAsCriterion"; it
 * has no icon or accelerator.
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

public class MJAddValueAsCriterionAction extends JLocalizedAbstractActionPlaceHolder {

	public MJAddValueAsCriterionAction() {
		putValue(NAME, "#Add Value as Criteron#");

		setTextMethod(new JMTextMethod("AddValueAsCriterion"));
	}


}

/*
 * Declares an action with only a literal NAME and a JMTextMethod keyed "AddCriterionForField"; it
 * has no icon or accelerator.
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

public class MJAddCriterionForFieldAction extends JLocalizedAbstractActionPlaceHolder {

	public MJAddCriterionForFieldAction() {
		putValue(NAME, "#Add Criterion for Field#");

		setTextMethod(new JMTextMethod("AddCriterionForField"));
	}


}

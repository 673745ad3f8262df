/*
 * Declares an action with a literal NAME, a classpath icon and a JMTextMethod keyed
 * "ClearSearchCriteria"; no accelerator is set.
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import javax.swing.ImageIcon;

public class MJClearSearchCriteriaAction extends JLocalizedAbstractActionPlaceHolder {

	public MJClearSearchCriteriaAction() {
		putValue(NAME, "#Clear Search Criteria#");
		// The icon file is the same DeleteLower.png name given here, so renaming that image breaks
		// this action.
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/DeleteLower.png")));

		setTextMethod(new JMTextMethod("ClearSearchCriteria"));
	}

}

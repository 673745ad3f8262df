/*
 * Declares an action with a literal NAME, a classpath icon and a JMTextMethod keyed
 * "ClearSearchResult"; no accelerator is set.
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import javax.swing.ImageIcon;

public class MJClearResultAction extends JLocalizedAbstractActionPlaceHolder {

	public MJClearResultAction() {
		putValue(NAME, "#Clear Result#");
		// A missing image makes getResource return null, and the ImageIcon constructor then throws
		// while the action is being built.
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/SearchClearResult.png")));

		setTextMethod(new JMTextMethod("ClearSearchResult"));
	}

}

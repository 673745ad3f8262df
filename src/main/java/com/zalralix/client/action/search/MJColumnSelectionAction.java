/*
 * Declares an action with a literal NAME, a classpath icon and a JMTextMethod keyed
 * "ColumnSelection"; no accelerator is set.
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import javax.swing.ImageIcon;

public class MJColumnSelectionAction extends JLocalizedAbstractActionPlaceHolder {

	public MJColumnSelectionAction() {
		putValue(NAME, "#Column Selection...#");
		// Loads AddLower.png from the classpath root; a missing file makes the ImageIcon
		// constructor throw.
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/AddLower.png")));

		setTextMethod(new JMTextMethod("ColumnSelection"));
	}

}

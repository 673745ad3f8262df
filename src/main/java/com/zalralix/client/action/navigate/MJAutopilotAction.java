/*
 * Declares an action with a literal NAME, a classpath icon and a JMTextMethod keyed "Autopilot";
 * it sets no accelerator key.
 */
package com.zalralix.client.action.navigate;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import javax.swing.ImageIcon;

public class MJAutopilotAction extends JLocalizedAbstractActionPlaceHolder {

	public MJAutopilotAction() {
		putValue(NAME, "#Autopilot#");
		// The leading slash resolves the path from the classpath root; if the image is missing,
		// getResource returns null and the ImageIcon constructor throws.
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/AutopilotIcon.png")));

		setTextMethod(new JMTextMethod("Autopilot"));
	}

}

/*
 * Link handler that does not open the link; it shows a message dialog naming the clicked URL,
 * owned through a reference built from the given component.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJOptionPane;

import java.awt.Component;

public class MPrintLinkHandler implements MReportRenderer.MLinkHandler {

	@Override
	public void handleLink(final Component component, final String uRL) {
		MJOptionPane.showMessageDialog(MJDialogUtil.createComponentReferenceIf(component), "You clicked on: " + uRL);
	}
}

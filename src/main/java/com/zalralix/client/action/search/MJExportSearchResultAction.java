/*
 * Declares an action with only a literal NAME and a JMTextMethod keyed "ExportSearchResult"; it
 * has no icon or accelerator.
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

public class MJExportSearchResultAction extends JLocalizedAbstractActionPlaceHolder {

	public MJExportSearchResultAction() {
		putValue(NAME, "#Export Result...#");

		setTextMethod(new JMTextMethod("ExportSearchResult"));
	}

}

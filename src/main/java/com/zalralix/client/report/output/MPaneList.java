/*
 * Pushes a new zoom factor to each stored panel; every element must be an MJPrintContentPanel, or
 * the cast fails.
 */
package com.zalralix.client.report.output;

import java.util.Vector;

public class MPaneList extends Vector {
	public void invalidate(final MZoomFactor zf) {
		for(int i = 0; i < size(); i++) {
			((MJPrintContentPanel)get(i)).setZoomFactor(zf);
		}
	}
}

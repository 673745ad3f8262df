package com.zalralix.client.report.output;

import java.util.EventObject;

/**
 * Tells that the selected texts of a report page changed.
 */
public class SelectionEvent extends EventObject {
	public SelectionEvent(final Object source) {
		super(source);
	}
}

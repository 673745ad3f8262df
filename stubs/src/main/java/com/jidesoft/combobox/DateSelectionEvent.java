// Stand-in for JIDE's commercial com.jidesoft.combobox date chooser classes, which no registry
// serves; only the members the client calls.
package com.jidesoft.combobox;

import java.util.EventObject;

/**
 * The selected dates of the source DateSelectionModel have changed.
 */
public class DateSelectionEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public DateSelectionEvent(Object source) {
		super(source);
	}
}

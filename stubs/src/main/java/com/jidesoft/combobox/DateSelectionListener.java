// Stand-in for JIDE's commercial com.jidesoft.combobox date chooser classes, which no registry
// serves; only the members the client calls.
package com.jidesoft.combobox;

import java.util.EventListener;

/**
 * Told when the selected dates of a DateSelectionModel change.
 */
public interface DateSelectionListener extends EventListener {

	void valueChanged(DateSelectionEvent e);
}

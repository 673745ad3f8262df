package com.zalralix.client.report.output;

import java.util.EventListener;

/**
 * Is told when the texts selected for the clipboard on a report page change.
 */
public interface ClipBoardSelectionListener extends EventListener {
	void selectionChange(SelectionEvent e);
}

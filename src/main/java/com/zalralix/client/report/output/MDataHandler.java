package com.zalralix.client.report.output;

import com.zalralix.widgets.MJPanel;

/**
 * Supplies the panel that a frame shows, looked up by identifier.
 */
public interface MDataHandler {

	MJPanel getData(String identifier);
}

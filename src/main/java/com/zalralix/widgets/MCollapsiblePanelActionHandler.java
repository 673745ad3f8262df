/*
 * Single-method callback that receives a boolean content visibility flag.
 */
package com.zalralix.widgets;

public interface MCollapsiblePanelActionHandler {
	void contentVisible(boolean value);
}

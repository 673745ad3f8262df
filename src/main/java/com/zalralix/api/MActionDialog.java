/*
 * Declares a dialog type that, beyond MMSLDialog, supplies a button title.
 */
package com.zalralix.api;

public interface MActionDialog extends MMSLDialog {
	public String getButtonTitle();
}

/*
 * Provides a placeholder dialog with null keywords, layout enum and version, whose name is always
 * "dummy".
 */
package com.zalralix.api.tagparser.dialogspec;

public class MDSDummyDialog extends MDSDialog {

	public MDSDummyDialog() {
		super(null, null, null);
	}

	@Override
	public String getName() {
		return "dummy";
	}

}

/*
 * Layout field contract that adds a way to bind its dialog-spec field.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.dialogspec.MDSField;

public interface IMSLField extends IMSLFieldOrVariable {
	public void setDSField(MDSField dsField);
}

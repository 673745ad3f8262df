/*
 * Layout variable contract that adds a way to bind its dialog-spec variable.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.dialogspec.MDSVariable;

public interface IMSLVariable extends IMSLFieldOrVariable {
	public void setDSVariable(MDSVariable dsVariable);
}

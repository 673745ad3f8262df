/*
 * Base of the typed link parameter values, all printed reflectively.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.util.MReflectionUtil;

public abstract class MDSLinkParameterValue {

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}
}

/*
 * Boolean link parameter value. It is exposed only through the reflective toString, with no
 * getter.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.util.MReflectionUtil;

public class MDSLinkBooleanParameterValue extends MDSLinkParameterValue {

	private final Boolean value;

	public MDSLinkBooleanParameterValue(Boolean b) {
		value = b;
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}
}
